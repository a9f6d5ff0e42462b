/*
 * Executor that runs each task at once on the calling thread, so execute returns only after the
 * task ends and any exception reaches the caller.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }

}
