/*
 * Returns the app set ID by chaining a continuation onto the remote client's task and handing back
 * a separate task that the continuation completes. The constructor builds the client and takes the
 * process-wide AppSetIdStore, creating it once under a class lock from the application context.
 */
package appset;

import android.content.Context;

import appsetid.AppSetIdProvider;

import availability.ServiceAvailability;

import handlers.TaskHandler;

import support.TaskExecutor;

import tasks.ContinuationTask;
import tasks.PendingTask;
import tasks.TaskExecutors;

public final class AppSetManager implements AppSetIdProvider {
    public final AppSetClient client;
    public final AppSetIdStore store;

    public AppSetManager(Context context) {
        ServiceAvailability availability = ServiceAvailability.instance;
        this.client = new AppSetClient(context, availability);
        AppSetIdStore store;
        // Lazily created process-wide instance
        synchronized (AppSetIdStore.class) {
            // The lock makes the null check and the creation one step, so concurrent constructors
            // share a single store.
            if (AppSetIdStore.instance == null) {
                AppSetIdStore.instance = new AppSetIdStore(context.getApplicationContext());
            }
            store = AppSetIdStore.instance;
        }
        this.store = store;
    }

    @Override
    public final PendingTask getAppSetId() {
        PendingTask task = client.getAppSetId();
        TaskHandler afterAppSetFetch = new TaskHandler(2, this);
        TaskExecutor executor = TaskExecutors.DEFAULT;
        PendingTask result = new PendingTask();
        ContinuationTask continuation = new ContinuationTask(executor, afterAppSetFetch, result, 1);
        task.listeners.add(continuation);
        task.flushIfComplete();
        return result;
    }
}
