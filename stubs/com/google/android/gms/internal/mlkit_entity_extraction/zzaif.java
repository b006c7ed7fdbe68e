// Stand-in for ML Kit entity extraction, which no registry here serves: makes the
// toString helper for an object.
package com.google.android.gms.internal.mlkit_entity_extraction;

public final class zzaif {

    private zzaif() {
    }

    public static zzaid zzb(Object self) {
        return new zzaid(self.getClass().getSimpleName());
    }
}
