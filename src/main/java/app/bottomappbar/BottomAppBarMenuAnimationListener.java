/*
 * Finishes a BottomAppBar menu animation unless it was cancelled. On end it applies any pending
 * menu resource held in Q0, then calls L with the stored menu view, alignment mode and show flag.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int alignmentMode;
    public final boolean showMenu;
    public boolean cancelled;

    public BottomAppBarMenuAnimationListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int alignmentMode, boolean showMenu) {
        super();
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.alignmentMode = alignmentMode;
        this.showMenu = showMenu;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Animator reports a cancel before it reports the end, so this flag makes onAnimationEnd
        // skip all work for a cancelled run.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar bottomAppBar = this.bottomAppBar;
            int pendingMenuResId = bottomAppBar.Q0;
            // True only when a pending menu was applied, and L receives it as its fourth argument.
            boolean shouldAnimateOnExit = pendingMenuResId != 0;
            if (pendingMenuResId != 0) {
                // Q0 is reset before the menu is cleared and m is called with the id, so a later
                // end does not apply the same menu again.
                bottomAppBar.Q0 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.m(pendingMenuResId);
            }
            bottomAppBar.L(this.menuView, this.alignmentMode, this.showMenu, shouldAnimateOnExit);
        }
    }
}
