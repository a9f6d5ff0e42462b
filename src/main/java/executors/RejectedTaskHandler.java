/*
 * Handles tasks that a ThreadPoolExecutor refuses by logging them and returning, so the submitting
 * call does not throw and the task never runs.
 */
package executors;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Logs a check task that the scan's pool refuses.
 */
public final class RejectedTaskHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        Log.e("AppLister", "rejected: " + task);
    }
}
