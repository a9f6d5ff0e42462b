package app.home;

import android.view.View;

import it.mirko.beta.v3.HomeActivity;

import model.AppInfo;

import app.feedback.FeedbackContact;

/**
 * Click on an app item. Both modes mark its feedback card handled and refresh the secondary list,
 * and mode 0 then also opens the app's feedback contact.
 */
public final class HomeActionClickListener implements View.OnClickListener {
    public final int mode;

    public final HomeActivity activity;
    public final AppInfo item;

    public HomeActionClickListener(HomeActivity activity, AppInfo item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // The click is recorded before updateSecondaryList runs, so the refresh comes
                // after the stored click.
                this.activity.appPreferences.markFeedbackHandled(this.item.packageName);
                HomeActivity homeActivity = this.activity;
                homeActivity.updateSecondaryList(homeActivity.betaListAdapter.getCurrentList());
                FeedbackContact.open(this.activity, this.item);
                break;
            default:
                this.activity.appPreferences.markFeedbackHandled(this.item.packageName);
                HomeActivity homeActivity2 = this.activity;
                homeActivity2.updateSecondaryList(homeActivity2.betaListAdapter.getCurrentList());

                break;
        }
    }
}
