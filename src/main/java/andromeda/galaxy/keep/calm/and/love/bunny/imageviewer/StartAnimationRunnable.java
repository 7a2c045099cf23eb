/*
 * Wraps one view and one animation in a Runnable, so starting that animation can be posted or
 * queued and happens each time run is called.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts an animation on a view when run.
 */
final class StartAnimationRunnable implements Runnable {
    final View view;
    final Animation animation;

    StartAnimationRunnable(final View view, final Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        this.view.startAnimation(this.animation);
    }
}
