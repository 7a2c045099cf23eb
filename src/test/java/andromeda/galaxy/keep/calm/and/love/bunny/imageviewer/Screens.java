/*
 * Helpers shared by the Robolectric tests. Settle runs main-looper work posted from background
 * threads. Viewer and openViewer start the viewer at a position with the same extra the index
 * sends. Menu and page give the viewer's options menu and its shown fragment, and colour reads an
 * image's top-left pixel. The colour constants are the top-left pixels the tests expect from the
 * photos.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helpers: lets background decodes finish and opens the viewer as a tap on the index does.
 */
final class Screens {
    static final int RED = 0xFFC82828;
    static final int GREEN = 0xFF28A03C;
    static final int BLUE = 0xFF2850C8;

    /**
     * Sleeps and idles fifty times, about half a second, because decodes run on another thread and
     * their results only appear once the main looper runs what they posted.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the controller rather than the activity, so tests can pause, resume or recreate it.
     */
    static ActivityController<Gallery29940_Content> viewer(final int position) throws InterruptedException {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery29940_Content.class).putExtra("index_position", position);
        final ActivityController<Gallery29940_Content> controller = Robolectric.buildActivity(Gallery29940_Content.class, intent).setup();
        settle();
        return controller;
    }

    static Gallery29940_Content openViewer(final int position) throws InterruptedException {
        return viewer(position).get();
    }

    /** The viewer's options menu, as the action bar builds it. */
    static MenuBuilder menu(final Gallery29940_Content viewer) {
        final MenuBuilder menu = new MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(menu);
        return menu;
    }

    static PhotoViewerFragment page(final Gallery29940_Content viewer) {
        // Reads the fragment the adapter keeps for the pager's current item, so settle after
        // moving the pager before asking.
        return (PhotoViewerFragment) viewer.adapter.getCachedFragment(viewer.pager.getCurrentItem());
    }

    static int colour(final ImageView view) {
        // Throws ClassCastException if the drawable is not a BitmapDrawable and
        // NullPointerException if none is set yet, so call it after settle.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
