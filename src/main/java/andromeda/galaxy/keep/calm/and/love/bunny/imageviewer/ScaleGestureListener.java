package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

public interface ScaleGestureListener
{
    /**
     * Receives the detector so an implementation can read span and focus from it.
     */
    boolean onScale(final TwoFingerGestureDetector detector);
}
