// Stand-in for ML Kit entity extraction, which no registry here serves: the tag type of
// the package-private EntityExtractionRemoteModel constructor.
package com.google.mlkit.nl.entityextraction;

final class zzb {
    private zzb() {
    }
}
