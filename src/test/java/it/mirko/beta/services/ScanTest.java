/*
 * Runs full scans of ScanIntentService against a local PlayPagesServer and checks the ScanListener
 * events and the stored AppInfo rows. setUp installs five packages, four of them served by the
 * server, points PlayPages.base at it, stores a cookie and a wishlist entry, and registers a
 * ScanReceiver that passes the scan's broadcasts to the recording listener. scan() starts the
 * service as the app would, runs its command, then alternates main-looper idling with short sleeps
 * until the awaited event arrives. tearDown waits for the AppLister tasks to finish so they cannot
 * run into the next test's scan.
 */
package it.mirko.beta.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;

import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beta.AppBetaRepository;
import app.lister.AppLister;
import com.squareup.picasso.PicassoProvider;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.app.db.BetaDatabase;
import model.AppInfo;
import stubs.PlayPagesServer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Event names in arrival order; tests look for one name, check the first, or count them.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private PlayPagesServer server;

    private final ScanListener screen = new ScanListener() {
        public void redirectToLogin() { events.add("login"); }
        public void onStartList() { events.add("start"); }
        public void onProgressList(int percentage) { events.add("progress"); }
        public void onFinishedList() { events.add("finished"); }
        public void onCancelledList() { events.add("cancelled"); }
        public void onConnectionLost() { events.add("lost"); }
    };

    @Before
    public void setUp() throws Exception {
        // The static lister is cleared so the waits below never mistake a previous test's lister
        // for this scan's.
        ScanIntentService.lister = null;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        server = new PlayPagesServer();
        // Every page fetch now goes to the local server instead of the real pages.
        PlayPages.base = server.base();
        server.put("com.open", "open", "Open Dev", "open@example.com", "An open beta", 0xff2196f3);
        server.put("com.joined", "joined", "Joined Dev", null, "A joined beta", 0xff4caf50);
        server.put("com.closed", "closed", "Closed Dev", null, "A full beta", 0xfff44336);
        server.put("com.wish", "open", "Wish Dev", null, "A wished beta", 0xffffc107);
        // "com.none" has no page on the server, so it must end with no beta state at all.
        for (String pkg : new String[] {"com.open", "com.joined", "com.closed", "com.none", "com.wish"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The label is the package name without "com.", such as "open" for "com.open".
            info.applicationInfo.nonLocalizedLabel = pkg.substring(4);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_cookie_new", "SID=abc").putString("key_wishlist_apps", "com.wish").commit();
        new ScanReceiver(screen, 9, 0).register(app);
    }

    @After
    public void tearDown() throws Exception {
        // the scan's tasks outlive the test: let them end before the next scan resets AppLister
        AppLister lister = ScanIntentService.lister;
        // Waits at most 500 rounds of 20 ms, about ten seconds, until every created task is
        // FINISHED. Slots still null count as done.
        for (int i = 0; i < 500 && lister != null && !Arrays.stream(lister.tasks)
                .allMatch(t -> t == null || t.getStatus() == AsyncTask.Status.FINISHED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        // Guarded because a test that never reaches the database leaves the instance null.
        if (BetaDatabase.instance != null) {
            BetaDatabase.instance.close();
            BetaDatabase.instance = null;
        }
    }

    private void scan(String until) throws Exception {
        // Under Robolectric startScan only records the service intent, so the test builds the
        // service from it and runs its command itself.
        ScanIntentService.startScan(app);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ScanIntentService.class, started).create().startCommand(0, 1);
        // At most 1000 rounds of 20 ms, about twenty seconds. If the event never comes the method
        // just returns, and the assertions that follow fail.
        for (int i = 0; i < 1000 && !events.contains(until); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void scanStoresEachAppsBetaStateAndJoinsTheWishlist() throws Exception {
        scan("finished");
        assertEquals("start", events.get(0));
        assertTrue(events.contains("progress"));
        AppBetaRepository repo = new AppBetaRepository(app);
        AppInfo open = repo.findByPackage("com.open");
        assertTrue(open.hasBeta);
        assertEquals("Open Dev", open.developerName);
        assertEquals("open@example.com", open.feedbackContact);
        assertEquals("An open beta", open.desc);
        // The scan also saves the app's large icon as a PNG under the data directory.
        assertTrue(new File(app.getApplicationInfo().dataDir, "large_icons/com.open.png").exists());
        assertTrue(repo.findByPackage("com.joined").alreadyTester);
        assertTrue(repo.findByPackage("com.closed").closed);
        AppInfo none = repo.findByPackage("com.none");
        assertFalse(none.hasBeta || none.alreadyTester || none.closed);
        assertTrue(repo.findByPackage("com.wish").alreadyTester);
        // The server's state for the wished app changed from "open" to "joined", so the scan sent
        // the join request, not just recorded it.
        assertEquals("joined", server.state("com.wish"));
    }

    @Test
    public void missingCookieGivesTheLoginEvent() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("key_cookie_new").commit();
        // at most one app a task, so every task that checks one ends on the sign-in page
        for (String pkg : new String[] {"com.joined", "com.closed", "com.none", "com.wish"}) {
            shadowOf(app.getPackageManager()).deletePackage(pkg);
        }
        scan("finished");
        assertTrue(events.contains("login"));
        assertTrue(events.contains("finished"));
    }

    @Test
    public void stoppedServerGivesConnectionLost() throws Exception {
        // With the server stopped before the scan, every request fails. Yet the listener must get
        // "lost" exactly once, whatever the number of tasks.
        server.stop();
        scan("lost");
        assertEquals(1, events.stream().filter("lost"::equals).count());
    }

    @Test
    public void stopScanCancelsTheTasks() throws Exception {
        // Each response is held back 500 ms so the tasks are still running when the scan is
        // stopped.
        server.delayMillis = 500;
        ScanIntentService.startScan(app);
        Robolectric.buildService(ScanIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Sleeps, without idling, until the lister and its tasks array exist and the last slot is
        // filled, so every task has been created before the stop.
        for (int i = 0; i < 500 && (ScanIntentService.lister == null || ScanIntentService.lister.tasks == null
                || ScanIntentService.lister.tasks[ScanIntentService.lister.tasks.length - 1] == null); i++) {
            Thread.sleep(10);
        }
        // Stopping must cancel the running tasks and bring the "cancelled" event through the
        // receiver.
        ScanIntentService.stopScan(app);
        for (int i = 0; i < 1000 && !events.contains("cancelled"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.contains("cancelled"));
    }
}
