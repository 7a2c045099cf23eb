/*
 * Delivers a thumbnail loaded in the background to an ImageView, but only if the view still exists
 * and its tag equals this callback's path, ignoring case. The view is held through a
 * SoftReference. If the tag has been cleared to null or changed to another path, the result is
 * dropped.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ThumbnailLoadCallback implements ImageLoadCallback
{
    private final String expectedTag;
    private final SoftReference viewRef;
    
    public ThumbnailLoadCallback(final ImageView referent, final String expectedTag) {
        this.viewRef = new SoftReference<>(referent);
        this.expectedTag = expectedTag;
    }
    
    @Override
    public final void onImageLoaded(final BitmapDrawable imageDrawable) {
        final ImageView imageView = (ImageView)this.viewRef.get();
        if (imageView != null) {
            final Object tag = imageView.getTag();
            if (tag != null && tag instanceof String) {
                final String tagText = (String)tag;
                boolean matches;
                if (tagText != null) {
                    matches = tagText.equalsIgnoreCase(this.expectedTag);
                }
                else {
                    matches = true;
                }
                if (matches) {
                    imageView.setImageDrawable(imageDrawable);
                    // Clearing the tag stops any other pending callback for the same path from
                    // setting the image again.
                    imageView.setTag(null);
                }
            }
        }
    }
}
