/*
 * Animates a zoom linearly. Each run sets the scale to startScale plus elapsed milliseconds times
 * scaleSpeed around a fixed center, and posts itself again on the base's handler until durationMs
 * has passed.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

final class ZoomAnimationRunnable implements Runnable
{
    final float centerX;
    final float centerY;
    final float durationMs;
    final float scaleSpeed;
    final long startTime;
    final float startScale;
    final ImageViewTouchBase base;
    
    ZoomAnimationRunnable(final ImageViewTouchBase base, final float durationMs, final long startTime, final float startScale, final float scaleSpeed, final float centerX, final float centerY) {
        this.base = base;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleSpeed = scaleSpeed;
        this.centerX = centerX;
        this.centerY = centerY;
    }
    
    @Override
    public final void run() {
        // Clamping elapsed to durationMs makes the last frame land exactly on startScale +
        // durationMs * scaleSpeed; e.g. starting at 1.0 with 0.005 per ms over 200 ms ends at 2.0.
        final float elapsed = Math.min(this.durationMs, System.currentTimeMillis() - this.startTime);
        this.base.zoomTo(this.startScale + elapsed * this.scaleSpeed, this.centerX, this.centerY);
        if (elapsed < this.durationMs) {
            this.base.handler.post(this);
        }
    }
}
