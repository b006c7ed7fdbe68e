package app.accounts

import sms.SmsData
import app.log.LogUtil
import app.util.CurrencyFormatter
import com.google.mlkit.nl.entityextraction.Entity
import com.google.mlkit.nl.entityextraction.EntityAnnotation
import com.google.mlkit.nl.entityextraction.EntityExtractionParams
import com.google.mlkit.nl.entityextraction.EntityExtractor
import com.google.mlkit.nl.entityextraction.MoneyEntity
import kotlinx.coroutines.tasks.await
import org.slf4j.LoggerFactory
import java.util.Currency
import java.util.Locale
import java.util.regex.Pattern

/**
 * Extracts monetary amounts and currency codes from SMS message bodies.
 *
 * When an [EntityExtractor] (ML Kit) is provided, it uses ML Kit's MONEY entity extraction
 * first and falls back to regex. Without ML Kit, it extracts directly with regex patterns.
 */
class AmountExtractor(
    private val entityExtractor: EntityExtractor?
) {

    companion object {
        private val log = LoggerFactory.getLogger(AmountExtractor::class.java)
    }

    /**
     * Both fields are null when nothing was found. The amount may be set while currencyCode stays
     * null when no currency marker was detected or the generic pattern matched.
     */
    data class AmountCurrency(
        val amount: Double?,
        val currencyCode: String?
    )

    /**
     * Patterns that match balance/limit amounts — these should NOT be treated as transaction amounts.
     * When these amounts appear in the message, we exclude them during regex extraction.
     */
    private val amountPatterns = arrayOf(
        Pattern.compile("(?:avl|avbl)\\s*(?:limit|bal|balance)?\\s*:?\\s*(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(?:available)\\s+(?:limit|balance|bal)\\s*:?\\s*(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(?:credit|total)?\\s*limit\\s*:?\\s*(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\bbal(?:ance)?\\s*:?\\s*(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(?:passbook|account|current|closing|opening)\\s+balance\\s+.{0,50}?\\s+(?:is|was|are)\\s+(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\bbalance\\s+(?:is|was|are)\\s+(?:rs\\.?|inr|₹|usd|\\$|eur|€|gbp|£)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE),
    )

    /**
     * A null currencyCode marks a currency-agnostic pattern whose match carries no currency.
     */
    private data class CurrencyPattern(
        val pattern: Pattern,
        val currencyCode: String?
    )

    /**
     * Multi-word and verb-prefixed patterns come before bare symbols so the transaction figure is
     * preferred over other amounts in the same message. The generic pattern stays last because it
     * matches broadly and yields no currency.
     */
    private val currencyPatterns = arrayOf(
        // Multi-word transaction patterns with currency offset (contribution of rs. 100 received)
        CurrencyPattern(Pattern.compile("(?:contribution|payment|installment|deposit)\\s+of\\s+(?:rs\\.?|inr|₹)\\s*([0-9,]+\\.?[0-9]*).*?(?:received|credited|paid|deposited)", Pattern.CASE_INSENSITIVE), "INR"),
        CurrencyPattern(Pattern.compile("(?:contribution|payment|installment|deposit)\\s+of\\s+(?:usd|\\$)\\s*([0-9,]+\\.?[0-9]*).*?(?:received|credited|paid|deposited)", Pattern.CASE_INSENSITIVE), "USD"),
        // Transaction indicators with currency markers — higher priority than bare symbols
        CurrencyPattern(Pattern.compile("(?:spent|debited|debit|paid|charged|withdrawn|purchased?)\\s+(?:usd|\\$)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "USD"),
        CurrencyPattern(Pattern.compile("(?:spent|debited|debit|paid|charged|withdrawn|purchased?)\\s+(?:rs\\.?|inr|₹)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "INR"),
        CurrencyPattern(Pattern.compile("(?:spent|debited|debit|paid|charged|withdrawn|purchased?)\\s+(?:eur|€)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "EUR"),
        CurrencyPattern(Pattern.compile("(?:spent|debited|debit|paid|charged|withdrawn|purchased?)\\s+(?:gbp|£)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "GBP"),
        // Indian Rupee
        CurrencyPattern(Pattern.compile("(?:rs\\.?|inr|₹)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "INR"),
        CurrencyPattern(Pattern.compile("([0-9,]+\\.?[0-9]*)\\s*(?:rs\\.?|inr|₹)", Pattern.CASE_INSENSITIVE), "INR"),
        // US Dollar
        CurrencyPattern(Pattern.compile("(?:usd|\\$)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "USD"),
        CurrencyPattern(Pattern.compile("([0-9,]+\\.?[0-9]*)\\s*(?:usd|\\$)", Pattern.CASE_INSENSITIVE), "USD"),
        // Euro
        CurrencyPattern(Pattern.compile("(?:eur|€)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "EUR"),
        CurrencyPattern(Pattern.compile("([0-9,]+\\.?[0-9]*)\\s*(?:eur|€)", Pattern.CASE_INSENSITIVE), "EUR"),
        // British Pound
        CurrencyPattern(Pattern.compile("(?:gbp|£)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "GBP"),
        CurrencyPattern(Pattern.compile("([0-9,]+\\.?[0-9]*)\\s*(?:gbp|£)", Pattern.CASE_INSENSITIVE), "GBP"),
        // Japanese Yen
        CurrencyPattern(Pattern.compile("(?:jpy|¥)\\s*([0-9,]+)", Pattern.CASE_INSENSITIVE), "JPY"),
        // Other major currencies
        CurrencyPattern(Pattern.compile("(?:cny)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "CNY"),
        CurrencyPattern(Pattern.compile("(?:aed)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "AED"),
        CurrencyPattern(Pattern.compile("(?:aud|a\\$)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "AUD"),
        CurrencyPattern(Pattern.compile("(?:cad|c\\$)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "CAD"),
        CurrencyPattern(Pattern.compile("(?:sgd|s\\$)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "SGD"),
        CurrencyPattern(Pattern.compile("(?:hkd|hk\\$)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "HKD"),
        CurrencyPattern(Pattern.compile("(?:chf)\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), "CHF"),
        // Generic pattern as fallback — currency-agnostic, no currency code
        CurrencyPattern(Pattern.compile("(?:amount|amt|paid|debited|credited)\\s*(?:of)?\\s*(?:rs\\.?|inr|₹)?\\s*([0-9,]+\\.?[0-9]*)", Pattern.CASE_INSENSITIVE), null),
    )

    /**
     * Detects currency code from SMS message content based on currency symbols and codes.
     *
     * @param message The SMS message body
     * @return ISO 4217 currency code (e.g., "INR", "USD") or null if not detected
     */
    private fun detectCurrencyCode(message: String): String? {
        // Locale.ENGLISH keeps lowercasing independent of the device locale, so matches like "inr"
        // behave the same everywhere.
        val lowerMessage = message.lowercase(Locale.ENGLISH)
        return when {
            // Branch order decides the result, so a message holding both "₹" and "$" is tagged
            // INR. "rs" is matched only with no letter just before or after it, so "500rs" counts
            // and "hours" does not.
            lowerMessage.contains("₹") || Regex("(?<![a-z])rs(?![a-z])").containsMatchIn(lowerMessage) || lowerMessage.contains("inr") -> "INR"
            lowerMessage.contains("$") || lowerMessage.contains("usd") -> "USD"
            lowerMessage.contains("€") || lowerMessage.contains("eur") -> "EUR"
            lowerMessage.contains("£") || lowerMessage.contains("gbp") -> "GBP"
            lowerMessage.contains("¥") || lowerMessage.contains("jpy") -> "JPY"
            lowerMessage.contains("cny") -> "CNY"
            lowerMessage.contains("aed") -> "AED"
            lowerMessage.contains("aud") || lowerMessage.contains("a$") -> "AUD"
            lowerMessage.contains("cad") || lowerMessage.contains("c$") -> "CAD"
            lowerMessage.contains("sgd") || lowerMessage.contains("s$") -> "SGD"
            lowerMessage.contains("hkd") || lowerMessage.contains("hk$") -> "HKD"
            lowerMessage.contains("chf") -> "CHF"
            else -> null
        }
    }

    /**
     * Attempts to extract amount and currency using ML Kit Entity Extraction.
     * The amount is parsed from the MONEY entity's unnormalizedCurrency; the
     * currency is detected from text patterns.
     *
     * @param message The SMS message body to extract from
     * @return AmountCurrency containing the parsed amount and detected currency code (or null values)
     */
    private suspend fun extractWithMlKit(message: String): AmountCurrency {
        try {
            val params = EntityExtractionParams.Builder(message).build()
            // await suspends until the ML Kit task completes. A failed task surfaces as an
            // exception caught below.
            val annotations: List<EntityAnnotation>? = entityExtractor?.annotate(params)?.await()
            annotations?.forEach { annotation ->
                for (entity in annotation.entities) {
                    if (entity.type == Entity.TYPE_MONEY) {
                        val moneyEntity = entity as MoneyEntity
                        // unnormalizedCurrency is parsed as-is, so text with commas or symbols
                        // gives null. That entity is then skipped, and the regex path can still
                        // find the amount.
                        val amount = moneyEntity.unnormalizedCurrency?.toDoubleOrNull()
                        val currencyCode = detectCurrencyCode(message)

                        // Accept amount even if currency is null
                        if (amount != null && amount > 0) {
                            // The amount is already known positive here. Zero or negative parses
                            // fall through to the next entity.
                            LogUtil.info(log, "extractAmountAndCurrencyWithMLKit()...found amount: $amount, currency: $currencyCode")
                            // The first positive MONEY entity across all annotations wins. The
                            // currency comes from the whole message, not from the entity itself.
                            return AmountCurrency(amount, currencyCode)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any extraction or await failure is logged and treated as "no result", so the caller
            // falls back to regex instead of propagating the error.
            LogUtil.error(log, "extractAmountAndCurrencyWithMLKit()...error", e)
        }
        return AmountCurrency(null, null)
    }

    /**
     * Collects amounts that match balance/limit patterns so they can be excluded
     * from transaction amount detection.
     */
    private fun collectExcludedAmounts(message: String): Set<Double> {
        // Values are compared as exact Doubles, so "5,000" and "5000.00" both become 5000.0 and
        // collide as intended.
        val excludedAmounts = mutableSetOf<Double>()
        for (lp in amountPatterns) {
            val matcher = lp.matcher(message)
            while (matcher.find()) {
                try {
                    // Same comma stripping as the extraction loop. A capture of only separators
                    // throws here and is silently ignored, so that match adds no exclusion.
                    val amountStr = matcher.group(1)?.replace(",", "")
                    val amount = amountStr?.toDouble()
                    if (amount != null && amount > 0) {
                        excludedAmounts.add(amount)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // An empty set means no balance or limit context was found, and every candidate amount is
        // eligible.
        return excludedAmounts
    }

    /**
     * Extracts monetary amount and currency from an SMS message.
     * Attempts ML Kit extraction first, then falls back to regex patterns.
     *
     * Regex extraction skips amounts that also appear in balance/limit contexts
     * (e.g., "Avl Limit Rs.5,000") to avoid picking up credit card limits or
     * account balances as the transaction amount.
     *
     * @param smsData The SMS data containing the message body to extract from
     * @return AmountCurrency with parsed amount and detected currency code
     */
    suspend fun extractAmountAndCurrency(smsData: SmsData): AmountCurrency {
        val message = smsData.messageBody
        // Fast path: if no ML Kit extractor, go straight to regex
        if (entityExtractor == null) {
            // Without an extractor, ML Kit is never attempted and regex is the sole source.
            return extractAmountWithRegex(message)
        }

        val mlKitResult = extractWithMlKit(message)
        // Only the amount decides success. An ML Kit result with a null currency is returned
        // without consulting regex for a currency.
        if (mlKitResult.amount != null) {
            return mlKitResult
        }

        // Fall back to regex patterns
        return extractAmountWithRegex(message)
    }

    /**
     * Fallback regex-based extraction for amounts.
     * Tries multiple patterns in order of specificity, skipping amounts that
     * also appear in balance/limit contexts (e.g., credit card limits, account balances).
     *
     * @param message The SMS message body to extract from
     * @return AmountCurrency containing the parsed amount and currency code
     */
    fun extractAmountWithRegex(message: String): AmountCurrency {
        val excludedAmounts = collectExcludedAmounts(message)
        if (excludedAmounts.isNotEmpty()) {
            LogUtil.info(log, "extractAmountAndCurrencyWithRegex()...balance/limit amounts to exclude: $excludedAmounts")
        }

        // The array order is the priority order. The first pattern that yields a positive,
        // non-excluded amount wins, even if a later pattern matches earlier in the message. New
        // patterns must be inserted by specificity, not appended.
        for (cp in currencyPatterns) {
            val matcher = cp.pattern.matcher(message)
            while (matcher.find()) {
                try {
                    val amountStr = matcher.group(1)?.replace(",", "")
                    val amount = amountStr?.toDouble()
                    if (amount != null && amount > 0) {
                        // Skip this amount if it matches a balance/limit amount
                        if (amount in excludedAmounts) {
                            LogUtil.info(log, "extractAmountAndCurrencyWithRegex()...skipping balance/limit amount: $amount")
                            // This moves on to the next find() of the same pattern before falling
                            // through to lower-priority patterns.
                            continue
                        }
                        val currency = cp.currencyCode
                        LogUtil.info(log, "extractAmountAndCurrencyWithRegex()...found amount: $amount, currency: $currency")
                        return AmountCurrency(amount, cp.currencyCode)
                    }
                } catch (e: Exception) {
                    // Continue trying other matches
                    LogUtil.debug(log, "extractAmountAndCurrencyWithRegex()...error parsing: ${e.message}")
                }
            }
        }
        // This is returned when no pattern produced a usable amount, including when every
        // candidate was excluded as a balance or limit.
        return AmountCurrency(null, null)
    }

    /**
     * Gets the default currency code based on the system locale.
     */
    fun getDefaultCurrencyCode2(): String {
        return try {
            // Currency.getInstance throws when the default locale has no country or no currency.
            // Only that failure reaches the fallback.
            Currency.getInstance(Locale.getDefault()).currencyCode
        } catch (e: Exception) {
            LogUtil.debug(log, "getDefaultCurrencyCode()...failed, using INR as fallback")
            // The fallback code comes from CurrencyFormatter, not from this class.
            CurrencyFormatter.getDefaultCurrencyCode()
        }
    }
}
