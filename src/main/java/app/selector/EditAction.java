package app.selector;

import C7.EnumIndexer;
import C7.EnumLookup;

/**
 * Actions that can be taken on a transaction.
 */
public enum EditAction {
    NEW,
    EDIT,
    DELETE;


    /**
     * An index built from all values, in their declared order.
     */
    private static final EnumLookup lookup =
            EnumIndexer.of(values());
}
