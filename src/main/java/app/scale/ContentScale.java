/*
 * Two ways to scale content: FILL or FIT.
 */
package app.scale;

public enum ContentScale {
    FILL, FIT
}
