/*
 * One object serves SettingsActivity for four callbacks: a change in ads or premium state, a
 * loaded native ad, window insets, and chip-group selection. Each callback reads and writes the
 * activity's public fields directly, so those views and the preferences object must exist before
 * any callback fires. The native-ad path inflates a layout, registers its asset views with the
 * NativeAdView, fills or hides each asset, binds the ad, and then attaches the result to the
 * container.
 */
package app.settings.listeners;

import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import it.mirko.beta.R;

import app.ads2.AdManager;
import app.ads2.NativeAdCallback;
import app.ads2.SubscribeClickListener;
import app.premium.PremiumListener;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for ad state changes, native ad loading, window insets and chip selection in SettingsActivity.
 */
public final class SettingsAdListener implements PremiumListener, NativeAdCallback, OnApplyWindowInsetsListener, ChipGroup.OnCheckedStateChangeListener {

    public final SettingsActivity activity;

    public SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    // PremiumListener — updates the ads switch and section for the current ads state
    @Override
    public void onPremiumChecked(boolean hasAds, boolean fromCache) {
        Log.e("SettingsActivity", "onAdsStateUpdated: has ads = " + hasAds);
        // isSubscribed is stored as the inverse of hasAds. When hasAds is true, isSubscribed
        // becomes false, and CheckedChangeListener mode 2 then forces the switch back on.
        activity.isSubscribed = !hasAds;
        activity.preferences.setPremium(hasAds);
        // setChecked notifies any OnCheckedChangeListener on the switch when the state actually
        // changes, and that listener sees isSubscribed already updated.
        activity.notificationSwitch.setChecked(hasAds);
        activity.accountSection.setVisibility(hasAds ? View.VISIBLE : View.GONE);
        TransitionManager.beginDelayedTransition((ViewGroup) activity.getWindow().getDecorView());
    }

