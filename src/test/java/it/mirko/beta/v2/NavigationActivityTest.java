/*
 * Tests NavigationActivity over eight stored rows. It checks chip labels with counts, list
 * contents and the native ad row, filtering by chip, starting a scan and reacting to its
 * broadcasts, search across recreation, and opening a row in ViewActivity. @Before makes
 * ArchTaskExecutor work run inline, registers Picasso's provider, stores a cookie through
 * AppPreferences and writes the rows. @After closes and clears BetaDatabase and restores the
 * executor. Every assertion on adapter contents goes through waitFor, which polls while idling the
 * main looper.
 */
package it.mirko.beta.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import app.ads2.AppPreferences;
import app.beta.AppBetaRepository;
import appset.CallbackDispatcher;

import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.PicassoProvider;

import it.mirko.beta.R;
import it.mirko.beta.app.db.BetaDatabase;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.web.ViewActivity;

import java.util.function.BooleanSupplier;

import model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    /**
     * The Robolectric application, kept for broadcasts, started services, strings and
     * repositories.
     */
    private Application app;

    @Before
    public void rowsAndASession() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            // Running disk and main-thread work inline makes the repository writes below complete
            // before the activity is built.
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        app = (Application) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        // A cookie is stored so the screen finds a session; the 1 is passed to AppPreferences as
        // it stands.
        new AppPreferences(app, 1).preferences.edit().putString("key_cookie_new", "c").commit();
        AppBetaRepository repository = new AppBetaRepository(app);
        // 3 open, 2 joined, 1 closed, 2 with no beta.
        for (int i = 0; i < 8; i++) {
            AppInfo row = new AppInfo("App " + i, "pkg" + i);
            row.hasBeta = i < 3;
            row.alreadyTester = i == 3 || i == 4;
            row.closed = i == 5;
            repository.update(row);
        }
    }

    @After
    public void closeDatabase() {
        BetaDatabase.instance.close();
        BetaDatabase.instance = null;
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** Lists are diffed off the main thread: run the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds. The final assert makes a timeout fail
        // here rather than at a later assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads a TextView's text by id, for the chip labels.
     */
    private static String text(NavigationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecordsWithCountsOnTheChipsAndAnAdAtIndexOne() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Joined into one string so all four labels are compared at once: 8 rows in all, 3 open, 2
        // joined, 1 closed.
        assertEquals("All · 8|Available · 3|Joined · 2|Closed · 1", text(activity, R.id.chipAll) + "|" + text(activity, R.id.chipInstalled)
                + "|" + text(activity, R.id.chipAffiliated) + "|" + text(activity, R.id.chipFlagged));
        assertEquals(8, activity.listAdapter.getItemCount());

        // A loaded native ad delivered through CallbackDispatcher adds one row to the list, so the
        // count goes from 8 to 9.
        new CallbackDispatcher(23, activity).onNativeAdLoaded(new NativeAd() {
            @Override public String getHeadline() { return "Ad"; }
        });
        waitFor(() -> activity.listAdapter.getItemCount() == 9);
        // The ad row sits at index 1, and it is the one that reports isHeader.
        assertTrue(activity.listAdapter.getCurrentList().get(1).isHeader());
        // The rows bind, the ad row among them.
        activity.pendingList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.pendingList.layout(0, 0, 480, 2000);
        assertEquals("Ad", ((TextView) activity.pendingList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void aChipStoresItsFilterAndFiltersTheList() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The third chip leaves only the closed row, App 5, and stores its filter as 3.
        activity.thirdChip.performClick();
        waitFor(() -> activity.listAdapter.getItemCount() == 1);
        assertEquals("App 5", activity.listAdapter.getCurrentList().get(0).app.name);
        assertEquals(3, new AppPreferences(app, 1).getFilter());
        assertTrue(activity.thirdChip.isChecked());
    }

    @Test
    public void theFabStartsAScanAndTheReceiverShowsProgressOrLogin() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        activity.fab.performClick();
        // The fab does not scan itself: it starts ScanIntentService.
        assertEquals(ScanIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // setPackage keeps the broadcast inside the app. A progress of 40 shows "40" and makes the
        // loading card visible.
        app.sendBroadcast(new Intent(ScanIntentService.ACTION_PROGRESS).putExtra(ScanIntentService.EXTRA_PROGRESS, 40).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.loadingCard.getVisibility());

        // An expired session sends the user to the login start.
        app.sendBroadcast(new Intent(ScanIntentService.ACTION_LOGIN).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A login broadcast sends the user to PreActivity with ACTION_RESET_COOKIE.
        assertEquals(PreActivity.class.getName() + " " + PreActivity.ACTION_RESET_COOKIE, next.getComponent().getClassName() + " " + next.getAction());
    }

    @Test
    public void searchNarrowsTheResultsAndStaysOpenAcrossRotation() throws Exception {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        activity.searchOpenCard.performClick();
        assertEquals(View.VISIBLE, activity.searchCard.getVisibility());
        // "app 1" matches only App 1 among App 0 to App 7, so search does not match case.
        activity.searchInput.setText("app 1");
        waitFor(() -> activity.searchAdapter.getItemCount() == 1);
        assertEquals("pkg1", activity.searchAdapter.getCurrentList().get(0).app.packageName);

        // After recreate the search card is still open, and the cancel button closes it.
        NavigationActivity rotated = controller.recreate().get();
        assertEquals(View.VISIBLE, rotated.searchCard.getVisibility());
        rotated.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, rotated.searchCard.getVisibility());
    }

    @Test
    public void aRowOpensViewActivityAndAnOfflineResultShowsTheError() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        activity.pendingList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.pendingList.layout(0, 0, 480, 2000);
        // Clicking the first bound row starts ViewActivity for a result; the 200 ms idle lets work
        // the click posted run.
        activity.pendingList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        // The package_name extra leads back to App 0, the row that was clicked.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ViewActivity.class.getName() + " App 0", opened.getComponent().getClassName() + " "
                + new AppBetaRepository(app).findByPackage(opened.getStringExtra("package_name")).name);

        // A RESULT_OK with no data makes the screen show the no-connection snackbar.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_connection), ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
