/*
 * Shared marker symbols that stand for null, uninitialized and finished states where a real value
 * would otherwise go.
 */
package flow.internal;

import kotlinx.coroutines.internal.Symbol;

public abstract class SentinelValues {
    public static final Symbol NULL_SENTINEL = new Symbol("NULL");
    public static final Symbol UNINITIALIZED_SENTINEL = new Symbol("UNINITIALIZED");
    public static final Symbol DONE_SENTINEL = new Symbol("DONE");
}
