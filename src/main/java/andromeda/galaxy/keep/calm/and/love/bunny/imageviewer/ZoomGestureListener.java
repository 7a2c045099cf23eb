/*
 * Applies pinch scale steps to an ImageViewTouch. It multiplies the running scaleFactor by each
 * step's scale, clamps the result to the range 0.9 to maxZoom, and zooms to it around the focus
 * point, leaving scaling true and zoomState at 1.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

final class ZoomGestureListener implements OnScaleListener
{
    final ImageViewTouch imageView;
    
    ZoomGestureListener(final ImageViewTouch imageView) {
        this.imageView = imageView;
    }
    
    @Override
    public final boolean onScale(final float scale, final float focusX, final float focusY) {
        this.imageView.scaling = true;
        // E.g. a scaleFactor of 2 times a step of 1.5 gives 3, which is clipped to 2.5 when
        // maxZoom is 2.5.
        final float zoom = Math.min(this.imageView.getMaxZoom(), Math.max(this.imageView.scaleFactor * scale, 0.9f));
        this.imageView.zoomTo(zoom, focusX, focusY);
        this.imageView.scaleFactor = Math.min(this.imageView.getMaxZoom(), Math.max(zoom, 0.9f));
        this.imageView.zoomState = 1;
        this.imageView.invalidate();
        return true;
    }
}
