package sms.pattern

import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Extracts meaningful keywords from SMS body
 */
object SmsKeywordExtractor {
    private val logger: Logger = LoggerFactory.getLogger(SmsKeywordExtractor::class.java)

    /**
     * Compared after uppercasing, so lookups are case-insensitive; a multi-word phrase is only
     * rejected if the whole phrase is listed.
     */
    private val stopWords = setOf(
        "DEBITED", "CREDITED", "BALANCE", "AVAILABLE", "AVL", "BAL",
        "ACCOUNT", "BANK", "SMS", "CALL", "DISPUTE", "BLOCK",
        "INR", "USD", "EUR", "GBP", "JPY", "AED", "CAD", "AUD",
        "NOT", "YOU", "CUST", "ID", "CUSTOMER", "RS", "RUPEES",
        "PAISA", "AMOUNT", "AMT", "DATE", "TIME", "INFO", "MSG",
        "MESSAGE", "SENT", "FROM", "TO", "AT", "ON", "IN", "THE",
        "AND", "OR", "FOR", "WITH", "YOUR",
        "UPI", "NEFT", "RTGS", "IMPS", "ACH", "NACH",
        "TRANSACTION", "PAYMENT", "TRANSFER",
        "MANDATE", "STOP", "PAUSE", "EXECUTION", "UPCOMING", "SET",
        "WILL"
    )

    /**
     * Returns at most four targeted hits, or up to two fallback words, in a fixed extractor order;
     * blank input gives an empty list.
     */
    fun extractKeywords(smsBody: String): List<String> {
        if (smsBody.isBlank()) {
            LogUtil.info(logger, "extractKeywords()...Empty SMS body, returning empty list")
            return emptyList()
        }

        val keywords = mutableListOf<String>()

        // Extract merchant code (checked first)
        extractMerchantCode(smsBody)?.let { keywords.add(it) }

        // Extract merchant name after prepositions
        extractMerchantAfterPreposition(smsBody)?.let { keywords.add(it) }

        // Extract merchant from UPI
        extractUPIMerchant(smsBody)?.let { keywords.add(it) }

        // Extract person name from UPI (for P2P transfers)
        extractPersonName(smsBody)?.let { keywords.add(it) }

        // Fallback: extract uppercase words if no other keywords found
        if (keywords.isEmpty()) {
            // Runs only when every targeted extractor found nothing, so uppercase noise never
            // dilutes a real merchant or name match.
            keywords.addAll(extractUpperCaseWords(smsBody, maxCount = 2))
        }

        // Two extractors can yield the same text, for example a UPI merchant also caught after
        // "to", so duplicates are dropped with first-seen order kept; that order becomes the
        // stored pattern key.
        val result = keywords.distinct()
        LogUtil.info(logger, "extractKeywords()...Extracted ${result.size} keywords: ${result.joinToString(", ")}")
        return result
    }

    /**
     * Extract merchant name after common prepositions,
     * falling back to an ACH-XX-merchant pattern
     */
    private fun extractMerchantAfterPreposition(smsBody: String): String? {
        val prepositionPatterns = listOf(
            "towards", "on", "at", "to", "from", "for", "for your"
        )

        // Prepositions are tried in list order and the first acceptable hit wins, so "on" is tried
        // before "at" even if "at" appears earlier in the text.
        for (preposition in prepositionPatterns) {
            // Pattern: "preposition merchant_name" until a known term, a 10-digit number, a period or the end
            val regex = Regex(
                "\\b$preposition\\s+([A-Za-z0-9][A-Za-z0-9\\s\\.\\-]{2,}?)(?=\\s+(?:mobile|account|bill|service|number|subscription|recharge|with|in|has|Avl|Available|Bal|Not|SMS|Call|WhatsApp|If|To|\\d{10}|\\.|$))",
                RegexOption.IGNORE_CASE
            )

            val matchResult = regex.find(smsBody)
            if (matchResult != null) {
                val merchant = matchResult.groupValues[1].trim()
                // A candidate that is itself a stop word, such as "the" or "UPI", is skipped and
                // the next preposition is tried.
                if (merchant.length >= 3 && !isStopWord(merchant)) {
                    LogUtil.info(logger, "extractMerchantAfterPreposition()...Found merchant after '$preposition': $merchant")
                    return merchant
                }
            }
        }

        // ACH-XX-merchant
        val achRegex = Regex("""ACH-[A-Z]{2,3}-([A-Za-z0-9][A-Za-z0-9\s\.\-]{2,}?)(?=\s|\n|$)""")
        val achMatch = achRegex.find(smsBody)
        if (achMatch != null) {
            val merchant = achMatch.groupValues[1].trim()
            if (merchant.length >= 3) {
                LogUtil.info(logger, "extractMerchantAfterPreposition()...Found ACH merchant: $merchant")
                return merchant
            }
        }

        return null
    }

