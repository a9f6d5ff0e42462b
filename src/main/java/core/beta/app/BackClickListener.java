/*
 * Closes the search bar: a click asks the activity to toggle it off on fakeToolbar.
 */
package core.beta.app;

import android.view.View;

import it.mirko.beta.MainActivity;

/** The search bar's back button: hides the bar. */
public class BackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSearchBar(activity.fakeToolbar, false);
    }
}
