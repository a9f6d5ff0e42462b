package it.mirko.beta.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.premium.SubscribeCallbacks;
import app.premium.SubscriptionCallback;
import e3.PurchaseResult;
import e3.SkuDetails;
import it.mirko.beta.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    private SubscribeActivity open() {
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void opensFromSettingsRemoveAdsAndShowsTheSubscribeButtonUnpaid() {
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.logoutButton.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.subscribeButton.getVisibility());
        activity.subscribeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offerPutsThePriceOnTheButton() {
        SubscribeActivity activity = open();
        ArrayList details = new ArrayList();
        details.add(new SkuDetails("beta_maniac_subscription", 1, "€1.99"));
        new SubscribeCallbacks(activity).onSkuDetails(details);
        assertEquals("Subscribe for €1.99", activity.subscribeButton.getText().toString());
    }

    @Test
    public void paidAnswerSaysSubscribedAndFinishes() {
        SubscribeActivity activity = open();
        new SubscriptionCallback(activity.detector).onSubscriptionResult(new PurchaseResult("beta_maniac_subscription", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Subscribed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void insetsPadTheContentOnceForEveryPass() {
        SubscribeActivity activity = open();
        int base = activity.contentLayout.getPaddingBottom();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.rootLayout, insets);
        ViewCompat.dispatchApplyWindowInsets(activity.rootLayout, insets);
        assertEquals(base + 48, activity.contentLayout.getPaddingBottom());
    }
}
