/*
 * Holds the auto-hide policy for panels: the activity argument is ignored, and every call returns
 * true.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.Activity;

final class PanelUtils {
    /**
     * A shown panel always hides by itself after a while.
     */
    static boolean shouldAutoHide(final Activity activity) {
        return true;
    }
}
