/*
 * Chains a second, slower drift onto one of ViewActivity's two icons once the first animation
 * ends. Type 0 moves topIcon and records translationX in offsetX. Any other type moves bottomIcon
 * and records translationX in offsetY.
 */
package app.web.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.premium.DelayedUiTask;

import app.anim.AnimationInterpolators;

import it.mirko.beta.web.ViewActivity;

public final class ViewAnimationEndListener extends AnimatorListenerAdapter {

    public final int type;
    public final DelayedUiTask target;
    public final float translationX;
    public final float translationY;

    public ViewAnimationEndListener(DelayedUiTask target, float translationX, float translationY, int type) {
        this.type = type;
        this.target = target;
        this.translationX = translationX;
        this.translationY = translationY;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // Both branches cast target.target to ViewActivity, so any other object there throws
        // ClassCastException.
        switch (type) {
            case 0:
                super.onAnimationEnd(animation);
                ViewActivity topActivity;
                topActivity = (ViewActivity) target.target;
                topActivity.offsetX = translationX;
                // The later setStartDelay call wins, so the top icon waits 300 ms and then moves
                // for 7 s; the animator starts on its own without a start call.
                topActivity.topIcon.animate()
                        .setStartDelay(0L)
                        .translationX(translationX)
                        .translationY(translationY)
                        .setStartDelay(300L)
                        .setDuration(7000L)
                        .setInterpolator(AnimationInterpolators.TOP_ICON);
                break;

            default:
                super.onAnimationEnd(animation);
                ViewActivity bottomActivity;
                bottomActivity = (ViewActivity) target.target;
                bottomActivity.offsetY = translationX;
                // The bottom icon waits 1 s and moves for 5 s, so its timing differs from the top
                // icon's.
                bottomActivity.bottomIcon.animate()
                        .translationX(translationX)
                        .translationY(translationY)
                        .setStartDelay(1000L)
                        .setDuration(5000L)
                        .setInterpolator(AnimationInterpolators.BOTTOM_ICON);
                break;

        }
    }

}
