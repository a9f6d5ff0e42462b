/*
 * Opens HomeActivity in the unpaid state and checks how its native ad, the exit page shown on
 * back, and the purchase answer handled by HomeAdsListener affect one another. Every opening
 * points the network bases at a closed local port, clears held native ads, registers Picasso's
 * provider and stores a session cookie before the activity is built. An ad is then handed in
 * through BackendWorkerTask kind 11, as a load would deliver it. A paid answer is made by storing
 * the flag and calling onPremiumChecked directly.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.PicassoProvider;

import it.mirko.beta.app.App;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.v3.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.HandedNativeAd;
import app.ads2.NativeAdListener;
import app.ads5.FeaturedAppTask;
import app.main.BackendWorkerTask;

@RunWith(RobolectricTestRunner.class)
public class HomeAdsListenerTest {

    private HomeActivity openUnpaid() {
        // the account and featured fetches go to a closed local port: no network here
        PlayPages.base = "http://127.0.0.1:1";
        FeaturedAppTask.featuredBase = "http://127.0.0.1:1";
        App.nativeAds.clear(); // no ad held from an earlier test
        // Picasso gets its context from this provider, so it must be registered under the app's
        // authority before images load.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        // A stored SID means getCookies gives a session rather than null when the screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("key_cookie_new", "SID=1").apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets the failed fetches and the no-fill loads end before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** An ad the loader delivers, as the SDK hands one to the load's listener. */
    private static HandedNativeAd loaded(HomeActivity home) {
        HandedNativeAd ad = new HandedNativeAd();
        // Cleared again so the handed ad is the only one held.
        App.nativeAds.clear();
        new BackendWorkerTask(11, home.adManager).onNativeAdLoaded(ad);
        return ad;
    }

    @Test
    public void unpaidHomeCopesWithNoFillThenShowsTheExitPageOnceOnBack() {
        HomeActivity home = openUnpaid();
        // the purchase check answered unpaid and the loads ended in "no fill"
        assertNull(home.nativeAd);

        HandedNativeAd ad = loaded(home);
        // The card is bound as the first child of onboardingView.
        ad.assertShownIn((NativeAdView) home.onboardingView.getChildAt(0));
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.onboardingView.getVisibility());
        assertFalse(home.isFinishing());
        // The first back shows the page with the ad instead of leaving; only the second finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void paidAnswerDropsTheAdsAndBackLeaves() {
        HomeActivity home = openUnpaid();
        HandedNativeAd ad = loaded(home);
        // The logo and both profile images stay shown before and after the paid answer, so
        // dropping the ads must not hide them.
        assertTrue(home.logoImage.isShown() && home.profileImage.isShown() && home.avatarImage.isShown());
        // An impression empties the cache; the paid answer must still destroy the ad the screen
        // holds.
        new NativeAdListener(home.adManager).onAdImpression();
        // a paid answer, as the purchase check stores and reports it
        home.appPreferences.setPremium(false);
        new HomeAdsListener(home, 3).onPremiumChecked(false, false);
        assertNull(home.nativeAd);
        assertTrue(ad.destroyed);
        assertTrue(home.logoImage.isShown() && home.profileImage.isShown() && home.avatarImage.isShown());
        home.onBackPressed();
        // With no ads, one back finishes at once.
        assertTrue(home.isFinishing());
    }

    @Test
    public void paidAnswerOnTheExitPageBringsTheNavigationBack() {
        HomeActivity home = openUnpaid();
        loaded(home);
        home.onBackPressed();
        // The exit page hides altNavBar; a paid answer must bring it back and hide the page.
        assertEquals(View.GONE, home.altNavBar.getVisibility());
        home.appPreferences.setPremium(false);
        new HomeAdsListener(home, 3).onPremiumChecked(false, false);
        assertEquals(View.VISIBLE, home.altNavBar.getVisibility());
        assertEquals(View.GONE, home.onboardingView.getVisibility());
    }
}
