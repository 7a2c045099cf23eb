/*
 * A one-method callback for pinch updates; ImageViewTouch returns its result to the detector.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

/**
 * Receives a pinch as the scale factor since the last event and the focus between the pointers.
 */
public interface OnScaleListener {
    boolean onScale(float scale, float focusX, float focusY);
}
