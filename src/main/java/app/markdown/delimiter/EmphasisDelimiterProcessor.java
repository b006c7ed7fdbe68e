/*
 * Turns matched runs of one delimiter character into emphasis nodes in a commonmark tree;
 * subclasses only choose the character. getDelimiterUse decides how many characters a matched
 * opener and closer consume. process then wraps the nodes between them in an Emphasis for one
 * character or a StrongEmphasis for two.
 */
package app.markdown.delimiter;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import app.markdown.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public abstract class EmphasisDelimiterProcessor
        implements DelimiterProcessor {
    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // "multiple of 3" rule: runs that can both open and close don't match
        // when their combined length is a multiple of 3
        if (!opener.canClose() && !closer.canOpen()
                || closer.originalLength() % 3 == 0
                || (opener.originalLength() + closer.originalLength()) % 3 != 0) {
            // When the test passes, two characters are used only if both runs still have at least
            // two left. For example, an opener of 3 and a closer of 2 sum to 5, which is not a
            // multiple of 3, so 2 characters are used and a strong node results.
            return (opener.length() >= 2 && closer.length() >= 2) ? 2 : 1;
        }
        return 0;
    }

    @Override
    public void process(Text opener, Text closer, int delimiterUse) {
        String delimString = String.valueOf(this.getOpeningCharacter());
        Node emphasis =
                (delimiterUse == 1) ?
                        new Emphasis(delimString) :
                        new StrongEmphasis(delimString + delimString);

        // Each next sibling is read before appendChild moves the child under the new node, because
        // the move unlinks it from the opener's chain. The loop stops at the closer or at the end
        // of the siblings.
        Node child = opener.getNext();
        while (child != null && child != closer) {
            Node next = child.getNext();
            emphasis.appendChild(child);
            child = next;
        }

        opener.insertAfter(emphasis);
    }

    @Override
    public char getClosingCharacter() {
        return this.delimiterChar;
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    @Override
    public char getOpeningCharacter() {
        return this.delimiterChar;
    }

    private final char delimiterChar;

    protected EmphasisDelimiterProcessor(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

}
