/*
 * Deferred task that reapplies a saved RotatedBitmap, meaning its bitmap and its rotation, to an
 * ImageViewTouchBase, with or without animation as chosen at construction.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

final class ImageRestoreRunnable implements Runnable
{
    final boolean animate;
    final ImageViewTouchBase base;
    final RotatedBitmap state;
    
    ImageRestoreRunnable(final ImageViewTouchBase base, final RotatedBitmap state, final boolean animate) {
        this.base = base;
        this.state = state;
        this.animate = animate;
    }
    
    @Override
    public final void run() {
        this.base.setRotatedBitmap(this.state.bitmap, this.state.getRotation(), this.animate);
    }
}
