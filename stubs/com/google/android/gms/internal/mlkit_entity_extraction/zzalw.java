// Stand-in for ML Kit entity extraction, which no registry here serves: builder of the
// library's unmodifiable map, which keeps the order of the pairs put in.
package com.google.android.gms.internal.mlkit_entity_extraction;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zzalw<K, V> {

    private final Map<K, V> entries = new LinkedHashMap<>();

    public zzalw<K, V> zza(K key, V value) {
        entries.put(key, value);
        return this;
    }

    public zzalx<K, V> zzf() {
        return new zzalx<>(entries);
    }
}
