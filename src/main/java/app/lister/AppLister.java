/*
 * Collects installed apps as AppInfo entries and deals them round-robin into one bucket per
 * maximum pool thread. The entries are user apps, launchable system apps minus three excluded
 * packages, a fixed set of other system packages, and home-screen activities, sorted before
 * bucketing. The constructor resets the public static fields, which every instance shares.
 * checkApps must then run off the main thread. It reads the wishlist from preferences, deletes
 * saved rows whose package is no longer installed, and starts one CheckAppTask per bucket on this
 * instance's executor.
 */
package app.lister;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import app.beta.AppBetaDao;
import app.beta.AppBetaRepository;
import app.storage.IconStore;
import app.strings.LogStrings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import executors.RejectedTaskHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.AppInfo;

import sorting.AppNameComparator;

/**
 * Builds a sorted list of installed apps and splits it into one bucket per maximum pool thread.
 * checkApps removes saved entries for apps no longer installed, then checks each bucket on its own
 * task.
 */
public final class AppLister {
    /**
     * Package names read from preferences in checkApps; each call replaces the list instead of
     * clearing it.
     */
    public static ArrayList wishlistApps;
    public static AppListerListener callback;
    public static PackageManager packageManager;
    public final ArrayList apps;
    public final ArrayList appBuckets;
    public static String country;
    public final ThreadPoolExecutor executor;
    public CheckAppTask[] tasks;
    public static int appCount;
    /**
     * checkApps fills this with every task of the scan; a new lister replaces it with an empty
     * list, dropping the previous scan's tasks.
     */
    public static ArrayList runningTasks;
    public static boolean noConnectionReported;
    public static boolean pending;
    /**
     * Starts at 1 when the class loads, but each constructor resets it to 0.
     */
    public static int processedCount = 1;
    public static boolean cookieMissingReported;

