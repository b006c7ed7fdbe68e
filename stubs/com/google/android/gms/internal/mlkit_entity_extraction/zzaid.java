// Stand-in for ML Kit entity extraction, which no registry here serves: the library's
// toString helper, which lists the named values given to it.
package com.google.android.gms.internal.mlkit_entity_extraction;

public final class zzaid {

    private final StringBuilder text;
    private boolean first = true;

    zzaid(String className) {
        text = new StringBuilder(className).append('{');
    }

    public zzaid zza(String name, int value) {
        return zzb(name, value);
    }

    public zzaid zzb(String name, Object value) {
        if (!first) {
            text.append(", ");
        }
        first = false;
        text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
