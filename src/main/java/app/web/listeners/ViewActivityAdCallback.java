/*
 * Serves ViewActivity as the callback for three sources: window insets, native ad loading and
 * background request results. Insets only set bottomLayout's padding. A loaded native ad is stored
 * on the activity and, while noNetworkLayout is empty, drawn into it through a NativeAdView.
 * onResult branches on the type given at construction: 2 reads a JoinRequest and sets buttons,
 * texts and the stored appInfo flags for that beta state, 3 refreshes the join description, and
 * any other type treats a Boolean as the request's outcome. Every path works directly on the
 * activity's public fields.
 */
package app.web.listeners;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ads2.AdManager;
import app.ads2.FullScreenAdCallback;
import app.ads2.NativeAdCallback;
import app.ads2.SubscribeClickListener;
import app.lister.JoinRequest;
import app.lister.ResultListener;

import android.os.RemoteException;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import it.mirko.beta.R;
import it.mirko.beta.app.App;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.web.ViewActivity;


public final class ViewActivityAdCallback implements OnApplyWindowInsetsListener, NativeAdCallback, ResultListener {

    /**
     * Chooses the onResult branch; BetaToggleClickListener passes 3 or 4, and any value other than
     * 2 or 3 takes the Boolean branch.
     */
    public final int type;
    public final ViewActivity activity;

