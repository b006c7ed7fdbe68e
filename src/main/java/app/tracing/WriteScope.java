/*
 * Scope that writes events for one plugin through a Setter store, with a helper that supplies the
 * default boolean argument of withWriteContext.
 */
package app.tracing;

import app.dispatch.Setter;
import app.functions.Function2;

public interface WriteScope {
    Plugin getPlugin();

    Setter getStore();

    void write(Object event);

    void withWriteContext(boolean sendOnSdkInitialization, Function2 block);
    public abstract class WriteScopeDefaults {
        // Uses false for the boolean argument when bit 0 of the mask is set.
        public static void withWriteContext(WriteScope store, boolean asyncBlock, Function2 block, int mask, Object marker) {
            // A non-null marker throws; with mask 1 the call uses false, with mask 0 it passes
            // asyncBlock through.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withWriteContext");
            } else {
                if ((mask & 1) != 0) {
                    asyncBlock = false;
                }
                store.withWriteContext(asyncBlock, block);
            }

        }
    }
}
