package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialController {
	protected abstract boolean isActivityEligible(Activity activity);
	protected abstract void onAdShown();
	protected abstract boolean isAdEnabled();
	
	boolean enabled = true;
	
	/**
	 * Decides whether an interstitial may show now: false for a null activity, disabled ads, an
	 * ineligible activity, or before the stored expiration time.
	 */
	public final boolean shouldShowAd(Activity activity) {
		if (activity == null || !isAdEnabled())
			return false;

		SharedPreferences settings = null;
		long expiration = activity
				.getSharedPreferences("andromeda.galaxy.keep.calm.and.love.bunny.de.interstitial", Context.MODE_PRIVATE)
				.getLong("interstitialAdExpiration", -1l);
		
		// Expiration defaults to -1, so the first call always gets past this check.
		if (System.currentTimeMillis() > expiration) {
				settings = activity.getSharedPreferences("andromeda.galaxy.keep.calm.and.love.bunny.de.interstitial", Context.MODE_PRIVATE);
				int events = 0;
				if(settings!=null){
					events = settings.getInt("interstitialAdEventCount", -1);
					//If the ad event count has not been initialized
					if (events == -1) 
						events = resetEventCount(activity);
				}
				boolean showAd = true;
				// While the count is positive, each call only decrements it; the ad shows once it
				// has reached zero.
				if (events > 0) {
					events--;
					saveEventCount(activity, events);
					showAd = false;
				}
				if (showAd) {
					if (!isActivityEligible(activity))
						return false;
					//Saving expiration time
					settings = activity.getSharedPreferences("andromeda.galaxy.keep.calm.and.love.bunny.de.interstitial",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// Blocks further ads for ten minutes: 1000*60*10 = 600000 ms.
					editor.putLong("interstitialAdExpiration",
							System.currentTimeMillis() + 1000*60*10);
					editor.commit();
					// Restarts the countdown for the next ad.
					resetEventCount(activity);
					return true;
				}
		}
		return false;
	}
	
	// Sets the interstitial event count of shown activities
	private static void saveEventCount(Activity a, int events) {
		SharedPreferences settings = a.getSharedPreferences("andromeda.galaxy.keep.calm.and.love.bunny.de.interstitial", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("interstitialAdEventCount", events);
		editor.commit();
	}

	// Reset the number of intents shown before an ad shows to a randomly
	// distributed number
	private static int resetEventCount(Activity a) {
		// nextInt(3) yields 0..2, so the count is 2, 3 or 4.
		int val = (new Random()).nextInt(3) + 2;
		saveEventCount(a, val);
		return val;
	}
}
