package app.ads2;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import androidx.core.content.ContextCompat;

import it.mirko.beta.R;
import it.mirko.beta.app.App;

import java.util.ArrayList;

import app.main.BackendWorkerTask;
import core.beta.app.ads.interstitial.NativeAdHelper;
import ui.DrawableUtils;

public final class AdManager {
    public final AdRequest adRequest;
    public final String bannerAdUnitId;
    public final String interstitialAdUnitId;
    public final String nativeAdUnitId;
    public final Activity activity;
    public NativeAdCallback nativeCallback;
    /** Set for the stats space, whose slot takes the stats placeholder. */
    public boolean statsLayout;

    /** The ad spaces a screen can name. */
    public enum AdSpace { SPACE_STATS }

    /**
     * Initializes AdMob (forwarding to the initialization listener), seeds the
     * app-wide native-ad backlog, loads the three ad unit ids from resources,
     * and builds the shared {@link AdRequest}.
     *
     * @param activity the hosting activity used as the load context
     */
    public AdManager(Activity activity) {
        // Replaces App.backlog with a new empty list each time an AdManager is built.
        MobileAds.initialize(activity, new AdMobInitListener(0));
        App.backlog = new ArrayList<>();
        this.activity = activity;
        this.nativeAdUnitId = activity.getString(R.string.nativeAdUnitId);
        this.interstitialAdUnitId = activity.getString(R.string.interstitialAdUnitId);
        this.bannerAdUnitId = activity.getString(R.string.adaptiveAdUnitId);

        boolean initialized = App.personalizedAds;
        Log.e("AdMobHelper", "getAdRequest: personalized = " + initialized);

        // non-personalized extra, added only when ads are not personalized
        Bundle bundle = new Bundle();
        // The npa extra is attached only when App.personalizedAds is false, giving a non-personalized
        // request. Otherwise the request carries no such bundle.
        bundle.putString("npa", "1");

        // create ad request
        AdRequest.Builder builder = new AdRequest.Builder();

        if (!initialized) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            Log.e("AdMobHelper", "getAdRequest: NON PERSONALIZED");
        } else {
            Log.e("AdMobHelper", "getAdRequest: PERSONALIZED");
        }

        builder.addKeyword("app");
        builder.addKeyword("game");
        builder.addKeyword("whatsapp");

        // One request object is reused for every interstitial and native load from this manager.
        this.adRequest = builder.build();
    }


    /**
     * A manager for the screen's ad space. Unless the ads are paid off, the space's placeholder
     * goes into the screen's native_container and a native ad is asked for it.
     */
    public AdManager(Activity activity, AdSpace space) {
        this(activity);
        this.statsLayout = space == AdSpace.SPACE_STATS;
        if (DrawableUtils.canLoadAds(activity)) {
            ViewGroup container = (ViewGroup) activity.findViewById(R.id.native_container);
            container.addView(LayoutInflater.from(activity).inflate(statsLayout ? R.layout.fb_native_placeholder_stats
                    : R.layout.fb_native_placeholder, container, false));
            nativeCallback = new NativeAdHelper(activity, container, null);
            loadNative();
        }
    }

    /**
     * Load an interstitial ad, if new one is not already loaded.
     **/
    public final void loadInterstitial() {

        Activity context = this.activity;
        // Nothing loads when canLoadAds rejects the context.
        if (!DrawableUtils.canLoadAds(context)) {
            return;
        }

        // Only one interstitial is held at a time; a stored App.interstitialAd blocks new loads.
        if (App.interstitialAd != null) {
            Log.e("AdMobHelper", "loadInterstitial: don t load, we have one");
            return;
        }

        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback();

        InterstitialAd.load(
                context, interstitialAdUnitId, adRequest, loadCallback);
    }

    /**
     * Load a native ad.
     */
    public final void loadNative() {

        Activity context = this.activity;
        if (!DrawableUtils.canLoadAds(context)) {
            return;
        }
        Log.e("AdMobHelper", "loadNative: try to load");
        // The size is read before any new ads arrive, so the request count below reflects only
        // what is already cached.
        ArrayList<NativeAd> cachedAds = App.nativeAds;
        int loadedAds = cachedAds.size();

        // The first cached item is handed to the callback at once. Loading still continues below
        // when fewer than five are cached.
        if (!cachedAds.isEmpty()) {
            NativeAd item = cachedAds.get(0);
            Log.e("AdMobHelper", "loadNative: cached " + item.getHeadline() + " HASH= " + item.hashCode());
            if (nativeCallback != null) {
                nativeCallback.onNativeAdLoaded(item);
            }
        }

        // dont load more if you have 5
        if (loadedAds > 4) {
            Log.e("AdMobHelper", "loadNative: do not load, there are " + loadedAds + " ads");
            return;
        }

        // Tops the cache up to five. Example: 3 cached gives 2 requests; 5 or more gives none.
        int numRequests = 5 - loadedAds;
        Log.e("AdMobHelper", "loadNative: loading " + numRequests + " ads");


        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);

        builder.forNativeAd(new BackendWorkerTask(11, this));
        AdLoader adLoader =
                builder.withAdListener(new NativeAdListener(this))
                        .withNativeAdOptions(adOptions)
                        .build();

        // A single ad uses loadAd; larger counts go through one loadAds call.
        if (numRequests == 1) {
            Log.e("AdMobHelper", "loadNative: single request");
            adLoader.loadAd(adRequest);
        } else {
            adLoader.loadAds(adRequest, numRequests);
        }


    }

    /**
     * The paint's color filter applies to the view's whole rendered hardware layer, tinting it
     * with the light pair of colors.
     */
    public static void applyLightTint(MediaView mediaView) {
        Paint paint = new Paint();

        paint.setColorFilter(new LightingColorFilter(ContextCompat.getColor(mediaView.getContext(), R.color.mb_color_light), ContextCompat.getColor(mediaView.getContext(), R.color.mb_color_light_variant)));
        // draw the view in a hardware layer with the tinting paint
        mediaView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Same as applyLightTint but with the dark color pair.
     */
    public static void applyDarkTint(MediaView mediaView) {

        Paint paint = new Paint();

        paint.setColorFilter(new LightingColorFilter(ContextCompat.getColor(mediaView.getContext(), R.color.mb_color_dark), ContextCompat.getColor(mediaView.getContext(), R.color.mb_color_dark_variant)));
        // draw the view in a hardware layer with the tinting paint
        mediaView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Upper-cases the first character and every character after a space, and lower-cases the rest.
     * Example: "hELLO wORLD" becomes "Hello World". An empty string returns empty; null throws.
     */
    public static String toTitleCase(String str) {

        StringBuilder str2 = new StringBuilder();
        boolean flagUpper = false;
        for (int i = 0; i < str.length(); i++) {
            if (flagUpper) {
                str2.append(str.toUpperCase().charAt(i));
            } else if (i == 0) {
                str2.append(str.toUpperCase().charAt(i));
            } else {
                str2.append(str.toLowerCase().charAt(i));
            }

            flagUpper = str.charAt(i) == ' ';
        }


        return str2.toString();
    }

    public static void destroyNativeAds() {
        Log.e("AdMobHelper", "destroy: " + App.backlog.size());

        // destroy all native ads in the backlog
        for (NativeAd item : App.backlog) {

            Log.e("AdMobHelper", "destroy: " + item.getHeadline() + " HASH= " + item.hashCode());
            item.destroy();
        }
    }
}
