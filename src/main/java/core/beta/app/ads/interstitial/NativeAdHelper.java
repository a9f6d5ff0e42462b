/*
 * Ties a screen's ad slot to two sources: an AdManager that reports native ads through
 * onNativeAdLoaded, and a MoPub interstitial that reports through the inherited listener methods.
 * load() must run first because it wires both. Later calls only request another native ad. adOpen
 * follows whether the interstitial is on screen.
 */
package core.beta.app.ads.interstitial;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import app.ads2.AdManager;
import appset.CallbackDispatcher;

import com.google.android.gms.ads.nativead.NativeAd;
import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import it.mirko.beta.R;

/**
 * Loads a native ad through the program's AdManager into the container it is handed, binds it into
 * the native ad card and then tells its callback. The first load also asks MoPub for the screen's
 * interstitial, shown once it has loaded: the ad is open from then until it is dismissed.
 */
public class NativeAdHelper extends DefaultInterstitialAdListener implements app.ads2.NativeAdCallback {

    /** Told once a loaded ad sits in the container. */
    public interface NativeAdCallback {
        void onAdLoaded();
    }

    public final Activity activity;
    public final ViewGroup container;
    public final NativeAdCallback callback;
    /**
     * A screen may set adManager before the first load; otherwise load() creates one for the
     * activity.
     */
    public AdManager adManager;
    public MoPubInterstitial interstitial;
    /**
     * adOpen is false until the first show, true from onInterstitialShown, and false again after
     * onInterstitialDismissed.
     */
    public boolean adOpen;

    public NativeAdHelper(Activity activity, ViewGroup container, NativeAdCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    public void load() {
        // The interstitial is made on the first load only, so a shown and dismissed interstitial is
        // not asked for again on every resume. A screen may hand its own manager before that.
        if (interstitial == null) {
            if (adManager == null) {
                adManager = new AdManager(activity);
            }
            // The manager reports native loads back to this helper, whichever code created it.
            adManager.nativeCallback = this;
            interstitial = new MoPubInterstitial(activity, activity.getString(R.string.interstitialAdUnitId));
            interstitial.setInterstitialAdListener(this);
            interstitial.load();
        }
        // Every call requests one native ad, and each ad that arrives replaces the card's content.
        adManager.loadNative();
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // A failed load hands null: the container keeps what it shows.
        if (ad == null) {
            return;
        }
        // The ad card takes the placeholder's or an earlier ad's place.
        CallbackDispatcher.showInCard(activity, container, ad);
        // A slot with nothing to follow the ad hands no callback.
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The interstitial is shown as soon as it loads.
        interstitial.show();
    }

    /** With no network the load fails: no ad. */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // A failed interstitial is never retried: interstitial stays non-null, so later loads skip
        // creating it.
        Log.e("NativeAdHelper", "onInterstitialFailed: " + errorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        adOpen = true;
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        adOpen = false;
    }
}
