package flow.internal;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class CollectorWrapper implements FlowCollector {
    private final SendChannel collector;

    public CollectorWrapper(SendChannel collector) {
        this.collector = collector;
    }

    @Override 
    public Object emit(Object value, Continuation continuation) {
        Object sent = this.collector.send(value, continuation);
        // When send returns the IntrinsicsKt.getCOROUTINE_SUSPENDED() marker, it is passed straight back; any other result is
        // replaced by Unit.INSTANCE.
        if (sent == (IntrinsicsKt.getCOROUTINE_SUSPENDED())) {
            return sent;
        }
        return Unit.INSTANCE;
    }
}
