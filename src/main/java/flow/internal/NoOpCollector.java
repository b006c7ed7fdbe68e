/*
 * Singleton collector that discards every emitted value and returns Unit at once, never
 * suspending.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    private NoOpCollector() {
    }

    @Override 
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