    /**
     * Extract merchant code from pattern XYZ*MERCHANTCODE
     */
    private fun extractMerchantCode(smsBody: String): String? {
        // Case-sensitive: the code part must be five or more uppercase letters or digits directly
        // after the asterisk.
        val regex = Regex("(?:ACH|NEFT|IMPS|RTGS)\\*([A-Z0-9]{5,})")
        val matchResult = regex.find(smsBody)
        return if (matchResult != null) {
            val code = matchResult.groupValues[1]
            LogUtil.info(logger, "extractMerchantCode()...Found merchant code: $code")
            code
        } else {
            null
        }
    }

    /**
     * Extract person name from UPI P2P / P2A transfers
     */
    private fun extractPersonName(smsBody: String): String? {
        // Pattern: UPI/P2A or P2P/number/NAME (uppercase)
        val regex = Regex("UPI/P2[AP]/[0-9]+/([A-Z][A-Z\\s]{3,}?)(?=\\s+Not|\\s+Cust|\\s+SMS|\\s+Call|\\s+WhatsApp|\\s+If|$)")
        val matchResult = regex.find(smsBody)

        return if (matchResult != null) {
            val name = matchResult.groupValues[1].trim()
            LogUtil.info(logger, "extractPersonName()...Found person name: $name")
            name
        } else {
            null
        }
    }

    /**
     * Extract merchant name from UPI P2M pattern
     * Only names starting with an uppercase letter are matched
     */
    private fun extractUPIMerchant(smsBody: String): String? {
        // Pattern: must start with an UPPERCASE letter
        val regex = Regex("UPI/P2M/[0-9]+/([A-Z][A-Z0-9\\s\\.]{2,}?)(?=\\s+Not|\\s+Cust|\\s+SMS|\\s+Call|\\s+WhatsApp|\\s+If|$)")
        val matchResult = regex.find(smsBody)
        return if (matchResult != null) {
            val merchant = matchResult.groupValues[1].trim()
            LogUtil.info(logger, "extractUPIMerchant()...Found UPI merchant: $merchant")
            merchant
        } else {
            null
        }
    }

    /**
     * Extract uppercase words from SMS
     * Used as fallback when no other keywords are found
     */
    private fun extractUpperCaseWords(smsBody: String, maxCount: Int): List<String> {
        val words = mutableListOf<String>()
        val regex = Regex("\\b[A-Z]{3,}\\b")
        val matches = regex.findAll(smsBody)
        for (match in matches) {
            val word = match.value
            // The loop keeps scanning after the cap is reached, but only the first maxCount
            // non-stop words are kept, in text order.
            if (!isStopWord(word) && words.size < maxCount) {
                words.add(word)
            }
        }
        return words
    }

    /**
     * Check if word is a stop word
     */
    private fun isStopWord(word: String): Boolean {
        // Uppercasing the input matches the all-uppercase entries in stopWords.
        return stopWords.contains(word.uppercase())
    }
}
