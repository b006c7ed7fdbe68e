/*
 * Describes how a block continues, through abstract column, index and finalize adjustments. none
 * returns null to mean no continuation, and of wraps the given parsers.
 */
package commonmark.block;

import org.commonmark.internal.BlockStartImpl;

public abstract class BlockContinue {
    public abstract BlockContinue atColumn(int i);

    public abstract BlockContinue atIndex(int i);

    protected BlockContinue() {
    }

    public static BlockContinue none() {
        return null;
    }

    public static BlockContinue of(BlockParser... blockParsers) {
        return new BlockStartImpl(blockParsers);
    }

    public abstract BlockContinue finalizeBlock();
}
