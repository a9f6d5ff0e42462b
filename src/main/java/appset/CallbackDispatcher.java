package appset;

import android.content.SharedPreferences;
import android.util.Log;

import app.consent.ConsentBaseActivity;

import it.mirko.beta.app.App;

/**
 * One class serving many callback interfaces. The constructor fixes kind and target, and each
 * method casts target to the type it expects, so a method called on a dispatcher built for another
 * kind throws ClassCastException.
 */
public final class CallbackDispatcher {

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
}
