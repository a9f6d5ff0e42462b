/*
 * At process start, creates the shared preferences, applies the stored theme and starts the
 * app-open ad manager. It also supplies WorkManager's configuration. The static ad fields are
 * shared by every screen for the life of the process.
 */
package it.mirko.beta.app;

import android.app.Application;

import androidx.work.Configuration;

import app.ads2.AppOpenManager;
import app.ads2.AppPreferences;
import app.theme.NightModeHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/** The Application: holds the preferences that the screens share. */
public class App extends Application implements Configuration.Provider {

    public AppPreferences session;

    @Override
    public void onCreate() {
        super.onCreate();
        // session is created first because the theme lookup and AppOpenManager both read it.
        session = new AppPreferences(this, 1);
        // The theme chosen in the settings: stored 0, 1 and 2 are night modes -1, 1 and 2.
        int themeMode = session.getThemeMode();
        NightModeHelper.setNightMode(themeMode == 0 ? -1 : themeMode);
        appOpenManager = new AppOpenManager(this, session);
    }

    /** WorkManager starts on demand with this configuration (the periodic scan of the home screen). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // The builder sets no options, so WorkManager runs with its defaults.
        return new Configuration.Builder().build();
    }

    /** Native ads loaded and not yet shown, at most five (AdManager). */
    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /** Native ads shown, destroyed by AdManager.destroyNativeAds. */
    public static ArrayList<NativeAd> backlog = new ArrayList<>();
    /** The loaded interstitial, until it is dismissed. */
    public static InterstitialAd interstitialAd;
    /** Whether the user agreed to personalised ads. */
    public static boolean personalizedAds;
    /** Shows the app-open ad when the app comes to the foreground. */
    public AppOpenManager appOpenManager;
}
