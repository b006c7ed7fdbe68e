// Stand-in for ML Kit entity extraction, which no registry here serves: the tag type of
// the package-private EntityExtractorOptions constructor.
package com.google.mlkit.nl.entityextraction;

final class zzc {
    private zzc() {
    }
}
