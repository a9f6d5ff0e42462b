/*
 * Opens SearchActivity unpaid and checks that a no-fill load leaves the search bar's children as
 * they were. It then hands an ad to CallbackDispatcher kind 24 and finds it bound as the bar's
 * first child.
 */
package appset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.PicassoProvider;

import it.mirko.beta.v3.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.HandedNativeAd;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {

    @Test
    public void unpaidSearchBarCopesWithNoFillThenBindsAHandedAd() {
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Counted before idling, so the check compares against the bar as set up, before any load
        // result.
        int before = activity.searchBar.getChildCount();
        shadowOf(Looper.getMainLooper()).idle();
        // the load ended in "no fill": the bar keeps what it shows
        assertEquals(before, activity.searchBar.getChildCount());

        HandedNativeAd ad = new HandedNativeAd();
        new CallbackDispatcher(24, activity).onNativeAdLoaded(ad);
        ad.assertShownIn((NativeAdView) activity.searchBar.getChildAt(0));
    }
}
