/*
 * Contract for a parser of one block: it takes lines and source spans, states its containment
 * rules, and tryContinue decides whether the next line continues it.
 */
package commonmark.block;

import org.commonmark.node.SourceSpan;

import org.commonmark.node.Block;

public interface BlockParser {
    void addLine(CharSequence charSequence);
    void addSourceSpan(SourceSpan sourceSpan);
    boolean canContain(Block block);
    boolean canHaveLazyContinuationLines();
    void closeBlock();
    Block getBlock();
    boolean isContainer();
    BlockStart tryContinue(LineInfo lineInfo);
}
