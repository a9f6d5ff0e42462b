/*
 * Serves as the home screen's callback for three kinds of results, with the mode passed in
 * choosing what onResult does. onPremiumChecked either starts ad loading, registering a new mode-4
 * instance as the native-ad callback, or tears ads down and shows the regular home layout.
 * onNativeAdLoaded builds a native ad view from the loaded ad and places it in the onboarding
 * container. onResult handles a String result: mode 0 refreshes the featured apps, 1 saves and
 * shows a profile picture URL, and any other value saves a user name. Several paths cast home to
 * HomeActivity, so home must be one or the cast throws.
 */
package app.home;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import it.mirko.beta.R;

import androidx.room.dNm.rGDycfZn;

import com.google.android.gms.ads.internal.offline.buffering.GH.gNHvzYS;
import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.ads2.AdManager;
import app.ads2.NativeAdCallback;
import app.ads2.PreferenceUtils;
import app.ads2.SubscribeClickListener;
import app.lister.ResultListener;
import app.premium.PremiumListener;

import com.squareup.picasso.Picasso;

import it.mirko.beta.app.App;
import it.mirko.beta.v3.HomeActivity;

public final class HomeAdsListener implements ResultListener, PremiumListener, NativeAdCallback {
    /**
     * Selects the onResult branch: 0 for the featured list, 1 for the profile picture, anything
     * else for the user name; 4 is the value used when registering for native ads.
     */
    public final int mode;

    public final BaseHomeActivity home;

