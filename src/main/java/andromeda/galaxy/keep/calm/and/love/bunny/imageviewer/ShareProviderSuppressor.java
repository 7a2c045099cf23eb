/*
 * Suppresses a share choice exactly when the provider has a ShareEnabledCheck and that check
 * returns true; with no check set, nothing is suppressed.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

final class ShareProviderSuppressor implements ShareSuppressor {
	final ShareActionProvider provider;
	
	ShareProviderSuppressor(ShareActionProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final boolean shouldSuppress() {
		if (this.provider.shareEnabledCheck != null) {
			ShareEnabledCheck check = this.provider.shareEnabledCheck;
			if (check.isEnabled()) {
				return true;
			}
		}
		return false;
	}

}
