/*
 * Three values that name no edge, the left edge or the right edge.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

enum EdgeSide
{
    NONE, LEFT, RIGHT;
}
