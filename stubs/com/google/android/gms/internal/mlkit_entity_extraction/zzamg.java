// Stand-in for ML Kit entity extraction, which no registry here serves: the library's
// unmodifiable list.
package com.google.android.gms.internal.mlkit_entity_extraction;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public final class zzamg<E> extends AbstractList<E> {

    private final List<E> items;

    private zzamg(List<E> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> zzamg<E> zzn(E... items) {
        return new zzamg<>(Arrays.asList(items.clone()));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
