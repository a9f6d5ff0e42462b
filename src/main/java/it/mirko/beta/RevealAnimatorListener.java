/*
 * Ends a RevealRunnable animation: a hidden view goes GONE, a shown search bar gets focus and the
 * soft keyboard, and revealAnimating is cleared so toggleSearchBar accepts the next request.
 */
package it.mirko.beta;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final RevealRunnable reveal;

    public RevealAnimatorListener(RevealRunnable reveal) {
        this.reveal = reveal;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!reveal.show) {
            reveal.view.setVisibility(View.GONE);
        } else {
            if (reveal.view.getId() == R.id.fakeToolbar) {
                reveal.activity.searchView.requestFocus();
                reveal.activity.inputMethodManager.toggleSoftInputFromWindow(
                        reveal.activity.searchView.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        if (reveal.view.getId() == R.id.fakeToolbar) {
            // The flag flips here, at the animation's end, so it matches what is on screen.
            reveal.activity.searchBarVisible = reveal.activity.searchBarVisible ? false : true;
        }
        reveal.activity.revealAnimating = false;
    }
}
