package commonmark.block;

import V8.d_2;

public abstract class BlockContinue {
    public abstract BlockContinue atColumn(int i);

    public abstract BlockContinue atIndex(int i);

    protected BlockContinue() {
    }

    /**
     * Returns null, so null stands for no continuation.
     */
    public static BlockContinue none() {
        return null;
    }

    /**
     * Takes varargs, so passing no parsers yields an empty array.
     */
    public static BlockContinue of(BlockParser... blockParsers) {
        return new d_2(blockParsers);
    }

    public abstract BlockContinue finalizeBlock();
}
