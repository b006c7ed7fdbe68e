/*
 * Visibility levels that a reflected callable reports through getVisibility.
 */
package app.reflect;

import app.enums.EnumIndexerKt;
import app.enums.EnumLookup;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    private static final EnumLookup lookup = EnumIndexerKt.enumEntriesOf(values());
}
