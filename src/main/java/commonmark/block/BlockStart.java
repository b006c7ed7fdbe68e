package commonmark.block;

import V8.b_2;

public abstract class BlockStart {
    protected BlockStart() {
    }

    /**
     * Returns null, so callers must treat null as no start.
     */
    public static BlockStart noStart() {
        return null;
    }

    /**
     * -1 marks the position not given: of sets only the column, and atIndex sets only the index.
     */
    public static BlockStart of(int nextColumn) {
        return new b_2(nextColumn, -1, false);
    }

    public static BlockStart atIndex(int nextIndex) {
        return new b_2(-1, nextIndex, false);
    }

    public static BlockStart finished() {
        return new b_2(-1, -1, true);
    }
}
