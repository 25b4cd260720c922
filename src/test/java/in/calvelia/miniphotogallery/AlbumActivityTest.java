package in.calvelia.miniphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import app.album.GalleryRowHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private File a;
    private File b;
    private File c;
    private MainActivity main;

    @Before
    public void fillMediaStore() throws Exception {
        Photos.register();
        a = Photos.png(Photos.EXTERNAL, "trips", "a.png", 100);
        b = Photos.png(Photos.INTERNAL, "trips", "B.png", 300);
        c = Photos.png(Photos.EXTERNAL, "trips", "c.png", 200);
        Photos.png(Photos.EXTERNAL, "Pets", "p.png", 400);
        main = Photos.startAndAllow();
    }

    /** Starts the activity that the given one started last, as the system would. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private ActivityController<AlbumActivity> openTrips() throws Exception {
        main.galleryGrid.performItemClick(null, 1, 1);
        ActivityController<AlbumActivity> album = next(main, AlbumActivity.class);
        Photos.finish(album.get().loadTask);
        return album;
    }

    private static List<String> paths(AlbumActivity album) {
        List<String> paths = new ArrayList<>();
        for (HashMap<String, String> photo : album.albumItems) {
            paths.add(photo.get("path"));
        }
        return paths;
    }

    @Test
    public void anAlbumShowsOnlyItsPhotosFromBothVolumesNewestFirst() throws Exception {
        AlbumActivity album = openTrips().get();
        assertEquals("trips", album.getTitle().toString());
        assertEquals(List.of(b.getPath(), c.getPath(), a.getPath()), paths(album));
        GridView grid = album.gridView;
        Photos.waitFor(() -> grid.getChildCount() == 3
                && ((GalleryRowHolder) grid.getChildAt(2).getTag()).imageView.getDrawable() != null);
        assertEquals(152, grid.getRequestedColumnWidth());
    }

    @Test
    public void sortChoicesAreStoredAndTheMenuStartsShareRateAndMoreApps() throws Exception {
        ActivityController<AlbumActivity> controller = openTrips();
        AlbumActivity album = controller.get();
        ShadowActivity shadow = shadowOf(album);
        int[] clicks = {R.id.name, R.id.ascending, R.id.date_modified, R.id.descending};
        File[][] expected = {{c, b, a}, {a, b, c}, {a, c, b}, {b, c, a}};
        // The first choice comes before the load that a resume starts has run.
        CountDownLatch held = Photos.hold();
        controller.pause().resume();
        for (int i = 0; i < clicks.length; i++) {
            shadow.clickMenuItem(clicks[i]);
            held.countDown();
            Photos.finish(album.loadTask);
            assertEquals(List.of(expected[i][0].getPath(), expected[i][1].getPath(),
                    expected[i][2].getPath()), paths(album));
        }
        assertEquals("timestamp", album.getSharedPreferences("GalleryAlbumSortBy", 0).getString("view", null));
        Photos.checkShareRateMoreAppsAndAbout(album);
    }

    @Test
    public void tappingAPhotoPreviewsItWithoutTheActionBar() throws Exception {
        AlbumActivity album = openTrips().get();
        album.gridView.performItemClick(null, 1, 1);
        GalleryPreview preview = next(album, GalleryPreview.class).get();
        assertEquals(c.getPath(), preview.imagePath);
        assertFalse(preview.getActionBar().isShowing());
        Photos.waitFor(() -> preview.previewImage.getDrawable() != null);
    }

    @Test
    public void deleteRemovesThePhotoItsRecordAndItsCell() throws Exception {
        ActivityController<AlbumActivity> album = openTrips();
        album.get().gridView.performItemClick(null, 2, 2);
        GalleryPreview preview = next(album.get(), GalleryPreview.class).get();
        preview.findViewById(R.id.btn_delete).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(a.exists());
        try (Cursor record = preview.getContentResolver().query(Photos.EXTERNAL, null,
                "_data = ?", new String[]{a.getPath()}, null)) {
            assertEquals(0, record.getCount());
        }
        album.pause().resume();
        Photos.finish(album.get().loadTask);
        assertEquals(List.of(b.getPath(), c.getPath()), paths(album.get()));
        assertEquals("2 Photos", Photos.startAndAllow().albums.get(1).get("count"));
    }

    @Test
    public void aPhotoWithNoExternalRecordIsNotDeletedAndThePreviewCloses() throws Exception {
        GalleryPreview preview = Robolectric.buildActivity(GalleryPreview.class,
                new Intent().putExtra("path", b.getPath())).setup().get();
        preview.findViewById(R.id.btn_delete).performClick();
        assertEquals("Unable to delete", ShadowToast.getTextOfLatestToast());
        assertTrue(b.exists());
        assertTrue(preview.isFinishing());
    }
}
