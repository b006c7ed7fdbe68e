/*
 * Tries to start a block on the given line, with the parser state at hand.
 */
package commonmark.block;

public interface BlockParserFactory {
    BlockContinue tryStart(LineInfo lineInfo, ParserState parserState);

}
