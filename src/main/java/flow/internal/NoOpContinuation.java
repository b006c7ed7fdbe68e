/*
 * Package-private singleton continuation with an empty context whose resumeWith ignores the
 * result, for calls that need a continuation but no resumption.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class NoOpContinuation implements Continuation {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();
    private static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    private NoOpContinuation() {
    }

    @Override 
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override 
    public void resumeWith(Object result) {
    }
}
