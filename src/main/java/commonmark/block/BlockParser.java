package commonmark.block;

import Y8.a_2;

import org.commonmark.node.Block;

/**
 * Contract for parsing one block: line and span input, nesting rules and closing.
 */
public interface BlockParser {
    void addLine(CharSequence charSequence);
    void addSourceSpan(a_2 sourceSpan);
    boolean canContain(Block block);
    boolean canHaveLazyContinuationLines();
    void closeBlock();
    Block getBlock();
    boolean isContainer();
    BlockStart tryContinue(LineInfo lineInfo);
}
