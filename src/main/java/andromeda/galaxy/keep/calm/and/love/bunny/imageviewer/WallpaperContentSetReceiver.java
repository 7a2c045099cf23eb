/*
 * Broadcast receiver tied to a Gallery29940_Content. On any broadcast, while the content's active
 * flag is set, it shows a long wallpaper-set toast and calls onWallpaperSet. The intent's action
 * and extras are not checked.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class WallpaperContentSetReceiver extends BroadcastReceiver
{
    final Gallery29940_Content content;
    
    WallpaperContentSetReceiver(final Gallery29940_Content content) {
        this.content = content;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Reacts only while content is flagged active.
        if (this.content.active) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            this.content.onWallpaperSet();
        }
    }
}
