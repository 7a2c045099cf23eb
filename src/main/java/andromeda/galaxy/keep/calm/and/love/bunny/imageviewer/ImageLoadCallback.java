/*
 * A single callback by which a finished decode is handed back to whoever requested it.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives a drawable that ThumbnailLoader decoded, on the main thread.
 */
public interface ImageLoadCallback {
    void onImageLoaded(BitmapDrawable drawable);
}
