/*
 * Bundles three executors built once in the constructor: one that posts each runnable to a Handler
 * on the main Looper, a SerialExecutorImpl wrapping the caller's executor, and a coroutine
 * dispatcher made from that same wrapper. Coroutine work on the dispatcher and tasks given to
 * getBackgroundExecutor therefore pass through one shared object.
 */
package app.executor;


import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultTaskExecutors implements TaskExecutors {
    final Handler mainHandler;
    private final Executor mainThreadExecutor;
    private final SerialExecutorImpl backgroundSerial;
    private final CoroutineDispatcher dispatcher;

    public DefaultTaskExecutors(Executor executor) {
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                mainHandler.post(runnable);
            }
        };
        backgroundSerial = new SerialExecutorImpl(executor);
        dispatcher = ExecutorsKt.from(backgroundSerial);
    }

    @Override
    public Executor getMainExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public SerialExecutorImpl getBackgroundExecutor() {
        return backgroundSerial;
    }

}
