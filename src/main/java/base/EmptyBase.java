/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package base;

public abstract class EmptyBase {
}
