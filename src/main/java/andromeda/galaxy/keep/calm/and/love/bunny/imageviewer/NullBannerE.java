/*
 * SlideInPanel with every hook stubbed out: not enabled, layout id 0, no created view, and show
 * refuses every activity, parent and direction by returning false.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerE extends SlideInPanel {

	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final boolean onViewCreated(View v) {
		return false;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup parent,
			SlideDirection direction) {
		return false;
	}

	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}

}
