/*
 * Factory for continuation results: noStart returns null, of continues at a column, atIndex
 * continues at an index, and finished marks the block done. A value of -1 marks the position that
 * is not set.
 */
package commonmark.block;

import org.commonmark.internal.BlockContinueImpl;

public abstract class BlockStart {
    protected BlockStart() {
    }

    public static BlockStart noStart() {
        return null;
    }

    public static BlockStart of(int nextColumn) {
        return new BlockContinueImpl(nextColumn, -1, false);
    }

    public static BlockStart atIndex(int nextIndex) {
        return new BlockContinueImpl(-1, nextIndex, false);
    }

    public static BlockStart finished() {
        return new BlockContinueImpl(-1, -1, true);
    }
}
