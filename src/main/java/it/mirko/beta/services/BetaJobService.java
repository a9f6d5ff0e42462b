/*
 * Runs a scheduled background job that decides whether to start a scan. It reads the saved
 * last-check time and the auto-scan setting from AppPreferences. It skips the scan when the
 * elapsed minutes plus a five-minute allowance are still below the scan period. Otherwise it hands
 * off to ScanIntentService, provided a cookie is stored and the job has not been stopped.
 */
package it.mirko.beta.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import java.util.Date;

import app.ads2.AppPreferences;

public class BetaJobService extends JobService {
    /**
     * Set by onStopJob and checked just before starting the scan, so a job the system has stopped
     * does not launch one.
     */
    public boolean stopped = false;

    @Override
    public boolean onStartJob(JobParameters params) {
        final AppPreferences pref = new AppPreferences(BetaJobService.this, 1);
        // A stored time of 0 means no check was recorded, so the whole decision is skipped and the
        // job just finishes.
        if (pref.preferences.getLong("key_time", 0L) != 0L) {
            if (pref.isAutoScanEnabled()) {
                Date currentDate = new Date(System.currentTimeMillis());
                Date lastCheckDate = new Date(pref.preferences.getLong("key_time", 0L));
                boolean scan = true;
                // Elapsed whole minutes since the last check; e.g. 3,000,000 ms apart gives 50.
                long diff = (currentDate.getTime() - lastCheckDate.getTime()) / 1000 / 60;
                Log.e("AppPreference", "backgroundWork: diff " + diff);
                Log.e("AppPreference", "backgroundWork: current timeout " + pref.getScanPeriod() / 1000 / 60);
                // The allowance lets a slightly early run still scan: with a 60-minute period,
                // diff 56 scans (61 is not below 60) while diff 54 does not (59 is).
                if (diff + 5 < (pref.getScanPeriod() / 1000 / 60)) {
                    Log.e("AppPreference", "backgroundWork: reschedule, too early");
                    scan = false;
                }
                if (scan) {
                    if (pref.getCookie() != null) {
                        if (!stopped) {
                            ScanIntentService.startScan(BetaJobService.this);
                        }
                    } else {
                        Log.e("BetaJobService", "schedule: no cookie");
                    }
                } else {
                    Log.e("BetaJobService", "schedule: return, too early");
                }
            } else {
                Log.e("BetaJobService", "schedule: return, auto scan is not enabled");
            }
        }
        // Every path reaches this call, which reports the job done without asking the framework to
        // retry it.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        stopped = true;
        return false;
    }
}
