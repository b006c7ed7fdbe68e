package flow.internal;

import A7.i_2;
import A7.j_2;

import X7.a_2;

import Y7.e_2;

public interface FuseableFlow extends e_2 {
    e_2 fuseTo(i_2 context, int capacity, a_2 overflow);

    abstract class DefaultImpls {
        // Uses the default value for each argument whose bit is set in mask.
        public static e_2 fuse(FuseableFlow fuseableFlow, i_2 context, int capacity, a_2 overflow, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // Each mask bit marks one omitted argument: bit 0 is context, bit 1 capacity, bit 2
            // overflow. For example, mask 6 keeps only the given context.
            if ((mask & 1) != 0) {
                context = j_2.a;
            }
            if ((mask & 2) != 0) {
                capacity = -3;
            }
            if ((mask & 4) != 0) {
                overflow = a_2.SUSPEND;
            }
            return fuseableFlow.fuseTo(context, capacity, overflow);
        }
    }
}
