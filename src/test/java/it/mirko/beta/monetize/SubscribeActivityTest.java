/*
 * Exercises SubscribeActivity in five ways: entry from the settings remove-ads button, the
 * purchase flow against a faked billing service, the price on the button, a purchase result, and
 * navigation-bar insets. open() builds and resumes the activity, then idles the main looper for a
 * second so work posted during startup has run. The purchase test swaps in a reflective proxy for
 * the bound billing service, so the billing client gets answers without a store on the device.
 */
package it.mirko.beta.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.premium.SubscribeCallbacks;
import app.premium.SubscriptionCallback;
import e3.PurchaseResult;
import e3.SkuDetails;
import it.mirko.beta.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    private SubscribeActivity open() {
        // setup() runs create, start and resume before the looper is idled.
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void opensFromSettingsRemoveAdsAndShowsTheSubscribeButtonUnpaid() {
        // Picasso takes its context from this provider, so it must exist under the app's authority
        // before SettingsActivity, which loads images, is built.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.removeAdsButton.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The intent settings started is passed on, so SubscribeActivity starts with whatever
        // extras settings put in it.
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.subscribeButton.getVisibility());
        activity.subscribeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no billing service bound, clicking subscribe leaves the screen open rather than
        // finishing it.
        assertFalse(activity.isFinishing());
    }

    /** A Play store on the phone: its billing service answers OK, offers the subscription, has no purchases. */
    private static IBinder store() throws Exception {
        // One Bundle answers every Bundle-returning call of the proxy. RESPONSE_CODE 0 is the
        // billing library's OK code.
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<>(List.of(
                "{\"productId\":\"beta_maniac_subscription\",\"type\":\"subs\",\"price\":\"€1.99\"}")));
        // The owned-purchase lists are present but empty, so a query for existing purchases finds
        // none.
        for (String key : List.of("INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST")) {
            answer.putStringArrayList(key, new ArrayList<>());
        }
        // The buy intent only has to be a valid PendingIntent. FLAG_IMMUTABLE is given because
        // newer platform levels reject PendingIntents without a mutability flag.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        Binder binder = new Binder();
        // The service interface is loaded by name because it is internal to the billing library
        // and cannot be referenced at compile time.
        Class<?> service = Class.forName("com.google.android.gms.internal.play_billing.zzd");
        // Answers by return type alone: 0 for every int, the shared bundle for every Bundle, the
        // binder for IBinder and null for the rest.
        Object billing = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) ->
                method.getReturnType() == int.class ? 0 : method.getReturnType() == Bundle.class ? answer
                        : method.getReturnType() == IBinder.class ? binder : null);
        // With the interface attached under this descriptor, queryLocalInterface on the binder
        // returns the proxy, so the client calls it in process instead of through parcels.
        binder.attachInterface((IInterface) billing, "com.android.vending.billing.IInAppBillingService");
        return binder;
    }

    @Test
    public void subscribeClickOpensTheStoresPurchaseSheet() throws Exception {
        // Declaring the service component and an intent filter for its bind action lets the
        // client's bind intent resolve in the shadow package manager.
        ComponentName vending = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(vending);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(vending, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Binding to that component now hands back the binder built by store().
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(vending, store());
        // With activity checking on, starting an activity that the manifest does not declare
        // throws, so the purchase activity must resolve for the test to pass.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // Polls at most 100 times with 20 ms sleeps, about two seconds, until the offer is loaded.
        // The sleeps give background billing work time, and idle runs what it posts.
        for (int i = 0; i < 100 && activity.detector.subscription == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.subscribeButton.performClick();
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        // The click hands off to the billing library's proxy activity, which is what opens the
        // store's sheet.
        assertEquals("com.android.billingclient.api.ProxyBillingActivity", sheet.getComponent().getClassName());
    }

    @Test
    public void offerPutsThePriceOnTheButton() {
        SubscribeActivity activity = open();
        // A raw ArrayList because onSkuDetails takes one. The entry holds the product id, a 1 and
        // the price text.
        ArrayList details = new ArrayList();
        details.add(new SkuDetails("beta_maniac_subscription", 1, "€1.99"));
        new SubscribeCallbacks(activity).onSkuDetails(details);
        // The button label is built from the fixed text and the price string of the detail.
        assertEquals("Subscribe for €1.99", activity.subscribeButton.getText().toString());
    }

    @Test
    public void paidAnswerSaysSubscribedAndFinishes() {
        SubscribeActivity activity = open();
        // The result goes through a SubscriptionCallback around activity.detector, the same object
        // the activity listens on.
        new SubscriptionCallback(activity.detector).onSubscriptionResult(new PurchaseResult("beta_maniac_subscription", "{}"));
        // Idling lets the posted toast and finish run before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Subscribed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void insetsPadTheContentOnceForEveryPass() {
        SubscribeActivity activity = open();
        // The padding before any insets. The expected value is this base plus the inset, not plus
        // twice the inset.
        int base = activity.contentLayout.getPaddingBottom();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.rootLayout, insets);
        // A second pass with the same 48 px bottom inset must not stack: padding ends at base +
        // 48, not base + 96, so each pass pads from the saved base.
        ViewCompat.dispatchApplyWindowInsets(activity.rootLayout, insets);
        assertEquals(base + 48, activity.contentLayout.getPaddingBottom());
    }
}
