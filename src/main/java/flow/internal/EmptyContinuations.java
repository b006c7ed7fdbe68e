package flow.internal;

import A7.e_2;

public abstract class EmptyContinuations {
    /**
     * Shared zero-length array that callers can return instead of allocating a new one.
     */
    public static final e_2[] EMPTY_ARRAY = new e_2[0];
}
