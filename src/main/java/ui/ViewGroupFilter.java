package ui;

import android.view.ViewGroup;

/**
 * Predicate over a `ViewGroup`.
 */
public interface ViewGroupFilter {

    /**
     * @param viewGroup The view group being evaluated.
     * @return `true` when the supplied view group passes the filter.
     */
    boolean isEligible(ViewGroup viewGroup);
}
