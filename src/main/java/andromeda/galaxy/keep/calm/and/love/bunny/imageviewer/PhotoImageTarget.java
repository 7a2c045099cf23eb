/*
 * Receives a loaded image and puts it into a pager image view only if the view still carries a
 * matching String tag, compared ignoring case. The view is held by a soft reference, so a pending
 * load does not keep it alive.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoImageTarget implements ImageLoadCallback {
	private final SoftReference viewRef;
	private final String tag;

	public PhotoImageTarget(PhotoPagerImageView view, String tag) {
		viewRef = new SoftReference(view);
		this.tag = tag;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {
		PhotoPagerImageView view = (PhotoPagerImageView) viewRef.get();
		if (view != null) {
			Object fromView = view.getTag();
			// A view whose tag is null or not a String gets nothing.
			if (fromView != null && fromView instanceof String) {
				String currentTag = (String) fromView;
				if (currentTag != null ? currentTag
						.equalsIgnoreCase(tag) : true) {
					view.setImageBitmapReset(
							drawable.getBitmap());
					// Clearing the tag makes later deliveries for this view skip it until a new
					// tag is set.
					view.setTag(null);
				}
			}
		}
	}
}
