/*
 * Flow that fuseTo can merge with a following operator's context, buffer capacity and overflow
 * policy. DefaultImpls.fuse fills in any omitted argument from a bit mask.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;

public interface FuseableFlow extends Flow {
    Flow fuseTo(CoroutineContext context, int capacity, BufferOverflow overflow);

    abstract class DefaultImpls {
        // Uses the default value for each argument whose bit is set in mask.
        public static Flow fuse(FuseableFlow fuseableFlow, CoroutineContext context, int capacity, BufferOverflow overflow, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // Bit 1 sets the context to empty, bit 2 sets the capacity to -3 and bit 4 sets the
            // overflow to SUSPEND. For example, mask 6 keeps the given context but replaces the
            // capacity and overflow.
            if ((mask & 1) != 0) {
                context = EmptyCoroutineContext.INSTANCE;
            }
            if ((mask & 2) != 0) {
                capacity = -3;
            }
            if ((mask & 4) != 0) {
                overflow = BufferOverflow.SUSPEND;
            }
            return fuseableFlow.fuseTo(context, capacity, overflow);
        }
    }
}
