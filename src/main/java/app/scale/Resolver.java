/*
 * Resolves a value as a suspending call: it takes a Kotlin Continuation and returns an untyped
 * Object.
 */
package app.scale;

import kotlin.coroutines.Continuation;

public interface Resolver {
    Object resolve(Continuation continuation);
}
