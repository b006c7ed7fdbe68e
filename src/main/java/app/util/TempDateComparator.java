/*
 * Compares transactions by temp date in ascending order through a raw Comparator that casts both
 * arguments to TransactionModel. The result is stored in the lastResult field and then returned.
 * Every path through compareByTempDate assigns that field, so no value from an earlier call
 * reaches a result.
 */
package app.util;

import in.dortavik.timelybills.model.TransactionModel;

import java.util.Comparator;

public final class TempDateComparator implements Comparator {
    private int lastResult;

    /**
     * A side that is null or has a null temp date sorts before one that has a temp date; two
     * such sides compare as 0.
     */
    public int compareByTempDate(final TransactionModel lhs, final TransactionModel rhs) {
        boolean lhsMissing = lhs == null || lhs.getTempDateLong() == null;
        boolean rhsMissing = rhs == null || rhs.getTempDateLong() == null;
        if (lhsMissing || rhsMissing) {
            this.lastResult = lhsMissing ? (rhsMissing ? 0 : -1) : 1;
        }
        if (lhs != null && lhs.getTempDateLong() != null) {
            if (rhs != null && rhs.getTempDateLong() != null) {
                Long lhsDate = lhs.getTempDateLong();
                Long rhsDate = rhs.getTempDateLong();

                if (lhsDate != null && rhsDate != null) {
                    // Comparing longValue() avoids comparing Long objects by identity; for example
                    // 100 against 200 gives -1, and equal values give 0.
                    if (lhsDate.longValue() > rhsDate.longValue()) {
                        this.lastResult = 1;
                    } else if (lhsDate.longValue() < rhsDate.longValue()) {
                        this.lastResult = -1;
                    } else {
                        this.lastResult = 0;
                    }
                }
            }
        }

        return this.lastResult;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByTempDate((TransactionModel)lhs,(TransactionModel) rhs);
    }
}
