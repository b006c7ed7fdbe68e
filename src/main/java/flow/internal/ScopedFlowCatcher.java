/*
 * Scope coroutine that treats a child's ChildCancelledException as handled. Any other child
 * failure cancels this scope through cancelImpl.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

final class ScopedFlowCatcher extends ScopeCoroutine {
    public ScopedFlowCatcher(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    @Override 
    public boolean childCancelled(Throwable cause) {
        if ((cause instanceof ChildCancelledException) == true) {
            return true;
        }
        // The boolean from cancelImpl is reported as whether the cause was handled.
        boolean handled = cancelImpl$kotlinx_coroutines_core(cause);
        return handled;
    }
}
