package app.accounts

import app.log.LogUtil
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.model.AccountModel
import java.util.regex.Pattern

/**
 * Handles matching of account numbers from SMS messages to existing accounts.
 */
class AccountNumberMatcher {

    companion object {
        private val logger = LoggerFactory.getLogger(AccountNumberMatcher::class.java)

        /**
         * Pattern to extract account/card number from SMS
         * Matches various formats: A/c XX1234, Card ending 1234, etc.
         */
        private val accountPatterns = arrayOf(
            // Account number patterns (most specific first)
            // "a/c no/number ending [with] [X/*]1234"
            Pattern.compile("(?:a/c|account|acc)\\s*(?:no\\.?|number)?\\s*(?:ending)?\\s*(?:with)?\\s*[xX*]+([0-9]{3,})\\b", Pattern.CASE_INSENSITIVE),
            // "card no/number ending [with] [optional X/*]1234"
            Pattern.compile("(?:card|debit|credit)\\s*(?:no\\.?|number)?\\s*(?:ending)?\\s*(?:with)?\\s*[xX*]*([0-9]{3,})\\b", Pattern.CASE_INSENSITIVE),
            // "a/c **7203" (2 or more asterisks)
            Pattern.compile("(?:a/c|account|acc)\\s*[*]{2,}([0-9]{3,})\\b", Pattern.CASE_INSENSITIVE),
            // "card **7203" (specific for card with 2+ asterisks)
            Pattern.compile("(?:card)\\s*[*]{2,}([0-9]{3,})\\b", Pattern.CASE_INSENSITIVE),
            // "ac 1234"
            Pattern.compile("(?:ac|a/c)\\s+([0-9]{3,})\\b", Pattern.CASE_INSENSITIVE),
            // "ending with 1234"
            Pattern.compile("ending\\s+(?:with\\s+)?(?:[xX*]+)?([0-9]{3,})\\b", Pattern.CASE_INSENSITIVE)
        )
    }

    /**
     * Extracts the last few digits of account number from SMS message.
     *
     * @param messageText The SMS message content
     * @return Trailing digits (3 or more) of account number or null if not found
     */
    fun extractAccountNumber(messageText: String): String? {
        // Patterns are tried in array order and the first one that finds a match wins, so moving a
        // broad pattern earlier can capture the wrong number.
        for (pattern in accountPatterns) {
            val matcher = pattern.matcher(messageText)
            if (matcher.find()) {
                // Every pattern captures 3 or more digits followed by a word boundary, so a group
                // that matched already passes these checks.
                val number = matcher.group(1)
                if (number != null && number.length >= 3) {
                    // Verify it's all digits
                    if (number.all { it.isDigit() }) {
                        // The log pads with one asterisk per digit, so "1234" appears as
                        // "****1234"; the digits themselves are still written out.
                        LogUtil.log(logger, "extractAccountNumber()...found: ${"*".repeat(number.length)}$number (length: ${number.length})")

                        return number
                    }
                }
            }
        }
        LogUtil.log(logger, "extractAccountNumber()...no account number found")

        return null
    }

    /**
     * Formats account number for logging with leading asterisks
     */
    fun maskAccountNumber(lastDigits: String): String {
        // Output is twice the input length, for example "789" becomes "***789".
        return "*".repeat(lastDigits.length) + lastDigits
    }

    /**
     * Validates account number format
     */
    fun isValidAccountNumber(accountNumber: String): Boolean {
        return accountNumber.length >= 3 && accountNumber.all { it.isDigit() }
    }

    /**
     * Matches account number with existing accounts.
     * Compares last N digits of account numbers.
     *
     * @param accountNumber Trailing digits of the account number to search for
     *
     * @param accounts List of user accounts to match against
     * @return Matched account or null if no match found
     */
    fun matchAccountFromList(accountNumber: String?, accounts: List<AccountModel>?): AccountModel? {
        // A null number, a null list and an empty list all give null.
        if (accountNumber == null || accounts.isNullOrEmpty()) {
            LogUtil.log(logger, "matchAccountFromList()...no account number or empty account list")
            return null
        }

        // Input shorter than three digits, or holding any non-digit, is rejected before any
        // account is compared.
        if (!isValidAccountNumber(accountNumber)) {
            LogUtil.log(logger, "matchAccountFromList()...invalid account number format: $accountNumber")
            return null
        }

        val searchedLastDigits = accountNumber.length

        LogUtil.log(logger, "matchAccountFromList()...searching for ${maskAccountNumber(accountNumber)} in ${accounts.size} accounts")

        // Accounts are checked in list order and the first suffix match is returned, even if
        // another account shares the same trailing digits.
        for (account in accounts) {
            val accNumber = account.accountNumber

            // Accounts with a null or empty number can never match and are skipped.
            if (!accNumber.isNullOrEmpty()) {
                // Remove any non-digit characters from account number
                val cleanAccNumber = accNumber.replace("[^0-9]".toRegex(), "")

                // Check if account number matches the searched account number
                if (cleanAccNumber == accountNumber) {
                    LogUtil.log(logger, "matchAccountFromList()...✅ MATCHED | Account: '${account.accountName}' | Account ID: ${account.id} | Account Number: ${maskAccountNumber(accountNumber)}")

                    return account
                }

                // If account number is longer than searched digits, compare last N digits
                if (cleanAccNumber.length >= searchedLastDigits) {
                    val accNumberLastDigits = cleanAccNumber.takeLast(searchedLastDigits)

                    if (accNumberLastDigits == accountNumber) {
                        LogUtil.log(logger, "matchAccountFromList()...✅ MATCHED | Account: '${account.accountName}' | Account ID: ${account.id} | Account Number: ${maskAccountNumber(accountNumber)}")

                        return account
                    }
                }
            }
        }
        LogUtil.log(logger, "matchAccountFromList()...❌ NO MATCH found for ${maskAccountNumber(accountNumber)} in ${accounts.size} accounts")

        return null
    }
}
