package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager owner;

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        super();
        this.owner = appOpenManager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd loadedAd) {

        // Called when an app open ad has loaded.
        AppOpenManager appOpenManager = this.owner;
        appOpenManager.appOpenAd = loadedAd;
        // This load time starts the four-hour freshness window checked in fetchAd and onStart.
        appOpenManager.loadTimestamp = new Date().getTime();
        Log.e("AppOpenManager", "fetchAd: got it = " + loadedAd);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load only logs; appOpenAd and loadTimestamp keep their old values.
        Log.e("AppOpenManager", "fetchAd: error = " + loadAdError);
    }
}
