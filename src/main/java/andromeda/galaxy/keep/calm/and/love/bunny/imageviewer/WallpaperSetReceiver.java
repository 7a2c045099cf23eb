/*
 * Broadcast receiver tied to a Gallery29940 activity. On any broadcast, while the gallery's active
 * flag is set, it shows a long wallpaper-set toast and calls onWallpaperSet, without checking the
 * intent.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class WallpaperSetReceiver extends BroadcastReceiver
{
    final Gallery29940 gallery;
    
    WallpaperSetReceiver(final Gallery29940 gallery) {
        this.gallery = gallery;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Reacts only while the gallery is flagged active.
        if (this.gallery.active) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            this.gallery.onWallpaperSet();
        }
    }
}
