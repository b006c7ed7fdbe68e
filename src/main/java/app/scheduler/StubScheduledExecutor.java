/*
 * Implements ScheduledExecutorService with methods that do no work: scheduled or submitted tasks
 * never run, methods returning futures, lists or results give null, and the state queries give
 * false. Because shutdown changes nothing, isShutdown and isTerminated stay false afterwards, and
 * awaitTermination returns false at once instead of waiting.
 */
package app.scheduler;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class StubScheduledExecutor implements ScheduledExecutorService {

    @Override
    public ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // No ScheduledFuture comes back, so the caller cannot cancel or wait on the task, and
        // dereferencing the result throws NullPointerException.
        return null;
    }

    @Override
    public ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public Future submit(Callable callable) {
        return null;
    }

    /**
     * The runnable is dropped without being invoked or queued.
     */
    @Override
    public void execute(Runnable runnable) {
    }

    @Override
    public void shutdown() {
    }

    /**
     * Null rather than an empty list, so iterating the result throws NullPointerException.
     */
    @Override
    public List shutdownNow() {
        return null;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit timeUnit) {
        return false;
    }

    @Override
    public List invokeAll(Collection collection) {
        return null;
    }

    @Override
    public List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public Object invokeAny(Collection collection) {
        return null;
    }

    @Override
    public Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public Future submit(Runnable runnable, Object result) {
        return null;
    }
}
