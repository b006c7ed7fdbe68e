/*
 * Three edit kinds, with lookup built from values() by EnumIndexerKt.enumEntriesOf.
 */
package app.selector;

import app.enums.EnumIndexerKt;
import app.enums.EnumLookup;

public enum EditAction {
    NEW,
    EDIT,
    DELETE;


    private static final EnumLookup lookup =
            EnumIndexerKt.enumEntriesOf(values());
}
