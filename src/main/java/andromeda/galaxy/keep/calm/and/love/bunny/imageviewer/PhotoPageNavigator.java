/*
 * Forwards next and previous requests to a pager for the current image view, which is held weakly;
 * either call does nothing while no view is set, the view was collected, or the pager is null.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoPageNavigator {
	PhotoViewPager pager = null;

	private WeakReference imageRef = null;

	public PhotoPageNavigator(PhotoViewPager pager) {
		this.pager = pager;
		// Starts with a reference to null, so imageRef is never null afterwards.
		setImageView(null);
	}

	private ImageView getImageView() {
		return imageRef != null ? (ImageView) imageRef.get() : null;
	}

	public final void navigateNext() {
		ImageView current = getImageView();
		if (current != null && pager != null) {
			pager.navigate(current, true);
		}
	}

	public final void setImageView(ImageView imageView) {
		imageRef = new WeakReference(imageView);
	}

	public final void navigatePrevious() {
		ImageView current = getImageView();
		if (current != null && pager != null) {
			pager.navigate(current, false);
		}
	}
}
