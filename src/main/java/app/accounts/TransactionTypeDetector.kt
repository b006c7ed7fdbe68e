/*
 * Classifies alert text as expense or income by counting whole-word debit and credit keywords
 * after neutralising "credit card" and "debit card" phrases. Ties, including text with no keywords
 * at all, resolve to EXPENSE, so INCOME needs strictly more credit hits than debit hits.
 */
package app.accounts

import app.log.LogUtil
import java.util.Locale

class TransactionTypeDetector {

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(TransactionTypeDetector::class.java)

        const val EXPENSE = 1
        const val INCOME = 2

        private val debitKeywords = arrayOf(
            "debited", "debit", "paid", "spent", "purchase",
            "withdrawal", "withdraw", "withdrawn", "payment", "charge",
            "charged", "used", "sent", "transferred", "transfer", "bill payment"
        )

        private val creditKeywords = arrayOf(
            "credited", "credit", "received", "refund", "cashback",
            "deposited", "deposit", "salary", "sal credit", "interest", "dividend", "bonus"
        )

        private val nonTransactionKeywords = arrayOf(
            "bill generated", "bill created", "bill due", "emi", "emi paid",
            "emi payment", "loan payment"
        )

        /**
         * Replacing the card phrase with "card" stops a card name from counting as a keyword, e.g.
         * "spent on credit card" scores debit 1, credit 0.
         */
        private val cardPhrasePattern = Regex("\\b(?:credit|debit)\\s+card\\b")

        fun getCreditKeywords(): Array<String> = creditKeywords

        fun getDebitKeywords(): Array<String> = debitKeywords
    }

    private fun containsPhrase(text: String, phrase: String): Boolean {
        // The phrase is escaped and wrapped in word boundaries, so "credit" does not match inside
        // "credited". Each keyword counts at most once however often it appears.
        val pattern = "\\b${Regex.escape(phrase)}\\b"
        return Regex(pattern).containsMatchIn(text)
    }

    fun detectTransactionType(messageText: String): Int {
        val lowerText = messageText.lowercase(Locale.ENGLISH)
        val scrubbedText = cardPhrasePattern.replace(lowerText, " card ")

        // Each array entry is tested separately, so overlapping entries can both count: "bill
        // payment done" matches "bill payment" and "payment" for a debit score of 2, while
        // "transferred" matches only itself.
        val debitScore = debitKeywords.count { containsPhrase(scrubbedText, it) }
        val creditScore = creditKeywords.count { containsPhrase(scrubbedText, it) }

        LogUtil.info(logger, "determineTransactionType()...debitScore: $debitScore, creditScore: $creditScore")

        return if (creditScore > debitScore) {
            LogUtil.info(logger, "determineTransactionType()...classified as INCOME")
            INCOME
        } else {
            if (debitScore > 0) {
                LogUtil.info(logger, "determineTransactionType()...classified as EXPENSE")
            } else {
                LogUtil.info(logger, "determineTransactionType()...defaulting to EXPENSE")
            }
            EXPENSE
        }
    }
}
