/*
 * Interstitial controller that reports ads disabled, so shouldShowAd in its base class returns
 * false at once.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.Activity;

public final class NullInterstitial extends InterstitialController {

	@Override
	protected final boolean isActivityEligible(Activity activity) {
		return false;
	}

	@Override
	protected final void onAdShown() {
	}

	@Override
	protected final boolean isAdEnabled() {
		return false;
	}

}
