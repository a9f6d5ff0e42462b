package core.beta.app.ads.interstitial;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads2.AdManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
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
    public AdManager adManager;
    public MoPubInterstitial interstitial;
    public boolean adOpen;

    public NativeAdHelper(Activity activity, ViewGroup container, NativeAdCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    public void load() {
        // The manager and the interstitial are made on the first load only, so a shown and
        // dismissed interstitial is not asked for again on every resume.
        if (adManager == null) {
            adManager = new AdManager(activity);
            adManager.nativeCallback = this;
            interstitial = new MoPubInterstitial(activity, activity.getString(R.string.interstitialAdUnitId));
            interstitial.setInterstitialAdListener(this);
            interstitial.load();
        }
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
        View adViewLayout = LayoutInflater.from(activity).inflate(R.layout.ad_unified, container, false);
        NativeAdView adView = (NativeAdView) adViewLayout.findViewById(R.id.ad_view);
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        ShapeableImageView icon = (ShapeableImageView) adView.findViewById(R.id.ad_app_icon);
        TextView price = (TextView) adView.findViewById(R.id.ad_price);
        RatingBar stars = (RatingBar) adView.findViewById(R.id.ad_stars);
        TextView store = (TextView) adView.findViewById(R.id.ad_store);
        TextView advertiser = (TextView) adView.findViewById(R.id.ad_advertiser);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setIconView(icon);
        adView.setPriceView(price);
        adView.setStarRatingView(stars);
        adView.setStoreView(store);
        adView.setAdvertiserView(advertiser);
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        // Each optional asset is hidden when absent, and shown and filled when present.
        NativeAd.Image image = ad.getIcon();
        if (image == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(image.getDrawable());
            icon.setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            price.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.VISIBLE);
            price.setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
            store.setVisibility(View.GONE);
        } else {
            store.setVisibility(View.VISIBLE);
            store.setText(ad.getStore());
        }
        if (ad.getStarRating() == null) {
            stars.setVisibility(View.GONE);
        } else {
            stars.setRating(ad.getStarRating().floatValue());
            stars.setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            advertiser.setVisibility(View.GONE);
        } else {
            advertiser.setText(ad.getAdvertiser());
            advertiser.setVisibility(View.VISIBLE);
        }
        // The placeholder or an earlier ad makes way for this one.
        container.removeAllViews();
        adView.setNativeAd(ad);
        container.addView(adViewLayout);
        // A slot with nothing to follow the ad hands no callback.
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        interstitial.show();
    }

    /** With no network the load fails: no ad. */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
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
