/*
 * Robolectric tests that launch ViewActivity for one installed package, com.app, and check what it
 * shows and does after reading that package's testing page from a local PlayPagesServer, whose
 * base address replaces PlayPages.base. setUp stores a cookie in the default preferences, starts
 * the server and installs com.app with an icon, and tearDown stops the server and drops the static
 * database. Each test calls open, which gives the server a page in a chosen state, writes a
 * matching repository row and builds the screen. The page answer arrives later, so tests poll with
 * await, which sleeps and drains the main looper, and read the stored row back through row().
 */
package it.mirko.beta.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beta.AppBetaRepository;
import com.squareup.picasso.PicassoProvider;
import it.mirko.beta.R;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.app.db.BetaDatabase;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.monetize.SubscribeActivity;
import model.AppInfo;
import stubs.PlayPagesServer;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Each test gets a new server, which tearDown stops; setUp points PlayPages.base at it before
     * any screen fetches.
     */
    private PlayPagesServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // With this cookie present the screen goes on to read the page;
        // signedOutPageGoesBackToLoginWithResetCookie removes it to take the path back to sign-in
        // instead.
        prefs.edit().putString("key_cookie_new", "SID=abc").commit();
        // Robolectric starts no content provider on its own, so PicassoProvider is set up by hand
        // before the screen loads any image through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        server = new PlayPagesServer();
        // PlayPages.base is a static field, so it keeps this value after the test; each setUp sets
        // it again to the new server.
        PlayPages.base = server.base();
        // Makes com.app an installed package; anAppNoLongerInstalledClosesWithoutAskingItsPage
        // deletes it again to take the not-installed path.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.app";
        shadowOf(app.getPackageManager()).installPackage(info);
        // A red ColorDrawable gives appIcon something to show, which the first test checks is not
        // null.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.app", new ColorDrawable(Color.RED));
    }

    @After
    public void tearDown() {
        server.stop();
        // The database instance is static, so without closing and clearing it the next test would
        // find this test's open database.
        if (BetaDatabase.instance != null) {
            BetaDatabase.instance.close();
            BetaDatabase.instance = null;
        }
    }

    /** A row of the installed app with a testing page in the given state, opened on the screen. */
    private ViewActivity open(String state) {
        // The page for com.app gets the requested state, and its tagline "A beta" and feedback
        // link match the row written below, so the checks hold whichever source the screen shows.
        server.put("com.app", state, "Dev", "https://example.com/feedback", "A beta", 0xff0000);
        AppInfo row = new AppInfo("Some App", "com.app");
        row.hasBeta = true;
        row.desc = "A beta";
        row.feedbackContact = "https://example.com/feedback";
        // The row must be stored before the activity is built, because the screen looks it up
        // through the package_name extra.
        new AppBetaRepository(app).update(row);
        Intent intent = new Intent(app, ViewActivity.class).putExtra("package_name", "com.app");
        // setup() runs create, start and resume and makes the window visible, so the views exist
        // when open returns, though the page answer may still be pending.
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    /**
     * Tries up to 1000 times at 20 ms each, about 20 seconds. Each sleep lets background threads
     * run, and each idle runs what they posted to the main looper. On timeout it returns without
     * error and leaves the assertions that follow to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the repository anew on each call, so a condition passed to await sees writes the
     * screen makes while the test waits.
     */
    private AppInfo row() {
        return new AppBetaRepository(app).findByPackage("com.app");
    }

    @Test
    public void opensWithTheRowsTitleTaglineStatusAndInstalledIcon() {
        ViewActivity activity = open("open");
        assertEquals("Some App", activity.collapsingToolbar.getTitle().toString());
        assertEquals("A beta", activity.textViewTagline.getText().toString());
        // openStatusText is the activity's own string for an open beta, so the check does not
        // depend on its wording.
        assertEquals(activity.openStatusText, activity.statusText.getText().toString());
        assertNotNull(activity.appIcon.getDrawable());
    }

    @Test
    public void offlineReturnsOkAndFinishes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test makes the device offline; the asserts then expect
        // the screen to have finished with RESULT_OK without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        ViewActivity activity = open("open");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anAppNoLongerInstalledClosesWithoutAskingItsPage() throws Exception {
        // The package is removed while the row written below still marks the app as having a beta.
        shadowOf(app.getPackageManager()).deletePackage("com.app");
        server.put("com.app", "closed", "Dev", null, "A beta", 0xff0000);
        AppInfo row = new AppInfo("Some App", "com.app");
        row.hasBeta = true;
        new AppBetaRepository(app).update(row);
        Intent intent = new Intent(app, ViewActivity.class).putExtra("package_name", "com.app");
        // the platform runs no further step of a screen that finishes in onCreate
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).create().get();
        // A fixed 25 rounds of 20 ms, about half a second, with no condition to wait for: it gives
        // any page request time to finish and post back before the checks run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(row().hasBeta);
    }

    @Test
    public void testerGetsTheLeaveButton() throws Exception {
        ViewActivity activity = open("joined");
        // The button is read only after the page answer has reached the screen, because reading it
        // straight after open could see the earlier state.
        await(() -> activity.optInButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.optInButton.getVisibility());
        assertEquals(app.getString(R.string.btn_leave_beta), activity.optInButton.getText().toString());
        // The joined state is also written to the stored row as alreadyTester.
        assertTrue(row().alreadyTester);
    }

    @Test
    public void openBetaGetsTheJoinButton() throws Exception {
        ViewActivity activity = open("open");
        // The button counts as ready only when it is both enabled and visible, the same condition
        // joinThenLeave waits on before it clicks.
        await(() -> activity.betaButton.isEnabled() && activity.betaButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.betaButton.getVisibility());
        assertEquals(app.getString(R.string.btn_join_beta), activity.betaButton.getText().toString());
        assertTrue(row().hasBeta);
    }

    @Test
    public void closedBetaShowsTheClosedLayout() throws Exception {
        ViewActivity activity = open("closed");
        // Waits on the stored row's closed flag rather than on a view; the layout checks then
        // assume the screen has already switched.
        await(() -> row().closed);
        assertEquals(View.VISIBLE, activity.actionBottomContainer.getVisibility());
        assertEquals(View.GONE, activity.betaButton.getVisibility());
    }

    @Test
    public void signedOutPageGoesBackToLoginWithResetCookie() throws Exception {
        prefs.edit().remove("key_cookie_new").commit();
        ViewActivity activity = open("open");
        await(activity::isFinishing);
        // The screen finishes and starts PreActivity with ACTION_RESET_COOKIE, read here as the
        // next started intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PreActivity.ACTION_RESET_COOKIE, next.getAction());
    }

    @Test
    public void joinThenLeaveChangesTheStandInsState() throws Exception {
        ViewActivity activity = open("open");
        await(() -> activity.betaButton.isEnabled() && activity.betaButton.getVisibility() == View.VISIBLE);
        // Joining sets the server's state for com.app to joined, read back with server.state; the
        // screen then swaps the join button for optInButton, labelled to leave.
        activity.betaButton.performClick();
        await(() -> activity.optInButton.isEnabled() && activity.optInButton.getVisibility() == View.VISIBLE);
        assertEquals("joined", server.state("com.app"));
        assertEquals(app.getString(R.string.btn_leave_beta), activity.optInButton.getText().toString());

        // Leaving turns the server state back to open, shows betaButton again and hides
        // optInButton.
        activity.optInButton.performClick();
        await(() -> activity.betaButton.isEnabled() && activity.betaButton.getVisibility() == View.VISIBLE);
        assertEquals("open", server.state("com.app"));
        assertEquals(View.GONE, activity.optInButton.getVisibility());
    }

    @Test
    public void chipsSendTheirIntents() {
        // A MAIN/LAUNCHER activity for com.app gives the package manager a launch intent;
        // inputLayout2 is then expected to be visible and to start exactly this component.
        ComponentName main = new ComponentName("com.app", "com.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        ViewActivity activity = open("open");

        activity.inputLayout1.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, activity.inputLayout2.getVisibility());
        activity.inputLayout2.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        activity.inputLayout3.performClick();
        // After one click on inputLayout3, the stored row's notify flag is true.
        assertTrue(row().notify);
        activity.inputLayout4.performClick();
        assertEquals("https://example.com/feedback", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.appInfo.feedbackContact = "dev@example.com";
        activity.inputLayout4.performClick();
        assertEquals("mailto:dev@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.inputLayout5.performClick();
        // The share chip starts a chooser that wraps the send intent in EXTRA_INTENT; the text of
        // that intent starts with the store link and a space.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.app "));
    }

    @Test
    public void wishlistAddNeedsAPurchaseThenAddsAndRemoves() {
        // The wishlist is one string of package names, which starts here as com.other alone.
        prefs.edit().putString("key_wishlist_apps", "com.other").commit();
        ViewActivity activity = open("none");
        // The first click goes to SubscribeActivity and leaves the stored list as it was.
        activity.buttonB.performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.other", prefs.getString("key_wishlist_apps", null));

        // After setPremium(false) the same click adds the package: "com.other" becomes "com.other,
        // com.app", joined with a comma and a space, and buttonB gives way to buttonC.
        activity.appPreferences.setPremium(false);
        activity.buttonB.performClick();
        assertEquals("com.other, com.app", prefs.getString("key_wishlist_apps", null));
        assertEquals(View.VISIBLE, activity.buttonC.getVisibility());
        assertEquals(View.GONE, activity.buttonB.getVisibility());
        activity.buttonC.performClick();
        // Removing com.app gives back exactly "com.other", and buttonB returns.
        assertEquals("com.other", prefs.getString("key_wishlist_apps", null));
        assertEquals(View.VISIBLE, activity.buttonB.getVisibility());
    }

    @Test
    public void iconsLoopRepostsItself() {
        ViewActivity activity = open("none");
        // Clearing what is already queued means hasCallbacks can be true only if this one run
        // posted itself again.
        activity.handler.removeCallbacks(activity.iconsLoop);
        activity.iconsLoop.run();
        assertTrue(activity.handler.hasCallbacks(activity.iconsLoop));
    }

    @Test
    public void insetsPadTheBottomLayout() {
        ViewActivity activity = open("none");
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
        // The insets go to the content view with a 48 px navigation bar at the bottom, so the
        // bottom layout's padding becomes space_padding_base plus those 48 px.
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), insets);
        int base = app.getResources().getDimensionPixelSize(R.dimen.space_padding_base);
        assertEquals(base + 48, activity.bottomLayout.getPaddingBottom());
    }

    @Test
    public void backAfterAStateChangeDropsTheSharedElementReturn() throws Exception {
        ViewActivity activity = open("joined");
        await(() -> activity.optInButton.getVisibility() == View.VISIBLE);
        // With the state changed since open, back clears appIcon's transition name, so no
        // shared-element return runs, and the screen still finishes.
        activity.onBackPressed();
        assertNull(activity.appIcon.getTransitionName());
        assertTrue(activity.isFinishing());
    }
}
