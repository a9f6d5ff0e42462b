/*
 * Checks where ConsentActivityImpl sends the user after it starts. It covers four cases: consent
 * already stored, the consent request run when unpaid, the request skipped once a premium answer
 * arrives, and the subscribe button. Each test builds the activity, then reads the next started
 * activity through next(), which first advances the main looper. The tests share the default
 * SharedPreferences of the Robolectric application, so "key_consent" is both an input and a
 * result.
 */
package it.mirko.beta.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.main.BackendWorkerTask;
import it.mirko.beta.monetize.SubscribeActivity;
import it.mirko.beta.v3.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityImplTest {

    /**
     * The same default store the activity reads and writes "key_consent" in, as the assertions on
     * it show.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static String next(ConsentActivityImpl activity) {
        // Advancing the clock by one second runs posted and delayed work, such as a navigation,
        // before the started-activity queue is read. Without it a delayed start would not be
        // recorded yet and this would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so the assertEquals against a class name fails as
        // an assertion instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void storedConsentOpensHome() {
        prefs.edit().putBoolean("key_consent", true).commit();
        // setup() takes the activity through create, start and resume, and with consent stored it
        // goes straight on to HomeActivity.
        ConsentActivityImpl activity = Robolectric.buildActivity(ConsentActivityImpl.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidRunsTheConsentRequestThenOpensHome() {
        ConsentActivityImpl activity = Robolectric.buildActivity(ConsentActivityImpl.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(activity));
        // With no stored flag the activity builds its consent form and, once done, stores
        // "key_consent" as true.
        assertTrue(activity.consentForm != null);
        assertTrue(prefs.getBoolean("key_consent", false));
    }

    @Test
    public void paidSkipsTheConsentRequest() {
        // Only create() is run, so the activity is left after onCreate while the premium answer is
        // delivered by hand through BackendWorkerTask with the activity as target.
        ConsentActivityImpl activity = Robolectric.buildActivity(ConsentActivityImpl.class).create().get();
        new BackendWorkerTask(12, activity).onPremiumChecked(false, true);
        assertEquals(HomeActivity.class.getName(), next(activity));
        // This path never builds the consent form and never writes the flag, yet still ends on
        // HomeActivity.
        assertTrue(activity.consentForm == null);
        assertFalse(prefs.getBoolean("key_consent", false));
    }

    @Test
    public void subscribeButtonOpensThePurchaseScreen() {
        prefs.edit().putBoolean("key_consent", true).commit();
        // Consent is stored, so the button can be clicked on a created activity without the
        // consent flow running first.
        ConsentActivityImpl activity = Robolectric.buildActivity(ConsentActivityImpl.class).create().get();
        activity.findViewById(it.mirko.beta.R.id.btn).performClick();
        assertEquals(SubscribeActivity.class.getName(), next(activity));
    }
}
