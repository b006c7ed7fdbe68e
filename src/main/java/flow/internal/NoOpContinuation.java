package flow.internal;

import A7.e_2;
import A7.i_2;
import A7.j_2;

/**
 * Ignores every result, so resuming has no effect, and the context is always the same shared one.
 */
final class NoOpContinuation implements e_2 {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();
    private static final i_2 EMPTY_CONTEXT = j_2.a;

    private NoOpContinuation() {
    }

    @Override 
    public i_2 getContext() {
        return EMPTY_CONTEXT;
    }

    @Override 
    public void resumeWith(Object result) {
    }
}
