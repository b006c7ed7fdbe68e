/*
 * Rethrows an abort exception unless it carries the expected result, compared by identity.
 */
package flow.internal;

public abstract class AbortFlowChecks {
    public static final void checkAbortResult(AbortFlowException abortFlowException, Object expected) {
        if (abortFlowException.result != expected) {
            throw abortFlowException;
        }
    }
}
