/*
 * Runs work on one cached thread pool shared by every instance and posts the outcome to the main
 * looper; kind is stored but not read.
 */
package app.lister;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's task runner: run() runs a Callable off the main thread and hands its result (null when
 * it threw) to the listener on the main thread.
 */
public final class BackgroundTaskRunner {
    /**
     * Because the pool is static, all runners share it; idle threads are reused and new ones are
     * created when needed.
     */
    public static final Executor executor = Executors.newCachedThreadPool();
    public final int kind;

    public BackgroundTaskRunner(int kind) {
        this.kind = kind;
    }

    public final void run(Callable callable, ResultListener listener) {
        // The handler is tied to the main looper by name, so run() can be called from any thread.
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
