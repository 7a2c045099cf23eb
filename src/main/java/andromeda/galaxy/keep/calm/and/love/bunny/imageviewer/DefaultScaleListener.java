/*
 * Scale listener that accepts every step by returning true, so the detector always moves its
 * previous event forward.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public class DefaultScaleListener implements ScaleGestureListener
{
    @Override
    public boolean onScale(final TwoFingerGestureDetector twoFingerGestureDetector) {
        return true;
    }
}