    public ViewActivityAdCallback(ViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ViewActivity viewActivity = activity;
        // Bottom padding follows only the navigation bar, while left and right follow the wider
        // system-bar insets so content stays clear of bars on either side.
        int navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        int navBarLeft = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
        int navBarRight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right;

        int spaceBaseHeight = viewActivity.getResources().getDimensionPixelSize(R.dimen.space_padding_base);
        int spaceCompactHeight = viewActivity.getResources().getDimensionPixelSize(R.dimen.space_padding_highest);

        // Example: a base padding of 16 px and a 48 px navigation bar give 64 px of bottom
        // padding; the top padding uses the other dimension and ignores insets.
        int bottomPadding = spaceBaseHeight + navBarBottom;

        viewActivity.bottomLayout.setPadding(navBarLeft, spaceCompactHeight, navBarRight, bottomPadding);

        // The insets are returned as received, so they still reach other listeners down the view
        // tree.
        return insets;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // A null ad is ignored and leaves any earlier activity.nativeAd in place.
        if (nativeAd != null) {
            Log.e("ViewActivity", "onNative: " + nativeAd.getHeadline());
            // The ad is kept even when it is not shown. The layout below is built only while
            // noNetworkLayout is still empty, so a later ad updates nativeAd but not the view.
            activity.nativeAd = nativeAd;
            if (activity.noNetworkLayout.getChildCount() == 0) {

                AdManager adManager = activity.adManager;
                ViewGroup container = activity.noNetworkLayout;

                // The layout is inflated with the container as parent for its layout parameters
                // but is not attached; it is added only after every asset is filled.
                View adLayout = LayoutInflater.from(adManager.activity).inflate(R.layout.ad_unit_subscribe_native, container, false);

                NativeAdView adView = (NativeAdView) adLayout.findViewById(R.id.native_ad_view);
                MaterialButton subscribeButton = (MaterialButton) adView.findViewById(R.id.subscribe_button);
                subscribeButton.setOnClickListener((View.OnClickListener)(new SubscribeClickListener(adManager, 2)));
                View mediaContainer = adView.findViewById(R.id.media_container);
                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media_horiz);
                MediaView mediaViewVertical = (MediaView) adView.findViewById(R.id.ad_media_vertical);
                TextView title = (TextView) adView.findViewById(R.id.ad_title);
                TextView description = (TextView) adView.findViewById(R.id.ad_description);
                Button call_to_action = (Button) adView.findViewById(R.id.ad_call_to_action);
                ShapeableImageView icon = (ShapeableImageView) adView.findViewById(R.id.ad_icon);
                TextView adPrice = (TextView) adView.findViewById(R.id.ad_price);
                RatingBar rating_bar = (RatingBar) adView.findViewById(R.id.rating_bar);
                TextView adStore = (TextView) adView.findViewById(R.id.ad_store);
                TextView advertiser = (TextView) adView.findViewById(R.id.ad_advertiser);

                // Registering each asset view with the NativeAdView tells the ads SDK which view
                // shows which asset, so clicks and impressions count against them; this has to
                // come before setNativeAd.
                adView.setHeadlineView((View)title);
                adView.setBodyView((View)description);
                adView.setCallToActionView((View)call_to_action);
                adView.setIconView((View)icon);
                adView.setPriceView((View)adPrice);
                adView.setStarRatingView((View)rating_bar);
                adView.setStoreView((View)adStore);
                adView.setAdvertiserView((View)advertiser);
                title.setText(nativeAd.getHeadline());
                description.setText(nativeAd.getBody());
                String adCallToAction = nativeAd.getCallToAction();
                // When the call to action is null the button gets no text; otherwise
                // AdManager.toTitleCase reformats it first.
                call_to_action.setText(adCallToAction != null ? AdManager.toTitleCase(adCallToAction) : null);


            // set media
            if (nativeAd.getMediaContent() != null) {
                MediaContent mediaContent = nativeAd.getMediaContent();
                boolean isVideo = mediaContent.hasVideoContent();
                Log.e("Ads", "isVideo: " + isVideo);

                // Example: a 16:9 video has a ratio of about 1.78 and uses the horizontal view,
                // while a 4:5 image has 0.8 and uses the vertical one.
                float aspectRatio = mediaContent.getAspectRatio();
                Log.e("Ads", "aspect : " + aspectRatio);

                // an aspect ratio of 0 is treated as horizontal
                boolean isHorizontal = aspectRatio >= 1.0f || aspectRatio == 0.0f;

                // Portrait media shows mediaContainer and the vertical view, and landscape media
                // hides both; in each case only the chosen MediaView is registered with adView and
                // the other is hidden.
                if(!isHorizontal){
                    AdManager.applyDarkTint(mediaViewVertical);
                    adView.setMediaView((MediaView)mediaViewVertical);
                    ((ViewGroup)mediaContainer).setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.GONE);
                } else {
                    adView.setMediaView(mediaView);
                    AdManager.applyDarkTint(mediaView);
                    ((ViewGroup)mediaContainer).setVisibility(View.GONE);
                    mediaViewVertical.setVisibility(View.GONE);
                }

                Log.e("Ads", "is horizontal: " + isHorizontal);

                // Center-crop fills the chosen view and trims the overflow, so media whose ratio
                // differs from the view's leaves no empty bands.
                if(adView.getMediaView() != null){
                    adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                // With no media content, no MediaView is registered and both media views keep the
                // visibility the layout gives them.
                Log.e("Ads", "no media content: ");
            }
                NativeAd.Image adIcon = nativeAd.getIcon();
                // Each optional asset below follows the same rule: a null value sets its view to
                // GONE, so it takes no space, and otherwise the view is filled and shown.
                if (adIcon == null) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageDrawable(adIcon.getDrawable());
                    icon.setVisibility(View.VISIBLE);
                }

                String price = nativeAd.getPrice();

                if (price == null) {
                    adPrice.setVisibility(View.GONE);
                } else {
                    adPrice.setVisibility(View.VISIBLE);
                    adPrice.setText(nativeAd.getPrice());
                }

                String store = nativeAd.getStore();
                if (store == null) {
                    adStore.setVisibility(View.GONE);
                } else {
                    adStore.setVisibility(View.VISIBLE);
                    adStore.setText(nativeAd.getStore());
                }

                Double starRating = nativeAd.getStarRating();
                if (starRating == null) {
                    rating_bar.setVisibility(View.GONE);
                } else {
                    rating_bar.setRating(nativeAd.getStarRating().floatValue());
                    rating_bar.setVisibility(View.VISIBLE);
                }
                String advertiserText = nativeAd.getAdvertiser();
                if (advertiserText == null) {
                    advertiser.setVisibility(View.GONE);
                } else {
                    advertiser.setText(nativeAd.getAdvertiser());
                    advertiser.setVisibility(View.VISIBLE);
                }

                // The order is: empty the container, bind the ad, then attach the layout, so
                // setNativeAd sees the finished asset views before they go on screen.
                container.removeAllViews();
                adView.setNativeAd(nativeAd);
                container.addView(adLayout);
                TransitionManager.beginDelayedTransition((ViewGroup)activity.getWindow().getDecorView());
        }

    }

    }

    @Override
    public final void onResult(Object result) {
        switch (type) {
            case 3: {
                // The Boolean is only logged here; getDescJoinBeta runs whatever the result is.
                Boolean joined = (Boolean) result;
                Log.e("ViewActivity", "result: " + joined);
                activity.getDescJoinBeta();
                return;
            }
            case 2: {
                // beta program state of the app
                JoinRequest data = (JoinRequest) result;
                // Going by the log text, status 0 means already a tester, 1 an available beta, 2 a
                // closed beta and 3 logged out; any other value closes the screen. result must be
                // a non-null JoinRequest, or the cast or the status read throws.
                switch (data.status) {
                    case 0:
                        Log.e("ViewActivity", "detail info: already tester");
                        String action = data.action;
                        Log.e("ViewActivity", "action: " + action);
                        // The listener keeps this response's token and action, so a later tap on
                        // the leave button posts exactly these values.
                        String token = data.token;


                        // optInButton becomes the leave button here; its text and listener are set
                        // again on every status-0 result.
                        activity.optInButton.setEnabled(true);
                        activity.optInButton.setText(activity.getString(R.string.btn_leave_beta));
                        activity.optInButton.setOnClickListener(new BetaToggleClickListener(activity, token, action, 0));
                        activity.betaButton.setVisibility(View.GONE);
                        activity.optInButton.setVisibility(View.VISIBLE);
                        // Statuses 0, 1 and 2 each leave exactly one of alreadyTester, hasBeta and
                        // closed true, and each persists them through appRepository.update.
                        activity.appInfo.alreadyTester = true;
                        activity.appInfo.hasBeta = false;
                        activity.appInfo.closed = false;
                        activity.appRepository.update(activity.appInfo);

                        String chipToggleText = activity.appInfo.feedbackContact;
                        // The chip shows only for a non-null, non-empty feedbackContact.
                        if (chipToggleText != null) {
                            activity.inputLayout4.setVisibility(chipToggleText.isEmpty() ? View.GONE : View.VISIBLE);
                        } else {
                            activity.inputLayout4.setVisibility(View.GONE);
                        }

                        activity.hiddenLayout.setVisibility(View.VISIBLE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.contentLayout.setVisibility(View.GONE);
                        activity.subtitleText.setText(activity.testerStatusText);
                        activity.statusText.setText(activity.openStatusText);
                        activity.iconImage.setImageDrawable(activity.unpinIcon);
                        TransitionManager.beginDelayedTransition(activity.bottomLayout);
                        break;
                    case 1:
                        Log.e("ViewActivity", "detail info: available beta");
                        String action2 = data.action;
                        Log.e("ViewActivity", "action: " + action2);

                        String token2 = data.token;

                        // The join button is enabled again here because BetaToggleClickListener
                        // disables it while its request runs.
                        activity.betaButton.setEnabled(true);
                        activity.betaButton.setText(activity.getString(R.string.btn_join_beta));
                        activity.betaButton.setOnClickListener(new BetaToggleClickListener(activity, token2, action2, 1));
                        activity.betaButton.setVisibility(View.VISIBLE);
                        activity.optInButton.setVisibility(View.GONE);
                        activity.appInfo.alreadyTester = false;
                        activity.appInfo.hasBeta = true;
                        activity.appInfo.closed = false;
                        activity.appRepository.update(activity.appInfo);
                        activity.hiddenLayout.setVisibility(View.GONE);
                        activity.loadingLayout.setVisibility(View.VISIBLE);
                        activity.contentLayout.setVisibility(View.GONE);
                        activity.subtitleText.setText(activity.openStatusText);
                        activity.statusText.setText(activity.openStatusText);
                        activity.iconImage.setImageDrawable(activity.pinIcon);
                        TransitionManager.beginDelayedTransition(activity.bottomLayout);
                        break;
                    case 2:
                        Log.e("ViewActivity", "detail info: closed beta");
                        // A closed beta shows neither button; the notify chip in inputLayout3 and
                        // the install warning are shown instead.
                        activity.actionBottomContainer.setVisibility(View.VISIBLE);
                        activity.betaButton.setVisibility(View.GONE);
                        activity.optInButton.setVisibility(View.GONE);
                        activity.appInfo.alreadyTester = false;
                        activity.appInfo.hasBeta = false;
                        activity.appInfo.closed = true;
                        activity.appRepository.update(activity.appInfo);
                        activity.hiddenLayout.setVisibility(View.GONE);
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.contentLayout.setVisibility(View.GONE);
                        activity.subtitleText.setText(activity.noBetaStatusText);
                        activity.iconImage.setImageDrawable(activity.notificationEnable);
                        TextView installWarningText = activity.installWarningText;
                        String descriptionText = activity.noOpenProgrammeText;
                        // noOpenProgrammeText is parsed as HTML, so any tags in that string show
                        // as formatting in installWarningText.
                        installWarningText.setText(Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_COMPACT));
                        activity.inputLayout3.setVisibility(View.VISIBLE);

                        activity.betaLayout.setVisibility(activity.appInfo.notify ? View.GONE : View.VISIBLE);

                        TransitionManager.beginDelayedTransition(activity.bottomLayout);
                        break;
                    case 3:
                        Log.e("ViewActivity", "detail info: logged out");

                        // Starts PreActivity with the reset-cookie action, fades between the two
                        // screens and finishes this activity so it leaves the back stack.
                        android.content.Intent intent = new android.content.Intent((android.content.Context) activity, PreActivity.class);
                        intent.setAction("it.mirko.beta.ACTION_RESET_COOKIE");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        activity.finish();
                        break;
                    default:
                        // Any other status shows a short toast and closes the screen without
                        // changing appInfo.
                        String string = "something went wrong";
                        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                        activity.finish();
                        Log.e("ViewActivity", "detail info: ".concat(string));
                        break;
                }
                break;
            }
            default: {
                // The if below unboxes this value, so a null result throws NullPointerException.
                Boolean result2 = (Boolean) result;
                ViewActivity viewActivity = activity;
                Log.e("ViewActivity", "result: " + result2);
                // true refreshes the join description; false shows the failed state and may show
                // an interstitial first.
                if(result2){
                    viewActivity.getDescJoinBeta();
                } else {
                    // An interstitial needs both appPreferences.hasAds() and adEnabled, which only
                    // BetaToggleClickListener sets to true.
                    if(viewActivity.appPreferences.hasAds() && viewActivity.adEnabled) {
                        Log.e("ViewActivity", "getDescLeftBeta: show interstitial");
                        AdManager adManager = viewActivity.adManager;

                        InterstitialAd instance = App.interstitialAd;
                        // When App.interstitialAd is null, no full-screen ad is shown, but the state
                        // update below still runs.
                        if (instance != null) {
                            // The callback is attached before show is called, so it is in place
                            // for that call.
                            FullScreenAdCallback callback = new FullScreenAdCallback(0, adManager);
                            // The FullScreenAdCallback built with 0 and adManager receives the
                            // ad's full-screen show and dismiss events.
                            instance.setFullScreenContentCallback(callback);

                            App.interstitialAd.show(adManager.activity);
                        }
                    }
                    // Example: after a false result the screen shows neither button, shows recheck
                    // and failedStatusText, and stores hasBeta true with the other two flags
                    // false.
                    viewActivity.betaButton.setVisibility(View.GONE);
                    viewActivity.optInButton.setVisibility(View.GONE);
                    viewActivity.appInfo.alreadyTester = false;
                    viewActivity.appInfo.hasBeta = true;
                    viewActivity.appInfo.closed = false;
                    viewActivity.appRepository.update(viewActivity.appInfo);
                    viewActivity.hiddenLayout.setVisibility(View.GONE);
                    viewActivity.loadingLayout.setVisibility(View.GONE);
                    viewActivity.contentLayout.setVisibility(View.GONE);
                    viewActivity.recheck.setVisibility(View.VISIBLE);
                    viewActivity.subtitleText.setText(viewActivity.failedStatusText);
                    viewActivity.iconImage.setImageDrawable(viewActivity.notificationDisable);
                    TransitionManager.beginDelayedTransition(viewActivity.bottomLayout);
                }
            }
        }
    }
}
