/*
 * Sorts Comparable values in descending order: compare delegates to compareReversed, which swaps
 * the operands so larger values come first.
 */
package app.util;

import java.util.Comparator;

/**
 * General purpose reverse-order comparator.
 */
public class ReverseOrderComparator  implements Comparator{

    public int compareReversed(Comparable main, Comparable reversed) {
        return reversed.compareTo(main);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareReversed((Comparable)lhs, (Comparable) rhs);
    }
}
