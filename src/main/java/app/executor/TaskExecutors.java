package app.executor;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

/**
 * Supplies a main executor, a coroutine dispatcher and a SerialExecutor for background work.
 */
public interface TaskExecutors {
    Executor getMainExecutor();
    CoroutineDispatcher getDispatcher();
    SerialExecutor getBackgroundExecutor();

    /**
     * Runs the task on the background executor.
     * @param runnable the task
     */
    default void executeInBackground(Runnable runnable) {
        getBackgroundExecutor().execute(runnable);
    }
}
