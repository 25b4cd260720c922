package in.calvelia.miniphotogallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.album.AlbumRowHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Photos.Store store;

    @Before
    public void fillMediaStore() throws Exception {
        store = Photos.register();
        Photos.png(Photos.EXTERNAL, "trips", "t1.png", 100);
        Photos.png(Photos.EXTERNAL, "trips", "t2.png", 100);
        Photos.png(Photos.INTERNAL, "trips", "t3.png", 100);
        Photos.png(Photos.EXTERNAL, "Pets", "p1.png", 300);
        Photos.png(Photos.EXTERNAL, "Food", "f1.png", 200);
        Photos.png(Photos.EXTERNAL, "Food", "f2.png", 200);
    }

    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> album : activity.albums) {
            names.add(album.get("album_name"));
        }
        return names;
    }

    @Test
    public void asksForBothPermissionsAndARefusalShowsAToastAndLoadsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(Photos.PERMISSIONS, request.requestedPermissions);
        activity.onRequestPermissionsResult(1, Photos.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("You must accept permissions.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.loadTask);
    }

    @Test
    public void gridShowsEachAlbumWithItsCountOverBothVolumesAndItsCover() throws Exception {
        MainActivity activity = Photos.startAndAllow();
        assertEquals(3, activity.galleryGrid.getAdapter().getCount());
        for (Cursor cursor : store.given) {
            assertTrue(cursor.isClosed());
        }
        Photos.waitFor(() -> activity.galleryGrid.getChildCount() == 3
                && ((AlbumRowHolder) activity.galleryGrid.getChildAt(2).getTag()).imageView.getDrawable() != null);
        AlbumRowHolder trips = (AlbumRowHolder) activity.galleryGrid.getChildAt(2).getTag();
        assertEquals("trips", trips.titleView.getText().toString());
        assertEquals("3 Photos", trips.countView.getText().toString());
        // Below 360 dp: (320 dp - 17) / 2 at density 1
        assertEquals(152, activity.galleryGrid.getRequestedColumnWidth());
    }

    @Test
    @Config(qualifiers = "w360dp")
    public void screensOf360DpKeepTheLayoutsColumnWidth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(170, activity.galleryGrid.getRequestedColumnWidth());
    }

    @Test
    public void sortChoicesAreStoredAndKeptOnAFreshStart() throws Exception {
        MainActivity activity = Photos.startAndAllow();
        assertEquals(List.of("Food", "Pets", "trips"), names(activity));
        int[] clicks = {R.id.file_count, R.id.descending, R.id.date_modified, R.id.name};
        String[][] expected = {{"Pets", "Food", "trips"}, {"trips", "Food", "Pets"},
                {"Pets", "Food", "trips"}, {"trips", "Pets", "Food"}};
        for (int i = 0; i < clicks.length; i++) {
            shadowOf(activity).clickMenuItem(clicks[i]);
            Photos.finish(activity.loadTask);
            assertEquals(List.of(expected[i]), names(activity));
        }
        assertEquals("dsc", activity.getSharedPreferences("GallerySortBy", 0).getString("order", null));
        assertEquals(List.of("trips", "Pets", "Food"), names(Photos.startAndAllow()));
        shadowOf(activity).clickMenuItem(R.id.ascending);
        Photos.finish(activity.loadTask);
        assertEquals(List.of("Food", "Pets", "trips"), names(activity));
    }

    @Test
    public void menuStartsCameraShareRateAndMoreApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        shadow.clickMenuItem(R.id.camera);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadow.getNextStartedActivity().getAction());
        Photos.checkShareRateMoreAppsAndAbout(activity);
    }

    @Test
    public void tappingAnAlbumOpensIt() throws Exception {
        MainActivity activity = Photos.startAndAllow();
        activity.galleryGrid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Pets", opened.getStringExtra("name"));
    }
}
