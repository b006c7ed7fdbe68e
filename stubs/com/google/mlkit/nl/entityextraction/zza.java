// Stand-in for ML Kit entity extraction, which no registry here serves: the tag type of
// the package-private EntityExtractionParams constructor.
package com.google.mlkit.nl.entityextraction;

final class zza {
    private zza() {
    }
}
