package flow.internal;

import A7.e_2;

import B7.b_2;

import X7.x_2;

import Y7.f_2;

import w7.J_2;

public final class CollectorWrapper implements f_2 {
    private final x_2 collector;

    public CollectorWrapper(x_2 collector) {
        this.collector = collector;
    }

    @Override 
    public Object emit(Object value, e_2 continuation) {
        Object sent = this.collector.b(value, continuation);
        // When send returns the b_2.f() marker, it is passed straight back; any other result is
        // replaced by J_2.a.
        if (sent == (b_2.f())) {
            return sent;
        }
        return J_2.a;
    }
}
