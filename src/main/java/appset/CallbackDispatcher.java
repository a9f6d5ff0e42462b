package appset;

import android.content.SharedPreferences;
import android.util.Log;

import app.ads2.NativeAdCallback;

import com.google.android.gms.ads.nativead.NativeAd;

import app.consent.ConsentBaseActivity;

import it.mirko.beta.app.App;
import it.mirko.beta.v2.NavigationActivity;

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
    public final void onConsentAcquired(boolean showGdpr) {
        App.initialized = showGdpr;
        Log.e("ConsentActivity", "onConsentAcquired: personalized = " + showGdpr);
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
        }
    }
}
