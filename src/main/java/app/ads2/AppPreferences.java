/*
 * Wraps the default SharedPreferences with typed getters and setters, one key per setting, and
 * each read supplies its own default, so a missing key needs no setup. Writes use apply, so later
 * reads see the new value at once while the disk write runs in the background. String lists are
 * kept as one string joined with ", ", and featured apps as a JSON array.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.lister.FeaturedApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /** The session cookie as name/value pairs for the page requests, or null when signed out. */
    public HashMap<String, String> getCookies() {
        String cookie = getCookie();
        if (cookie == null) {
            return null;
        }
        HashMap<String, String> cookies = new HashMap<>();
        // Splits on ";" and then on the first "=", so a value may itself contain "="; for example,
        // "a=1; b=x=y" gives a→"1" and b→"x=y". Pieces with no "=", or with "=" first, are
        // skipped, and a repeated name keeps its last value.
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return cookies;
    }

    /** The signed-in account as read from the account page. */
    public String getUserName() {
        return preferences.getString("user_name", null);
    }

    /** Time between background scans, in ms. */
    public int getScanPeriod() {
        // The default of 1800000 ms is 30 minutes.
        return preferences.getInt("key_period", 1800000);
    }

    public void setInterval(int minutes) {
        // Stores milliseconds; for example, 15 gives 900000. The product fits an int only up to
        // 35791 minutes.
        preferences.edit().putInt("key_period", minutes * 60000).apply();
    }

    public boolean isAutoScanEnabled() {
        return preferences.getBoolean("key_auto", true);
    }

    public boolean isWifiOnly() {
        return preferences.getBoolean("key_wifi_only", true);
    }

    /** When the last scan finished (ms), 0 before the first one. */
    public long lastCheckTime() {
        return preferences.getLong("key_time", 0L);
    }

    /** True once the scan period, less five minutes of slack, has passed since the last scan. */
    public boolean isScanDue() {
        // Both sides are whole minutes after integer division. For example, with the 30-minute
        // default and a scan 26 minutes ago, 26 + 5 = 31 ≥ 30, so a scan is due; before any scan,
        // lastCheckTime is 0, which always makes one due.
        long minutes = (System.currentTimeMillis() - lastCheckTime()) / 1000 / 60;
        return minutes + 5 >= getScanPeriod() / 1000 / 60;
    }

    public int getFilter() {
        return preferences.getInt("key_filter", 0);
    }

    public void setFilter(int filter) {
        preferences.edit().putInt("key_filter", filter).apply();
    }

    public boolean isGridLayout() {
        return preferences.getBoolean("key_grid", false);
    }

    public int getThemeMode() {
        return preferences.getInt("key_theme", 0);
    }

    /** The review prompt counter. */
    public int getIncrement() {
        return preferences.getInt("key_increment", 0);
    }

    /** True unless a purchase removed the ads. */
    public boolean hasAds() {
        return preferences.getBoolean("key_has_ads", true);
    }

    public void setPremium(boolean hasAds) {
        preferences.edit().putBoolean("key_has_ads", hasAds).apply();
    }

    public ArrayList<String> getIgnoredNames() {
        return list("key_ignored_apps");
    }

    public void setIgnoredNames(ArrayList<String> names) {
        // A name that itself contains ", " comes back as several entries when read.
        preferences.edit().putString("key_ignored_apps", String.join(", ", names)).apply();
    }

    public ArrayList<String> getWishlist() {
        return list("key_wishlist_apps");
    }

    public boolean isInWishlist(String packageName) {
        return getWishlist().contains(packageName);
    }

    public void removeFromWishlist(String packageName) {
        ArrayList<String> wishlist = getWishlist();
        // ArrayList.remove(Object) drops only the first match; an absent name leaves the list as
        // it was, but the list is written back anyway.
        wishlist.remove(packageName);
        preferences.edit().putString("key_wishlist_apps", String.join(", ", wishlist)).apply();
    }

    /** Marks this month's feedback card of the package as handled. */
    public void markFeedbackHandled(String packageName) {
        // The key is the package name, "_" and the zero-based month, such as "pkg_0" for January,
        // so the mark matches that month again a year later.
        preferences.edit().putBoolean(packageName + "_" + Calendar.getInstance().get(Calendar.MONTH), false).apply();
    }

    public void setFeaturedApps(ArrayList<FeaturedApp> apps) {
        JSONArray array = new JSONArray();
        try {
            for (FeaturedApp app : apps) {
                // org.json drops a key whose value is null, so an app without an icon is stored
                // without appIcon and reads back as null.
                array.put(new JSONObject().put("packageName", app.packageName).put("appName", app.appName).put("appIcon", app.appIcon));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString("key_featured_list", array.toString()).apply();
    }

    public ArrayList<FeaturedApp> getFeaturedApps() {
        ArrayList<FeaturedApp> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString("key_featured_list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new FeaturedApp(app.optString("packageName"), app.optString("appName"), app.optString("appIcon", null)));
            }
        } catch (JSONException e) {
            // A malformed entry ends the read, keeping the apps parsed before it; missing names
            // read back as empty strings.
            return apps;
        }
        return apps;
    }

    private ArrayList<String> list(String key) {
        String joined = preferences.getString(key, "");
        // An empty stored value gives an empty list rather than one empty name; the result is a
        // new ArrayList, so callers may change it before writing it back.
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(", ")));
    }
}