    public HomeAdsListener(BaseHomeActivity home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd adSlot) {
        this.home.getClass();
        // A null ad leaves the current header and onboarding views as they are.
        if (adSlot != null) {
            Log.e("V3Logic", "onNative: " + adSlot.getHeadline());
            HomeActivity homeActivity = (HomeActivity) this.home;
            // The ad is kept on the activity so that onPremiumChecked can clear the reference when
            // ads are turned off.
            homeActivity.nativeAd = adSlot;
            homeActivity.headerContainer.removeAllViews();
            AdManager adManager = homeActivity.adManager;
            ViewGroup onboardingView = homeActivity.onboardingView;
            // Inflated with onboardingView as parent only for its layout params (attachToRoot is
            // false); the view is attached at the end, after the old content is removed.
            View inflate = LayoutInflater.from(adManager.activity).inflate(R.layout.ad_native_home, onboardingView, false);
            NativeAdView nativeAdView = (NativeAdView) inflate.findViewById(R.id.ad_view);
            ((MaterialButton) nativeAdView.findViewById(R.id.subscribe_button)).setOnClickListener(new SubscribeClickListener(adManager, 0));
            ViewGroup viewGroup = (ViewGroup) nativeAdView.findViewById(R.id.media_container);
            MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media_horiz);
            MediaView mediaView2 = (MediaView) nativeAdView.findViewById(R.id.ad_media_vertical);
            TextView textView = (TextView) nativeAdView.findViewById(R.id.ad_headline);
            TextView textView2 = (TextView) nativeAdView.findViewById(R.id.ad_body);
            Button button = (Button) nativeAdView.findViewById(R.id.ad_call_to_action);
            ShapeableImageView shapeableImageView = (ShapeableImageView) nativeAdView.findViewById(R.id.ad_icon);
            TextView textView3 = (TextView) nativeAdView.findViewById(R.id.ad_price);
            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.ad_stars);
            TextView textView4 = (TextView) nativeAdView.findViewById(R.id.ad_store);
            TextView textView5 = (TextView) nativeAdView.findViewById(R.id.ad_advertiser);
            // Every asset view is registered with the NativeAdView before setNativeAd is called at
            // the end, so the ad SDK knows which view shows which asset.
            nativeAdView.setHeadlineView(textView);
            nativeAdView.setBodyView(textView2);
            nativeAdView.setCallToActionView(button);
            nativeAdView.setIconView(shapeableImageView);
            nativeAdView.setPriceView(textView3);
            nativeAdView.setStarRatingView(ratingBar);
            nativeAdView.setStoreView(textView4);
            nativeAdView.setAdvertiserView(textView5);
            textView.setText(adSlot.getHeadline());
            textView2.setText(adSlot.getBody());
            String callToAction = adSlot.getCallToAction();
            // A missing call to action leaves the button text null instead of passing null to
            // toTitleCase.
            button.setText(callToAction != null ? AdManager.toTitleCase(callToAction) : null);
            if (adSlot.getMediaContent() != null) {
                MediaContent videoController = adSlot.getMediaContent();
                Log.e("Ads", "isVideo: " + videoController.hasVideoContent());
                float aspectRatio = videoController.getAspectRatio();
                Log.e("Ads", "aspect : " + aspectRatio);
                // an unknown (0) ratio is treated like a wide one
                boolean wideMedia = aspectRatio >= 1.0f;
                if (aspectRatio == 0.0d) {
                    wideMedia = true;
                }
                // Example: 16:9 media has a ratio of about 1.78 and goes to the horizontal
                // MediaView with media_container hidden; 9:16 media (0.5625) uses the vertical
                // MediaView, shows media_container and hides the horizontal view.
                if (!wideMedia) {
                    AdManager.applyLightTint(mediaView2);
                    nativeAdView.setMediaView(mediaView2);
                    viewGroup.setVisibility(0);
                    mediaView.setVisibility(8);
                } else {
                    nativeAdView.setMediaView(mediaView);
                    AdManager.applyLightTint(mediaView);
                    viewGroup.setVisibility(8);
                    mediaView2.setVisibility(8);
                }
                Log.e("Ads", new StringBuilder(rGDycfZn.smCEXRcOs).append(wideMedia).toString());
                // Center crop is applied to whichever MediaView was just registered.
                if (nativeAdView.getMediaView() != null) {
                    nativeAdView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                Log.e("Ads", "no media content: ");
            }
            // Each optional asset below is shown (visibility 0, View.VISIBLE) only when the ad
            // supplies it, and otherwise hidden with 8, View.GONE, so absent fields take no space.
            NativeAd.Image icon = adSlot.getIcon();
            if (icon == null) {
                shapeableImageView.setVisibility(8);
            } else {
                shapeableImageView.setImageDrawable(icon.getDrawable());
                shapeableImageView.setVisibility(0);
            }
            if (adSlot.getPrice() == null) {
                textView3.setVisibility(8);
            } else {
                textView3.setVisibility(0);
                textView3.setText(adSlot.getPrice());
            }
            if (adSlot.getStore() == null) {
                textView4.setVisibility(8);
            } else {
                textView4.setVisibility(0);
                textView4.setText(adSlot.getStore());
            }
            if (adSlot.getStarRating() == null) {
                ratingBar.setVisibility(8);
            } else {
                ratingBar.setRating(adSlot.getStarRating().floatValue());
                ratingBar.setVisibility(0);
            }
            if (adSlot.getAdvertiser() == null) {
                textView5.setVisibility(8);
            } else {
                textView5.setText(adSlot.getAdvertiser());
                textView5.setVisibility(0);
            }
            // Old onboarding content is removed before the new ad is bound and added, so only one
            // ad view is present.
            onboardingView.removeAllViews();
            nativeAdView.setNativeAd(adSlot);
            onboardingView.addView(inflate);
        }
    }

    @Override
    public final void onResult(Object result) {
        int i = this.mode;
        BaseHomeActivity baseHomeActivity = this.home;
        // The result is always cast to String; any other type throws ClassCastException.
        String str = (String) result;
        switch (i) {
            case 0:
                baseHomeActivity.getClass();
                Log.e("FEATURED", "onComplete: " + str);
                // The featured list is rebuilt from stored preferences, not from the logged
                // string.
                baseHomeActivity.updateFeaturedList(baseHomeActivity.appPreferences.getFeaturedApps());
                break;
            case 1:
                // The URL is persisted under prof_pic before Picasso loads it into the avatar.
                SharedPreferences.Editor editor = baseHomeActivity.appPreferences.preferences.edit();
                editor.putString("prof_pic", str);
                editor.apply();
                Log.e("V3Logic", "prof_pic: " + str);
                HomeActivity[] activities = {(HomeActivity) baseHomeActivity};
                Picasso.get().load(str).into(activities[0].avatarImage);
                break;
            default:
                baseHomeActivity.getClass();
                Log.e("USERNAME", "complete: " + str);
                // Every mode other than 0 and 1 reaches this branch and stores the result as
                // user_name.
                PreferenceUtils.putString(baseHomeActivity.appPreferences.preferences, "user_name", str);
                break;
        }
    }

    @Override
    public final void onPremiumChecked(final boolean hasAds, final boolean isSubscription) {
        this.home.getClass();
        Log.e(gNHvzYS.txyDKgPoq, "onAdsStateUpdated: has ads = " + hasAds);
        Log.e(gNHvzYS.txyDKgPoq, "onAdsStateUpdated: is subscription = " + isSubscription);
        // With ads on, a fresh mode-4 listener becomes the native callback before loading starts,
        // and both native and interstitial ads are requested.
        if (hasAds) {
            AdManager adManager = this.home.adManager;
            adManager.nativeCallback = new HomeAdsListener(this.home, 4);
            adManager.loadNative();
            this.home.adManager.loadInterstitial();
        } else {
            // With ads off, the regular home layout is revealed (app bar, scroll view, FAB,
            // alternate nav) and the search card, bottom nav and onboarding view, which held the
            // native ad, are hidden.
            HomeActivity homeActivity = (HomeActivity) this.home;
            // The stored slot and App.interstitialAd are cleared together with the native ads.
            homeActivity.nativeAd = null;
            App.interstitialAd = null;
            homeActivity.headerContainer.removeAllViews();
            homeActivity.adManager.getClass();
            AdManager.destroyNativeAds();
            homeActivity.appBar.setVisibility(0);
            homeActivity.scrollView.setVisibility(0);
            homeActivity.fab.setVisibility(0);
            homeActivity.searchCard.setVisibility(8);
            homeActivity.altNavBar.setVisibility(0);
            homeActivity.bottomNav.setVisibility(8);
            homeActivity.onboardingView.setVisibility(8);
        }
    }
}
