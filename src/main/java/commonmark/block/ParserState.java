/*
 * Exposes the active block parser and the current line to code that reads parser state.
 */
package commonmark.block;

public interface ParserState {
    BlockParser getActiveBlockParser();
    CharSequence getLine();
}
