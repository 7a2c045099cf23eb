/*
 * Empty class with only a public no-argument constructor.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public final class Placeholder {
	public Placeholder() {
	}
}
