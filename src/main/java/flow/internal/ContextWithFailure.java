/*
 * Coroutine context that forwards every operation to a delegate context and also carries a failure
 * Throwable for code that checks for this type.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class ContextWithFailure implements CoroutineContext {
    private final CoroutineContext delegate;
    public final Throwable failure;

    public ContextWithFailure(Throwable failure, CoroutineContext delegate) {
        this.delegate = delegate;
        this.failure = failure;
    }

    @Override 
    public Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override 
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    /**
     * fold, get, minusKey and plus each return the delegate's result, so any context derived from
     * this one drops the wrapper and its failure.
     */
    @Override 
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override 
    public CoroutineContext plus(CoroutineContext context) {
        return this.delegate.plus(context);
    }
}
