package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and session, over the default SharedPreferences. Every screen reads its
 * values through this class.
 */
public class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context, int kind) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The Play session cookie stored by the login page, or null when signed out. */
    public String getCookie() {
        return preferences.getString("key_cookie_new", null);
    }

    /** Whether ads show: true until a purchase check finds the user paid. */
    public boolean hasAds() {
        return preferences.getBoolean("key_has_ads", true);
    }

    public void setPremium(boolean hasAds) {
        preferences.edit().putBoolean("key_has_ads", hasAds).apply();
    }
}
