/*
 * Stores one string under a key with apply, so the write reaches disk asynchronously.
 */
package app.ads2;

import android.content.SharedPreferences;

/** Writes string preferences. */
public final class PreferenceUtils {

    /** Stores a string preference (apply). */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
