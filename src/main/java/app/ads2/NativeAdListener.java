/*
 * Reacts to native ad events for an AdManager. A failed load hands null to the owner's
 * nativeCallback, and each impression moves the head of App.nativeAds into App.backlog, where
 * AdManager.destroyNativeAds later destroys it.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import it.mirko.beta.app.App;

import java.util.ArrayList;

public final class NativeAdListener extends AdListener {
    public final AdManager owner;

    public NativeAdListener(AdManager adManager) {
        super();
        this.owner = adManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("AdMobHelper", "onAdFailedToLoad: native" + loadAdError);

        NativeAdCallback nativeAdCallback = this.owner.nativeCallback;
        if (nativeAdCallback != null) {
            nativeAdCallback.onNativeAdLoaded(null);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        ArrayList<NativeAd> cachedAds = App.nativeAds;
        // The impression is credited to the first cached ad, and get(0) throws when App.nativeAds
        // is empty.
        NativeAd nativeAd = cachedAds.get(0);

        Log.e("AdMobHelper", "onAdImpression: native hash " + nativeAd.hashCode());

        // The ad is added to the backlog before it is removed from the cache, so it stays
        // referenced the whole time.
        App.backlog.add(nativeAd);
        cachedAds.remove(nativeAd);
    }
}
