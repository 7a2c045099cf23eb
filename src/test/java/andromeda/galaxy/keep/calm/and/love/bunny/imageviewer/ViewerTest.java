/*
 * Tests the full-screen viewer opened at a position. It checks the photo, title and caption shown,
 * and the previous and next actions at both ends of the four photos. It also checks the tap that
 * toggles the info panels, including across a recreate.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Test
    public void opensAtThePositionWithTitleAndCaption() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(1);
        final PhotoViewerFragment page = Screens.page(viewer);
        // Position 1 is the green photo, and its title and caption come from the same entry.
        assertEquals(Screens.GREEN, Screens.colour(page.imageView));
        assertEquals("Green", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo", ((TextView) page.getView().findViewById(R.id.caption)).getText().toString());
        // Panels start visible.
        assertEquals(View.VISIBLE, page.panel.getVisibility());
    }

    @Test
    public void previousAndNextStopAtTheEnds() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(1);
        final MenuBuilder menu = Screens.menu(viewer);
        viewer.onOptionsItemSelected(menu.findItem(R.id.next));
        Screens.settle();
        // Next from 1 lands on 2, whose photo is blue once settled.
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(Screens.BLUE, Screens.colour(Screens.page(viewer).imageView));
        viewer.onOptionsItemSelected(menu.findItem(R.id.previous));
        // Three previous steps from 2 reach only 0, so a step at the first photo does nothing.
        viewer.onOptionsItemSelected(menu.findItem(R.id.previous));
        viewer.onOptionsItemSelected(menu.findItem(R.id.previous));
        Screens.settle();
        assertEquals(0, viewer.pager.getCurrentItem());
        // Five next steps from 0 stop at 3, the last of four photos; settling after each lets the
        // pager finish moving.
        for (int i = 0; i < 5; i++) {
            viewer.onOptionsItemSelected(menu.findItem(R.id.next));
            Screens.settle();
        }
        assertEquals(3, viewer.pager.getCurrentItem());
    }

    @Test
    public void tapHidesAndShowsThePanelsAndRecreateKeepsThemHidden() throws Exception {
        final ActivityController<Gallery29940_Content> controller = Screens.viewer(1);
        final Gallery29940_Content viewer = controller.get();
        tap(Screens.page(viewer).imageView);
        for (int i = 0; i <= 2; i++) {
            // Positions 0 to 2 are the pages cached around item 1, and one tap hides the panel on
            // all of them, not just the shown one.
            assertEquals(View.GONE, ((PhotoViewerFragment) viewer.adapter.getCachedFragment(i)).panel.getVisibility());
        }
        tap(Screens.page(viewer).imageView);
        assertEquals(View.VISIBLE, Screens.page(viewer).panel.getVisibility());
        // A third tap hides the panels again, so the recreate starts from the hidden state.
        tap(Screens.page(viewer).imageView);
        final Gallery29940_Content recreated = controller.recreate().get();
        Screens.settle();
        // The visible flag survives the recreate as false, and the rebuilt page's panel is hidden
        // to match.
        assertFalse(recreated.visible);
        assertEquals(View.GONE, Screens.page(recreated).panel.getVisibility());
        tap(Screens.page(recreated).imageView);
        assertEquals(View.VISIBLE, Screens.page(recreated).panel.getVisibility());
    }

    private static void tap(final View view) {
        final long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one point, so the pair counts as a tap, not a drag or long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Moving the main looper on by a second runs handling that was posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
