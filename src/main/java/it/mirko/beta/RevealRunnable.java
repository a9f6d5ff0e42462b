package it.mirko.beta;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal or hide of a toolbar, centred on the last action slot. It is posted by
 * toggleSearchBar after layout.
 */
public class RevealRunnable implements Runnable {

    public final View view;
    public final boolean show;
    public final MainActivity activity;

    public RevealRunnable(MainActivity activity, View view, boolean show) {
        this.activity = activity;
        this.view = view;
        this.show = show;
    }

    @Override
    public void run() {
        // make the view visible and start the animation
        view.setAlpha(1f);

        // get the center for the clipping circle
        int x = activity.fakeToolbar.getWidth()
                - (activity.getResources().getDimensionPixelSize(R.dimen.action_size) - activity.getResources().getDimensionPixelSize(R.dimen.action_size) / 2);
        // x is the width minus half an action slot. With action_size 48 and width 1080, x is 1056.
        // y is half the real toolbar height.
        int y = activity.realToolbar.getHeight() / 2;

        // get the final radius for the clipping circle
        int finalRadius = (int) Math.hypot(x, view.getHeight() - y);

        // Android native animator
        int start = show ? 0 : finalRadius;
        // Example: x 1056 with height 112 and y 56 gives a radius of about 1057, reaching the far
        // left edge. Showing grows from 0 to that radius, and hiding shrinks back.
        int end = show ? finalRadius : 0;
        Animator animator =
                ViewAnimationUtils.createCircularReveal(view, x, y, start, end);

        animator.addListener(new RevealAnimatorListener(this));

        // Must stay in step with the 300 ms cradle delay in toggleSearchBar.
        animator.setDuration(300);
        animator.start();
    }
}
