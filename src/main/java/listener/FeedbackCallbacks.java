/*
 * Gives the feedback screen its reaction to PremiumDetector's answer and its system-bar padding.
 * The interstitial lives in the static App.interstitialAd, which is shared across screens. Showing
 * it here therefore uses whatever another screen loaded.
 */
package listener;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ads2.AdManager;
import app.ads2.FullScreenAdCallback;
import app.premium.PremiumListener;

import it.mirko.beta.FeedbackActivity;
import it.mirko.beta.app.App;

/**
 * The feedback screen's answer to the purchase check and its insets. Unpaid: the interstitial
 * already held is shown over this screen, else one is asked for. Paid: held ads are dropped. The
 * screen draws behind the system bars, so its content is padded by them.
 */
public final class FeedbackCallbacks implements PremiumListener, OnApplyWindowInsetsListener {
    public final FeedbackActivity activity;

    public FeedbackCallbacks(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPremiumChecked(boolean hasAds, boolean verified) {
        if (hasAds) {
            if (App.interstitialAd != null) {
                // The callback is attached before show, so the ad's events reach this screen's
                // AdManager from the start.
                App.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(0, activity.adManager));
                App.interstitialAd.show(activity);
            } else {
                // With no ad held, loadInterstitial asks for one; this call does not show it.
                activity.adManager.loadInterstitial();
            }
        } else {
            // Clearing the static field drops the held interstitial for every screen.
            App.interstitialAd = null;
            AdManager.destroyNativeAds();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
