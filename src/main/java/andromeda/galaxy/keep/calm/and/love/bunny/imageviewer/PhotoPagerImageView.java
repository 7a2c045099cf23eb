/*
 * Adds only a reset entry point: setImageBitmapReset shows an unrotated bitmap, clears any zoom
 * and pan, and defers until layout if the view has no width yet.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The zoomable photo of a viewer page.
 */
public class PhotoPagerImageView extends ImageViewTouch {
    public PhotoPagerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bitmap fitted to the view, with no zoom or pan.
     */
    void setImageBitmapReset(final Bitmap bitmap) {
        setRotatedBitmap(bitmap, 0, true);
    }
}
