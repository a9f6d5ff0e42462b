/*
 * Dispatches home-screen clicks by mode: 0 opens search with a shared-element transition, 1 opens
 * settings, 2 prepares the scan UI and starts a scan after a short delay, and any other value
 * stops the scan.
 */
package app.home;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import app.util.ViewHelpers;

import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.settings.SettingsActivity;
import it.mirko.beta.v3.HomeActivity;
import it.mirko.beta.v3.SearchActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int mode;

    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // The status card, paired with its transition name, is the shared element that
                // animates into the search screen.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity, new Pair<>(this.activity.statusCard, this.activity.statusCard.getTransitionName()));
                this.activity.startActivity(new Intent(this.activity, SearchActivity.class), options.toBundle());

                break;
            case 1:
                this.activity.getClass();
                HomeActivity homeActivity = this.activity;
                homeActivity.startActivity(new Intent(homeActivity, SettingsActivity.class));
                break;
            case 2:
                // The scan UI is prepared before the scan begins: the spinner fades in, progress
                // resets to 0 and the search card is disabled so it takes no clicks during the
                // wait.
                ViewHelpers.toggleViews(this.activity, true, this.activity.fab, this.activity.searchCard);
                this.activity.loadingSpinner.animate().alpha(1.0f);
                this.activity.progressIndicator.setProgress(0);
                this.activity.searchCard.setEnabled(false);
                // After 600 ms, HomeRunnable with mode 1 calls ScanIntentService.startScan on the
                // activity.
                new Handler().postDelayed(new HomeRunnable(this.activity, 1), 600L);
                break;
            default:
                this.activity.getClass();
                ScanIntentService.stopScan(this.activity);
                break;
        }
    }
}
