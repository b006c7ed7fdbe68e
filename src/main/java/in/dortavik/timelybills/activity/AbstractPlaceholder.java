/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package in.dortavik.timelybills.activity;

public abstract class AbstractPlaceholder {
}
