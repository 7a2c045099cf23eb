/*
 * Empty marker interface with no members.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public interface ViewStateMarker {
}