    // NativeAdCallback — inflates the native ad layout and binds the loaded ad to it
    @Override
    public void onNativeAdLoaded(NativeAd loadedAd) {
        // A null ad is ignored, and whatever the container already shows stays in place.
        if (loadedAd != null) {
            Log.e("SettingsActivity", "onNative: " + loadedAd.getHeadline());
            activity.nativeAd = loadedAd;
            activity.nativeAdContainer.removeAllViews();
            AdManager adManager = activity.adManager;
            // This is the same object as loadedAd, read back from the activity field that was just
            // set.
            NativeAd ad = activity.nativeAd;
            ViewGroup container = activity.nativeAdContainer;
            // Inflating with attachToRoot false applies the container's layout params, but root is
            // only added to the container at the end, after binding.
            View root = LayoutInflater.from(adManager.activity).inflate(R.layout.ad_native_settings, container, false);
            NativeAdView adView = (NativeAdView) root.findViewById(R.id.ad_view);
            ((MaterialButton) adView.findViewById(R.id.subscribe_button)).setOnClickListener(new SubscribeClickListener(adManager, 1));
            TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
            TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media_horiz);
            Button callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);
            ShapeableImageView iconView = (ShapeableImageView) adView.findViewById(R.id.ad_icon);
            TextView priceView = (TextView) adView.findViewById(R.id.ad_price);
            RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.ad_stars);
            TextView storeView = (TextView) adView.findViewById(R.id.ad_store);
            TextView advertiserView = (TextView) adView.findViewById(R.id.ad_advertiser);
            // Every asset view is registered with the NativeAdView here, before setNativeAd is
            // called below.
            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(callToActionView);
            adView.setIconView(iconView);
            adView.setPriceView(priceView);
            adView.setStarRatingView(ratingBar);
            adView.setStoreView(storeView);
            adView.setAdvertiserView(advertiserView);
            adView.setMediaView(mediaView);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            AdManager.applyLightTint(mediaView);
            // The media view is tinted first and then drawn at one-tenth opacity.
            mediaView.setAlpha(0.1f);
            headlineView.setText(ad.getHeadline());
            bodyView.setText(ad.getBody());
            String callToAction = ad.getCallToAction();
            // The call to action is title-cased when present. A null value is passed to setText as
            // null, which leaves the button text empty.
            callToActionView.setText(callToAction != null ? AdManager.toTitleCase(callToAction) : null);
            NativeAd.Image icon = ad.getIcon();
            // Each optional asset follows the same rule: a null value hides its view with GONE;
            // otherwise the view is filled and made VISIBLE.
            if (icon == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setImageDrawable(icon.getDrawable());
                iconView.setVisibility(View.VISIBLE);
            }
            if (ad.getPrice() == null) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(ad.getPrice());
            }
            if (ad.getStore() == null) {
                storeView.setVisibility(View.GONE);
            } else {
                storeView.setVisibility(View.VISIBLE);
                storeView.setText(ad.getStore());
            }
            if (ad.getStarRating() == null) {
                ratingBar.setVisibility(View.GONE);
            } else {
                // getStarRating returns a Double, so it is converted to the float that RatingBar
                // expects.
                ratingBar.setRating(ad.getStarRating().floatValue());
                ratingBar.setVisibility(View.VISIBLE);
            }
            if (ad.getAdvertiser() == null) {
                advertiserView.setVisibility(View.GONE);
            } else {
                advertiserView.setText(ad.getAdvertiser());
                advertiserView.setVisibility(View.VISIBLE);
            }
            // The container is emptied again just before the add below, so it ends up holding only
            // this ad view.
            container.removeAllViews();
            adView.setNativeAd(ad);
            // After binding, every registered asset view except the media view and the
            // call-to-action button is made non-clickable.
            if (adView.getIconView() != null) {
                adView.getIconView().setClickable(false);
            }
            if (adView.getHeadlineView() != null) {
                adView.getHeadlineView().setClickable(false);
            }
            if (adView.getBodyView() != null) {
                adView.getBodyView().setClickable(false);
            }
            if (adView.getStarRatingView() != null) {
                adView.getStarRatingView().setClickable(false);
            }
            if (adView.getAdvertiserView() != null) {
                adView.getAdvertiserView().setClickable(false);
            }
            if (adView.getStoreView() != null) {
                adView.getStoreView().setClickable(false);
            }
            if (adView.getPriceView() != null) {
                adView.getPriceView().setClickable(false);
            }
            container.addView(root);
            TransitionManager.beginDelayedTransition((ViewGroup) activity.getWindow().getDecorView());
        }
    }

    // Window-insets handler: system bar insets (type mask 7) become padding
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat impl = windowInsets;
        int top = impl.getInsets(7).top;
        int left = impl.getInsets(7).left;
        int right = impl.getInsets(7).right;
        View contentView = activity.contentView;
        // Only the left and right insets reach the content view, and only the top inset reaches
        // the header; the bottom inset is unused. For example, insets of left 0, top 63, right 0
        // give the content no side padding and give the header a top padding of 63.
        contentView.setPadding(left, contentView.getPaddingTop(), right, activity.contentView.getPaddingBottom());
        View header = activity.findViewById(R.id.settings_header);
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
        // The insets are returned as received, so they are not consumed here.
        return windowInsets;
    }

    // ChipGroup.OnCheckedStateChangeListener — stores the value matching the first checked chip
    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> arrayList) {
        // Only the first checked id is used, and an empty list would throw
        // IndexOutOfBoundsException.
        int checkedId = arrayList.get(0);
        // Chips map in order to indices 0 to 4 of intervalForIndex. An id that matches none of the
        // five leaves the stored interval unchanged.
        if (checkedId == activity.chipThirtyMinutes.getId()) {
            activity.preferences.setInterval(SettingsActivity.intervalForIndex(0));
        } else if (checkedId == activity.chipOneHour.getId()) {
            activity.preferences.setInterval(SettingsActivity.intervalForIndex(1));
        } else if (checkedId == activity.chipTwoHours.getId()) {
            activity.preferences.setInterval(SettingsActivity.intervalForIndex(2));
        } else if (checkedId == activity.chipFourHours.getId()) {
            activity.preferences.setInterval(SettingsActivity.intervalForIndex(3));
        } else if (checkedId == activity.chipEightHours.getId()) {
            activity.preferences.setInterval(SettingsActivity.intervalForIndex(4));
        }
    }
}
