/*
 * A single yes-or-no check, installed on ChooserHistory through setSuppressor.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

/**
 * Asked by ChooserHistory before a share choice is started and recorded.
 */
interface ShareSuppressor {
    boolean shouldSuppress();
}
