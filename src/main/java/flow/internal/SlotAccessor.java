/*
 * Abstract slot operations: try to acquire a slot for a value, and get the continuations for it.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class SlotAccessor {
    public abstract boolean tryAcquire(Object value);

    public abstract Continuation[] getSlots(Object value);
}
