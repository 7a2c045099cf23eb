/*
 * Ease-out cubic curve, change * ((t/d - 1)^3 + 1): 0 at t=0, change at t=d, and 0.875*change at
 * t=d/2.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public final class Easing
{
    public static float easeOutCubic(final float time, final float change, final float duration) {
        final float progress = time / duration - 1.0f;
        return (progress * (progress * progress) + 1.0f) * change + 0.0f;
    }
}
