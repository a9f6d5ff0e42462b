/*
 * Turns a consent-information update into one of two ends. When consent is required and a form is
 * available, the form is loaded and shown. Otherwise the dispatcher is told at once. The fields
 * are public and must be set before onInfoUpdated or launch runs. The methods cast activity to
 * both Activity and ConsentBaseActivity and consentState to ConsentInformation, so other types
 * fail there.
 */
package usermessages;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ads2.AppPreferences;
import app.consent.ConsentBaseActivity;
import appset.CallbackDispatcher;

/**
 * The consent helper of the consent screen (BackendWorkerTask kind 12 starts its request): once the
 * consent state is known, a required consent form is shown; then the dispatcher stores the consent
 * and the start carries on. When no answer can be had, the start carries on without storing it.
 */
public final class UserMessageUtils {

    public boolean checking;
    public Object activity;
    public AppPreferences preferences;
    public CallbackDispatcher dispatcher;
    public Object consentState;

    /**
     * Maps a consent status code to its constant's name for the log; any other code gives
     * "UNKNOWN".
     */
    public static String describe(int status) {
        switch (status) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return "NOT_REQUIRED";
            case ConsentInformation.ConsentStatus.REQUIRED:
                return "REQUIRED";
            case ConsentInformation.ConsentStatus.OBTAINED:
                return "OBTAINED";
            default:
                return "UNKNOWN";
        }
    }

    /** The consent state is up to date: a required form is shown, else the consent is there. */
    public void onInfoUpdated() {
        checking = false;
        ConsentInformation state = (ConsentInformation) consentState;
        Log.e("UserMessageUtils", "updated: info = " + describe(state.getConsentStatus()));
        if (state.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED && state.isConsentFormAvailable()) {
            launch();
        } else {
            // The flag is true only for NOT_REQUIRED; OBTAINED, UNKNOWN, or a required status with
            // no form pass false.
            dispatcher.onConsentAcquired(state.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED);
        }
    }

    /** Loads and shows the consent form; once it is dismissed, the consent is there. */
    public void launch() {
        Activity activity = (Activity) this.activity;
        // Both a shown-then-dismissed form and a show error end in onConsentAcquired(false),
        // whatever error holds; a failed form load goes to onFailure with its message.
        UserMessagingPlatform.loadConsentForm(activity,
                form -> form.show(activity, error -> dispatcher.onConsentAcquired(false)),
                error -> onFailure(error.getMessage()));
    }

    /** No consent answer: the start carries on, and the next start asks again. */
    public void onFailure(String message) {
        checking = false;
        Log.e("UserMessageUtils", "failure: " + message);
        ((ConsentBaseActivity) activity).onConsentReady();
    }
}
