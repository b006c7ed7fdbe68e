/*
 * Task whose run does nothing, for places that need a RunnableTask but no work.
 */
package concurrent;

public final class NoOpRunnable implements RunnableTask {
    @Override public void run() {
    }
}
