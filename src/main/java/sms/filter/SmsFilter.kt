package sms.filter

import app.accounts.TransactionTypeDetector
import app.log.LogUtil
import app.util.CurrencyFormatter
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Locale
import java.util.regex.Pattern

abstract class SmsFilter {


    /**
     * Comprehensive SMS filtering logic to identify transactional SMS messages,
     * ignore OTP, promotional, and other non-transactional messages.
     */
    companion object {
        // Builds the amount pattern from the currency tokens and the configured currency, cached per configuration
        private fun buildCurrencyAmountPattern(): Pattern {
            // Any exception from the formatter counts as "no configured code", so amount detection
            // falls back to the built-in tokens instead of failing.
            val codeRaw = try { CurrencyFormatter.getSelectedCurrencyCode2() } catch (e: Exception) { null }
            val alt = try { CurrencyFormatter.getCurrencySymbol() } catch (e: Exception) { null }
            val code = codeRaw ?: ""
            val altSafe = alt ?: ""
            // The separator keeps pairs such as ("AB","C") and ("A","BC") from producing the same
            // key.
            val key = code + "|" + altSafe
            val cached = cachedPattern
            // The pattern is rebuilt only when the code or symbol differs from the last build, so
            // a change in the configured currency is picked up on the next call. The key is
            // checked against the pattern read into a local, and the two fields are written one
            // after the other, not together.
            if (cached != null && key == cachedKey) return cached
            // A LinkedHashSet drops a configured code that equals an existing token string and
            // keeps alternation order stable. Built-in tokens come first, so they are tried first.
            val tokens = LinkedHashSet<String>()
            tokens.addAll(CURRENCY_TOKENS)
            // The configured code and symbol are quoted so characters such as "$" or "." match
            // literally. Blank values are skipped because an empty alternative would let the
            // pattern match a bare number.
            if (!code.isBlank()) tokens += Pattern.quote(code)
            if (!altSafe.isBlank()) tokens += Pattern.quote(altSafe)
            val alternation = tokens.joinToString("|")
            // The amount must follow a currency token directly, allowing only whitespace between
            // them. Example: "INR 1,250.50" and "Rs.500" match; "500 INR" does not. Decimals are
            // capped at two digits, so in "Rs 12.345" only "Rs 12.34" is matched.
            val regex = "(?:" + alternation + ")\\s*[0-9,]+(?:\\.[0-9]{1,2})?"
            // CASE_INSENSITIVE lets "RS", "Inr" and "usd" match the lower-case tokens.
            val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
            cachedPattern = pattern
            cachedKey = key
            return pattern
        }
        private val LOG: Logger = LoggerFactory.getLogger(SmsFilter::class.java)

        // cached fields for currency-aware pattern
        @Volatile private var cachedPattern: Pattern? = null
        @Volatile private var cachedKey: String? = null
    // Transaction-related keywords (positive indicators)
    private val transactionWords: Array<String> = (
        TransactionTypeDetector.getDebitKeywords() +
        TransactionTypeDetector.getCreditKeywords() +
        arrayOf("transaction", "trxn", "trnx")
    ).distinct().toTypedArray()

    // Currency tokens for direct pattern matching
    private val CURRENCY_TOKENS = arrayOf("rs\\.?", "inr", "usd", "eur", "gbp", "aed", "sgd", "₹", "\\$", "€", "£")

    // Account number patterns (must have account reference)
    private val accountPattern: Pattern = Pattern.compile(
        "(?:a/c|acct|account|card)\\s*(?:no\\.?|ending)?\\s*[:\\-]?\\s*[x*]*\\d{3,}|" +
        "\\b[x*]{2,}\\d{3,}\\b|\\*\\d{3,}",
        Pattern.CASE_INSENSITIVE
    )

    // Reference/transaction ID patterns (require a digit to avoid matching plain words)
    private val referencePattern: Pattern = Pattern.compile(
        "\\bref(?:erence)?\\s*(?:no\\.?|id)?\\s*[:\\-]?\\s*(?=[A-Z0-9]{6,})[A-Z0-9]*\\d[A-Z0-9]*\\b|" +
        "\\b(?:txn|transaction|utr)\\s*(?:id|no\\.?)\\s*[:\\-]?\\s*\\w{6,}",
        Pattern.CASE_INSENSITIVE
    )

    // Declined/failed transaction indicators
    private val declinedKeywords: Array<String> = arrayOf(
        "declined", "rejected", "failed", "unsuccessful", "not successful",
        "blocked", "stopped", "prevented", "denied",
        "not authorized", "not authorised", "not approved",
        "authorization failed", "authorisation failed", "approval failed",
        "could not process", "unable to process", "cannot process",
        "could not be processed", "unable to be processed", "cannot be processed",
        "could not approve", "could not be approved", "unable to approve", "cannot approve",
        "could not authorize", "could not be authorized", "unable to authorize", "cannot authorize",
        "could not complete", "unable to complete", "cannot complete",
        "insufficient", "not enough",
        "low balance", "exceeds limit", "limit exceeded", "over limit", "above limit",
        "invalid", "expired card", "card expired", "card blocked", "card disabled", "card inactive",
        "transaction not completed", "transaction unsuccessful"
    )

    // Promotional/Spam keywords (negative indicators)
    private val promoKeywords: Array<String> = arrayOf(
        "free", "offer", "discount", "sale", "deal", "limited time", "hurry",
        "click here", "call now", "visit", "shop now", "buy now", "order now",
        "claim", "win", "prize", "reward", "bonus", "cashback", "save",
        "special offer", "exclusive", "promotional", "advertisement",
        "open account", "apply now", "activate", "register", "subscribe",
        "upgrade", "enroll", "nomination", "kyc", "update details",
        "download app", "install", "login", "terms and conditions", "t&c",
        "gift voucher", "gift vouchers", "bumper prize", "worth inr", "worth rs",
        "stand a chance", "chance to win", "lucky draw", "contest", "competition",
        "grand prize", "prizes worth", "rewards worth",
        "to register", "register now", "participate", "enrollment",
        "know more", "for more details", "more info",
        "on spending", "spend", "on purchases", "on transaction", "minimum spend", "spending of",
        "valid till", "valid until", "offer valid", "festive", "celebration", "season",
        "during the period", "t&c apply", "t&cs apply", "terms apply", "conditions apply",
        "terms & conditions",
        "pre-approved", "pre approved", "pre-qualified", "pre qualified",
        "complete your application", "to complete", "to apply", "apply for",
        "loan application", "credit application", "approval pending",
        "thankyou for speaking", "thank you for speaking", "regarding your",
        "instant approval", "instantly"
    )

    // OTP keywords
    private val otpKeywords: Array<String> = arrayOf(
        "otp", "one time password", "verification code", "verify",
        "authentication code", "security code", "passcode", "pin code",
        "confirmation code", "access code", "temporary password",
        "verification pin", "auth code", "login code", "2fa code"
    )

    // Credit card / bill payment phrases (not referenced by any check)
    private val creditPaymentKeywords: Array<String> = arrayOf(
        "payment received on your credit card", "payment received on credit card",
        "payment of rs", "payment made to your credit card", "payment towards your credit card",
        "credit card payment received", "bill payment received", "payment credited to your credit card"
    )

    // Stock market / Demat keywords (messages to ignore)
    private val stockKeywords: Array<String> = arrayOf(
        "cdsl", "nsdl", "demat", "depository", "equity", "shares", "stock",
        "securities", "isin", "scrip", "holdings", "pledge", "unpledge",
        "dematerialization", "rematerialization", "corporate action",
        "bonus shares", "rights issue", "dividend", "demat account",
        "trading account", "dp id", "client id"
    )

    // Balance/statement phrases (not referenced by any check)
    private val balanceKeywords: Array<String> = arrayOf(
        "passbook balance", "account balance is", "balance is rs", "balance is inr", 
        "current balance", "available balance is", "statement",
        "has been received", "has been credited", "has been debited",
        "has been processed", "has been completed", "have been received",
        "for due month", "due month", "contribution of", "installment of",
        "for the month of", "monthly contribution", "as on", "as of",
        "till date", "up to", "statement for"
    )

    // Bill statement phrases to ignore (bank bill generation notifications)
    private val billKeywords: Array<String> = arrayOf(
        "statement has been mailed", "e-statement", "statement generated",
        "bill generated", "bill has been generated", "bill statement",
        "statement of", "statement dated", "monthly statement",
        "total amt due", "total amount due", "total due", "amount due",
        "min amt due", "minimum amount due", "minimum due",
        "outstanding amount", "outstanding balance", "total outstanding",
        "payable by", "pay by", "payment due by", "due by", "due date",
        "pay your bill", "to pay", "pay before", "pay now", "pay online",
        "click to pay", "pay using", "statement is ready", "statement available",
        "view statement", "download statement", "statement summary"
    )

    // Future/pending transaction phrases to exclude (not yet completed transactions)
    private val futureKeywords: Array<String> = arrayOf(
        "has been initiated", "initiated", "being processed", "under process",
        "in process", "in progress", "processing", "will be processed", "will be credited",
        "will be debited", "will be transferred", "will credit", "will debit",
        "will transfer", "scheduled for", "scheduled on", "will happen on",
        "will occur on", "expected by", "expected on", "will reflect by",
        "will reflect on", "disbursement initiated", "disbursement pending",
        "disbursement scheduled", "approval pending", "awaiting approval",
        "being approved", "by tomorrow", "by next", "within 24 hours",
        "within 48 hours", "in next", "expected in", "you can place",
        "can place a", "you can request", "can request a", "place a request",
        "place a withdrawal", "request via", "withdrawal request",
        "deposit request", "transfer request", "loan request", "credit request"
    )

    // Transactional sender patterns (strong indicators of legitimate business/service SMS)
    private val senderPatterns: Array<Pattern> = arrayOf(
        // Pattern 1: XX-YYYY-ZZZZZ format (e.g., VM-AXISBK-S) - service code with multiple parts
        Pattern.compile("^[A-Z]{2,}-[A-Z]+-[A-Z]+$", Pattern.CASE_INSENSITIVE),
        
        // Pattern 2: XX-YYYYY format (e.g., AX-HDFCBK, VM-AXISBK) - operator-service
        Pattern.compile("^[A-Z]{2}-[A-Z]+$", Pattern.CASE_INSENSITIVE),
        
        // Pattern 3: Alphabetic with dashes (e.g., VM-AXISBPS, BW-BOBOFF-S)
        Pattern.compile("^[A-Z]+(-[A-Z]+){1,3}$", Pattern.CASE_INSENSITIVE),
        
        // Pattern 4: Organization name (3-15 chars, uppercase) e.g., AXISBK, HDFCBK
        Pattern.compile("^[A-Z]{3,15}$"),
        
        // Pattern 5: Numeric shortcode (3-6 digits) e.g., 12345, 123456
        Pattern.compile("^[0-9]{3,6}$"),

        // Pattern 6: Airtel-style service shortcodes like Airtel-563, Airtel-1234
        Pattern.compile("^[A-Z]+-[0-9]+$", Pattern.CASE_INSENSITIVE),

        // Pattern 7: Short numeric prefix with alpha suffix like 56070-BOIIND
        Pattern.compile("^[0-9]+-[A-Z]+$", Pattern.CASE_INSENSITIVE),

        // Pattern 8: Domain-like sender codes like BW.ABCABC or CP.MSTMJR
        Pattern.compile("^[A-Z]+\\.[A-Z]+$", Pattern.CASE_INSENSITIVE),

        // Pattern 9: Circle/channel codes like JK-JOTUNP
        Pattern.compile("^[A-Z]{2}-[A-Z]{6}$", Pattern.CASE_INSENSITIVE),

        // Pattern 10: Bank-suffixed senders like PMCBANK, KCCBANK
        Pattern.compile("^[A-Z]+BK$", Pattern.CASE_INSENSITIVE),

        // Pattern 11: Operator abbreviated senders like idfWireless, irdWireless
        Pattern.compile("^[a-z]+[A-Z][a-z]+.*"),

        // Pattern 12: Numeric senders starting with 1 (6-11 digits)
        Pattern.compile("^1[0-9]{5,10}$"),

        // Pattern 13: Complex account-style senders like VJ-NHEACC-S, ADS-DSTCKS-T
        Pattern.compile("^[A-Z0-9]+-[A-Z0-9]+-[A-Z0-9]+$", Pattern.CASE_INSENSITIVE)
    )

    // Personal number patterns (to be rejected)
    private val personalNumberPatterns: Array<Pattern> = arrayOf(
        // Pattern 1: Starts with + (country code)
        Pattern.compile("^\\+[0-9]{10,15}$"),

        // Pattern 2: 10-digit number starting with 6-9 (Indian mobile numbers)
        Pattern.compile("^[6-9][0-9]{9}$"),

        // Pattern 3: 10-digit number (generic)
        Pattern.compile("^[0-9]{10}$"),

        // Pattern 4: 11-digit number
        Pattern.compile("^[0-9]{11}$"),

        // Pattern 5: Formatted phone numbers with spaces/dashes: XXX XXX XXXX or XXX-XXX-XXXX
        Pattern.compile("^[0-9]{3}[\\s-][0-9]{3}[\\s-][0-9]{4}$"),

        // Pattern 6: Phone number with parentheses: (XXX) XXX-XXXX
        Pattern.compile("^\\([0-9]{3}\\)\\s*[0-9]{3}[\\s-]?[0-9]{4}$")
    )

    // OTP message patterns - MUST be ignored
    private val otpPatterns: Array<Pattern> = arrayOf(
        // "1234 is your OTP" or "code is 1234"
        Pattern.compile("\\b(\\d{4,8})\\s+is\\s+(your\\s+)?(otp|code|pin|password)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("otp\\s*(is|:|-)\\s*(\\d{4,8})", Pattern.CASE_INSENSITIVE),
        Pattern.compile("verification\\s+code\\s*(is|:|-)\\s*(\\d{4,8})", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(use|enter)\\s+(\\d{4,8})\\s+to\\s+(verify|login|authenticate|confirm)", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\b(\\d{4,6})\\b.*\\b(otp|verification|authenticate|login|confirm)", Pattern.CASE_INSENSITIVE)
    )

    // Promotional/spam message patterns - MUST be ignored
    private val promoPatterns: Array<Pattern> = arrayOf(
        // Promotional call numbers
        Pattern.compile("\\b(call|contact|reach|dial)\\s+\\d{10}\\b", Pattern.CASE_INSENSITIVE),
        
        // URL patterns
        Pattern.compile("https?://", Pattern.CASE_INSENSITIVE),
        
        // Email patterns
        Pattern.compile("\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Z|a-z]{2,}\\b"),
        
        // Excessive promotional punctuation
        Pattern.compile("!!+"),
        
        // Urgency phrases
        Pattern.compile("\\b(last\\s+(few\\s+)?days?|don't\\s+miss|limited\\s+(time|period)|expiring\\s+soon)\\b", Pattern.CASE_INSENSITIVE),
        
        // Asterisk patterns (common in promo messages like *JOYFLICKS*)
        Pattern.compile("\\*[A-Z]+\\*"),
        
        // Promotional codes
        Pattern.compile("\\b(sms|text)\\s+[A-Z0-9]+\\s+to\\s+\\d{5,6}\\b", Pattern.CASE_INSENSITIVE),
        
        // Short deal links (gs.im, bit.ly, goo.gl, etc.)
        Pattern.compile("\\b(gs\\.im|bit\\.ly|goo\\.gl|tinyurl\\.com|ow\\.ly|short\\.url)/", Pattern.CASE_INSENSITIVE),
        
        // Date ranges for offers (e.g., "1 sep 2025 to 30 nov 2025")
        Pattern.compile("\\d{1,2}\\s+\\w+\\s+\\d{4}\\s+to\\s+\\d{1,2}\\s+\\w+\\s+\\d{4}", Pattern.CASE_INSENSITIVE),
        
        // Monetary prize amounts (e.g., "worth inr 500/- c2c vouchers", "worth rs. 1000 prizes")
        Pattern.compile("\\bworth\\s+(inr|rs\\.?|₹)\\s*[0-9,]+", Pattern.CASE_INSENSITIVE),
        
        // Lottery/lucky draw indicators
        Pattern.compile("\\b(stand\\s+a\\s+chance|chance\\s+to\\s+win)\\b", Pattern.CASE_INSENSITIVE),
        
        // Multiple promotional amount mentions (e.g., "inr 500/-... your personal amount of inr 500/-")
        // This pattern detects when currency amounts appear multiple times (spam indicator)
        Pattern.compile("((?:inr|rs\\.?|₹)\\s*[0-9,]+.*){2,}", Pattern.CASE_INSENSITIVE),
        
        // Future credit/debit indicators for offers (e.g., "to receive... will debit", "will credit")
        Pattern.compile("\\b(to\\s+receive|will\\s+(be\\s+)?(credit|debit)|to\\s+be\\s+credited|get\\s+credited|receive.*credited)\\b", Pattern.CASE_INSENSITIVE),
        
        // Registration/participation in promotional context
        Pattern.compile("\\b(complete\\s+(your\\s+)?(application|form|details)|to\\s+complete)\\b", Pattern.CASE_INSENSITIVE),
        
        // Loan pre-approval indicators
        Pattern.compile("\\b(pre-approved\\s+for|you\\s+are\\s+eligible|eligible\\s+for)\\b", Pattern.CASE_INSENSITIVE)
    )

    // Stock market / Demat message patterns (MUST be ignored)
    private val stockPatterns: Array<Pattern> = arrayOf(
        // -EQ suffix (equity segment)
        Pattern.compile("-EQ\\b", Pattern.CASE_INSENSITIVE),
        
        // LIMITED EQUITY pattern
        Pattern.compile("\\bLIMITED\\s+EQUITY\\b", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\bEQUITY\\b.*\\bLIMITED\\b", Pattern.CASE_INSENSITIVE),
        
        // Company with prefix number (e.g., "3-UNISIN", "4-SEQUENT", "2-A#RBUDDY")
        Pattern.compile("\\d+-[A-Z\\s]+(?:LIMITED|LTD|CORP|INC)", Pattern.CASE_INSENSITIVE),
        
        // Demat account number pattern (a/c* followed by long number)
        Pattern.compile("a/c\\s*\\*\\d{8}", Pattern.CASE_INSENSITIVE),
        
        // DP ID pattern
        Pattern.compile("\\bDP\\s+ID", Pattern.CASE_INSENSITIVE),
        
        // ISIN pattern (International Securities Identification Number - 12 chars)
        Pattern.compile("\\bINE[A-Z0-9]{9}\\b"),
        
        // Shares quantity pattern
        Pattern.compile("\\d+\\s+(shares|equity|stock|securities)", Pattern.CASE_INSENSITIVE)
    )


    /**
     * Check if sender is eligible for transaction processing.
     * Rejects personal phone numbers.
     */
    fun isSenderEligible(sender: String?): Boolean {
        // A null or empty sender is never eligible. This also means isValidTransactionSms rejects
        // it before any message check runs.
        if (sender == null || sender.isEmpty()) {
            LogUtil.info(LOG, "checkSenderEligibility()...sender is null/empty")
            return false
        }

        // Matching is done on the trimmed value, so leading or trailing spaces do not defeat the
        // anchored patterns.
        val trimmedSender = sender.trim()
        LogUtil.info(LOG, "checkSenderEligibility()...checking sender: '$trimmedSender'")

        // Reject personal phone numbers
        if (isPersonalNumber(trimmedSender)) {
            LogUtil.info(LOG, "checkSenderEligibility()... REJECTED: Personal phone number")
            return false
        }

        // Accept if it matches transactional patterns
        if (matchesTransactionalPattern(trimmedSender)) {
            LogUtil.info(LOG, "checkSenderEligibility().. ELIGIBLE: Matches transactional pattern")
            return true
        }

        // No transactional sender pattern matched
        LogUtil.info(LOG, "checkSenderEligibility()... NOT ELIGIBLE: No matching criteria")
        // Anything that is neither a personal number nor a listed sender shape is rejected. For
        // example, "+12" (too short for the "+" rule) and senders containing spaces are
        // ineligible.
        return false
    }

    /**
     * Check if sender matches personal number patterns (should be rejected)
     */
    private fun isPersonalNumber(sender: String): Boolean {
        // Check against personal number patterns
        for (pattern in personalNumberPatterns) {
            // The patterns use matches(), so the whole sender string must fit; a number embedded
            // in a longer sender is not rejected here.
            if (pattern.matcher(sender).matches()) {
                LogUtil.info(LOG, "isPersonalNumber()...matched pattern: " + pattern.pattern())
                return true
            }
        }
        return false
    }

    /**
     * Check if sender matches known transactional sender patterns
     * Strong indicator of legitimate business/service SMS
     */
    private fun matchesTransactionalPattern(sender: String): Boolean {
        // The first full match wins. Order only affects which pattern is logged, not the result.
        for (pattern in senderPatterns) {
            if (pattern.matcher(sender).matches()) {
                LogUtil.info(LOG, "matchesTransactionalPattern()...matched pattern: " + pattern.pattern())
                return true
            }
        }
        return false
    }

    /**
     * Check if message contains account reference patterns
     */
    fun hasAccountReference(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false
        // find() accepts a match anywhere in the text. Example: "a/c XX1234", "card ending 5678"
        // and "*4321" all count.
        return accountPattern.matcher(message).find()
    }

    /**
     * Check if message contains reference ID patterns
     */
    fun hasReferenceId(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false
        // The lookahead needs at least six alphanumerics after "ref", and the body needs at least
        // one digit. So "ref ABC123" matches, but "reference number" does not.
        return referencePattern.matcher(message).find()
    }

    /**
     * Check if message contains any currency/amount patterns
     * Structural requirement for all financial messages (both debit and credit)
     */
    fun hasTransactionAmount(message: String?): Boolean {
        if (message == null || message.isEmpty()) return false
        
        // Both patterns are built on every call; the currency one comes from the per-configuration
        // cache. The second pattern accepts amounts with no currency, for example "debited by
        // 1,200.00" or "paid 450".
        val amountPattern = arrayOf(
            // Configured currency amounts (preferred)
            buildCurrencyAmountPattern(),
            // Generic pattern: any transaction keyword followed by number (for debit/credit)
            Pattern.compile("(?:debited|credited|paid|sent|withdrawn|transferred|spent|charged|received|deposited)\\s+(?:by|for|with|of|to)?\\s*[0-9][0-9,]*(?:\\.[0-9]{1,2})?\\b", Pattern.CASE_INSENSITIVE)
        )
        
        // A match from any one pattern is enough, and the currency pattern is tried first.
        for (pattern in amountPattern) {
            if (pattern.matcher(message).find()) {
                return true
            }
        }
        
        // Only the first 50 characters are logged, to limit message content in logs.
        LogUtil.info(LOG, "hasTransactionAmount()...no transaction amount found: '" + message.take(50) + "...'")
        return false
    }

    /**
     * Check if message contains transaction-related keywords
     */
    fun hasTransactionKeyword(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false

        // A pattern is compiled for each keyword on every call. Keywords are inserted unquoted, so
        // a keyword containing regex metacharacters is read as a pattern, not as literal text.
        // Word boundaries keep "credit" from matching inside "creditcard".
        for (word in transactionWords) {
            val pattern = Pattern.compile("\\b$word\\b", Pattern.CASE_INSENSITIVE)
            if (pattern.matcher(message).find()) {
                return true
            }
        }
        return false
    }

    /**
     * Check if message contains promotional patterns
     */
    fun isPromotionalMessage(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false

        // Keyword checks use substring containment on English lower case. Short keywords such as
        // "win", "save" or "sale" therefore also hit inside longer words. Regex patterns run on
        // the original text, with their own case flags.
        val msgLower = message.lowercase(Locale.ENGLISH)
        var promoIndicators = 0

        // Check promotional keywords
        for (keyword in promoKeywords) {
            if (msgLower.contains(keyword)) {
                // A single keyword or pattern hit is enough; the count never exceeds 1.
                promoIndicators = 1
                break
            }
        }

        // Check promotional patterns
        for (pattern in promoPatterns) {
            if (pattern.matcher(message).find()) {
                promoIndicators = 1
                break
            }
        }

        // Only promotional if there are PROMO indicators
        val isPromoMessage = promoIndicators != 0

        if (isPromoMessage) {
            LogUtil.info(LOG, "isPromotionalMessage()...detected promotional message: '" + message.take(50) + "...'")
        }

        return isPromoMessage
    }


    /**
     * Check if message is an OTP message by looking for OTP patterns.
     */
    fun isOtpMessage(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false

        // A substring check means "verify" also matches in "verifying". Any single keyword or
        // pattern hit marks the message as OTP.
        val msgLower = message.lowercase(Locale.ENGLISH)
        var otpIndicators = 0

        // Check OTP keywords
        for (keyword in otpKeywords) {
            if (msgLower.contains(keyword)) {
                otpIndicators = 1
                break
            }
        }

        // Check OTP patterns
        for (pattern in otpPatterns) {
            if (pattern.matcher(message).find()) {
                otpIndicators = 1
                break
            }
        }

        // Only treat as OTP when indicators are present
        val isOtp = otpIndicators != 0

        if (isOtp) {
            // The message text is not logged since it carries the code
            LogUtil.info(LOG, "isOtpMessage()...detected OTP message")
        }

        return isOtp
    }

    /**
     * Check if message is a bill statement / bill generation notification
     */
    fun isBillStatementMessage(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false 

        val msgLower = message.lowercase(Locale.ENGLISH)
        var billIndicators = 0

        // Check bill-related keywords
        for (keyword in billKeywords) {
            if (msgLower.contains(keyword)) {
                billIndicators = 1
                break
            }
        }

        // These phrases are also in billKeywords, so one of them scores 1 + 2 = 3 and alone passes
        // the threshold of 2.
        if (msgLower.contains("statement has been mailed") ||
            msgLower.contains("e-statement") ||
            msgLower.contains("statement generated") ||
            msgLower.contains("bill generated")) {
            billIndicators += 2
        }

        // "amount due" is contained in the other three phrases, so this adds at most 1 however
        // many are present.
        if (msgLower.contains("total amt due") ||
            msgLower.contains("total amount due") ||
            msgLower.contains("min amt due") ||
            msgLower.contains("minimum amount due") ||
            msgLower.contains("amount due")) {
            billIndicators += 1
        }

        if (msgLower.contains("payable by") ||
            msgLower.contains("pay by") ||
            msgLower.contains("pay your bill") ||
            msgLower.contains("click to pay") ||
            Regex("\\bto pay\\b").containsMatchIn(msgLower)) {
            billIndicators += 1
        }

        // At least two points are needed. Example: "amount due" alone scores 1 from the keyword
        // loop plus 1 here, which is 2, so it already counts as a bill. "pay by" alone does the
        // same.
        val isBillMessage = billIndicators >= 2

        if (isBillMessage) {
            LogUtil.info(LOG, "isBillStatementMessage()...detected bill statement/generation message (indicators: " + billIndicators + "): '" + message.take(50) + "...'")
        }

        return isBillMessage
    }

    /**
     * Check if message is a stock market / demat message (MUST be ignored).
     */
    fun isStockMarketMessage(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false

        val msgLower = message.lowercase(Locale.ENGLISH)
        var stockIndicators = 0

        // Check stock-related keywords
        for (keyword in stockKeywords) {
            if (msgLower.contains(keyword)) {
                stockIndicators = 1
                break
            }
        }

        // Check stock patterns
        for (pattern in stockPatterns) {
            if (pattern.matcher(message).find()) {
                stockIndicators = 1
                break
            }
        }

        // Only ignore if there are stock indicators
        val isStockMessage = stockIndicators != 0

        if (isStockMessage) {
            LogUtil.info(LOG, "isStockMarketMessage()...detected stock market/demat message: '" + message.take(50) + "...'")
        }

        return isStockMessage
    }

    /**
     * Check if message is a future/pending transaction message (not yet completed).
     * These should be excluded as they are not actual completed financial transactions.
     */
    fun isFutureTransaction(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false

        val msgLower = message.lowercase(Locale.ENGLISH)
        var hasFutureIndicator = false

        // Check for future transaction keywords
        for (keyword in futureKeywords) {
            // The substring "initiated" also covers "has been initiated" and "disbursement
            // initiated". Any hit excludes the message.
            if (msgLower.contains(keyword)) {
                hasFutureIndicator = true
                break
            }
        }

        if (hasFutureIndicator) {
            LogUtil.info(LOG, "isFutureTransaction()...detected future/pending transaction: '" + message.take(50) + "...'")
        }

        return hasFutureIndicator
    }

    /**
     * Check if message is a declined/failed transaction message (should be ignored).
     */
    fun isDeclinedTransaction(message: String?): Boolean {
        if ((message == null) || (message.isEmpty())) return false

        val msgLower = message.lowercase(Locale.ENGLISH)

        for (keyword in declinedKeywords) {
            // Substring matching means "invalid" or "insufficient" anywhere in the text rejects
            // the whole message, even when a completed debit is also described.
            if (msgLower.contains(keyword)) {
                LogUtil.info(LOG, "isDeclinedTransaction()...detected declined/failed transaction: '" + message.take(50) + "...'")
                return true
            }
        }

        return false
    }

    /**
     * Comprehensive validation to determine if SMS should be processed as transaction.
     * Performs multi-layer checks: 
     * 1. Sender eligibility
     * 2. Exclude OTP messages
     * 3. Exclude declined/failed transactions
     * 4. Exclude stock market / demat messages
     * 5. Exclude bill statements/generation notifications
     * 6. Exclude future/pending transactions
     * 7. Structural requirements (amount)
     * 8. Transaction keywords or structure
     * 9. Exclude promotional/spam without account/reference
     * 
     * Returns true only if ALL conditions are met.
     * 
    * SOFT FILTER: This function doesn't classify the message, just rejects obvious noise early.
     */
    fun isValidTransactionSms(sender: String?, message: String?): Boolean {
        // Layer 1: Check sender eligibility
        if (!isSenderEligible(sender)) {
            // The sender is logged as given, not trimmed, and may be null.
            LogUtil.info(LOG, "isValidTransactionSms()...sender not eligible: $sender")
            return false
        }

        // Layer 2: Check OTP (MUST ignore early)
        if (isOtpMessage(message)) {
            // OTP is checked before every content rule so that an OTP message carrying an amount
            // is never passed on. Its text is never logged at this level.
            LogUtil.info(LOG, "isValidTransactionSms()...OTP message detected, ignoring")
            return false
        }

        // Layer 2.5: Check if this is a declined/failed transaction (ignore)
        if (isDeclinedTransaction(message)) {
            LogUtil.info(LOG, "isValidTransactionSms()...declined/failed transaction detected, ignoring")
            return false
        }

        // Layer 2.6: Check if this is a stock market / demat message (ignore)
        if (isStockMarketMessage(message)) {
            LogUtil.info(LOG, "isValidTransactionSms()...stock market/demat message detected, ignoring")
            return false
        }

        // Layer 3: Bill statements / generation notifications (ignore)
        if (isBillStatementMessage(message)) {
            LogUtil.info(LOG, "isValidTransactionSms()...bill statement/generation message detected, ignoring")
            return false
        }


        // Layer 4: Future/pending transactions (ignore)
        if (isFutureTransaction(message)) {
            LogUtil.info(LOG, "isValidTransactionSms()...future/pending transaction detected, ignoring")
            return false
        }

        // Layer 5: Structural requirement - must have transaction amount
        if (!hasTransactionAmount(message)) {
            LogUtil.info(LOG, "isValidTransactionSms()...no transaction amount found, ignoring")
            return false
        }

        // Check structural elements for additional context
        val hasAccount = hasAccountReference(message)
        val hasReference = hasReferenceId(message)
        val hasTransactionKeyword = hasTransactionKeyword(message)

        // Must have either transaction keywords OR account/reference structure
        if (!hasTransactionKeyword && !(hasAccount && hasReference)) {
            LogUtil.info(LOG, "isValidTransactionSms()...no transaction keywords and no account/reference structure, ignoring")
            return false
        }

        // Layer 6: Promotional check (only if no account/reference)
        if (isPromotionalMessage(message) && !hasAccount && !hasReference) {
            LogUtil.info(LOG, "isValidTransactionSms()...promotional message with no account reference or reference id, ignoring")
            return false
        }

        // Passing every layer only means the message is not obvious noise; it has not been
        // classified as debit or credit.
        return true
    }
    }
}
