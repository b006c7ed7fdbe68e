/*
 * Cancellation marker for a cancelled child of a scoped flow. Its stack trace is left empty so
 * that throwing it stays cheap.
 */
package flow.internal;

import java.util.concurrent.CancellationException;

public final class ChildCancelledException extends CancellationException {
    public ChildCancelledException() {
        super("Child of the scoped flow was cancelled");
    }

    @Override 
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
