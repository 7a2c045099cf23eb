/*
 * Animates a pan of an ImageViewTouchBase by targetX and targetY over 500 ms along an ease-out
 * cubic curve. Each run works out the eased offset for the elapsed time, pans by the difference
 * from the last offset, and posts itself again on the base's handler until the time is up. It then
 * scrolls by the base's centering correction.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.RectF;

final class ScrollAnimationRunnable implements Runnable
{
    float currentX;
    float currentY;
    final float durationMs;
    final long startTime;
    final float targetX;
    final float targetY;
    final ImageViewTouchBase base;
    
    ScrollAnimationRunnable(final ImageViewTouchBase base, final long startTime, final float targetX, final float targetY) {
        this.base = base;
        this.durationMs = 500.0f;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.currentX = 0.0f;
        this.currentY = 0.0f;
    }
    
    @Override
    public final void run() {
        final long currentTimeMillis = System.currentTimeMillis();
        final float elapsed = Math.min(this.durationMs, currentTimeMillis - this.startTime);
        final float x = Easing.easeOutCubic(elapsed, this.targetX, this.durationMs);
        final float y = Easing.easeOutCubic(elapsed, this.targetY, this.durationMs);
        // Panning by differences makes the total movement equal the target; e.g. for a target of
        // 300 at 250 ms the eased offset is 262.5, so this frame moves from the previous offset up
        // to 262.5.
        this.base.panBy(x - this.currentX, y - this.currentY);
        this.currentX = x;
        this.currentY = y;
        if (elapsed < this.durationMs) {
            this.base.handler.post(this);
        }
        else {
            final RectF center = this.base.getCenter();
            // The final correction runs only when the left or top offset is nonzero.
            if (center.left != 0.0f || center.top != 0.0f) {
                this.base.scrollBy(center.left, center.top);
            }
        }
    }
}
