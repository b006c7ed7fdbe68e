/*
 * Three ways to match: EXACT, INEXACT or AUTOMATIC.
 */
package app.scale;

public enum MatchType {
    EXACT, INEXACT, AUTOMATIC
}
