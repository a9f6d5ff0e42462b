/*
 * Checks that PremiumDetector, run in a Robolectric activity with no store to ask, answers through
 * its callback that ads are shown and stores that answer in AppPreferences.
 */
package t0;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads2.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PremiumDetectorTest {

    @Test
    public void withNoStoreTheAnswerIsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences prefs = new AppPreferences(activity, 0);
        prefs.setPremium(false);
        boolean[] answer = new boolean[1];
        // The one-element array lets the lambda keep hasAds, and idleFor then runs the main looper
        // for one second of its clock so the answer is delivered.
        new PremiumDetector(activity).a((hasAds, verified) -> answer[0] = hasAds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(answer[0]);
        assertTrue(prefs.hasAds());
    }
}
