/*
 * A ViewPager that steps one page at a time with smooth scrolling and lets a zoomed photo take
 * horizontal drags until the photo's edge reaches the view's edge.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The viewer's pager; Previous and Next move it through navigate.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves one page on or back from the page in front, whose photo current is. Nothing moves past
     * either end.
     */
    void navigate(final ImageView current, final boolean next) {
        final int position = getCurrentItem() + (next ? 1 : -1);
        // The bounds check uses the adapter count: on the last of 10 pages, Next computes 10 and
        // nothing moves.
        if (position >= 0 && position < getAdapter().getCount()) {
            setCurrentItem(position, true);
        }
    }

    /**
     * A zoomed photo pans sideways, rather than the pager turning, until its edge is in view.
     */
    @Override
    protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        if (checkV && v instanceof PhotoPagerImageView photo && photo.getScale() > 1.0f) {
            final RectF shown = new RectF(photo.getDrawable().getBounds());
            photo.getImageMatrix().mapRect(shown);
            // A positive dx lets the photo keep panning while its left edge is past the view's
            // left, and a negative dx while its right edge is past the view's right; the 1-pixel
            // margin absorbs rounding.
            return dx > 0 ? shown.left < -1.0f : shown.right > v.getWidth() + 1.0f;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
