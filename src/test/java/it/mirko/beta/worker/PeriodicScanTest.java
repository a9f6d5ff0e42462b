/*
 * Checks that resuming HomeActivity schedules the periodic scan once, as unique work named
 * SyncBetaPeriodic and tagged SyncBeta. It then reads the stored WorkSpec to check the interval,
 * the network constraint and the backoff. WorkManager is replaced with an instance on a
 * single-thread executor, and the app's outgoing fetches are sent to a closed port.
 */
package it.mirko.beta.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.work.BackoffPolicy;
import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;
import app.ads5.FeaturedAppTask;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.v3.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class PeriodicScanTest {

    @Test
    public void resumingHomeEnqueuesThePeriodicScanOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_cookie_new", "SID=1").commit();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        // The account and featured fetches go to a closed local port: no network in this test.
        PlayPages.base = FeaturedAppTask.featuredBase = "http://127.0.0.1:1";
        // setup resumes the screen once and pause then resume does it a second time, so finding a
        // single item of work shows that the second schedule added none.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().resume();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncBetaPeriodic").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("SyncBeta"));
        String id = work.get(0).getId().toString();
        // The spec is read from WorkManager's own database on a separate executor and awaited with
        // get().
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // 30 × 60,000 ms is 1,800,000 ms, a thirty-minute interval.
        assertEquals(30 * 60000L, spec.intervalDuration);
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy);
        WorkManagerImpl.setDelegate(null);
    }
}
