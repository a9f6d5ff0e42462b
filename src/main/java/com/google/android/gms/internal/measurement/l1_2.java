package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.lister.ResultListener;

/**
 * The app's task runner: s() runs a Callable off the main thread and hands its result (null when
 * it threw) to the listener on the main thread.
 */
public final class l1_2 {
    public static final Executor executor = Executors.newCachedThreadPool();
    public final int kind;

    public l1_2(int kind) {
        this.kind = kind;
    }

    public final void s(Callable callable, ResultListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e("TaskRunner", "call: " + e);
            }
            final Object value = result;
            handler.post(() -> listener.onResult(value));
        });
    }
}
