package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

/**
 * Callback whose true result makes ShareProviderSuppressor suppress a share.
 */
public interface ShareEnabledCheck {
	boolean isEnabled();
}
