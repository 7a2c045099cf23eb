/*
 * Static ad switch and two counters; isEnabled always returns false.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public final class AdFlags {

	public static int primaryCount = 0;
	public static int secondaryCount = 0;

	public static boolean isEnabled() {
		return false;
	}
	
}
