/*
 * Declares three keyed value operations, plus static helpers that fill masked parameters with
 * fixed defaults before forwarding to a Setter instance. Each helper rejects a non-null defaults
 * argument with UnsupportedOperationException before any forwarding call, so nothing reaches the
 * instance in that case.
 */
package app.dispatch;

import coil.interceptor.Mapper;

import serializer.DataSerializer;

public interface Setter {
    public abstract void putValue(String key, Integer value, Attachable attachable, Mapper mapper);

    public abstract void setValue(String key, Object value, int flags, Lifecycle lifecycle, DataSerializer serializer);

    public abstract void removeValue(String key, Lifecycle lifecycle);

    public static abstract class DefaultArgs {
        public static void setValueDefaults(
                Setter instance,
                String key,
                Object value,
                int flags,
                Lifecycle lifecycle,
                DataSerializer serializer,
                int mask,
                Object defaults) {

            // Only flags (bit 4) and lifecycle (bit 8) can be replaced; key, value and serializer
            // pass through whatever the mask holds. Example: mask 12 forwards flags 0 and a null
            // lifecycle, while mask 4 keeps the caller's lifecycle.
            if (defaults != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: setValue"
                );
            }

            // Default flags to 0 if (mask & 4) != 0
            int flagsToUse = (mask & 4) != 0 ? 0 : flags;

            // Default lifecycle to null if (mask & 8) != 0
            Lifecycle lifecycleToUse = (mask & 8) != 0 ? null : lifecycle;

            instance.setValue(key, value, flagsToUse, lifecycleToUse, serializer);
        }

        public static void putValueDefaults(
                Setter instance,
                String key,
                Integer value,
                Attachable attachable,
                Mapper mapper,
                int mask,
                Object defaults) {

            // Bit 2 is the only bit tested here, so mask 2 forwards a null value while attachable
            // and mapper always go through unchanged.
            if (defaults != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: value"
                );
            }

            // Default value to null if (mask & 2) != 0
            Integer valueToUse = (mask & 2) != 0 ? null : value;

            instance.putValue(key, valueToUse, attachable, mapper);
        }
    }
}
