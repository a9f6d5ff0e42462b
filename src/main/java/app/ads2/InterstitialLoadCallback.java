package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import it.mirko.beta.app.App;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load only logs, so App.interstitialAd keeps its previous value.
        Log.e("AdMobHelper", loadAdError.toString());
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // loadInterstitial skips loading while App.interstitialAd is set; the mode 0 dismissal callback
        // clears it.
        App.interstitialAd = interstitialAd;
        Log.e("AdMobHelper", "onAdLoaded");
    }
}