    public AppLister(Context context, AppListerListener callback) {
        wishlistApps = new ArrayList();
        runningTasks = new ArrayList();
        AppLister.callback = callback;
        processedCount = 0;
        noConnectionReported = false;
        cookieMissingReported = false;
        pending = false;

        packageManager = context.getPackageManager();
        // The country code of the configuration locale; it is an empty string when the locale sets
        // no country.
        country = context.getResources().getConfiguration().locale.getCountry();
        PackageManager pm = packageManager;
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        ArrayList items = new ArrayList();

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // A system app is listed if it has a launch intent, its label differs from its package
            // name, and it is not one of the three excluded packages. Otherwise it is still listed
            // when its package is in the allow-list below.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                Intent launchIntent = pm.getLaunchIntentForPackage(p.packageName);
                String name = p.applicationInfo.loadLabel(pm).toString();
                if (launchIntent != null && !name.equals(p.packageName) && !p.packageName.equals("com.google.android.accessibility.soundamplifier") && !p.packageName.equals("com.android.traceur") && !p.packageName.equals("com.android.stk")) {
                    items.add(new AppInfo(name, p.packageName));
                }
                else if (p.packageName.equals("com.google.android.apps.wellbeing") | p.packageName.equals("com.google.android.projection.gearhead") | p.packageName.equals("com.google.android.inputmethod.latin") | p.packageName.equals("com.google.android.ims") | p.packageName.equals("com.google.android.gms") | p.packageName.equals(LogStrings.voiceAccessPackageName) | p.packageName.equals("com.google.android.webview")) {
                    items.add(new AppInfo(name, p.packageName));
                }
            }
            // Every non-system package is listed, launchable or not.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String name = p.applicationInfo.loadLabel(pm).toString();
                items.add(new AppInfo(name, p.packageName));
            }
        }
        // Home-screen activities are added under their activity label; entries with an empty label
        // or whose package is already listed are skipped.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : resolveInfoList) {
            if (info.loadLabel(pm) == null) {
                continue;
            }
            boolean listed = false;
            // This is a linear scan for each home activity, so the step costs activities times
            // listed apps.
            for (Object item : items) listed |= ((AppInfo) item).packageName.equals(info.activityInfo.packageName);
            if (!listed && !info.loadLabel(pm).toString().isEmpty()) {
                items.add(new AppInfo(info.loadLabel(pm).toString(), info.activityInfo.packageName));
            }
        }
        // Sorting happens before bucketing, so each bucket keeps this order.
        Collections.sort(items, new AppNameComparator(3));
        this.apps = items;
        appCount = apps.size();
        int nCores = Runtime.getRuntime().availableProcessors();
        TimeUnit tm = TimeUnit.SECONDS;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

        // The core size is the processor count and the maximum is twice that. Because the queue is
        // unbounded, tasks beyond the core threads wait in the queue instead of starting extra
        // threads.
        executor = new ThreadPoolExecutor(nCores, nCores * 2, 1, tm, workQueue, new RejectedTaskHandler());
        // Each scan builds its own pool: idle threads end after the keep-alive second.
        executor.allowCoreThreadTimeOut(true);
        // This throws NullPointerException when callback is null, before any bucket is built.
        this.callback.getClass();
        this.appBuckets = new ArrayList();
        Log.e("AppLister", "max pool size: " + executor.getMaximumPoolSize());
        // Spread the apps round-robin over one bucket per pool thread
        for (int i = 0; i < executor.getMaximumPoolSize(); i++) {
            ArrayList bucket = new ArrayList();
            for (int j = 0; j < apps.size(); j++) {
                // This is the same as j % max == i. With a maximum of 8 and 20 apps, bucket 0 gets
                // indices 0, 8 and 16, and bucket 7 gets 7 and 15. With fewer apps than threads,
                // the later buckets stay empty.
                if (j % executor.getMaximumPoolSize() - i == 0) {
                    bucket.add(apps.get(j));
                }
            }
            appBuckets.add(bucket);
        }
    }

    /**
     * extraCookies, repo and userId are passed unchanged to every task.
     */
    public final void checkApps(HashMap extraCookies, AppBetaRepository repo, Context context, String userId) {
        Log.e("AppLister", "getApps: saved " + repo.getAll().size());
        Log.e("AppLister", "getApps: new " + apps.size());
        SharedPreferences prefs = IconStore.getPreferences(context);
        // The preference holds names joined by comma and space. An empty or missing value gives an
        // empty list, because splitting an empty string would give one empty name.
        wishlistApps = prefs.getString("key_wishlist_apps", "").isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(prefs.getString("key_wishlist_apps", "").split(", ")));
        for (String s: (ArrayList<String>) wishlistApps) {
            Log.e("AppLister", "Auto join: " + s);
        }
        Collections.sort(apps, new AppNameComparator(3));
            ArrayList pkgSorted = new ArrayList();
            for (int i = 0; i < apps.size(); i++) {
                pkgSorted.add(((AppInfo) apps.get(i)).packageName);
            }
            ArrayList allSaved = repo.getAll();
            ArrayList savedPkgs = new ArrayList();
            for (int i = 0; i < allSaved.size(); i++) {
                savedPkgs.add(((AppInfo) allSaved.get(i)).packageName);
            }

            // Installed packages not yet saved; this is computed only for logging.
            ArrayList added = new ArrayList(pkgSorted);
            added.removeAll(savedPkgs);
            for (String s: (ArrayList<String>) added) {
                Log.e("AppLister", "getApps: added "+ s);
            }

            // removed is the same list object as savedPkgs, so removeAll changes both. What
            // remains are saved packages no longer installed.
            ArrayList removed = savedPkgs;
            removed.removeAll(pkgSorted);

            // Delete saved apps that are no longer installed
            for (String s: (ArrayList<String>) removed) {
                Log.e("AppLister", new StringBuilder().append(s).toString());
                AppBetaDao dao = repo.dao;
                RoomDatabase database = dao.database;
                // Room throws here when called on the main thread, so checkApps needs a background
                // caller.
                database.assertNotMainThread();
                SharedSQLiteStatement deleteStatement = dao.deleteStatement;
                // The compiled statement belongs to the DAO. acquire borrows it, and the outer
                // finally releases it even when the delete fails, so the next acquire can reuse
                // it.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                if (s == null) {
                    // Binds the single package-name parameter; a null name is bound as SQL NULL.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, s);
                }
                try {
                    database.beginTransaction();
                    // Without setTransactionSuccessful, endTransaction rolls the delete back. A
                    // failing executeUpdateDelete therefore keeps the row and its exception leaves
                    // checkApps.
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            }
            // The task count equals the bucket count, which is the maximum pool size. Each task is
            // also recorded in the static runningTasks, all of them before the first one starts:
            // this runs off the main thread, and a task that ended while the list was still short
            // would find it empty and report the scan complete.
            tasks = new CheckAppTask[appBuckets.size()];
            for (int i = 0; i < tasks.length; i++) {

                // Each task receives its bucket, the shared cookie map, repo, the static package
                // manager and userId.
                tasks[i] = new CheckAppTask((List)appBuckets.get(i), extraCookies, repo, packageManager, userId);
                runningTasks.add(tasks[i]);
            }
            for (int i = 0; i < tasks.length; i++) {
                // Tasks start in bucket order once all are registered, and the executor runs them
                // as threads free up.
                tasks[i].executeOnExecutor(executor);
            }
    }
}
