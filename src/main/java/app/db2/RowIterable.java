/*
 * Raw Iterable that can additionally open a Cursor for walking its elements.
 */
package app.db2;

public interface RowIterable extends Iterable {
    Cursor openCursor();
}
