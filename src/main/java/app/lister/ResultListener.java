/*
 * Callback for BackgroundTaskRunner; a null result can mean the task failed or simply returned
 * null.
 */
package app.lister;

/** Receives, on the main thread, what a task of the task runner returned. */
public interface ResultListener {
    void onResult(Object result);
}
