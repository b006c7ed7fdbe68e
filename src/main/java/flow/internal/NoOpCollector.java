package flow.internal;

import A7.e_2;

import Y7.f_2;

import w7.J_2;

public final class NoOpCollector implements f_2 {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    private NoOpCollector() {
    }

    /**
     * Discards every value, and the continuation is never used.
     */
    @Override 
    public Object emit(Object value, e_2 continuation) {
        return J_2.a;
    }
}
