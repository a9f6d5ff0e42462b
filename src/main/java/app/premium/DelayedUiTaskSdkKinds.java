/* DelayedUiTask's library (SDK) kinds (the HTTP client's connection-pool cleanup and frame
 * reader); its app kinds are in that class. Kept out of the build (see README). */
package app.premium;

import b4.TaskQueue;

import c4.Closer;

import d4.Connection;

import e4.QueuedTask;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.logging.Logger;

import m4.Buffer;
import m4.ConnectionError;
import m4.Logs;

/**
 * Runs one of two jobs chosen by kind: 5 loops over a TaskQueue evicting idle entries, and any
 * other kind reads and flushes a Connection once.
 */
public final class DelayedUiTaskSdkKinds implements Runnable {

    public DelayedUiTaskSdkKinds(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 5:
            TaskQueue taskQueue = (TaskQueue) target;
            while (true) {
                QueuedTask queuedTask;
                long waitNanos;
                boolean evict = false;
                // Each pass takes one nanoTime snapshot, so every entry's idle time is measured
                // against the same instant.
                long nanoTime = System.nanoTime();
                synchronized (taskQueue) {
                    queuedTask = null;
                    // Starting at Long.MIN_VALUE lets the first idle entry become the eviction
                    // candidate.
                    long longestIdle = Long.MIN_VALUE;
                    int idleCount = 0;
                    int inUseCount = 0;
                    for (QueuedTask task : (ArrayDeque<QueuedTask>) taskQueue.tasks) {
                        // An entry counts as in use when getInUseNanos is above 0, and in-use
                        // entries are never chosen for eviction.
                        if (taskQueue.getInUseNanos(task, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleNanos = nanoTime - task.idleSince;
                            if (idleNanos > longestIdle) {
                                longestIdle = idleNanos;
                                queuedTask = task;
                            }
                        }
                    }
                    // Nothing is evicted while the oldest idle entry is younger than the timeout
                    // and the idle count is within the maximum; e.g. with a 5 s timeout and the
                    // oldest idle 2 s, the wait is 3 s.
                    if (longestIdle < taskQueue.idleTimeoutNanos && idleCount <= taskQueue.maxIdleCount) {
                        if (idleCount > 0) {
                            waitNanos = taskQueue.idleTimeoutNanos - longestIdle;
                        } else if (inUseCount > 0) {
                            // With only in-use entries, the loop waits one full timeout before it
                            // looks again.
                            waitNanos = taskQueue.idleTimeoutNanos;
                        } else {
                            // With no entries, running is cleared and -1 ends the loop.
                            taskQueue.running = false;
                            waitNanos = -1;
                        }
                    } else {
                        // Evict the task that has been idle the longest
                        taskQueue.tasks.remove(queuedTask);
                        // A wait of 0 makes the next pass run at once, so several over-limit
                        // entries are evicted one per pass.
                        evict = true;
                        waitNanos = 0;
                    }
                }
                if (evict) {
                    // The entry is closed after the queue lock is released, so closing does not
                    // hold the lock.
                    Closer.closeQuietly(queuedTask.closeable);
                }
                if (waitNanos == -1) {
                    return;
                }
                if (waitNanos > 0) {
                    // wait takes milliseconds plus a nanosecond part from 0 to 999999; e.g.
                    // 3,500,000 ns splits into 3 ms and 500,000 ns.
                    long waitMillis = waitNanos / 1000000;
                    long extraNanos = waitNanos - (1000000 * waitMillis);
                    synchronized (taskQueue) {
                        try {
                            // wait releases the queue's lock while it sleeps, and a notify on
                            // taskQueue ends it early; after an interrupt the loop simply
                            // recomputes.
                            taskQueue.wait(waitMillis, (int) extraNanos);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }

            default:
                Connection connection = (Connection) target;
                synchronized (connection) {

                    // Returns without reading or flushing once the connection is not running or is
                    // shut down.
                    if (!((Connection) target).running || ((Connection) target).shutdown) {
                        return;
                    }

                    // A failed read only sets pendingError, and the flush step below still runs.
                    try {
                        // readFrames() may throw an IOException it does not declare
                        if (false) {
                            throw (IOException) null;
                        }
                        ((Connection) target).readFrames();

                    } catch (IOException e) {
                        ((Connection) target).pendingError = true;
                    }


                    try {

                        // Writes are flushed only when some are pending, and pingCount goes back
                        // to 0 only after a flush that did not throw.
                        if (((Connection) target).hasPendingWrites()) {
                            ((Connection) target).flushWrites();
                            ((Connection) target).pingCount = 0;

                        }

                    } catch (IOException e) {

                        ((Connection) target).closedByError = true;
                        // A failed flush sets closedByError and stores in error a ConnectionError
                        // built from a new Buffer.
                        Logger logger = Logs.logger;
                        Buffer buffer = new Buffer();
                        ((Connection) target).error = new ConnectionError(buffer);

                    }
                }
                // Each run call does one read-and-flush step, all under the connection's lock.
                return;
        }
    }



    public final int kind;
    public final Object target;
}
