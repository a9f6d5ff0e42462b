/*
 * Opens SettingsActivity unpaid and checks that a no-fill load leaves the ad container empty. It
 * then hands an ad straight to SettingsAdListener and checks the bound card and its subscribe
 * button.
 */
package app.settings.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.PicassoProvider;

import it.mirko.beta.R;
import it.mirko.beta.monetize.SubscribeActivity;
import it.mirko.beta.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.HandedNativeAd;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdListenerTest {

    @Test
    public void unpaidSettingsCopeWithNoFillThenBindAHandedAd() {
        // Picasso must have its provider registered before the screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the load asked for on resume ended in "no fill": nothing shown
        assertEquals(0, activity.nativeAdContainer.getChildCount());

        HandedNativeAd ad = new HandedNativeAd();
        // Calling the listener directly delivers the ad as a finished load would.
        new SettingsAdListener(activity).onNativeAdLoaded(ad);
        NativeAdView card = (NativeAdView) activity.nativeAdContainer.getChildAt(0);
        ad.assertShownIn(card);
        // The card's subscribe button must start SubscribeActivity.
        card.findViewById(R.id.subscribe_button).performClick();
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
