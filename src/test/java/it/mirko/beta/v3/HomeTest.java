/*
 * Exercises HomeActivity end to end under Robolectric, over rows written through
 * AppBetaRepository, and supplies the helpers HomeExtrasTest reuses. A test signs in and stores
 * rows first. Then open() builds and resumes the activity, and settle() waits for the database
 * query to reach the adapters before any view is checked. setUp points network fetches at a closed
 * port so they fail fast. closeDatabase() resets the database singleton, its file and the shared
 * view-model factory, so each test starts from an empty table in its own Application.
 */
package it.mirko.beta.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads5.FeaturedAppTask;
import app.beta.AppBetaRepository;
import com.squareup.picasso.PicassoProvider;
import it.mirko.beta.R;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.app.db.BetaDatabase;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.settings.SettingsActivity;
import it.mirko.beta.web.ViewActivity;
import model.AppInfo;
import ui.adapter2.CardViewHolder;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The account and featured fetches go to a closed local port: no network in these tests. */
    @Before
    public void setUp() {
        // The bases are static fields, so they outlast a test; HomeExtrasTest overwrites them with
        // its server's address in its own setUp.
        PlayPages.base = "http://127.0.0.1:1";
        FeaturedAppTask.featuredBase = "http://127.0.0.1:1";
    }

    /** Each test starts on an empty table: the database singleton goes with the test. */
    @After
    public void closeDatabase() {
        // Clearing the static instance makes the next repository open a fresh database in the
        // current test's Application.
        if (BetaDatabase.instance != null) {
            BetaDatabase.instance.close();
            BetaDatabase.instance = null;
        }
        // Deletes the file by name so rows from one test never reach the next; deleting a database
        // that does not exist just returns false.
        RuntimeEnvironment.getApplication().deleteDatabase("beta_apps_9");
        // The view-model factory keeps the first test's Application (one per process on a phone).
        try {
            // Reflection reaches the private static sInstance field and sets it to null, so the
            // next ViewModelProvider builds a factory for the new Application. If the field cannot
            // be found or set, teardown fails with an AssertionError rather than going on with the
            // old factory.
            java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a row named after its package. The three flags map to hasBeta, alreadyTester and
     * closed, and the tests treat a row with all three false as an app without a beta.
     */
    static AppInfo app(String pkg, boolean open, boolean tester, boolean closed) {
        AppInfo a = new AppInfo(pkg, pkg);
        a.hasBeta = open;
        a.alreadyTester = tester;
        a.closed = closed;
        return a;
    }

    /**
     * HomeActivity takes a value under key_cookie_new as signed in; without it, open() leads to
     * PreActivity, as withoutCookieGoesToLogin shows.
     */
    static void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("key_cookie_new", "SID=1").apply();
    }

    static void store(AppInfo... apps) {
        AppBetaRepository repository = new AppBetaRepository(RuntimeEnvironment.getApplication());
        // Writes each row through the repository one at a time; with no arguments nothing is
        // stored.
        for (AppInfo a : apps) repository.update(a);
    }

    /** Rows: 3 closed, 1 open, 1 joined, 5 without a beta. */
    static void storeRows() {
        for (int i = 0; i < 3; i++) store(app("closed" + i, false, false, true));
        // Package names are also what the tests look for, such as closed0 as the first updates row
        // and joined as the icon file's name.
        store(app("open", true, false, false), app("joined", false, true, false));
        for (int i = 0; i < 5; i++) store(app("plain" + i, false, false, false));
    }

    static HomeActivity open() {
        // Picasso takes its context from this provider, so it must be registered under the app's
        // authority before the activity loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        // setup() runs create, start, post-create, resume and visible. Idling the main looper then
        // runs what those steps posted, and only after that is window focus given, which
        // HomeActivity also reacts to.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.windowFocusChanged(true).get();
    }

    /** Lets the LiveData query (a background thread) deliver, then runs the main looper. */
    static void settle(HomeActivity home) throws InterruptedException {
        // Polls up to 100 times, 20 ms each, until either the review list or the closed-beta list
        // has items. Stored rows that fill neither list make it wait the whole two seconds. The
        // 100 ms of main-looper time afterwards lets work posted by the delivery, such as card
        // updates, run too.
        for (int i = 0; i < 100 && home.reviewAdapter.getItemCount() + home.betaListAdapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static HomeActivity openOverRows() throws InterruptedException {
        signIn();
        storeRows();
        HomeActivity home = open();
        settle(home);
        return home;
    }

    /**
     * A page counts as shown when its first child is visible; the page must be a ViewGroup with at
     * least one child, or this throws.
     */
    static boolean shows(View page) {
        return ((ViewGroup) page).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensOverStoredRowsWithCountsPercentageAndLists() throws Exception {
        HomeActivity home = openOverRows();
        // The counts follow storeRows: 1 open row in search, 3 closed rows in the beta list, 1
        // joined row in the app list and 5 plain rows in the review list.
        assertEquals(1, home.searchAdapter.getItemCount());
        assertEquals(3, home.betaListAdapter.getItemCount());
        assertEquals(1, home.appAdapter.getItemCount());
        assertEquals(5, home.reviewAdapter.getItemCount());
        // 3 closed of 5 flagged: 60%; 5 plain of 10: 50%
        assertTrue(home.titleText.getText().toString().startsWith("60%"));
        assertTrue(home.statusText.getText().toString().startsWith("50%"));
        assertEquals(60, home.featureProgress.getProgress());
        assertEquals(80, home.installProgress.getProgress());
        // "+0" and the never-scanned text hold because no scan has run in this test.
        assertEquals("+0", home.versionText.getText().toString());
        assertEquals(home.getString(R.string.never_scanned), home.syncStatusText.getText().toString());
        assertEquals(View.GONE, home.pageCard.getVisibility());
        assertEquals(View.GONE, home.emptyCard.getVisibility());
        // one joined app: the "none joined" text stays hidden
        assertEquals(View.GONE, home.emptyText.getVisibility());
    }

    @Test
    public void aStoredIconFileShowsOnTheHomeListsRow() throws Exception {
        // The home lists read the scan's store images under the app's data folder on the phone.
        File icon = new File("/data/data/it.mirko.beta/large_icons/joined.png");
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            RecyclerView list = openOverRows().findViewById(R.id.page_home_recycler);
            CardViewHolder row = (CardViewHolder) list.findViewHolderForAdapterPosition(0);
            // Picasso decodes the file on its own thread, then batches the result to the main thread.
            for (int i = 0; i < 100 && !(row.iconView.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertEquals(7, ((BitmapDrawable) row.iconView.getDrawable()).getBitmap().getWidth());
        } finally {
            // Removed in finally so a failed assertion does not leave the file behind for later
            // tests.
            icon.delete();
        }
    }

    @Test
    public void withoutCookieGoesToLogin() {
        // There is no signIn here, so the empty preferences send the activity to PreActivity with
        // the reset-cookie action and it finishes itself.
        HomeActivity home = open();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PreActivity.ACTION_RESET_COOKIE, next.getAction());
        assertTrue(home.isFinishing());
    }

    @Test
    public void emptyTableStartsFirstScan() {
        // Starts with no database and no rows, so the only stored state is the cookie, and the
        // activity starts ScanIntentService for a first scan.
        closeDatabase();
        signIn();
        HomeActivity home = open();
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(ScanIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsPageAndBackReturnsHome() throws Exception {
        HomeActivity home = openOverRows();
        ViewGroup items = home.altNavBar.itemContainer;
        // Three navigation items: index 0 is home, 1 is featured and 2 is settings.
        assertEquals(3, items.getChildCount());
        assertTrue(home.containerWidth > 0);
        assertTrue(shows(home.pageHome));
        items.getChildAt(1).performClick();
        assertEquals(R.id.featured_page, home.altNavBar.getSelectedItemId());
        assertTrue(shows(home.pageFeatured));
        assertTrue(!shows(home.pageHome) && !shows(home.pageSettings));
        items.getChildAt(2).performClick();
        assertTrue(shows(home.pageSettings) && !shows(home.pageFeatured));
        // Back from another page selects home again instead of finishing the activity.
        home.onBackPressed();
        assertEquals(R.id.home, home.altNavBar.getSelectedItemId());
        assertTrue(shows(home.pageHome) && !shows(home.pageSettings));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void cardsKeepTheirVisibilityAcrossAStartAndPageSwitches() throws Exception {
        signIn();
        storeRows();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        // Built by hand rather than with open() so that settle() can deliver the rows before
        // windowFocusChanged, the order this test checks.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // a start whose rows arrive before the window has focus
        settle(controller.get());
        HomeActivity home = controller.windowFocusChanged(true).get();
        // With no feedback contacts stored, the feedback card stays hidden, and no page switch may
        // bring a hidden card back.
        assertEquals(View.GONE, home.feedbackCard.getVisibility());
        ViewGroup items = home.altNavBar.itemContainer;
        items.getChildAt(1).performClick();
        assertEquals(View.GONE, home.pageCard.getVisibility());
        items.getChildAt(2).performClick();
        assertEquals(View.GONE, home.emptyCard.getVisibility());
        items.getChildAt(0).performClick();
        assertEquals(View.GONE, home.feedbackCard.getVisibility());
        assertEquals(View.GONE, home.featuredLabel.getVisibility());
    }

    @Test
    public void fabStartsScanAndProgressEventsMoveTheControls() throws Exception {
        HomeActivity home = openOverRows();
        // Clears activities started while opening, so later checks see only what the fab and the
        // broadcasts start.
        shadowOf(home).clearNextStartedActivities();
        home.fab.performClick();
        assertEquals(View.GONE, home.fab.getVisibility());
        assertEquals(View.VISIBLE, home.searchCard.getVisibility());
        // The service only appears after 600 ms of main-looper time, so the scan starts a while
        // after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ScanIntentService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // setPackage keeps the broadcast inside the app so the activity's registered receiver gets
        // it; idling the main looper delivers it.
        home.sendBroadcast(new Intent(ScanIntentService.ACTION_PROGRESS).setPackage(home.getPackageName())
                .putExtra(ScanIntentService.EXTRA_PROGRESS, 40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, home.progressIndicator.getProgress());
        assertTrue(home.searchCard.isEnabled());

        home.sendBroadcast(new Intent(ScanIntentService.ACTION_FINISHED).setPackage(home.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The finished event resets progress to 0 and swaps the search card back for the fab.
        assertEquals(0, home.progressIndicator.getProgress());
        assertEquals(View.VISIBLE, home.fab.getVisibility());
        assertEquals(View.GONE, home.searchCard.getVisibility());

        // A login event leads to PreActivity with the reset-cookie action, as a missing cookie
        // does at start.
        home.sendBroadcast(new Intent(ScanIntentService.ACTION_LOGIN).setPackage(home.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreActivity.ACTION_RESET_COOKIE, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void cardsAndRowsOpenTheOtherScreens() throws Exception {
        HomeActivity home = openOverRows();
        shadowOf(home).clearNextStartedActivities();
        home.statusCard.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.promoCard.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A RecyclerView only creates its children during a layout pass; zero measure specs are
        // UNSPECIFIED, and the 1000 by 2000 layout gives room for the first row.
        home.updatesRecycler.measure(0, 0);
        home.updatesRecycler.layout(0, 0, 1000, 2000);
        home.updatesRecycler.getChildAt(0).performClick();
        // The detail screen is started for a result, and the first updates row is closed0, the
        // first closed row stored.
        Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("closed0", detail.getStringExtra("package_name"));

        // The detail screen answers RESULT_OK when it is offline: the snackbar tells so.
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findText(home.getWindow().getDecorView(), home.getString(R.string.no_connection)));
    }

    @Test
    public void notificationCardAsksForThePermissionUntilGranted() throws Exception {
        HomeActivity home = openOverRows();
        // The card stays visible while POST_NOTIFICATIONS is not granted, and its retry button
        // asks for the permission.
        assertEquals(View.VISIBLE, home.donateCard.getVisibility());
        home.retryButton.performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The card is checked again on resume, so a pause and resume after the grant hide it.
        home.onPause();
        home.onResume();
        assertEquals(View.GONE, home.donateCard.getVisibility());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; contentEquals compares characters, so styled text matches too.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
