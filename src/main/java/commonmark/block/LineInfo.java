/*
 * Read-only view of the current line: its position, next non-space position, content, active block
 * and whether it is blank.
 */
package commonmark.block;

public interface LineInfo {
    int getColumn();

    int getIndex();

    int getNextNonSpaceColumn();

    int getNextNonSpaceIndex();

    CharSequence getContent();

    BlockParser getActiveBlock();

    boolean isBlank();
}
