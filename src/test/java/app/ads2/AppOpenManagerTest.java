/*
 * Drives the application's own AppOpenManager through process start events while a
 * ConsentActivityImpl is the started activity, with the ads flag set on the app's session. When no
 * ad is held, a foreground must start a fetch. A held ad must be shown on that screen and released
 * once dismissed. The paid state must do neither. HandedAd replaces the SDK ad so that calls to
 * show and the full-screen callback can be observed.
 */
package app.ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import it.mirko.beta.app.App;
import it.mirko.beta.login.ConsentActivityImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** An app-open ad the test hands in, as a load would; it records where it was shown. */
    static class HandedAd extends AppOpenAd {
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

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The manager is the one the application built, so the test sees the same instance its
     * lifecycle hooks use.
     */
    private final AppOpenManager manager = app.appOpenManager;
    private final HandedAd ad = new HandedAd();

    private Activity foregroundOnLoadingScreen(boolean hasAds) {
        app.session.setPremium(hasAds);
        Activity loading = Robolectric.buildActivity(ConsentActivityImpl.class).create().start().get();
        // Calling onStart directly acts as the process coming to the foreground; the activity is
        // created and started first so the manager has a screen to show on.
        manager.onStart(ProcessLifecycleOwner.get());
        return loading;
    }

    @Test
    public void unpaidFetchesThenShowsTheLoadedAdOnTheLoadingScreen() {
        foregroundOnLoadingScreen(true);
        // no ad held: a fetch is made, and the stand-in answers "no fill"
        assertNotNull(manager.loadCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.appOpenAd);

        // Feeding the load callback an ad by hand makes it held, so the second foreground shows it
        // instead of fetching.
        manager.loadCallback.onAdLoaded(ad);
        Activity loading = foregroundOnLoadingScreen(true);
        // The ad goes to the activity started for that foreground.
        assertSame(loading, ad.shownOn);
        // isAdShowing follows the full-screen callbacks: set when the ad shows, cleared on
        // dismissal, which also drops the held ad.
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isAdShowing);
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(AppOpenManager.isAdShowing);
        assertNull(manager.appOpenAd);
    }

    @Test
    public void paidNeitherFetchesNorShows() {
        // An ad is held with the current time as its load time, so the paid state alone must stop
        // both the fetch and the show.
        manager.appOpenAd = ad;
        manager.loadTimestamp = System.currentTimeMillis();
        foregroundOnLoadingScreen(false);
        // No fetch means the load callback is never created.
        assertNull(manager.loadCallback);
        assertNull(ad.shownOn);
    }
}
