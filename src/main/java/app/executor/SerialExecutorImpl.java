/*
 * Queues submitted tasks and passes them to the wrapped executor one at a time, each wrapper
 * starting the next when its command ends, so tasks run in submission order without overlapping.
 */
package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the submitted tasks one at a time, in the order they were submitted, on the given executor.
 */
public class SerialExecutorImpl implements SerialExecutor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutorImpl(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(() -> {
            try {
                command.run();
            } finally {
                // In finally, so a command that throws still lets the queue advance.
                scheduleNext();
            }
        });
        // Only an idle queue starts here; otherwise the running task's finally picks this one up.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    @Override
    public boolean isSerial() {
        return true;
    }
}
