/*
 * Two static helpers for the home screen: a factory for long-duration snackbars, and a
 * container-transform morph between a fab and a card that swaps which of the two is visible.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.MaterialContainerTransform;

/** Small view helpers of the home screen. */
public final class ViewHelpers {

    private ViewHelpers() {
    }

    /**
     * The snackbar is only built here, so the caller must call show.
     */
    public static Snackbar makeSnackbar(View view, String text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }

    /**
     * Morphs the fab into the card when forward is true, the card back into the fab otherwise.
     */
    public static void toggleViews(Activity activity, boolean forward, View fab, View card) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(forward ? fab : card);
        transform.setEndView(forward ? card : fab);
        // The transform targets only the view being revealed.
        transform.addTarget(forward ? card : fab);
        // A transparent scrim leaves the content behind the morph undimmed.
        transform.setScrimColor(Color.TRANSPARENT);
        // The transition has to begin before the visibility changes below, so it captures the
        // start state and animates to the end state.
        TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(android.R.id.content), transform);
        fab.setVisibility(forward ? View.GONE : View.VISIBLE);
        card.setVisibility(forward ? View.VISIBLE : View.GONE);
    }
}
