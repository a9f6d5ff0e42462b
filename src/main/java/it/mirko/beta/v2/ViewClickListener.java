/*
 * One listener class serves five buttons, and kind chooses the branch. Every kind above 3 falls to
 * the default and clears the query.
 */
package it.mirko.beta.v2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.ViewHelpers;

import it.mirko.beta.services.ScanIntentService;

/**
 * The navigation screen's buttons: 0 the fab starts a scan, 1 refresh stops it, 2 opens the search
 * card, 3 cancels the search, 4 clears the query.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final NavigationActivity activity;
    public final int kind;

    public ViewClickListener(NavigationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The fab and the loading card are toggled before startScan queues the scan.
                ViewHelpers.toggleViews(activity, true, activity.fab, activity.loadingCard);
                ScanIntentService.startScan(activity);
                break;
            case 1:
                ScanIntentService.stopScan(activity);
                break;
            case 2:
                ViewHelpers.toggleViews(activity, true, activity.searchOpenCard, activity.searchCard);
                // Focus is requested first because the keyboard only opens for a focused view;
                // flag 0 asks for it explicitly.
                activity.searchInput.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.searchInput, 0);
                break;
            case 3:
                // Going through onBackPressed gives cancelling the same path as the Back key.
                activity.onBackPressed();
                break;
            default:
                // Reached by kind 4 and any other unknown kind.
                activity.searchInput.setText("");
                break;
        }
    }
}
