/*
 * Two paging directions, toward the previous or the next page.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

enum PageDirection {
	TO_PREVIOUS,
	TO_NEXT;
}
