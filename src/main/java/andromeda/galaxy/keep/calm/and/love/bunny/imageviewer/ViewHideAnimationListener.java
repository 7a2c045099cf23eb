/*
 * Animation listener that sets a view to GONE when its animation ends, holding the view weakly so
 * the listener does not keep it alive; nothing happens if it was collected.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideAnimationListener implements Animation.AnimationListener {

	final WeakReference viewRef;
	/**
	 * Fixed at GONE by the constructor.
	 */
	final int hiddenVisibility;
	
	public ViewHideAnimationListener(View view) {
		this.viewRef = new WeakReference(view);
		this.hiddenVisibility = View.GONE;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.setVisibility(hiddenVisibility);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
