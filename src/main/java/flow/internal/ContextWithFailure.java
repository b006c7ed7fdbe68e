package flow.internal;

import A7.i_2;

import J7.p_2;

/**
 * Forwards every context operation to the delegate unchanged and also exposes the failure for
 * callers to read.
 */
public final class ContextWithFailure implements i_2 {
    private final i_2 delegate;
    public final Throwable failure;

    /**
     * The failure comes first and the delegate second.
     */
    public ContextWithFailure(Throwable failure, i_2 delegate) {
        this.delegate = delegate;
        this.failure = failure;
    }

    @Override 
    public Object o0(Object initial, p_2 operation) {
        return this.delegate.o0(initial, operation);
    }

    @Override 
    public i_2.b_2 a(i_2.c_2 key) {
        return this.delegate.a(key);
    }

    @Override 
    public i_2 g0(i_2.c_2 key) {
        return this.delegate.g0(key);
    }

    @Override 
    public i_2 J(i_2 context) {
        return this.delegate.J(context);
    }
}
