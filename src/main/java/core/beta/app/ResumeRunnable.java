/*
 * Re-enters the flexible Play update flow for the given update info. The activity both launches
 * the flow and receives its result under request code 100.
 */
package core.beta.app;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

import it.mirko.beta.MainActivity;

/** Resumes an update that the app started and that is still in progress. */
public class ResumeRunnable implements Runnable {
    public final MainActivity activity;
    public final AppUpdateInfo info;

    public ResumeRunnable(MainActivity activity, AppUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 100);
        } catch (IntentSender.SendIntentException e) {
            Log.e("MainActivity", "resume: UPDATES " + e.getLocalizedMessage());
        }
    }
}
