/*
 * Turns single-finger gestures on an ImageViewTouch into zoom, pan and click actions. A double tap
 * animates toward the view's next zoom step around the tap point, fling and scroll pan the image,
 * and long press and single tap go to the view's own click handling. Fling and scroll skip events
 * with more than one pointer and any event while the view's scale detector is in progress, so they
 * do not fight a pinch.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ImageViewTouch imageView;
    
    ImageGestureListener(final ImageViewTouch imageView) {
        this.imageView = imageView;
    }
    
    @Override
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        final float scale = this.imageView.getScale();
        final float nextZoom = this.imageView.getNextZoom(scale, this.imageView.getMaxZoom());
        // Clamps the next zoom to the range 0.9 to maxZoom; e.g. with a max of 3, a next zoom of 5
        // becomes 3 and 0.5 becomes 0.9.
        final float zoom = Math.min(this.imageView.getMaxZoom(), Math.max(nextZoom, 0.9f));
        // The clamped target goes into scaleFactor before the animation, so the next pinch
        // multiplies from this value and not from the old one.
        this.imageView.animateZoomTo(this.imageView.scaleFactor = zoom, motionEvent.getX(), motionEvent.getY(), 200.0f);
        this.imageView.invalidate();
        return super.onDoubleTap(motionEvent);
    }
    
    @Override
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        boolean result;
        // Flings with null events, multi-pointer flings and flings during a pinch are ignored.
        if (motionEvent == null || motionEvent2 == null || motionEvent.getPointerCount() > 1 || motionEvent2.getPointerCount() > 1 || this.imageView.scaleDetector.isInProgress()) {
            result = false;
        }
        else {
            // The velocity is divided by three to give the scroll amount; e.g. a velocity of 900
            // scrolls by 300.
            this.imageView.animateScrollBy(velocityX / 3.0f, velocityY / 3.0f);
            this.imageView.invalidate();
            result = super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }
        return result;
    }
    
    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        // No long click fires while a pinch has the view scaling.
        if (!this.imageView.scaling) {
            this.imageView.performLongClick();
            ImageViewTouch.afterLongClick();
        }
    }
    
    @Override
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        boolean result;
        // Scroll is also ignored when the scale is exactly 1.0.
        if (motionEvent == null || motionEvent2 == null || motionEvent.getPointerCount() > 1 || motionEvent2.getPointerCount() > 1 || this.imageView.scaleDetector.isInProgress() || this.imageView.getScale() == 1.0f) {
            result = false;
        }
        else {
            // onScroll distances are the previous position minus the current one, so negating them
            // gives the finger's actual movement.
            this.imageView.scrollBy(-distanceX, -distanceY);
            this.imageView.invalidate();
            result = super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
        }
        return result;
    }
    
    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        boolean result;
        // The tap is consumed when the view's click handling reports it handled; otherwise the
        // default result is returned.
        if (this.imageView.performClick()) {
            result = true;
        }
        else {
            result = super.onSingleTapConfirmed(motionEvent);
        }
        return result;
    }
}
