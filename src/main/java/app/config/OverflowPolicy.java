/*
 * Two named overflow choices, carrying no data or behavior of their own.
 */
package app.config;

public enum OverflowPolicy {
    DROP_OLDEST,
    IGNORE_NEWEST
}
