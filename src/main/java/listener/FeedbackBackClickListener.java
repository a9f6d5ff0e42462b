/*
 * Calls the feedback screen's onBackPressed, so the toolbar button behaves like the Back key. Any
 * kind other than 4 makes the click do nothing.
 */
package listener;

import android.view.View;

import it.mirko.beta.FeedbackActivity;

/** The feedback screen's toolbar back button (kind 4): goes back. */
public final class FeedbackBackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FeedbackBackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            ((FeedbackActivity) target).onBackPressed();
        }
    }
}
