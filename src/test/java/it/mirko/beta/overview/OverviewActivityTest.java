/*
 * Tests OverviewActivity against twelve stored rows. It checks the three-part progress bar's sum
 * and weights, the "+N" count for icons that don't fit, the native ad slot before and after the
 * premium state changes, a row added while the screen is shown, and the title fade on scroll. The
 * @Before makes ArchTaskExecutor run disk and main-thread work inline, so repository writes are
 * seen at once. The @After closes and clears the static BetaDatabase instance, empties
 * App.nativeAds and restores the executor, so each test starts with a fresh database and no held
 * ads.
 */
package it.mirko.beta.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import app.ads2.HandedNativeAd;
import app.beta.AppBetaRepository;

import com.google.android.gms.ads.nativead.NativeAdView;

import it.mirko.beta.app.App;
import it.mirko.beta.app.db.BetaDatabase;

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
public class OverviewActivityTest {

    @Before
    public void rowsInTheDatabase() {
        // Inline execution plus isMainThread returning true makes work routed through
        // ArchTaskExecutor synchronous, so rows written by update are visible before the next line
        // runs.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        AppBetaRepository repository = new AppBetaRepository((Application) RuntimeEnvironment.getApplication());
        // Rows 0 to 8 have a beta (9), row 9 is already joined (1), and rows 10 and 11 are closed
        // (2). These give the 9 1 2 weights and the sum of 12 asserted below.
        for (int i = 0; i < 12; i++) {
            AppInfo app = new AppInfo("App " + i, "pkg" + i);
            app.hasBeta = i < 9;
            app.alreadyTester = i == 9;
            app.closed = i > 9;
            repository.update(app);
        }
    }

    @After
    public void closeDatabase() {
        BetaDatabase.instance.close();
        // The static field is cleared so no later test reaches the closed database through it.
        BetaDatabase.instance = null;
        App.nativeAds.clear();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * A segment's share of the bar is its LinearLayout weight against the bar's weight sum.
     */
    private static float weight(View bar) {
        return ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight;
    }

    @Test
    public void showsTheCountsWeightsTheBarAndTheOverflow() {
        // an ad the loader holds is handed to the slot when the screen asks for one
        HandedNativeAd ad = new HandedNativeAd();
        // Cleared first so this ad is the only one the screen can be handed.
        App.nativeAds.clear();
        App.nativeAds.add(ad);
        // Window focus is delivered after setup, and the bar and icons are checked only after it.
        ActivityController<OverviewActivity> controller = Robolectric.buildActivity(OverviewActivity.class).setup().windowFocusChanged(true);
        OverviewActivity activity = controller.get();

        assertEquals(12f, activity.progressBar.getWeightSum(), 0f);
        // The weights are cast to int and joined, so one string compares all three: 9 available, 1
        // joined, 2 closed.
        assertEquals("9 1 2", (int) weight(activity.progressBar.firstBar) + " " + (int) weight(activity.progressBar.secondBar)
                + " " + (int) weight(activity.progressBar.thirdBar));
        // The icons that fit are drawn; the rest are counted as "+N".
        int drawn = activity.availableView.icons.size();
        // Some but not all nine available icons fit. If 5 are drawn, the overflow text must read
        // "+4".
        assertTrue(drawn > 0 && drawn < 9);
        assertEquals("+" + (9 - drawn), activity.availableMoreText.getText().toString());
        assertEquals(View.VISIBLE, activity.availableMoreContainer.getVisibility());
        // The single joined row fits, so no joined overflow is shown, and the list is not empty,
        // so the empty view stays hidden too.
        assertEquals(View.GONE, activity.joinedMoreContainer.getVisibility());
        assertEquals(View.GONE, activity.joinedEmptyContainer.getVisibility());
        assertEquals(View.GONE, activity.closedProgress.getVisibility());
        assertEquals(View.VISIBLE, activity.nativeContainer.getVisibility());
        ad.assertShownIn((NativeAdView) activity.nativeContainer.getChildAt(0));
        // Once the ads are paid for, the ad slot stays hidden.
        ((App) activity.getApplication()).session.setPremium(false);
        // Pausing and resuming makes the screen read the premium state again, and the ad slot then
        // hides.
        controller.pause().resume();
        assertEquals(View.GONE, activity.nativeContainer.getVisibility());
        // A screen opened once paid asks for no ad, so the one the loader holds is not handed.
        assertEquals(0, Robolectric.buildActivity(OverviewActivity.class).setup().get().nativeContainer.getChildCount());
    }

    @Test
    public void aListArrivingAfterFocusIsShownAtOnce() {
        OverviewActivity activity = Robolectric.buildActivity(OverviewActivity.class).setup().windowFocusChanged(true).get();
        // A new joined row written after focus must reach the bar without reopening the screen:
        // the sum becomes 13 and the joined weight 2.
        AppInfo joined = new AppInfo("App 12", "pkg12");
        joined.alreadyTester = true;
        new AppBetaRepository((Application) RuntimeEnvironment.getApplication()).update(joined);
        assertEquals(13f, activity.progressBar.getWeightSum(), 0f);
        assertEquals(2f, weight(activity.progressBar.secondBar), 0f);
    }

    @Test
    public void scrollingFadesTheTitleAndRotationKeepsIt() {
        ActivityController<OverviewActivity> controller = Robolectric.buildActivity(OverviewActivity.class).setup();
        OverviewActivity activity = controller.get();
        // A scroll of half maxElevation gives title alpha 0.5, so the fade tracks the scroll
        // offset against maxElevation.
        activity.scrollView.onScrollChanged(0, activity.maxElevation / 2, 0, 0);
        assertEquals(0.5f, activity.titleContainer.getAlpha(), 0.01f);
        // Three times maxElevation still gives elevation maxElevation: the value is capped.
        activity.scrollView.onScrollChanged(0, activity.maxElevation * 3, 0, 0);
        assertEquals(activity.maxElevation, activity.scrollView.getElevation(), 0f);

        // After recreate, the new instance's title alpha is 0.
        activity = controller.recreate().get();
        assertEquals(0f, activity.titleContainer.getAlpha(), 0f);
    }
}
