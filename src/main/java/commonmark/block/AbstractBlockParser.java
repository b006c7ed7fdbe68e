/*
 * Gives block parsers leaf-block defaults: not a container, no lazy continuation lines, no child
 * blocks, and added lines, closing and source spans are ignored.
 */
package commonmark.block;

import org.commonmark.node.SourceSpan;

import org.commonmark.node.Block;

public abstract class AbstractBlockParser implements BlockParser {
    @Override 
    public boolean isContainer() {
        return false;
    }

    @Override 
    public boolean canHaveLazyContinuationLines() {
        return false;
    }

    @Override 
    public boolean canContain(Block block) {
        return false;
    }

    @Override 
    public void addLine(CharSequence line) {
    }

    @Override 
    public void closeBlock() {
    }

    @Override 
    public void addSourceSpan(SourceSpan sourceSpan) {
    }
}
