/*
 * Checks AdManager's native and interstitial loads under Robolectric, setting the ads flag through
 * AppPreferences before each manager is built. Every native delivery, null for no fill included,
 * lands in one list through nativeCallback. The tests read the App statics personalizedAds,
 * interstitialAd and nativeAds, so each test sets or clears what it relies on.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;

import it.mirko.beta.app.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.BackendWorkerTask;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<NativeAd> delivered = new ArrayList<>();

    private AdManager manager(boolean hasAds) {
        // The value given to setPremium is the ads flag itself: true is the unpaid state in which
        // ads load.
        new AppPreferences(activity, 0).setPremium(hasAds);
        AdManager manager = new AdManager(activity);
        manager.nativeCallback = delivered::add;
        return manager;
    }

    @Test
    public void unpaidLoadsEndInNoFillAndNonPersonalisedRequest() {
        App.personalizedAds = false;
        AdManager manager = manager(true);
        // With personalised ads off, the request carries the AdMob extra npa as "1"; the paid test
        // shows that with them on, no extras bundle is added.
        assertEquals("1", manager.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        manager.loadNative();
        manager.loadInterstitial();
        // Idling the main looper lets the queued load results arrive before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // "no fill" reaches the screen's callback as null, and no interstitial is held
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
        assertNull(App.interstitialAd);
    }

    @Test
    public void paidRequestsNothing() {
        App.personalizedAds = true;
        AdManager manager = manager(false);
        assertNull(manager.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        manager.loadNative();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ads, loadNative never calls the callback, not even with null.
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void loadedAdIsCachedShownThenDestroyed() {
        HandedNativeAd ad = new HandedNativeAd();
        AdManager manager = manager(true);
        // Cleared so the cache holds only the ad handed in below.
        App.nativeAds.clear();
        // Handing the ad to BackendWorkerTask kind 11 acts as a finished native load for this
        // manager.
        new BackendWorkerTask(11, manager).onNativeAdLoaded(ad);
        manager.loadNative();
        // delivered when loaded, then again from the cache
        assertEquals(List.of(ad, ad), delivered);
        // An impression empties the cache, yet destroyNativeAds still marks this ad destroyed
        // afterwards.
        new NativeAdListener(manager).onAdImpression();
        assertTrue(App.nativeAds.isEmpty());
        AdManager.destroyNativeAds();
        assertTrue(ad.destroyed);
    }
}
