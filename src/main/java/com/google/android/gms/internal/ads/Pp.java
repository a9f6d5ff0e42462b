package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

/** Outlined helpers that callers share. */
public final class Pp {

    /** Stores a string preference (apply). */
    public static void v(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
