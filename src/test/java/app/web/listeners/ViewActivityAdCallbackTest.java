/*
 * Opens ViewActivity for one installed app whose page is served by a local PlayPagesServer, and
 * checks that its native and interstitial loads end in no fill. It then hands in a native ad and
 * an interstitial itself. The interstitial is held in App.interstitialAd through
 * InterstitialLoadCallback. It must be shown when the join-beta step runs with ads enabled, then
 * released on dismissal. The server and the database singleton are stopped and cleared after each
 * test.
 */
package app.web.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.PicassoProvider;

import it.mirko.beta.app.App;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.app.db.BetaDatabase;
import it.mirko.beta.web.ViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.HandedNativeAd;
import app.beta.AppBetaRepository;
import model.AppInfo;
import app.ads2.InterstitialLoadCallback;
import stubs.PlayPagesServer;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityAdCallbackTest {

    /** An interstitial the test hands to the load callback; it records where it was shown. */
    static class HandedInterstitial extends InterstitialAd {
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayPagesServer server;

    @After
    public void tearDown() {
        // Both checks allow for a test that ended before creating them.
        if (server != null) {
            server.stop();
        }
        if (BetaDatabase.instance != null) {
            BetaDatabase.instance.close();
            BetaDatabase.instance = null;
        }
    }

    @Test
    public void unpaidDetailCopesWithNoFillThenBindsAHandedAdAndShowsTheInterstitial() throws Exception {
        // commit writes the cookie synchronously, so it is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_cookie_new", "SID=abc").commit();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        server = new PlayPagesServer();
        PlayPages.base = server.base();
        // A page is registered for com.app, so the screen's fetch gets an answer from the local
        // server.
        server.put("com.app", "open", "Dev", "https://example.com/feedback", "A beta", 0xff0000);
        new AppBetaRepository(app).update(new AppInfo("Some App", "com.app"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.app";
        info.applicationInfo = new ApplicationInfo();
        // The app is both stored in the database and installed in the shadow package manager
        // before the screen opens it by package name.
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(app, ViewActivity.class).putExtra("package_name", "com.app");
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // native and interstitial loads ended in "no fill"
        assertEquals(0, activity.noNetworkLayout.getChildCount());
        assertNull(App.interstitialAd);

        HandedNativeAd ad = new HandedNativeAd();
        new ViewActivityAdCallback(activity, 1).onNativeAdLoaded(ad);
        ad.assertShownIn((NativeAdView) activity.noNetworkLayout.getChildAt(0));

        HandedInterstitial interstitial = new HandedInterstitial();
        // The load callback stores the interstitial in App.interstitialAd for the screen to show
        // later.
        new InterstitialLoadCallback().onAdLoaded(interstitial);
        // Set by hand so getDescJoinBeta takes the ad path.
        activity.adEnabled = true;
        activity.getDescJoinBeta();
        assertSame(activity, interstitial.shownOn);
        // Dismissal releases the held interstitial.
        interstitial.callback.onAdDismissedFullScreenContent();
        assertNull(App.interstitialAd);
    }
}
