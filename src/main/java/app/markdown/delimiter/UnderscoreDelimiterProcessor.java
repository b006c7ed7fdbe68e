/*
 * Emphasis processor for the underscore character; all of the matching logic is inherited.
 */
package app.markdown.delimiter;

public class UnderscoreDelimiterProcessor extends EmphasisDelimiterProcessor {
    public UnderscoreDelimiterProcessor() {
        super('_');
    }
}
