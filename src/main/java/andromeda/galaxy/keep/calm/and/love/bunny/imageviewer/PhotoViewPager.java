package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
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
        if (position >= 0 && position < getAdapter().getCount()) {
            setCurrentItem(position, true);
        }
    }
}
