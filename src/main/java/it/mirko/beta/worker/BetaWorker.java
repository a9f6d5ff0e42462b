/*
 * Runs as a WorkManager ListenableWorker whose future comes from CallbackToFutureAdapter. The work
 * stays running until the completer handed to BackendWorkerTask is set; WorkCallback, for example,
 * sets it on completion, no connection or a missing cookie. preferences and repository are built
 * in the constructor so the task can read them through this worker.
 */
package it.mirko.beta.worker;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.ads2.AppPreferences;
import app.beta.AppBetaRepository;
import app.main.BackendWorkerTask;

/**
 * The periodic background scan that HomeActivity schedules: BackendWorkerTask (kind 0) decides
 * whether a scan is due and completes the work when the scan ends.
 */
public class BetaWorker extends ListenableWorker {
    public final AppPreferences preferences;
    public final Context context;
    public final AppBetaRepository repository;

    public BetaWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        this.preferences = new AppPreferences(context, 1);
        this.repository = new AppBetaRepository((Application) context.getApplicationContext());
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // getFuture gives the task a completer, and the worker's result is whatever that completer
        // is later set to.
        return CallbackToFutureAdapter.getFuture(new BackendWorkerTask(0, this));
    }

    /** The stored session is gone: the screens are told by the login broadcast. */
    public void onLoginRequired() {
        Log.e("BetaWorker", "startWork: no session, login required");
    }
}
