package in.calvelia.miniphotogallery;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.album.AlbumRowHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Starts the gallery on a folder of photos, one folder an album, and prints the album grid:
 * {@code mvn -q test -Dtest=Start -Dphotos=DIR}. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Photos.register();
        try (Stream<Path> files = Files.walk(new File(System.getProperty("photos")).toPath())) {
            files.filter(path -> path.toString().toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)"))
                    .sorted()
                    .forEach(path -> Photos.add(Photos.EXTERNAL, path.toFile().getAbsoluteFile()));
        }
        MainActivity activity = Photos.startAndAllow();
        ListAdapter cells = activity.galleryGrid.getAdapter();
        for (int position = 0; position < cells.getCount(); position++) {
            AlbumRowHolder cell = (AlbumRowHolder) cells.getView(position, null,
                    activity.galleryGrid).getTag();
            System.out.println(cell.titleView.getText() + ": " + cell.countView.getText());
        }
    }
}
