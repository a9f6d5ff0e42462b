/*
 * Click handler chosen by action code. Every branch first shows the prompt layout and hides the
 * main layout. Action 0 opens SubscribeActivity. Action 1 starts an intent with
 * ConsentActions.INTENT_ACTION. Any other code launches the activity's consent form.
 */
package app.consent;

import strings.values.ConsentActions;

import android.content.Intent;
import android.view.View;

import it.mirko.beta.login.ConsentActivityImpl;
import it.mirko.beta.monetize.SubscribeActivity;

public final class ConsentClickListener implements View.OnClickListener {
    public final ConsentActivityImpl activity;
    public final int action;

    public ConsentClickListener(ConsentActivityImpl consentActivity, int kind) {
        this.action = kind;
        this.activity = consentActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ConsentActivityImpl consentActivity = this.activity;
        switch (action) {
            case 0:
                consentActivity.promptLayout.setVisibility(View.VISIBLE);
                consentActivity.mainLayout.setVisibility(View.GONE);
                consentActivity.startActivity(new Intent(consentActivity, SubscribeActivity.class));
                break;
            case 1: {
                consentActivity.promptLayout.setVisibility(View.VISIBLE);
                consentActivity.mainLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction(ConsentActions.INTENT_ACTION);
                // The activity this intent starts is left out of the recent-tasks list.
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                consentActivity.startActivity(intent);
            }
            break;
            default:
                consentActivity.promptLayout.setVisibility(View.VISIBLE);
                consentActivity.mainLayout.setVisibility(View.GONE);
                // consentForm is not set in onCreate, so it must be assigned before this action
                // runs, or the call throws NullPointerException.
                consentActivity.consentForm.launch();
        }
    }
}
