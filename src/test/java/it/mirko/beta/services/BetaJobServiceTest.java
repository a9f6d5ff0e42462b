/*
 * Checks that BetaJobService.onStartJob starts ScanIntentService only when a scan is due by the
 * stored time. With "key_time" at now and a "key_period" of 1800000 ms (30 minutes), nothing
 * starts. Moving "key_time" back 3600000 ms (one hour) makes the job start the scan service. The
 * cookie and "key_auto" are set in both calls, so only the stored time differs between them.
 */
package it.mirko.beta.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BetaJobServiceTest {

    @Test
    public void jobStartsAScanOnlyWhenOneIsDue() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("key_cookie_new", "SID=abc").putBoolean("key_auto", true).putInt("key_period", 1800000)
                .putLong("key_time", System.currentTimeMillis()).commit();
        BetaJobService job = Robolectric.buildService(BetaJobService.class).create().get();
        // The job is called directly with null parameters rather than through a scheduler.
        job.onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());

        prefs.edit().putLong("key_time", System.currentTimeMillis() - 3600000L).commit();
        job.onStartJob(null);
        // The same job instance now starts the scan, since an hour has passed against a half-hour
        // period.
        assertEquals(ScanIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
