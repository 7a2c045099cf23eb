/*
 * Sends each touch first to the two-finger scale detector, which passes pinch factors and focus to
 * ZoomGestureListener. The ordinary GestureDetector only sees events while no pinch is in
 * progress, so a pinch is never also read as a scroll or a tap. The scaling flag is cleared on
 * every new first touch. Animated zooms and scrolls are posted as runnables on the base view's
 * handler, each given its start time.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An ImageViewTouchBase that zooms with a pinch or a double tap, pans with a drag and flings.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    boolean scaling;
    float scaleFactor = 1.0f;
    int zoomState;
    final TwoFingerGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final ZoomGestureListener zoomListener = new ZoomGestureListener(this);
        this.scaleDetector = new TwoFingerGestureDetector(context, new DefaultScaleListener() {
            @Override
            public boolean onScale(final TwoFingerGestureDetector detector) {
                return zoomListener.onScale(detector.getScaleFactor(), detector.focusX, detector.focusY);
            }
        });
        this.gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
    }

    /**
     * Runs after a long click has been performed; nothing follows one here.
     */
    static void afterLongClick() {
    }

    /**
     * The double-tap step: one more zoom step while it stays within maxZoom, else back to fit.
     */
    float getNextZoom(final float scale, final float maxZoom) {
        final float next = scale * 2.0f;
        // With a maximum of 4 starting from scale 1, taps go to 2, then 4, then 8, which exceeds 4
        // and returns to 1; the 0.01 margin keeps float error from skipping the last step.
        return next <= maxZoom + 0.01f ? next : 1.0f;
    }

    void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float startScale = getScale();
        // The rate is passed per millisecond: going from 1 to 2 over 300 ms is about 0.0033 per
        // ms.
        this.handler.post(new ZoomAnimationRunnable(this, durationMs, System.currentTimeMillis(), startScale, (scale - startScale) / durationMs, centerX, centerY));
    }

    void animateScrollBy(final float dx, final float dy) {
        this.handler.post(new ScrollAnimationRunnable(this, System.currentTimeMillis(), dx, dy));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.scaling = false;
        }
        this.scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(event);
        }
        // Always returns true, so the view keeps receiving the rest of every gesture.
        return true;
    }
}
