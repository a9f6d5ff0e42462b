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

    /** Whether background scans run on their own (`key_auto`). */
    public boolean isAutoScanEnabled() {
        return preferences.getBoolean("key_auto", false);
    }

    /** Whether ads are shown: true until the purchase check or a subscriber turns them off. */
    public boolean hasAds() {
        return preferences.getBoolean("key_ads", true);
    }

    public void setAdsEnabled(boolean enabled) {
        preferences.edit().putBoolean("key_ads", enabled).apply();
    }

    /** The theme: 0 follows the system, 1 light, 2 dark (`key_theme`). */
    public int getThemeMode() {
        return preferences.getInt("key_theme", 0);
    }

    /** Stores the scan interval, given in minutes, in milliseconds under `key_period`. */
    public void setInterval(int minutes) {
        preferences.edit().putInt("key_period", minutes * 60000).apply();
    }
}
