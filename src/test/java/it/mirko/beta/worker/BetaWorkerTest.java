/*
 * Runs BetaWorker through a real WorkManager and checks when it scans. setUp installs com.open and
 * gives the local server an open testing page for it. It also stores a cookie, auto scanning
 * turned on, a period and a last scan time in the default preferences. runWorker enqueues one
 * request and polls until it ends, and the tests read the outcome from the repository row or from
 * the broadcasts sent.
 */
package it.mirko.beta.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.squareup.picasso.PicassoProvider;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beta.AppBetaRepository;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.app.db.BetaDatabase;
import stubs.PlayPagesServer;

@RunWith(RobolectricTestRunner.class)
public class BetaWorkerTest {
    private Application app;
    private SharedPreferences prefs;
    private PlayPagesServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        // While this delegate is set, WorkManager.getInstance(app) returns it; tearDown sets it
        // back to null so no later test gets this instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
        server = new PlayPagesServer();
        PlayPages.base = server.base();
        server.put("com.open", "open", "Open Dev", null, "An open beta", 0xff2196f3);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.open";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.open";
        shadowOf(app.getPackageManager()).installPackage(info);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // key_period is 1,800,000 ms, thirty minutes, and key_time is an hour back (3,600,000 ms),
        // more than one period ago, which the tests treat as a scan being due.
        prefs.edit().putString("key_cookie_new", "SID=abc").putBoolean("key_auto", true).putInt("key_period", 1800000)
                .putLong("key_time", System.currentTimeMillis() - 3600000L).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        WorkManagerImpl.setDelegate(null);
        BetaDatabase.instance.close();
        BetaDatabase.instance = null;
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper before each sleep.
     * On timeout it returns the last state read, so a worker that never finishes shows up as
     * ENQUEUED or RUNNING in the assertion.
     */
    private WorkInfo.State runWorker() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(BetaWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo.State state = WorkInfo.State.ENQUEUED;
        for (int i = 0; i < 500 && !state.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            state = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        }
        return state;
    }

    @Test
    public void dueWorkScansAndSucceeds() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker());
        // The open page served for com.open ends up as hasBeta on its row.
        assertTrue(new AppBetaRepository(app).findByPackage("com.open").hasBeta);
    }

    @Test
    public void workNotDueOrWithAutoScanOffDoesNotScan() throws Exception {
        // Setting key_time to now leaves no period elapsed. The second run puts it back an hour
        // but turns key_auto off. Both runs still succeed, and a null row shows that neither one
        // scanned.
        prefs.edit().putLong("key_time", System.currentTimeMillis()).commit();
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker());
        prefs.edit().putLong("key_time", System.currentTimeMillis() - 3600000L).putBoolean("key_auto", false).commit();
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker());
        assertNull(new AppBetaRepository(app).findByPackage("com.open"));
    }

    @Test
    public void workWithoutCookieSendsTheLoginBroadcast() throws Exception {
        prefs.edit().remove("key_cookie_new").commit();
        // The result of this run is not checked, only that the it.mirko.beta.ACTION_LOGIN
        // broadcast went out.
        runWorker();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "it.mirko.beta.ACTION_LOGIN".equals(i.getAction())));
    }
}
