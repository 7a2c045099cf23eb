/*
 * Per-cell tag that keeps the cell's thumbnail ImageView, looked up once at inflation.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.widget.ImageView;

final class ThumbnailHolder
{
    ImageView thumbnail;
    
    ThumbnailHolder() {
        this.thumbnail = null;
    }
}
