package in.calvelia.miniphotogallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jsibbold.zoomage.ZoomageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
    private ZoomageView view;
    private float[] fitted;

    @Before
    public void openPreview() throws Exception {
        Photos.register();
        String path = Photos.png(Photos.EXTERNAL, "trips", "a.png", 100).getPath();
        GalleryPreview preview = Robolectric.buildActivity(GalleryPreview.class,
                new Intent().putExtra("path", path)).setup().get();
        view = (ZoomageView) preview.previewImage;
        Photos.waitFor(() -> view.getDrawable() != null);
        fitted = values();
    }

    private float[] values() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private void send(long downTime, long after, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + after, action, x, y, 0));
    }

    /** Two taps at one point, then the animations run to their end. */
    private void doubleTap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        send(now, 0, MotionEvent.ACTION_DOWN, x, y);
        send(now, 50, MotionEvent.ACTION_UP, x, y);
        send(now + 150, 0, MotionEvent.ACTION_DOWN, x, y);
        send(now + 150, 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void doubleTapZoomsInAboutTheTapAndBackOut() {
        doubleTap(100, 120);
        float[] zoomed = values();
        assertEquals(3 * fitted[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.001);
        // The image point under the finger stays under it.
        assertEquals((100 - fitted[Matrix.MTRANS_X]) / fitted[Matrix.MSCALE_X],
                (100 - zoomed[Matrix.MTRANS_X]) / zoomed[Matrix.MSCALE_X], 0.001);
        assertEquals((120 - fitted[Matrix.MTRANS_Y]) / fitted[Matrix.MSCALE_Y],
                (120 - zoomed[Matrix.MTRANS_Y]) / zoomed[Matrix.MSCALE_Y], 0.001);
        doubleTap(100, 120);
        assertArrayEquals(fitted, values(), 0.001f);
    }

    @Test
    public void aDragThatLeavesAGapSnapsBackToTheEdge() {
        doubleTap(100, 120);
        long now = SystemClock.uptimeMillis();
        send(now, 0, MotionEvent.ACTION_DOWN, 50, 200);
        send(now, 50, MotionEvent.ACTION_MOVE, 250, 200);
        send(now, 100, MotionEvent.ACTION_MOVE, 450, 200);
        assertTrue(values()[Matrix.MTRANS_X] > 0);
        send(now, 150, MotionEvent.ACTION_UP, 450, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float[] settled = values();
        assertEquals(0, settled[Matrix.MTRANS_X], 0.001);
        assertEquals(3 * fitted[Matrix.MSCALE_X], settled[Matrix.MSCALE_X], 0.001);
    }
}
