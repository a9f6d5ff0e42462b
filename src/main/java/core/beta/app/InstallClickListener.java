/*
 * Finishes a flexible Play update that has already downloaded: completeUpdate installs it and
 * restarts the app.
 */
package core.beta.app;

import android.view.View;

import it.mirko.beta.MainActivity;

/** The install action of the update snackbar: completes the downloaded update. */
public class InstallClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
