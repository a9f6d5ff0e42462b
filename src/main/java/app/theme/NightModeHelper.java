/*
 * Passes the given mode straight to AppCompatDelegate as the app-wide default night mode, with no
 * check of its value.
 */
package app.theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the theme chosen in the settings: -1 follows the system, 1 is light, 2 is dark.
 */
public final class NightModeHelper {

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
