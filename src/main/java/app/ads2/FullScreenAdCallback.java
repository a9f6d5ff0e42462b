/*
 * Relays full-screen ad events to one of two paths chosen by mode. Mode 0 serves interstitials: it
 * logs each event, and on dismissal it clears App.interstitialAd so that
 * AdManager.loadInterstitial is allowed to load another. Any other mode treats owner as the
 * AppOpenManager, which passes mode 1. That path holds AppOpenManager.isAdShowing true from show
 * until dismissal, then drops the shown ad and fetches the next one.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import it.mirko.beta.app.App;

/**
 * Full-screen content callback shared by the interstitial and app-open
 * paths. The {@code mode} selects the caller-specific lifecycle hooks
 * (logging and state reset vs. re-fetching the next ad).
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int mode;
    /**
     * Read only outside mode 0, so mode 0 callers can pass any value here.
     */
    public final Object owner;

    public FullScreenAdCallback(int mode, Object owner) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        switch (this.mode) {
            case 0:
                super.onAdClicked();
                Log.e("AdMobHelper", "onAdClicked: ");
                break;

            default:
                super.onAdClicked();
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0:
                super.onAdDismissedFullScreenContent();
                Log.e("AdMobHelper", "onAdDismissedFullScreenContent: ");
                // As long as this field stays set, loadInterstitial returns early, so this line is
                // what lets the next interstitial load.
                App.interstitialAd = null;
                break;

            default:
                // A ClassCastException follows if a non-zero mode is given an owner that is not an
                // AppOpenManager.
                AppOpenManager appOpenManager = (AppOpenManager) owner;
                // The ad is cleared before fetchAd runs, so its null check starts a new load
                // instead of logging "already fetched".
                appOpenManager.appOpenAd = null;
                AppOpenManager.isAdShowing = false;
                appOpenManager.fetchAd();
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.mode) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                Log.e("AdMobHelper", "onAdFailedToShowFullScreenContent: ");
                break;

            // On an app-open show failure nothing changes, so isAdShowing and appOpenAd keep their
            // values.
            default:
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.mode) {
            case 0:
                super.onAdImpression();
                Log.e("AdMobHelper", "onAdImpression: interstitial ");
                break;

            default:
                super.onAdImpression();
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0:
                super.onAdShowedFullScreenContent();
                Log.e("AdMobHelper", "onAdShowedFullScreenContent: ");
                break;

            default:
                // While this is true, AppOpenManager.onStart will not show another app-open ad.
                AppOpenManager.isAdShowing = true;
                break;
        }
    }
}
