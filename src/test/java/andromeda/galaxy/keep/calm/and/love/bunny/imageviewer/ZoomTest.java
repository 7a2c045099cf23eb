/*
 * Drives the viewer's zoomable photo view with synthetic touch events and checks the resulting
 * scale and image matrix. It covers pinches, double-taps, drags, flings, clamping, and fitting an
 * image set before layout. One clock field, advanced by every send, keeps event times increasing
 * within a test. The gesture handling needs those times to tell taps, double-taps and flings
 * apart.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
    /**
     * JUnit makes a new instance for each test, so every test's clock starts from the current
     * uptime.
     */
    private long time = SystemClock.uptimeMillis();

    private static PhotoPagerImageView photo() throws InterruptedException {
        return Screens.page(Screens.openViewer(1)).imageView;
    }

    /** Sends an event with one pointer per pair of coordinates, the time moved on by ms. */
    private void send(final View view, final int action, final long ms, final float... xy) {
        // An odd number of coordinates drops the last one.
        final int count = xy.length / 2;
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        this.time += ms;
        // Pointer ids equal their indexes, 0 and 1, so the index shift used in pinch names the
        // second finger.
        view.dispatchTouchEvent(MotionEvent.obtain(this.time, this.time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void pinch(final PhotoPagerImageView view, final float from, final float to) {
        send(view, MotionEvent.ACTION_DOWN, 0, 100, 200);
        // The second finger goes down as pointer index 1, encoded in the action bits, "from"
        // pixels right of the first.
        send(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 200, 100 + from, 200);
        // The gap goes from "from" to "to". With 50 and 100 the spread doubles, which gives the
        // 2.0 in pinchApartZoomsIn.
        send(view, MotionEvent.ACTION_MOVE, 10, 100, 200, 100 + to, 200);
        send(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 200, 100 + to, 200);
        send(view, MotionEvent.ACTION_UP, 10, 100, 200);
    }

    private void drag(final View view, final float dx) {
        // A second of idle time comes first, so this down is not paired with an earlier tap as a
        // double-tap.
        send(view, MotionEvent.ACTION_DOWN, 1000, 100, 200);
        send(view, MotionEvent.ACTION_MOVE, 10, 100 + dx / 2, 200);
        send(view, MotionEvent.ACTION_MOVE, 10, 100 + dx, 200);
        send(view, MotionEvent.ACTION_UP, 10, 100 + dx, 200);
    }

    private static float translateX(final PhotoPagerImageView view) {
        final float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MTRANS_X is the image's horizontal offset in the view; it is 0 when the image's left
        // edge meets the view's.
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void pinchApartZoomsIn() throws Exception {
        final PhotoPagerImageView view = photo();
        pinch(view, 50, 100);
        assertEquals(2.0f, view.getScale(), 0.01f);
    }

    @Test
    public void doubleTapStepsInThenBackToFit() throws Exception {
        final PhotoPagerImageView view = photo();
        // Each double-tap at one point steps the scale from 1 to 2, then to 4, then back to fit at
        // 1.
        final float[] expected = {2.0f, 4.0f, 1.0f};
        for (final float scale : expected) {
            send(view, MotionEvent.ACTION_DOWN, 1000, 160, 200);
            send(view, MotionEvent.ACTION_UP, 20, 160, 200);
            // The second down comes 50 ms after the first up, inside the double-tap window, so the
            // two taps count as one double-tap.
            send(view, MotionEvent.ACTION_DOWN, 50, 160, 200);
            send(view, MotionEvent.ACTION_UP, 20, 160, 200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(scale, view.getScale(), 0.01f);
        }
    }

    @Test
    public void zoomIsClampedAndPansKeepTheImageInside() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(1);
        final PhotoPagerImageView view = Screens.page(viewer).imageView;
        assertEquals("fitted to the view's width", 0, translateX(view), 0.01f);
        // At scale 1 a drag does not move the image, and the fling it posts leaves it at 0 too.
        drag(view, 80);
        assertEquals("no pan at scale 1", 0, translateX(view), 0.01f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a fling settles back", 0, translateX(view), 0.01f);
        // The gap shrinks from 100 to 10, a tenth, yet the scale ends at 0.9, so it stops there.
        pinch(view, 100, 10);
        assertEquals(0.9f, view.getScale(), 0.01f);
        // The view is 320 wide and the fitted image scaled by 0.9 is 288 wide, leaving 32 px, or
        // 16 on each side.
        assertEquals("a smaller image is centred", (320 - 288) / 2f, translateX(view), 0.01f);
        // A twentyfold spread is cut to the view's maximum zoom.
        pinch(view, 10, 200);
        assertEquals(view.getMaxZoom(), view.getScale(), 0.01f);
        final float zoomed = translateX(view);
        // Dragging the pager, not the photo, by -60 moves the zoomed image 60 left instead of
        // turning the page.
        drag(viewer.pager, -60);
        assertEquals("a zoomed photo pans instead of the pager turning", zoomed - 60, translateX(view), 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the fling moves it further", translateX(view) < zoomed - 61);
        assertEquals(0, view.getCenter().left, 0.01f);
        // An oversized pan is clamped, so the image's edge comes back flush with the view.
        view.panBy(5000, 0);
        assertEquals("a larger image comes back flush", -translateX(view), view.getCenter().left, 0.01f);
        assertEquals(0, view.getCenter().top, 0.01f);
        view.scrollBy(0f, 0f);
        assertEquals(0, translateX(view), 0.01f);
        // A fresh view gets a 160 by 120 bitmap before any layout, and it is fitted once laid out
        // at 200 by 100. The scale is min(200/160, 100/120) = 0.833, so the image shows at 133.3
        // by 100, centred with 33.3 spare on each side.
        final PhotoPagerImageView early = new PhotoPagerImageView(RuntimeEnvironment.getApplication(), null);
        early.setImageBitmapReset(Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        early.layout(0, 0, 200, 100);
        final RectF shown = new RectF(0, 0, 160, 120);
        early.getImageMatrix().mapRect(shown);
        assertEquals("set before layout, fitted once laid out", 100, shown.height(), 0.01f);
        assertEquals(shown.left, 200 - shown.right, 0.01f);
    }

    @Test
    public void aFlingWhoseDownWasLostIsIgnored() throws Exception {
        final MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0);
        // A null down event, as when the down was lost, makes onFling return false.
        assertFalse(new ImageGestureListener(photo()).onFling(null, up, 500, 0));
    }
}
