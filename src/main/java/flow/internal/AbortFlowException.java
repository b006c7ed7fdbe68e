/*
 * Cancellation signal that stops a flow early and carries the result object that caused the abort.
 */
package flow.internal;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient Object result;

    public AbortFlowException(Object result) {
        super("Flow was aborted, no more elements needed");
        this.result = result;
    }

    @Override 
    public Throwable fillInStackTrace() {
        // Skips stack capture and sets an empty trace, which keeps throwing this exception cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
