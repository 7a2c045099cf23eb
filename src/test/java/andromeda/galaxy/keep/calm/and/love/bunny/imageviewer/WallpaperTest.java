/*
 * Tests setting the wallpaper from the viewer and the toast that follows the wallpaper-changed
 * broadcast. Only a resumed screen should react to that broadcast. One more test checks when an
 * interstitial ad may be shown.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** What the system sends once the wallpaper has changed. */
    private static void wallpaperChanged(final android.content.Context context) throws InterruptedException {
        // Settling after the send lets receivers run and post their toasts before the test counts
        // them.
        context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.settle();
    }

    @Test
    public void setsThePhotoInFrontAndTheViewerSaysSo() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(1);
        final MenuBuilder menu = Screens.menu(viewer);
        viewer.onOptionsItemSelected(menu.findItem(R.id.set_wallpaper));
        // The shadow wallpaper's top-left pixel is photo 1's green, so the bitmap set is the one
        // shown.
        assertEquals(Screens.GREEN, shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        wallpaperChanged(viewer);
        // The toast comes from the broadcast, not from the menu action itself.
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheResumedScreenReacts() throws Exception {
        final ActivityController<Gallery29940> index = Robolectric.buildActivity(Gallery29940.class).setup();
        index.pause();
        final ActivityController<Gallery29940_Content> viewer = Screens.viewer(1);
        // With both screens paused, the broadcast must show no toast.
        viewer.pause();
        wallpaperChanged(viewer.get());
        assertEquals(0, ShadowToast.shownToastCount());
        // Once the index resumes, the same broadcast gives exactly one toast, so the still-paused
        // viewer stays quiet.
        index.resume();
        wallpaperChanged(index.get());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anAdWaitsForAnEligibleScreen() throws Exception {
        final Gallery29940 index = Robolectric.buildActivity(Gallery29940.class).setup().get();
        // commit writes at once, so the count is zero before shouldShowAd reads it.
        index.getSharedPreferences("andromeda.galaxy.keep.calm.and.love.bunny.de.interstitial", 0).edit()
                .putInt("interstitialAdEventCount", 0).commit();
        // A one-element array lets the anonymous class read a value the test changes after
        // creating it.
        final boolean[] eligible = {false};
        final InterstitialController ads = new InterstitialController() {
            protected boolean isActivityEligible(final android.app.Activity activity) { return eligible[0]; }
            protected void onAdShown() { }
            protected boolean isAdEnabled() { return true; }
        };
        // With ads enabled and the count reset, eligibility alone decides: false first, then true
        // once the flag flips.
        assertFalse(ads.shouldShowAd(index));
        eligible[0] = true;
        assertTrue(ads.shouldShowAd(index));
    }
}
