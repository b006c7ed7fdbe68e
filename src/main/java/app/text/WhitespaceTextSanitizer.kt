/*
 * Masks text by turning every non-whitespace code point into a single 'x' and copying whitespace
 * as is.
 */
package app.text

/**
 * Keeps whitespace code points and replaces every other code point with 'x'.
 */
class WhitespaceTextSanitizer : TextSanitizer {
    override fun sanitize(stringValue: String): String {
        val sanitized = StringBuilder(stringValue.length)

        // Walking code points rather than chars means a surrogate pair yields one 'x', so "ab c"
        // becomes "xx x" and output can be shorter than input.
        stringValue.codePoints().forEach { codePoint ->
            when {
                Character.isWhitespace(codePoint) -> {
                    try {
                        sanitized.append(Character.toChars(codePoint))
                    } catch (e: IllegalArgumentException) {
                        sanitized.append('x')
                    }
                }
                else -> sanitized.append('x')
            }
        }

        return sanitized.toString()
    }
}
