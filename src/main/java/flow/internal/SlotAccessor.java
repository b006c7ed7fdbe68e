package flow.internal;

import A7.e_2;

/**
 * Both operations are abstract, so each subclass defines how a value is claimed and which slots it
 * yields.
 */
public abstract class SlotAccessor {
    public abstract boolean tryAcquire(Object value);

    public abstract e_2[] getSlots(Object value);
}
