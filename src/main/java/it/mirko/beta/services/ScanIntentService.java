/*
 * Runs a scan of the installed apps on the IntentService worker thread. It turns the scan
 * listener's events into broadcasts that only this app's package receives, and ScanReceiver maps
 * them onto a screen's ScanListener. startScan queues a run. onHandleIntent reads the stored
 * cookies and user name, announces the start and hands them to a new AppLister. That lister is
 * kept in a static field so stopScan can reach its tasks from a screen. On completion the time is
 * recorded in preferences before the finished broadcast goes out.
 */
package it.mirko.beta.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import app.ads2.AppPreferences;
import app.beta.AppBetaRepository;
import app.lister.AppLister;
import app.lister.AppListerListener;
import app.lister.CheckAppTask;
import model.AppInfo;

/**
 * Scans the installed apps: runs AppLister over them with the stored cookies and the account
 * email, and broadcasts the scan's events to the app's own screens.
 */
public class ScanIntentService extends IntentService implements AppListerListener {
    /**
     * START through CONNECTION_LOST are the actions ScanReceiver registers for. The open and
     * closed beta actions carry the package name in EXTRA_PACKAGE.
     */
    public static final String ACTION_START = "it.mirko.beta.ACTION_START";
    public static final String ACTION_PROGRESS = "it.mirko.beta.ACTION_PROGRESS";
    public static final String ACTION_FINISHED = "it.mirko.beta.ACTION_FINISHED";
    public static final String ACTION_CANCELLED = "it.mirko.beta.ACTION_CANCELLED";
    public static final String ACTION_LOGIN = "it.mirko.beta.ACTION_LOGIN";
    public static final String ACTION_CONNECTION_LOST = "it.mirko.beta.ACTION_CONNECTION_LOST";
    public static final String ACTION_OPEN_BETA = "it.mirko.beta.ACTION_OPEN_BETA";
    public static final String ACTION_CLOSED_BETA = "it.mirko.beta.ACTION_CLOSED_BETA";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_PACKAGE = "packageName";

    /**
     * Static so stopScan, called from a screen, can reach the scan's tasks. It is set at the start
     * of each run and is not cleared here when a run ends.
     */
    public static AppLister lister;
    /**
     * The application context, set at the start of each run. send and onComplete use it, so
     * listener callbacks can only work after onHandleIntent has begun.
     */
    public Context context;

    public ScanIntentService() {
        super("ScanIntentService");
    }

    public static void startScan(Context context) {
        // Each call queues one more run; IntentService handles queued runs one after another.
        context.startService(new Intent(context, ScanIntentService.class));
    }

    /** Cancels the running scan's tasks; they report the cancellation. */
    public static void stopScan(Context context) {
        // Read once into a local, so a lister assigned by a new run cannot be swapped in partway
        // through the loop. When no scan has started yet, nothing happens.
        AppLister running = lister;
        if (running != null && running.tasks != null) {
            for (CheckAppTask task : running.tasks) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = getApplicationContext();
        AppPreferences prefs = new AppPreferences(this, 1);
        // getCookies gives null when no cookies are stored. An empty map is passed in that case,
        // so AppLister never receives null.
        HashMap cookies = prefs.getCookies();
        // Sent before the lister exists, so screens show the start even if the scan stops at once.
        send(new Intent(ACTION_START));
        lister = new AppLister(this, this);
        lister.checkApps(cookies != null ? cookies : new HashMap(), new AppBetaRepository(getApplication()), this, prefs.getUserName());
    }

    private void send(Intent intent) {
        // setPackage limits delivery to this app's own receivers, which matches ScanReceiver's
        // not-exported registration.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    @Override
    public void onNoConnection() {
        send(new Intent(ACTION_CONNECTION_LOST));
    }

    @Override
    public void onCookieMissing() {
        send(new Intent(ACTION_LOGIN));
    }

    /**
     * No stored app has a beta state. Only logged: resetting the data here would empty the list,
     * and the home screen starts a new scan when the list is empty.
     */
    @Override
    public void onDataResetNeeded() {
        Log.e("ScanIntentService", "scan: no app has a beta, the data may need a reset");
    }

    @Override
    public void onComplete() {
        // The finish time is written under key_time before the broadcast, so a screen reacting to
        // ACTION_FINISHED can already read it.
        new AppPreferences(context, 1).preferences.edit().putLong("key_time", System.currentTimeMillis()).apply();
        send(new Intent(ACTION_FINISHED));
    }

    @Override
    public void onProgress(int progress) {
        // The value is passed through unchanged; ScanReceiver reads it with 0 as the default.
        send(new Intent(ACTION_PROGRESS).putExtra(EXTRA_PROGRESS, progress));
    }

    @Override
    public void onCancelling() {
        send(new Intent(ACTION_CANCELLED));
    }

    @Override
    public void onTesterJoined(AppInfo app) {
        // Joining is only logged; no broadcast is sent for it.
        Log.e("ScanIntentService", "joined " + app.packageName);
    }

    @Override
    public void onAppUnavailable(AppInfo app) {
        send(new Intent(ACTION_CLOSED_BETA).putExtra(EXTRA_PACKAGE, app.packageName));
    }

    @Override
    public void onAppAvailable(AppInfo app) {
        send(new Intent(ACTION_OPEN_BETA).putExtra(EXTRA_PACKAGE, app.packageName));
    }
}
