/*
 * One animator listener serves several BottomAppBar animations, selected by mode. On start, mode 0
 * calls H with F0 and S0 unless R0 is set, and modes above 2 forward the start to X0 and set the
 * FAB's translationX from BottomAppBar.x. On end, mode 1 clears D0 and mode 2 clears R0 and E0,
 * while the remaining modes defer to the adapter.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int mode) {
        super();
        this.mode = mode;
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                if (!this.bottomAppBar.R0) {
                    this.bottomAppBar.H(this.bottomAppBar.F0, this.bottomAppBar.S0);
                    break;
                }
                break;
            case 1:
                // The result is discarded; the call only throws NullPointerException if
                // bottomAppBar is null.
                bottomAppBar.getClass();
                break;
            case 2:
                bottomAppBar.getClass();
                break;

            default:
                this.bottomAppBar.X0.onAnimationStart(animator);
                FloatingActionButton floatingActionButton = this.bottomAppBar.C();
                // When C returns null, the start is still forwarded to X0 but no translation is
                // applied.
                if (floatingActionButton != null) {
                    floatingActionButton.setTranslationX(BottomAppBar.x(this.bottomAppBar));
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                bottomAppBar.getClass();
                this.bottomAppBar.D0 = null;
                break;
            case 2:
                bottomAppBar.getClass();
                // Clearing R0 here lets a later mode 0 start call H again.
                this.bottomAppBar.R0 = false;
                this.bottomAppBar.E0 = null;
                break;

            // Mode 0 and any mode above 2 do nothing when the animation ends.
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }
}
