/*
 * Robolectric tests of the index screen. Each test builds the index activity and lets background
 * thumbnail decodes land. It then checks the grid contents, the tap that opens the viewer, the
 * about dialog, and the home button on both screens.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Settling after setup matters because thumbnails arrive as main-thread posts from background
     * decodes; without it the image views would still be empty.
     */
    private static Gallery29940 openIndex() throws InterruptedException {
        final Gallery29940 gallery = Robolectric.buildActivity(Gallery29940.class).setup().get();
        Screens.settle();
        return gallery;
    }

    @Test
    public void indexShowsOneThumbnailPerIndexFile() throws Exception {
        // The grid is taken as the content frame's first child, so the test breaks if the index
        // layout wraps it in another view.
        final GridView grid = (GridView) ((ViewGroup) openIndex().findViewById(android.R.id.content)).getChildAt(0);
        // Four cells, and the colours show index order: position 0 is red, position 2 is blue.
        assertEquals(4, grid.getChildCount());
        assertEquals(Screens.RED, Screens.colour((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail)));
        assertEquals(Screens.BLUE, Screens.colour((ImageView) grid.getChildAt(2).findViewById(R.id.thumbnail)));
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() throws Exception {
        final Gallery29940 gallery = openIndex();
        final GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // Position 2 is passed so the started intent can be checked for that same position.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        final Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery29940_Content.class.getName(), started.getComponent().getClassName());
        // The fallback -1 makes a missing extra fail instead of passing as a valid position.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aboutOpensTheDialog() throws Exception {
        final Gallery29940 gallery = openIndex();
        final MenuBuilder menu = new MenuBuilder(gallery);
        gallery.onCreateOptionsMenu(menu);
        assertTrue(gallery.onOptionsItemSelected(menu.findItem(R.id.about)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeGoesFromTheViewerToTheIndexOnly() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(1);
        final MenuItem home = new MenuBuilder(viewer).add(0, android.R.id.home, 0, "Home");
        assertTrue(viewer.onOptionsItemSelected(home));
        final Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery29940.class.getName(), started.getComponent().getClassName());
        // Masking checks only that CLEAR_TOP is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Gallery29940 gallery = openIndex();
        // On the index itself home is not handled, so the call returns false.
        assertFalse(gallery.onOptionsItemSelected(new MenuBuilder(gallery).add(0, android.R.id.home, 0, "Home")));
    }
}
