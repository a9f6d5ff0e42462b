/*
 * Handles taps on the two beta-program buttons that ViewActivityAdCallback.onResult sets up: type
 * 0 is attached to optInButton and any other type to betaButton. Each tap puts the bottom panel
 * into its in-progress state, disables the tapped button and posts a FormPostTask with the stored
 * token, the action and the saved cookie. A ViewActivityAdCallback then handles the result, with
 * type 4 for type 0 and type 3 otherwise.
 */
package app.web.listeners;

import android.transition.TransitionManager;
import android.view.View;

import app.lister.BackgroundTaskRunner;

import app.request.FormPostTask;

import it.mirko.beta.R;
import it.mirko.beta.web.ViewActivity;

public final class BetaToggleClickListener implements View.OnClickListener {

    public final int type;
    public final String action;
    public final String token;
    public final ViewActivity activity;

    public BetaToggleClickListener(ViewActivity activity, String token, String action, int type) {
        this.type = type;
        this.activity = activity;
        this.token = token;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {

            case 0:  // leave beta click
                ViewActivity that = activity;
                String token = this.token;
                String action = this.action;

                // adEnabled is set before the request so that, if the type-4 result comes back
                // false, onResult may show an interstitial.
                that.adEnabled = true;
                that.inputLayout4.setVisibility(View.GONE);
                that.subtitleText.setText(null);
                that.iconImage.setImageDrawable(null);
                that.hiddenLayout.setVisibility(View.GONE);
                that.contentLayout.setVisibility(View.VISIBLE);
                // Disabling the button while the request runs stops a second tap from posting
                // another request with the same token.
                that.optInButton.setEnabled(false);
                that.optInButton.setText(that.getString(R.string.joining_program_main));
                TransitionManager.beginDelayedTransition(that.bottomLayout);

                BackgroundTaskRunner runner = new BackgroundTaskRunner(13);
                FormPostTask webRequest = new FormPostTask(token, action, that.appPreferences.getCookie(), 6);
                runner.run(webRequest, new ViewActivityAdCallback(that, 4));
                return;

            default: // join beta click
                ViewActivity viewActivity = activity;
                viewActivity.adEnabled = true;
                viewActivity.subtitleText.setText(null);
                viewActivity.iconImage.setImageDrawable(null);
                viewActivity.contentLayout.setVisibility(View.VISIBLE);
                viewActivity.loadingLayout.setVisibility(View.GONE);
                viewActivity.betaButton.setEnabled(false);
                viewActivity.betaButton.setText(viewActivity.getString(R.string.joining_program_main));
                TransitionManager.beginDelayedTransition(viewActivity.bottomLayout);
                BackgroundTaskRunner runner2 = new BackgroundTaskRunner(13);
                FormPostTask webRequest2 = new FormPostTask(this.token, this.action, viewActivity.appPreferences.getCookie(), 6);
                // With type 3, onResult calls getDescJoinBeta again whatever Boolean comes back.
                runner2.run(webRequest2, new ViewActivityAdCallback(viewActivity, 3));

        }
    }
}
