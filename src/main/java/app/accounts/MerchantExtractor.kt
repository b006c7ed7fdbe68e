/*
 * Guesses who a payment went to from alert text, using an ordered list of shared regexes whose
 * group 1 is the candidate name. extractMerchant2 returns the first candidate that passes the
 * currency, action-verb and length filters, tidied by normalizeMerchant.
 * extractPotentialMerchants2 prefers any UPI-style handle found by extractUpiId2; otherwise it
 * splits the first acceptable pattern match into up to three keywords. All shared state lives in
 * the companion object, so calls need no set-up and no particular order.
 */
package app.accounts

import app.log.LogUtil
import java.util.regex.Pattern

class MerchantExtractor {

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(MerchantExtractor::class.java)

        /**
         * Order matters because callers stop at the first acceptable hit. UPI handles after "to"
         * or "vpa" come first, then names after "at", "to" and "for". Those three take a lazy name
         * of 2 to 41 characters and stop before a listed keyword such as "on", "ref" or "avl",
         * before punctuation or at end of line. For example, "spent at Big Bazaar on 12-05"
         * captures "Big Bazaar".
         */
        private val merchantPatterns = arrayOf(
            // UPI IDs
            Pattern.compile("(?:to|vpa)\\s*:?\\s*([a-zA-Z0-9._-]+@[a-zA-Z]+)", Pattern.CASE_INSENSITIVE),

            // Merchant names after context words
            Pattern.compile(
                "\\bat\\s+([A-Za-z0-9][A-Za-z0-9&.'\\- ]{1,40}?)(?=\\s*(?:$|\\n|\\b(?:on|ref|upi|txn|avl|bal|info|via|from|frm|not\\s+you|call|a/c)\\b|[.,;]))",
                Pattern.CASE_INSENSITIVE
            ),
            Pattern.compile(
                "\\bto\\s+([A-Za-z0-9][A-Za-z0-9&.'\\- ]{1,40}?)(?=\\s*(?:$|\\n|\\b(?:on|ref|upi|txn|avl|bal|info|via|from|frm|not\\s+you|call|a/c)\\b|[.,;]))",
                Pattern.CASE_INSENSITIVE
            ),
            Pattern.compile(
                "\\bfor\\s+([A-Za-z0-9][A-Za-z0-9&.'\\- ]{1,40}?)(?=\\s*(?:$|\\n|\\b(?:on|ref|upi|txn|avl|bal|info|via|from|frm|not\\s+you|call|a/c)\\b|[.,;]))",
                Pattern.CASE_INSENSITIVE
            ),

            Pattern.compile("(?:merchant|vendor)\\s*:?\\s*([A-Za-z0-9\\s&.'-]{2,30})", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\b(?:on)\\s+([A-Z][A-Za-z0-9\\s&.'-]{2,30})", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(?:from)\\s+([A-Z][A-Za-z0-9\\s&.'-]{2,30})", Pattern.CASE_INSENSITIVE),

            // Card-based merchants
            Pattern.compile("card\\s+ending\\s+\\d{4}\\s+at\\s+([A-Za-z0-9\\s&.'-]{2,30})", Pattern.CASE_INSENSITIVE)
        )

        /**
         * Rejects candidates that begin with an instruction word, as in a trailing "call ..." or
         * "report ..." line, so advice text is not taken as a merchant.
         */
        private val actionVerbPattern = Pattern.compile(
            "^(?:block|call|forward|fwd|pay|avoid|report|share|use|check|visit|click|download|activate|register|complete)\\b",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Rejects candidates that start with a rupee marker or a digit, e.g. "Rs 500", which the
         * "for" pattern can capture from "for Rs 500".
         */
        private val currencyStartPattern = Pattern.compile("^(?:rs\\.?|inr|₹|\\d)", Pattern.CASE_INSENSITIVE)
        private val stopWords = setOf(
            "the", "and", "or", "a", "an", "in", "on", "at", "to", "for",
            "with", "by", "from", "of", "your", "account", "card"
        )
    }

    /**
     * Trims the text, collapses whitespace runs to one space, strips leading and trailing periods,
     * commas, semicolons and colons, and capitalises a lowercase first letter. For example, "
     * amazon  pay." becomes "Amazon pay".
     */
    private fun normalizeMerchant(value: String): String {
        val spaced = value.trim()
            .replace(Regex("\\s+"), " ")
            .trim('.', ',', ';', ':')
        return if (spaced.isNotEmpty() && spaced[0].isLowerCase()) {
            spaced.replaceFirstChar { it.titlecase() }
        } else {
            spaced
        }
    }

    /**
     * Does a linear, case-insensitive scan of the set. The sets here hold mixed-case words, so a
     * plain contains would miss "bank" against "Bank".
     */
    private fun containsIgnoreCase(word: String, wordsSet: Set<String>): Boolean {
        return wordsSet.any { it.equals(word, ignoreCase = true) }
    }

    fun extractMerchant2(messageText: String): String? {
        for (pattern in merchantPatterns) {
            val matcher = pattern.matcher(messageText)
            // Every match of a pattern is examined before moving to the next pattern, so a
            // rejected first hit does not hide a later one in the same text.
            while (matcher.find()) {
                val merchant = matcher.group(1)?.trim()
                if (merchant == null) continue
                if (currencyStartPattern.matcher(merchant).find()) {
                    // This "merchant" actually looks like a currency amount, skip
                    continue
                }
                if (actionVerbPattern.matcher(merchant).find()) {
                    // This "merchant" actually looks like an action, skip
                    continue
                }
                // The three-character minimum applies to the trimmed capture, and normalization
                // may then strip punctuation, so "ab." passes here and is returned as "Ab".
                if (merchant.length < 3) {
                    // This "merchant" is too short
                    continue
                }

                val normalized = normalizeMerchant(merchant)
                if (normalized.isNotEmpty()) {
                    LogUtil.info(logger, "extractMerchant()...found: $normalized")
                    return normalized
                }
            }
        }
        LogUtil.info(logger, "extractMerchant()...no merchant found")
        return null
    }

    fun extractPotentialMerchants2(messageText: String): List<String> {
        val keywords = mutableListOf<String>()
        // These words show up in most banking alerts. A whole candidate equal to one of them is
        // discarded, and so is any single word of an accepted candidate, compared ignoring case.
        val commonWords = setOf(
            "INR", "USD", "EUR", "GBP", "AED", "SGD",
            "UPI", "NEFT", "RTGS", "IMPS", "SMS",
            "Bank", "Account", "Card", "Debit", "Credit",
            "Transaction", "Payment", "Transfer",
            "Credited", "Debited", "Available", "Balance", "Total", "Amount",
            "Avl", "Bal", "Updated", "Info", "Alert", "Msg", "Message",
            "Please", "Thank", "Thanks", "Dear", "Customer", "User", "Cust",
            "Not", "And", "The", "For", "From", "With", "Your", "Has", "Been"
        )

        // A UPI-style handle anywhere in the text short-circuits the search and is returned as the
        // only keyword.
        val upiId = extractUpiId2(messageText)
        if (upiId != null) {
            keywords.add(upiId)
            LogUtil.info(logger, "extractPotentialMerchants()...UPI ID found: $upiId")
            LogUtil.info(logger, "extractPotentialMerchants()...returning ${keywords.size} keywords: $keywords")
            return keywords
        }

        // Try patterns to extract full merchant name in context
        for (pattern in merchantPatterns) {
            val matcher = pattern.matcher(messageText)
            // Only the first match of each pattern is considered. The loop ends at the first
            // pattern whose match survives the length and common-word checks; otherwise the next
            // pattern is tried.
            if (matcher.find()) {
                val extractedMerchant = matcher.group(1)?.trim()
                if (extractedMerchant != null && extractedMerchant.length >= 3) {
                    // Normalize whitespace, trailing punctuation and lowercase-first-letter
                    val normalized = normalizeMerchant(extractedMerchant)
                    // The whole name must not itself be a common word. Its pieces of three or more
                    // characters that are not common words are then kept once each, e.g. "Big
                    // Bazaar Payment" yields "Big" and "Bazaar".
                    if (normalized.isNotEmpty() && !containsIgnoreCase(normalized, commonWords)) {
                        // Add each word of the name
                        normalized.split(Regex("\\s+")).forEach { word ->
                            if (word.length >= 3 && !containsIgnoreCase(word, commonWords) && !keywords.contains(word)) {
                                keywords.add(word)
                            }
                        }
                        LogUtil.info(logger, "extractPotentialMerchants()...pattern match: $normalized -> ${keywords.size} keywords")
                        break
                    }
                }
            }
        }

        LogUtil.info(logger, "extractPotentialMerchants()...returning ${keywords.take(3).size} keywords: ${keywords.take(3)}")
        // At most three keywords are returned, in the order found. If every word was filtered out,
        // or no pattern matched, the list is empty.
        return keywords.take(3)
    }

    fun extractUpiId2(messageText: String): String? {
        val upiPattern = Pattern.compile("([a-zA-Z0-9._-]+@[a-zA-Z]+)", Pattern.CASE_INSENSITIVE)
        val matcher = upiPattern.matcher(messageText)
        if (matcher.find()) {
            val upiId = matcher.group(1)
            LogUtil.info(logger, "extractUpiId()...found: $upiId")
            return upiId
        }
        return null
    }

    fun getDefaultLabel(): String {
        return "SMS Transaction"
    }
}
