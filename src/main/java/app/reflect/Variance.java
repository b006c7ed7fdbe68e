/*
 * Variance of a type parameter or argument: invariant, in or out.
 */
package app.reflect;

import app.enums.EnumIndexerKt;
import app.enums.EnumLookup;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    private static final EnumLookup lookup = EnumIndexerKt.enumEntriesOf(values());
}
