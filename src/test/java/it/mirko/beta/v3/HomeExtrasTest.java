/*
 * Drives HomeActivity's network-fed parts against a local PlayPagesServer, whose base URL replaces
 * PlayPages.base and FeaturedAppTask.featuredBase, and also the monthly feedback card fed from
 * stored rows. Setup runs in a fixed order: start the server, point both bases at it, sign in and
 * store one row, all before HomeTest.open() builds the activity. Teardown stops the server and
 * reuses HomeTest's reset of the database and the view-model factory. Results come from background
 * work, so each check polls with await, which mixes real sleeps with main-looper time until the
 * condition holds.
 */
package it.mirko.beta.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads5.FeaturedAppTask;
import app.beta.AppBetaRepository;
import it.mirko.beta.app.PlayPages;
import model.AppInfo;
import stubs.PlayPagesServer;

/** The account header, the featured apps and the monthly feedback card, over the Play pages stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    private PlayPagesServer server;
    /**
     * The default preferences of the test Application, the same store HomeActivity writes the
     * account name, the picture and the monthly feedback flags to.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = new PlayPagesServer();
        PlayPages.base = server.base();
        FeaturedAppTask.featuredBase = server.base();
        // The stored cookie keeps HomeActivity from redirecting to login. The one plain row keeps
        // the table non-empty, since an empty table would start a first scan, as
        // HomeTest.emptyTableStartsFirstScan shows.
        HomeTest.signIn();
        HomeTest.store(HomeTest.app("plain", false, false, false));
    }

    @After
    public void tearDown() {
        server.stop();
        new HomeTest().closeDatabase();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times. Each round is a 20 ms real sleep for background threads plus 20
        // ms of main-looper time for what they post, so about five seconds at most. The final
        // assertTrue fails the test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void firstResumeStoresAndShowsTheAccountNameAndPicture() throws Exception {
        server.account = "Ada Lovelace";
        HomeActivity home = HomeTest.open();
        // Both preferences are written only after the account page comes back from the server, so
        // the test waits for them before reading.
        await(() -> prefs.getString("user_name", null) != null && prefs.getString("prof_pic", null) != null);
        assertEquals("Ada Lovelace", prefs.getString("user_name", null));
        assertEquals(server.base() + "/img/account.png", prefs.getString("prof_pic", null));
        // The avatar loads asynchronously from the stored address, hence a second wait.
        await(() -> home.avatarImage.getDrawable() != null);
    }

    @Test
    public void featuredListArrivesAndATapOpensItsStorePage() throws Exception {
        // The registered app's details feed the featured row; the featured field names which
        // packages the server lists.
        server.put("com.feat", "open", "Feat Dev", null, "A featured app", 0xff2196f3);
        server.featured = "com.feat";
        HomeActivity home = HomeTest.open();
        await(() -> home.featuredAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, home.featuredLabel.getVisibility());
        // The test treats recentRecycler as the view showing featuredAdapter's rows. Zero measure
        // specs are UNSPECIFIED, and the 1000 by 1000 layout makes it create its child views so
        // the first one can be clicked.
        home.recentRecycler.measure(0, 0);
        home.recentRecycler.layout(0, 0, 1000, 1000);
        home.recentRecycler.getChildAt(0).performClick();
        // A tap starts an ACTION_VIEW intent on the Play Store details page for the tapped
        // package, not an in-app screen.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.feat", store.getDataString());
    }

    @Test
    public void theFeaturedPlaceholderShowsWithoutACrash() throws Exception {
        server.put("com.feat", "open", "Feat Dev", null, "A featured app", 0xff2196f3);
        // The extra "advice" entry ahead of the package yields a second adapter item, the
        // placeholder, so two items and two laid-out children are expected.
        server.featured = "advice com.feat";
        HomeActivity home = HomeTest.open();
        await(() -> home.featuredAdapter.getItemCount() == 2);
        home.recentRecycler.measure(0, 0);
        home.recentRecycler.layout(0, 0, 1000, 1000);
        assertEquals(2, home.recentRecycler.getChildCount());
    }

    /**
     * Builds a closed row with a developer name and a feedback contact, either a mail address or a
     * web link, which is what the feedback card offers.
     */
    static AppInfo withContact(String pkg, String contact) {
        AppInfo a = HomeTest.app(pkg, false, false, true);
        a.developerName = "Dev " + pkg;
        a.feedbackContact = contact;
        return a;
    }

    @Test
    public void feedbackCardShowsTheFirstAppDueAndNotAgainThisMonth() throws Exception {
        // Calendar.MONTH is zero-based, so each key is the package, "_" and, for example, 0 for
        // January. A false value marks that app as handled this month, which is why a.done is
        // skipped and b.mail is shown first.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        prefs.edit().putBoolean("a.done_" + month, false).apply();
        HomeTest.store(withContact("a.done", "a@example.com"), withContact("b.mail", "b@example.com"),
                withContact("c.link", "https://example.com/feedback"));
        HomeActivity home = HomeTest.open();
        HomeTest.settle(home);
        assertEquals(View.VISIBLE, home.feedbackCard.getVisibility());
        assertTrue(home.feedbackMessage.getText().toString().contains("b.mail"));

        // The secondary button moves on to the next due app. The primary one opens that app's
        // contact, here the web link, and then hides the card.
        home.feedbackSecondaryButton.performClick();
        assertTrue(home.feedbackMessage.getText().toString().contains("c.link"));
        home.feedbackPrimaryButton.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("https://example.com/feedback", open.getDataString());
        assertEquals(View.GONE, home.feedbackCard.getVisibility());

        // The list arriving again (as on the next start) brings neither back this month.
        assertTrue(!prefs.getBoolean("b.mail_" + month, true) && !prefs.getBoolean("c.link_" + month, true));
        // Handing the stored list straight to onChanged replays a LiveData delivery without
        // restarting the activity.
        home.onChanged(new AppBetaRepository(RuntimeEnvironment.getApplication()).getAll());
        assertEquals(View.GONE, home.feedbackCard.getVisibility());
    }
}
