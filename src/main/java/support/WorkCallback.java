/*
 * Relays a background scan to WorkManager. The completer receives success when the scan completes,
 * finds no connection or lacks a cookie. Progress and per-app events are ignored.
 */
package support;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import app.lister.AppListerListener;
import it.mirko.beta.worker.BetaWorker;
import model.AppInfo;

/**
 * Follows a background scan for BetaWorker and completes its work when the scan ends.
 */
public final class WorkCallback implements AppListerListener {
    public final BetaWorker worker;
    public final CallbackToFutureAdapter.Completer sink;
    public final int kind;

    public WorkCallback(BetaWorker worker, CallbackToFutureAdapter.Completer sink, int kind) {
        this.worker = worker;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void onNoConnection() {
        // Success rather than retry, so the work just waits for its next scheduled run.
        sink.set(ListenableWorker.Result.success());
    }

    @Override
    public void onCookieMissing() {
        worker.onLoginRequired();
        sink.set(ListenableWorker.Result.success());
    }

    @Override
    public void onDataResetNeeded() {
        // No result is set here, so the work keeps running until another callback completes it.
        Log.e("BetaWorker", "scan: no app has a beta");
    }

    @Override
    public void onComplete() {
        // The scan time is stored under the same key the foreground scan writes, before the work
        // is completed.
        worker.preferences.preferences.edit().putLong("key_time", System.currentTimeMillis()).apply();
        sink.set(ListenableWorker.Result.success());
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancelling() {
    }

    @Override
    public void onTesterJoined(AppInfo app) {
    }

    @Override
    public void onAppUnavailable(AppInfo app) {
    }

    @Override
    public void onAppAvailable(AppInfo app) {
    }
}
