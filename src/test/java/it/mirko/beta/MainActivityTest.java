/*
 * Tests the main screen under Robolectric over four seeded rows, each with at most one of the
 * beta, tester and closed flags. A stored cookie and a finished onboarding keep the screen open.
 * Covered are the counts and filters, the first-run and missing-session routes, the scan button
 * and its broadcasts, the bottom sheets and back handling, search, row taps and snackbars, in-app
 * update and review through the Play Core fakes, and the native ad slot. Tests set static hooks:
 * MainActivity.updateManager, App.nativeAds and ScanIntentService.lister. The @After method clears
 * the hooks and deletes the database file, so each test starts clean.
 */
package it.mirko.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import app.ads2.AppPreferences;
import app.ads2.HandedNativeAd;
import app.beta.AppBetaRepository;
import app.lister.AppLister;
import app.lister.CheckAppTask;
import app.main.BackendWorkerTask;

import it.mirko.beta.app.App;
import it.mirko.beta.app.db.BetaDatabase;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.settings.SettingsActivity;
import it.mirko.beta.web.ViewActivity;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;

import java.time.Duration;

import model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older main screen over rows in the database. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Session preferences; tests reach the raw SharedPreferences through its preferences field to
     * write keys the screen reads.
     */
    private AppPreferences preferences;

    @Before
    public void rowsInTheDatabase() {
        // Runs disk and main-thread tasks inline, so the rows below are written before the
        // activity queries them.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        AppBetaRepository repository = new AppBetaRepository((Application) RuntimeEnvironment.getApplication());
        // One flag per row: Alpha has a beta, Bravo is already a tester, Charlie is closed and
        // Delta has none, so each filter matches exactly one row.
        repository.update(row("Alpha", "a", true, false, false));
        repository.update(row("Bravo", "b", false, true, false));
        repository.update(row("Charlie", "c", false, false, true));
        repository.update(row("Delta", "d", false, false, false));
        preferences = ((App) RuntimeEnvironment.getApplication()).session;
        // With the cookie and onboarding flag, open() stays on the main screen; the first-run test
        // removes each one in turn. apply() updates the in-memory values at once.
        preferences.preferences.edit().putString("key_cookie_new", "SID=1").putBoolean("key_onboarding", true).apply();
    }

    @After
    public void closeDatabase() {
        BetaDatabase.instance.close();
        BetaDatabase.instance = null;
        // Closing alone leaves the rows on disk, so the file is deleted as well and the next test
        // seeds an empty table.
        RuntimeEnvironment.getApplication().deleteDatabase("beta_apps_9");
        // Static, so a fake update manager would otherwise reach later tests.
        MainActivity.updateManager = null;
        App.nativeAds.clear();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static AppInfo row(String name, String pkg, boolean beta, boolean tester, boolean closed) {
        AppInfo app = new AppInfo(name, pkg);
        app.hasBeta = beta; app.alreadyTester = tester; app.closed = closed; app.desc = "";
        return app;
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listCountsAndFilters() {
        MainActivity activity = open();
        // The no-filter count covers all four rows; each other count is one.
        assertEquals("4", activity.noneCount.getText().toString());
        assertEquals("1", activity.availableCount.getText().toString());
        assertEquals("1", activity.alreadyBetaCount.getText().toString());
        assertEquals("1", activity.closedCount.getText().toString());
        assertEquals(4, activity.appAdapter.getItemCount());
        int[] items = {R.id.action_filter_available, R.id.action_filter_already_beta, R.id.action_filter_closed};
        String[] names = {"Alpha", "Bravo", "Charlie"};
        for (int i = 0; i < 3; i++) {
            // The filters are stored as 1, 2 and 3 in this order. For example, i = 0 selects
            // available, stores 1 and leaves only Alpha.
            activity.filterNavigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(i + 1, preferences.getFilter());
            assertEquals(1, activity.appAdapter.getItemCount());
            assertEquals(names[i], activity.appAdapter.shown.get(0).name);
        }
        // the exclusion setting drops the app with none of the three flags
        activity.filterNavigationView.getMenu().performIdentifierAction(R.id.action_filter_none, 0);
        preferences.preferences.edit().putBoolean("key_exclude", true).apply();
        // Request code 2 makes the screen re-read its settings. With no filter and exclusion on,
        // Delta drops out, leaving 3 rows.
        activity.onActivityResult(2, 0, null);
        assertEquals(3, activity.appAdapter.getItemCount());
        assertEquals(View.GONE, activity.emptyContainer.getVisibility());
    }

    @Test
    public void firstRunOpensOnboardingAndNoSessionOpensLogin() {
        preferences.preferences.edit().putBoolean("key_onboarding", false).apply();
        // Onboarding unset while the cookie remains: the first activity started is
        // OnboardingActivity.
        Intent next = shadowOf(open()).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        // Onboarding is still unset here, so a missing cookie takes precedence: the screen sends
        // PreActivity with ACTION_RESET_COOKIE and finishes.
        preferences.preferences.edit().remove("key_cookie_new").apply();
        MainActivity activity = open();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PreActivity.ACTION_RESET_COOKIE, next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fabStartsAScanAndProgressMovesTheArc() {
        MainActivity activity = open();
        activity.scanFab.performClick();
        assertTrue(activity.isScanning);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        // Started services are queued in order; entries with no component are skipped until the
        // explicit ScanIntentService intent.
        while (started.getComponent() == null) {
            started = shadowOf(activity.getApplication()).getNextStartedService();
        }
        assertEquals(ScanIntentService.class.getName(), started.getComponent().getClassName());

        // A progress of 50 gives a sweep of 180 degrees, half of a full 360° circle; idling a
        // second lets the arc settle.
        activity.sendBroadcast(new Intent(ScanIntentService.ACTION_PROGRESS)
                .putExtra(ScanIntentService.EXTRA_PROGRESS, 50).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(180f, activity.scanFab.sweepAngle, 0.01f);

        // a second click cancels the running scan's tasks
        CheckAppTask task = new CheckAppTask(new java.util.ArrayList(), new java.util.HashMap(), null, activity.getPackageManager(), "");
        ScanIntentService service = new ScanIntentService();
        service.context = activity.getApplicationContext();
        ScanIntentService.lister = new AppLister(activity, service);
        ScanIntentService.lister.tasks = new CheckAppTask[]{task};
        activity.scanFab.performClick();
        // Cleared at once, because the static lister would otherwise stay set for later tests.
        ScanIntentService.lister = null;
        assertTrue(task.isCancelled());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isScanning);

        // Setting key_time to now makes the last-scan text show today's date once ACTION_FINISHED
        // arrives.
        preferences.preferences.edit().putLong("key_time", System.currentTimeMillis()).apply();
        activity.sendBroadcast(new Intent(ScanIntentService.ACTION_FINISHED).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isScanning);
        assertTrue(activity.lastTimeText.getText().toString().contains(activity.getString(R.string.date_today)));
    }

    @Test
    public void sheetsOpenAndCloseAndTheMenuOpensSettings() {
        MainActivity activity = open();
        // Clicking the filter action view expands the filter sheet; back then collapses it instead
        // of finishing the screen.
        activity.bottomBar.getMenu().findItem(R.id.filter).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.filterSheetBehavior.getState());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.filterSheetBehavior.getState());
        assertFalse(activity.isFinishing());

        // The menu sheet opens from the bar's ImageButton child, which is found by type because it
        // has no id.
        for (int i = 0; i < activity.bottomBar.getChildCount(); i++) {
            if (activity.bottomBar.getChildAt(i) instanceof android.widget.ImageButton) {
                activity.bottomBar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.menuSheetBehavior.getState());
        // Choosing settings collapses the menu sheet and starts SettingsActivity for a result.
        activity.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.menuSheetBehavior.getState());
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The texts of the snackbars shown in the screen's coordinator layout. */
    private static String snackbarTexts(MainActivity activity) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            // Snackbars are added as children of rootLayout; on any other child, the lookup
            // returns null.
            TextView text = activity.rootLayout.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) texts.append(text.getText()).append('\n');
        }
        return texts.toString();
    }

    private static void waitForFilter(MainActivity activity, int count) throws InterruptedException {
        // Filtering completes off the main thread. After 100 rounds, about two seconds of sleep,
        // it returns even without a match, and the caller's assertion then fails.
        for (int i = 0; i < 100 && activity.appAdapter.getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchNarrowsTheListAndAMissShowsTheNoResultView() throws InterruptedException {
        MainActivity activity = open();
        activity.realToolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.searchBarVisible);
        // The lowercase "alp" matches "Alpha", so the search is case-insensitive on the name.
        activity.searchView.setQuery("alp", false);
        waitForFilter(activity, 1);
        assertEquals("Alpha", activity.appAdapter.shown.get(0).name);
        assertEquals(View.GONE, activity.noResultView.getVisibility());
        // a key the view would handle is still offered to the input method first
        activity.searchView.setOnKeyListener((view, code, event) -> true);
        // onKeyPreIme returns false even though the listener would consume the key.
        assertFalse(activity.searchView.onKeyPreIme(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        activity.searchView.setOnKeyListener(null);
        // "zzz" matches no row, so the no-result view shows with the query in its text.
        activity.searchView.setQuery("zzz", false);
        waitForFilter(activity, 0);
        assertEquals(View.VISIBLE, activity.noResultView.getVisibility());
        assertTrue(activity.noResultText.getText().toString().contains("zzz"));
        // Back closes the search bar first rather than the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.searchBarVisible);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rowOpensViewActivityAndAJoinedAppShowsTheSnackbar() {
        MainActivity activity = open();
        // Alpha has a beta, so its row opens ViewActivity for "a". Bravo, already a tester, shows
        // a snackbar naming it, and that snackbar's action opens ViewActivity for "b".
        activity.appList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a", next.getStringExtra("package_name"));

        activity.appList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(snackbarTexts(activity).contains("Bravo"));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("b", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("package_name"));

        // Request code 1 with RESULT_OK shows the no-connection snackbar.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(snackbarTexts(activity).contains(activity.getString(R.string.app_click_no_connection)));
    }

    @Test
    public void anAvailableUpdateIsOfferedAndADownloadedOneInstalled() {
        FakeAppUpdateManager updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // The fake reports an update with version code 2; opening the screen must then show the
        // update confirmation dialog.
        updates.setUpdateAvailable(2);
        MainActivity.updateManager = updates;
        MainActivity activity = open();
        assertTrue(updates.isConfirmationDialogVisible());

        updates.userAcceptsUpdate();
        // the total is not known yet when the download starts
        updates.downloadStarts();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.updateInProgress);
        updates.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finds the snackbar whose text is update_downloaded and takes its action button; if no
        // such snackbar is shown, install stays null and the click fails the test.
        View install = null;
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            TextView text = activity.rootLayout.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null && text.getText().toString().equals(activity.getString(R.string.update_downloaded))) {
                install = activity.rootLayout.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_action);
            }
        }
        install.performClick();
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    @Test
    public void theReviewFlowIsAskedOnThe33rdCount() {
        // The stored count of 33 triggers exactly one review request on opening, and the count
        // becomes 34.
        preferences.preferences.edit().putInt("key_increment", 33).apply();
        // Slot 0 counts requestReviewFlow calls and slot 1 counts launchReviewFlow calls; an array
        // lets the anonymous class update them.
        int[] asked = new int[2];
        FakeReviewManager reviews = new FakeReviewManager(RuntimeEnvironment.getApplication()) {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                asked[0]++;
                return super.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                asked[1]++;
                return super.launchReviewFlow(activity, info);
            }
        };
        // Only create() runs first, so the review manager is swapped before the later lifecycle
        // steps in which the flow is requested.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.get().reviewManager = reviews;
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked[0]);
        assertEquals(1, asked[1]);
        assertEquals(34, preferences.getIncrement());
        // Resuming again at count 34 asks for no further review.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked[0]);
    }

    @Test
    public void theAdSlotFollowsThePurchaseState() {
        MainActivity activity = open();
        // Before any ad arrives, the slot is visible and holds one child view.
        assertEquals(View.VISIBLE, activity.nativeAdContainer.getVisibility());
        assertEquals(1, activity.nativeAdContainer.getChildCount());
        // an ad the loader delivers shows in the slot, and a second later the list is padded under it
        HandedNativeAd ad = new HandedNativeAd();
        // Cached ads are cleared so the ad below is the one handed to the slot.
        App.nativeAds.clear();
        new BackendWorkerTask(11, activity.adHelper.adManager).onNativeAdLoaded(ad);
        ad.assertShownIn((NativeAdView) activity.nativeAdContainer.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.nativeAdContainer.getHeight() > 0);
        // Once laid out, the list's top padding equals globalTopOffset plus the ad's height, so
        // rows start below the slot.
        assertEquals(activity.globalTopOffset + activity.nativeAdContainer.getHeight(), activity.appList.getPaddingTop());
        // After setPremium(false) and a pause/resume, the slot is hidden.
        preferences.setPremium(false);
        activity.onPause();
        activity.onResume();
        assertEquals(View.GONE, activity.nativeAdContainer.getVisibility());
        // a screen opened once paid asks for no ad, so the one the loader now holds is not handed
        assertEquals(0, open().nativeAdContainer.getChildCount());
    }
}
