/*
 * Pushes each animator frame into a view chosen by kind; only kind 4 acts, copying the animated
 * value into ProgressFab.alpha and invalidating so the next draw uses it. The animator must yield
 * Integer values, or the cast throws.
 */
package animation;

import android.animation.ValueAnimator;

import it.mirko.beta.views.ProgressFab;

/** Animation steps handed a target by kind; kind 4 fades ProgressFab's arc (alpha 0 to 255). */
public class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4) {
            ProgressFab fab = (ProgressFab) target;
            fab.alpha = (int) animation.getAnimatedValue();
            fab.invalidate();
        }
    }
}
