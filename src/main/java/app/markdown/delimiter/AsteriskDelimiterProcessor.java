/*
 * Emphasis processor for the asterisk character; all of the matching logic is inherited.
 */
package app.markdown.delimiter;

public class AsteriskDelimiterProcessor extends EmphasisDelimiterProcessor {
    public AsteriskDelimiterProcessor() {
        super('*');
    }
}
