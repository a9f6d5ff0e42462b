/*
 * Holds the TaskSource that the Stub completes, and registers the callback descriptor that the
 * Stub's enforceInterface check matches against.
 */
package appset;

import tasks.TaskSource;

public final class AppSetIdCallbackImpl extends AppSetIdCallbackStub {
    public final TaskSource callback;

    public AppSetIdCallbackImpl(TaskSource callback) {
        this.callback = callback;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }
}
