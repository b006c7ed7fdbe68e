/*
 * Declares a string-to-string transform and a singleton factory, reached through FACTORY, whose
 * create returns a new WhitespaceTextSanitizer on each call.
 */
package app.text;

public interface TextSanitizer {
    String transform(String string);

    final class StringTransformerFactory {
        static final StringTransformerFactory INSTANCE = new StringTransformerFactory();

        private StringTransformerFactory() {
        }

        public final TextSanitizer create() {
            return new WhitespaceTextSanitizer();
        }
    }

    public static final StringTransformerFactory FACTORY = StringTransformerFactory.INSTANCE;
}
