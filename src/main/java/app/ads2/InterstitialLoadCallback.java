package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

import it.mirko.beta.app.App;

public final class InterstitialLoadCallback extends app.ads4.AppOpenAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load only logs, so App.consent keeps its previous value.
        Log.e("AdMobHelper", loadAdError.toString());
    }

    @Override
    public final void onAdLoaded(Object ad) {
        interstitial.AdSdkHolder interstitialAd = (interstitial.AdSdkHolder) ad;
        // loadInterstitial skips loading while App.consent is set; the mode 0 dismissal callback
        // clears it.
        App.consent = interstitialAd;
        Log.e("AdMobHelper", "onAdLoaded");
    }
}
