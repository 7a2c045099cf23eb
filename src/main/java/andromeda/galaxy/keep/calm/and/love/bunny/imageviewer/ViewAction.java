/*
 * Five named view actions: center, move, zoom, layout and reset.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public enum ViewAction
{
    Center, Move, Zoom, Layout, Reset;
}
