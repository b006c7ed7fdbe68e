/*
 * Abstract base for block parser factories that adds nothing, so subclasses must still implement
 * tryStart.
 */
package commonmark.block;

public abstract class AbstractBlockParserFactory implements BlockParserFactory {
}
