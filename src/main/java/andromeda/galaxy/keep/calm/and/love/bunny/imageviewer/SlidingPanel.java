/*
 * The shown field takes the requested state at once, while the view's visibility can lag behind
 * it: hiding on screen runs a 300 ms slide and leaves the final change to PanelHideListener.
 * Showing, or hiding while off screen, sets the visibility directly. SavedState stores shown as an
 * int, and on restore the visibility is set directly with no animation.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * The title and caption panel of a viewer page. It slides out of view to hide, and keeps its
 * shown or hidden state across a configuration change.
 */
public class SlidingPanel extends LinearLayout {
    boolean shown = true;

    public SlidingPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides with a slide while the panel is on screen, otherwise at once.
     */
    void setShown(final boolean shown) {
        this.shown = shown;
        // Cancels any slide in progress before the new state applies.
        clearAnimation();
        // isShown is the framework check that this view and all its ancestors are visible, so a
        // panel nobody can see is hidden without animation.
        if (!shown && isShown()) {
            // The panel slides down by its own height.
            final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(300L);
            animation.setAnimationListener(new PanelHideListener(this));
            startAnimation(animation);
        } else {
            setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        state.shown = this.shown;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.shown = savedState.shown;
        setVisibility(this.shown ? VISIBLE : GONE);
    }

    static final class SavedState extends BaseSavedState {
        /**
         * The Parcelable contract requires CREATOR to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        boolean shown;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        SavedState(final Parcel in) {
            super(in);
            // The read order must match writeToParcel: the superclass data first, then the shown
            // int.
            this.shown = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.shown ? 1 : 0);
        }
    }
}
