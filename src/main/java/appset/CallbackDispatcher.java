package appset;

import android.content.Context;
import android.content.SharedPreferences;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads2.NativeAdCallback;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import app.consent.ConsentBaseActivity;

import it.mirko.beta.R;
import it.mirko.beta.app.App;
import it.mirko.beta.v2.NavigationActivity;
import it.mirko.beta.v3.SearchActivity;

/**
 * One class serving many callback interfaces. The constructor fixes kind and target, and each
 * method casts target to the type it expects, so a method called on a dispatcher built for another
 * kind throws ClassCastException.
 */
public final class CallbackDispatcher implements NativeAdCallback {

    public int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The consent flag is committed with apply before onConsentReady, so the in-memory preferences
     * already hold it when that runs.
     */
    public final void onConsentAcquired(boolean personalized) {
        App.personalizedAds = personalized;
        Log.e("ConsentActivity", "onConsentAcquired: personalized = " + personalized);
        ConsentBaseActivity activity = (ConsentBaseActivity) target;
        SharedPreferences.Editor editor = activity.prefs.preferences.edit();
        editor.putBoolean("key_consent", true);
        editor.apply();

        ((ConsentBaseActivity) target).onConsentReady();
    }

    /**
     * Kind 23 feeds the navigation screen; every other kind renders into the search screen's bar.
     */
    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        switch (kind) {
            case 23:
                // 1. Verifichiamo che l'ad non sia nullo
                if (ad == null) {
                    return;
                }

                Log.e("V2Logic", "onNative: " + ad.getHeadline());

                // 2. Accediamo all'istanza specifica della NavigationActivity
                NavigationActivity activity = (NavigationActivity) target;
                // The ad is stored before showItems runs so the redraw can include it.
                activity.nativeAd = ad;
                // 3. Ora che il dato è assegnato, aggiorniamo la UI
                activity.showItems(activity.last);
                break;
            default:
                // A failed load hands null: the bar keeps what it shows.
                if (ad == null) {
                    return;
                }
                SearchActivity activity2 = (SearchActivity) target;
                activity2.searchBar.removeAllViews();
                showInCard(activity2.adManager.activity, activity2.searchBar, ad);
                // Piccola transizione animata sulla finestra
                TransitionManager.beginDelayedTransition(
                        (ViewGroup) activity2.getWindow().getDecorView(), null);
                break;
        }
    }

    /** Binds the ad into the native ad card (ad_unified) and puts that card alone in the container. */
    public static void showInCard(Context context, ViewGroup container, NativeAd ad) {
        LayoutInflater inflater =
                LayoutInflater.from(context);
        View adViewLayout =
                inflater.inflate(R.layout.ad_unified, container, false);

        NativeAdView adView = ((NativeAdView) adViewLayout.findViewById(R.id.ad_view));

        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        ShapeableImageView icon =
                (ShapeableImageView) adView.findViewById(R.id.ad_app_icon);
        TextView price = (TextView) adView.findViewById(R.id.ad_price);
        RatingBar stars = (RatingBar) adView.findViewById(R.id.ad_stars);
        TextView store = (TextView) adView.findViewById(R.id.ad_store);
        TextView advertiser = (TextView) adView.findViewById(R.id.ad_advertiser);

        // Facciamo sapere all'AdView quali viste dovrebbe utilizzare.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setIconView(icon);
        adView.setPriceView(price);
        adView.setStarRatingView(stars);
        adView.setStoreView(store);
        adView.setAdvertiserView(advertiser);

        // Scriviamo dentro le viste quello che verrà mostrato all'utente
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());

        // Se l'icona non c'è, la nascondiamo
        NativeAd.Image iconImage = ad.getIcon();
        if (iconImage == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(iconImage.getDrawable());
            icon.setVisibility(View.VISIBLE);
        }

        // Non tutte le parti dell'annuncio sono sempre presenti:
        // nascondiamo quelle che mancano.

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

        // The container is cleared again right before the ad view is added, so it holds only
        // this one ad.
        container.removeAllViews();
        // Colleghiamo l'annuncio all'AdView
        adView.setNativeAd(ad);
        // Come tocco finale, aggiungiamo l'annuncio al container principale,
        // così viene mostrato.
        container.addView(adViewLayout);
    }
}
