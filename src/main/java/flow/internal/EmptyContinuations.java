/*
 * Shared zero-length Continuation array, so callers need not allocate a new empty array each time.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] EMPTY_ARRAY = new Continuation[0];
}
