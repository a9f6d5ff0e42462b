/*
 * Runs a deferred home task chosen by mode: 0 reloads the activity's data, and any other value
 * starts a scan; HomeMenuClickListener posts it with mode 1 after a 600 ms delay.
 */
package app.home;

import android.util.Log;

import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.v3.HomeActivity;

public final class HomeRunnable implements Runnable {
    public final int mode;

    public final HomeActivity activity;

    public HomeRunnable(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.getClass();
                Log.e("HomeActivity", "run: running because stuck");
                this.activity.reloadData();
                break;
            default:
                this.activity.getClass();
                ScanIntentService.startScan(this.activity);
                break;
        }
    }
}
