package it.mirko.beta.app;

import android.app.Application;

import app.ads2.AppPreferences;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;

/** The Application: holds the preferences that the screens share. */
public class App extends Application {

    public AppPreferences session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new AppPreferences(this, 1);
        // Picasso.get() takes its context from its provider, which this host does not create.
        new PicassoProvider().attachInfo(this, null);
    }

    /** Native ads loaded and not yet shown, at most five (AdManager). */
    public static ArrayList<NativeAd> items = new ArrayList<>();
    /** Native ads shown, destroyed by AdManager.destroyNativeAds. */
    public static ArrayList<NativeAd> backlog = new ArrayList<>();
    /** The loaded interstitial, until it is dismissed. */
    public static InterstitialAd consent;
    /** Whether the user agreed to personalised ads. */
    public static boolean initialized;
}
