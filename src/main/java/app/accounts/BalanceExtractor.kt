/*
 * Pulls an account balance figure out of free-form alert text. A fixed, ordered list of
 * case-insensitive regexes in the companion object is shared by every instance, and each regex has
 * one capture group for the number. extractBalance2 walks that list in order and returns the first
 * usable value, so instances keep no state of their own.
 */
package app.accounts

import app.log.LogUtil
import java.util.regex.Pattern

class BalanceExtractor {

    /**
     * The patterns are compiled once and tried in array order, so earlier, broader entries win.
     * The first covers "avl"/"avbl" labels with any of the listed currencies; later ones add
     * plain, compound, remaining, total and account labels, then USD and EUR forms. Group 1 of
     * each must hold only digits, commas and an optional decimal part, because extractBalance2
     * reads just that group.
     */
    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(BalanceExtractor::class.java)

        // Balance patterns
        private val balancePatterns = arrayOf(

            // "Avl"/"Avbl" labels, optionally followed by limit or balance
            Pattern.compile(
                "(?:avl|avbl)\\s*(?:limit|bal|balance)?\\s*:?\\s*(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),

            // "Available Limit" label
            Pattern.compile(
                "(?:available)"+
                        "\\s+" +
                        "(?:limit)" +
                        "\\s*:?\\s*(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),

            // Standard labels
            Pattern.compile(
                "(?:balance|bal|avbl|avl|available)" +
                        "\\s*" +
                        "(?:is)?" +
                        "\\s*(?:rs\\.?|inr|₹)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),

            // Compound labels
            Pattern.compile(
                "(?:available|avail|avbl|avl)" +
                        "\\s+" +
                        "(?:balance|bal)" +
                        "\\s*(?:rs\\.?|inr|₹)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),

            // Other labels
            Pattern.compile(
                "(?:remaining|rem)" +
                        "\\s+" +
                        "(?:balance|bal)" +
                        "\\s*:?\\s*(?:rs\\.?|inr|₹)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),
            Pattern.compile(
                "(?:total|tot)" +
                        "\\s+" +
                        "(?:balance|bal)" +
                        "\\s*:?\\s*(?:rs\\.?|inr|₹)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),
            Pattern.compile(
                "(?:a/c|account|acc)" +
                        "\\s+" +
                        "(?:balance|bal)" +
                        "\\s*:?\\s*(?:rs\\.?|inr|₹)?\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),

            // USD and EUR patterns
            Pattern.compile(
                "(?:balance|bal|avbl|avl|available)" +
                        "\\s*" +
                        "(?:is)?" +
                        "\\s*(?:usd|\\$)\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            ),
            Pattern.compile(
                "(?:balance|bal|avbl|avl|available)" +
                        "\\s*" +
                        "(?:is)?" +
                        "\\s*(?:eur|€)\\s*([0-9,]+\\.?[0-9]*)",
                Pattern.CASE_INSENSITIVE
            )
        )
    }

    fun extractBalance2(messageText: String): Double? {
        for (pattern in balancePatterns) {
            val matcher = pattern.matcher(messageText)
            // Only the first match of each pattern is tried. If it fails to parse, the loop moves
            // on to the next pattern rather than searching further in the same text with this one.
            if (matcher.find()) {
                try {
                    val balanceStr = matcher.group(1)?.replace(",", "")
                    val balance = balanceStr?.toDouble()
                    if (balance != null && balance >= 0) {
                        LogUtil.info(logger, "extractBalance()...found: $balance")
                        return balance
                    }
                } catch (e: Exception) {
                    // A parse failure is logged at debug level only and does not stop the search;
                    // the next pattern still gets its turn.
                    LogUtil.debug(logger, "extractBalance()...error parsing: ${e.message}")
                }
            }
        }
        // Null means no pattern produced a parsable, non-negative number, which is also the result
        // for empty text.
        LogUtil.info(logger, "extractBalance()...no balance found")
        return null
    }
}
