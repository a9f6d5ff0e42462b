package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.view.menu.messages.AdsLogStrings;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import it.mirko.beta.app.App;
import it.mirko.beta.login.ConsentActivityImpl;

import java.util.Date;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public static boolean isAdShowing;
    public final App app;
    public AppOpenAd appOpenAd;
    public final AppPreferences premiumChecker;
    public AppOpenLoadCallback loadCallback;
    public long loadTimestamp;
    public Activity currentActivity;


    /**
     * Registers for activity callbacks to track currentActivity, and observes the process
     * lifecycle so that onStart is called.
     */
    public AppOpenManager(App app, AppPreferences premiumChecker) {
        this.appOpenAd = null;
        this.loadTimestamp = 0;
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);

        // the premiumChecker decides whether an ad may be shown
        this.premiumChecker = premiumChecker;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void fetchAd() {
        boolean adIsNull = this.appOpenAd == null;
        // 14400000 ms is 4 hours. A new fetch happens only when no ad is held or the held one is
        // at least that old.
        boolean isLess = new Date().getTime() - this.loadTimestamp < 14400000L;

        if (adIsNull || !isLess) {
            Log.e("AppOpenManager", "fetchAd: fetching");

            // A fresh callback per fetch; it writes the result back into this manager.
            this.loadCallback = new AppOpenLoadCallback(this);


            // Create ad request
            boolean initialized = App.personalizedAds;
            Bundle bundle = new Bundle();
            // Same non-personalized rule as AdManager: npa is attached only when App.personalizedAds
            // is false.
            bundle.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            if (!initialized) {
                builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                Log.e("AppOpenManager", "getAdRequest: NON PERSONALIZED");
            } else {
                Log.e("AppOpenManager", "getAdRequest: PERSONALIZED");
            }
            builder.addKeyword("app");
            builder.addKeyword("game");
            builder.addKeyword("whatsapp");
            AdRequest adRequest = builder.build();

            AppOpenLoadCallback callback = loadCallback;
            App context = this.app;
            AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest, callback);
        } else {
            Log.e("AppOpenManager", "fetchAd: already fetched ");
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {

        // Shows an ad only when ads are allowed, the current activity is the loading (consent) screen, no
        // full-screen ad is showing, an ad is loaded, and it is under four hours old.
        boolean noAdsPremiumAvailable = !premiumChecker.hasAds();
        String tag = AdsLogStrings.appOpenManagerName;

        if (noAdsPremiumAvailable) {
            Log.e(tag, "showAdIfAvailable: don t show if premium");
        } else {
            boolean isLoading = currentActivity instanceof ConsentActivityImpl;
            if (!isLoading) {
                Log.e(tag, "showAdIfAvailable: don t show if not Loading Activity");
            } else if (!isAdShowing &&
                    // Only show ad if there is not already another full screen ad
                    // being shown.
                    appOpenAd != null) { // Only show an ad if there is an ad loaded.
                boolean isLess = new Date().getTime() - loadTimestamp < 14400000L;

                if (isLess) {
                    Log.e(tag, "Will show ad.");
                    // The callback is installed before showing, so dismissal resets isAdShowing
                    // and triggers the next fetch.
                    FullScreenAdCallback fullScreenContentCallback =
                            new FullScreenAdCallback(1, this);
                    AppOpenAd appOpenAd = this.appOpenAd;
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                    appOpenAd.show(currentActivity);
                } else {
                    Log.e(tag, "Can not show ad.");
                    // A stale ad is not shown; a replacement is fetched for the next start
                    // instead.
                    fetchAd();
                }
            } else {
                Log.e(tag, "Can not show ad.");
                fetchAd();


            }
        }
        // Logged on every call, whether or not an ad was shown.
        Log.e(tag, "onStart");
    }


}
