/*
 * Base class for a panel that is inflated into a ViewGroup and, when PanelUtils allows auto-hide,
 * slid out of view after a delay. Subclasses supply the layout id, an enabled flag and a hook that
 * runs on the new view. createView returns null when the panel is disabled or the inflater is
 * null. show adds the view at once; for DOWN or UP it then posts a StartAnimationRunnable to run
 * 20 s later, playing a 500 ms translate by the view's own height with a ViewHideAnimationListener
 * attached, while any other direction gets no auto-hide.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideInPanel {
    PanelHost owner;
    boolean shown;

    public SlideInPanel() {
        this.shown = false;
    }

    public View createView(final LayoutInflater layoutInflater) {
        final int layoutId = this.getLayoutId();
        View view;
        if (this.isEnabled() && layoutInflater != null) {
            // The view is inflated with no parent, so the layout params on the XML root are not
            // applied.
            view = layoutInflater.inflate(layoutId, null);
            if (view != null) {
                // The result of onViewCreated is ignored, and the view is returned either way.
                this.onViewCreated(view);
            }
        }
        else {
            view = null;
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract boolean isEnabled();

    /**
     * Empty lifecycle hooks that subclasses may override.
     */
    protected void onAttach(final Activity activity) {
    }

    protected abstract boolean onViewCreated(final View view);

    protected void onPause(final Activity activity) {
    }

    protected void onResume(final Activity activity) {
    }

    /**
     * direction must be non-null, because switching on a null enum throws. Returns true once the
     * view is added, whether or not an auto-hide is scheduled.
     */
    public boolean show(final Activity activity, final ViewGroup viewGroup, final SlideDirection direction) {
        if (activity == null || viewGroup == null) {
            return false;
        }
        final View view = this.createView(activity.getLayoutInflater());
        if (view == null) {
            return false;
        }
        viewGroup.addView(view);
        switch (direction) {
            default:
                break;
            case DOWN:
                if (PanelUtils.shouldAutoHide(activity)) {
                    // A Handler made this way binds to the calling thread's looper, so show must
                    // run on a looper thread such as the UI thread.
                    final Handler handler = new Handler();
                    // The view slides down by its own full height over 500 ms.
                    final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    translateAnimation.setDuration(500L);
                    translateAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
                    translateAnimation.setAnimationListener(new ViewHideAnimationListener(view));
                    // The hide animation starts 20000 ms after the panel is shown.
                    handler.postDelayed(new StartAnimationRunnable(view, translateAnimation), 20000L);
                    break;
                }
                break;
            case UP:
                if (PanelUtils.shouldAutoHide(activity)) {
                    final Handler handler2 = new Handler();
                    // UP uses -1.0, so the view slides up by its own height instead of down.
                    final TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                    translateAnimation2.setDuration(500L);
                    translateAnimation2.setInterpolator(new AccelerateInterpolator(1.0f));
                    translateAnimation2.setAnimationListener(new ViewHideAnimationListener(view));
                    handler2.postDelayed(new StartAnimationRunnable(view, translateAnimation2), 20000L);
                    break;
                }
                break;
        }
        return true;
    }
}
