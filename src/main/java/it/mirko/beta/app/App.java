package it.mirko.beta.app;

import android.app.Application;

import app.ads2.AppPreferences;

import com.squareup.picasso.PicassoProvider;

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

    /** Whether the user agreed to personalised ads. */
    public static boolean initialized;
}
