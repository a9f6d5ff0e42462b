/*
 * Covers FeedbackActivity from its intent extras to what it starts: the mail built from three
 * ratings and the snackbar for a missing rating. It also covers how the screen shows and releases
 * App.interstitialAd, its window-inset padding and its toolbar back. Each test opens a fresh
 * activity with a recipient address and an app name. Interstitials are anonymous subclasses that
 * flag or count calls to show.
 */
package it.mirko.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.MaterialToolbar;

import it.mirko.beta.app.App;

import listener.FeedbackCallbacks;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity open() {
        // The mail recipient and the app name in the subject come from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("it.mirko.email", "dev@example.com").putExtra("it.mirko.app_name", "Notes");
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void sendsAMailtoWithTheAppNameAndTheRatings() {
        FeedbackActivity activity = open();
        // A half rating counts as a started star and keeps the line at ten symbols.
        activity.designRating.setRating(2.5f);
        // With 2.5, 4 and 5, the lines hold 3 filled and 7 empty, 4 and 6, and 5 and 5 symbols.
        activity.stabilityRating.setRating(4);
        activity.featureRating.setRating(5);
        activity.footer.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // Subject and body are URI-encoded separately into one mailto URI, and each rating line is
        // followed by a blank line.
        assertEquals("mailto:dev@example.com?subject=" + Uri.encode("Feedback about beta Notes") + "&body="
                + Uri.encode("Design: ★★★☆☆☆☆☆☆☆\n\nStability: ★★★★☆☆☆☆☆☆\n\nFeatures: ★★★★★☆☆☆☆☆\n\n"),
                sent.getDataString());
    }

    @Test
    public void anUnratedFormShowsASnackbarAndSendsNothing() {
        FeedbackActivity activity = open();
        // With stability and features both unrated, only stability is named in the snackbar.
        activity.designRating.setRating(3);
        activity.footer.performClick();
        // Idling lets the snackbar appear.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Stability rating is missing", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theUnpaidAnswerShowsTheHeldInterstitialAndAPaidOneDropsIt() {
        boolean[] shown = {false};
        // Placed in App before the activity opens, so the screen finds an interstitial already
        // held.
        App.interstitialAd = new InterstitialAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
            @Override public void show(Activity activity) { shown[0] = true; }
        };
        FeedbackActivity activity = open();
        // A second of main-looper time lets any posted or delayed show run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown[0]);
        // A paid answer through FeedbackCallbacks drops the held interstitial.
        new FeedbackCallbacks(activity).onPremiumChecked(false, true);
        assertNull(App.interstitialAd);
    }

    @Test
    public void aDismissedInterstitialIsReleasedAndTheNextVisitAsksForANewOne() {
        FullScreenContentCallback[] dismissal = {null};
        int[] shows = {0};
        App.interstitialAd = new InterstitialAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { dismissal[0] = callback; }
            @Override public void show(Activity activity) { shows[0]++; }
        };
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dismissal through the recorded callback releases the ad.
        dismissal[0].onAdDismissedFullScreenContent();
        assertNull(App.interstitialAd);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second visit finds nothing held, so the count stays at one, and its new request ends
        // in no fill, logged under AdMobHelper.
        assertEquals(1, shows[0]);
        assertTrue(ShadowLog.getLogsForTag("AdMobHelper").stream().anyMatch(log -> log.msg.contains("No fill")));
    }

    @Test
    public void theContentIsPaddedByTheBarsAndTheToolbarBackLeaves() {
        FeedbackActivity activity = open();
        View content = activity.findViewById(android.R.id.content);
        // System bars of 24 at the top and 48 at the bottom must become the content's top and
        // bottom padding.
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, content.getPaddingTop());
        assertEquals(48, content.getPaddingBottom());
        MaterialToolbar toolbar = activity.findViewById(R.id.topAppBar);
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
