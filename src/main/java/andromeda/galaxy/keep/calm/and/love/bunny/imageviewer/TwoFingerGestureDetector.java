/*
 * Tracks two-pointer touch gestures and reports span changes to a ScaleGestureListener.
 * onTouchEvent starts a gesture when a second pointer goes down and copies that event as the
 * previous one. On each move it recomputes spans, focus, time delta and pressure sums against the
 * previous event before asking the listener. The detector obtains and recycles its own event
 * copies, so prevEvent and lastEvent belong to it and are released by reset. Span lengths are
 * computed lazily, with -1 marking a stale cache.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector
{
    /**
     * Milliseconds between the previous event and the current one.
     */
    long timeDelta;
    float prevSpan;
    float lastX;
    MotionEvent prevEvent;
    Context context;
    private MotionEvent lastEvent;
    float focusY;
    float edgeSlop;
    boolean inProgress;
    /**
     * Sums of the first two pointers' pressures, for the current event and the previous one.
     */
    float pressureSum;
    float prevPressureSum;
    boolean handled;
    private float spanX;
    private float prevSpanX;
    ScaleGestureListener listener;
    private float spanY;
    private float prevSpanY;
    float lastY;
    /**
     * -1 means the length must be recomputed from its x and y parts.
     */
    private float spanCache;
    private float prevSpanCache;
    float focusX;
    
    public TwoFingerGestureDetector(final Context context, final ScaleGestureListener scaleGestureListener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = scaleGestureListener;
        this.edgeSlop = configuration.getScaledEdgeSlop();
    }
    
    /**
     * Distance between the two pointers; e.g. spanX 30 and spanY 40 give 50.
     */
    public final float getCurrentSpan() {
        if (this.spanCache == -1.0f) {
            final float spanX = this.spanX;
            final float spanY = this.spanY;
            this.spanCache = (float)Math.sqrt(spanX * spanX + spanY * spanY);
        }
        return this.spanCache;
    }
    
    public final float getPreviousSpan() {
        if (this.prevSpanCache == -1.0f) {
            final float prevSpanX = this.prevSpanX;
            final float prevSpanY = this.prevSpanY;
            this.prevSpanCache = (float)Math.sqrt(prevSpanX * prevSpanX + prevSpanY * prevSpanY);
        }
        return this.prevSpanCache;
    }
    
    public final boolean isInProgress() {
        return this.inProgress;
    }

    /**
     * Current span over previous span: above 1 while the pointers move apart.
     */
    public final float getScaleFactor() {
        return getCurrentSpan() / getPreviousSpan();
    }

    /**
     * Starts a gesture when a second pointer goes down. Each move then updates the state and asks
     * the listener, and the event becomes the previous one once the listener has handled it. A
     * pointer going up or a cancel ends the gesture.
     */
    public final boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        if (!this.inProgress) {
            // Only the moment when exactly two pointers are down starts a gesture.
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
                // reset releases any leftover copies before new ones are taken.
                reset();
                this.prevEvent = MotionEvent.obtain(event);
                updateStateFromEvent(event);
                this.inProgress = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateStateFromEvent(event);
            // Only a handled move replaces prevEvent, so an unhandled step carries over; e.g. if
            // spans 100 and 110 go unhandled, a later 120 gives a factor of 1.2 measured from 100.
            this.handled = this.listener.onScale(this);
            if (this.handled) {
                this.prevEvent.recycle();
                this.prevEvent = MotionEvent.obtain(event);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting any pointer ends the gesture, even when more pointers remain down.
            reset();
        }
        // Always returns true, so every event is consumed.
        return true;
    }

    final void reset() {
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }
        this.handled = false;
        this.inProgress = false;
    }

    final void updateStateFromEvent(final MotionEvent event) {
        // The previous copy is recycled before a new one replaces it.
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        this.lastEvent = MotionEvent.obtain(event);
        this.spanCache = -1.0f;
        this.prevSpanCache = -1.0f;
        this.prevSpan = -1.0f;
        final MotionEvent prevEvent = this.prevEvent;
        // Only pointer indices 0 and 1 are read, so both events must carry at least two pointers.
        final float prevX0 = prevEvent.getX(0);
        final float prevY0 = prevEvent.getY(0);
        final float prevX1 = prevEvent.getX(1);
        final float prevY1 = prevEvent.getY(1);
        final float currX0 = event.getX(0);
        final float currY0 = event.getY(0);
        final float currX1 = event.getX(1);
        final float currY1 = event.getY(1);
        final float currSpanX = currX1 - currX0;
        final float currSpanY = currY1 - currY0;
        this.prevSpanX = prevX1 - prevX0;
        this.prevSpanY = prevY1 - prevY0;
        this.spanX = currSpanX;
        this.spanY = currSpanY;
        // The focus is the midpoint of the two pointers; e.g. x values of 100 and 300 give 200.
        this.focusX = currSpanX * 0.5f + currX0;
        this.focusY = currSpanY * 0.5f + currY0;
        this.timeDelta = event.getEventTime() - prevEvent.getEventTime();
        this.pressureSum = event.getPressure(0) + event.getPressure(1);
        final float prevPressure = prevEvent.getPressure(0);
        this.prevPressureSum = prevEvent.getPressure(1) + prevPressure;
    }
    
    /**
     * Adds the difference between pointer 0's local and raw x to pointer 1's x; the y helper below
     * does the same with y values.
     */
    static float getFocusX(final MotionEvent motionEvent) {
        return motionEvent.getX() - motionEvent.getRawX() + motionEvent.getX(1);
    }
    
    static float getFocusY(final MotionEvent motionEvent) {
        return motionEvent.getY() - motionEvent.getRawY() + motionEvent.getY(1);
    }
}
