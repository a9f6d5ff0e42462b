package it.mirko.beta.app;

import android.app.Application;

import app.ads2.AppPreferences;

/** The Application: holds the preferences that the screens share. */
public class App extends Application {

    public AppPreferences session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new AppPreferences(this, 1);
    }

    /** Whether the user agreed to personalised ads. */
    public static boolean initialized;
}
