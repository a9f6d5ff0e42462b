package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.premium.DelayedUiTask;

import it.mirko.beta.v3.HomeActivity;

import app.anim.AnimationInterpolators;

/**
 * Runs after a logo rotation. target.target must be a HomeActivity, otherwise the cast throws.
 */
public final class RotationAnimatorListener extends AnimatorListenerAdapter {
    public final DelayedUiTask target;

    public final float targetRotation;

    public RotationAnimatorListener(DelayedUiTask target, float targetRotation) {
        this.target = target;
        this.targetRotation = targetRotation;
    }

    /**
     * When the target rotation is 0, eases the logo back to 0 degrees.
     *
     * @param animator the rotation animator that has ended
     */
    @Override
    public final void onAnimationEnd(Animator animator) {

        super.onAnimationEnd(animator);
        // This is an exact float comparison, so only a target of exactly 0.0f triggers the 800 ms
        // return.
        if (this.targetRotation == 0.0f) {
            ((HomeActivity) this.target.target).logoImage.animate().setDuration(800).rotation(0.0f)
                    .setInterpolator(AnimationInterpolators.DEFAULT);
        }

    }
}
