/*
 * Turns a batch of SMS messages into proposed transactions and reports one overall result through
 * a TaskResult callback. parseSmsToTransactions2 starts a coroutine on the main dispatcher, and
 * parseSmsListAsync does the work on the Default dispatcher. That work makes sure the entity model
 * is downloaded, loads the visible accounts once, then passes each message through
 * parseSingleSms2. For an expense it looks up a merchant, then applies pattern prediction and
 * hands the proposed transaction to applicationDao. The extractors live in the companion object,
 * are shared by every instance, and stay null until initializeMLKit2 runs, which
 * ensureModelDownloaded2 calls before any message is parsed.
 */
package `in`.dortavik.timelybills.data.smsparser.asynhandler

import android.app.Activity
import android.content.Context
import app.accounts.AccountNumberMatcher
import app.accounts.AmountExtractor
import app.accounts.BalanceExtractor
import app.accounts.CategoryMatcher
import app.accounts.MerchantExtractor
import extraction.Result
import app.accounts.TransactionTypeDetector
import app.alerts.AccountDataManager
import app.api.ServerApi
import app.log.LogUtil
import app.util.AccountUtils
import app.util.CategoryHelper
import app.util.DateUtils
import app.util.TransactionHelper
import app.sms.DataPurger
import sms.SmsData
import com.google.mlkit.nl.entityextraction.EntityExtraction
import com.google.mlkit.nl.entityextraction.EntityExtractor
import com.google.mlkit.nl.entityextraction.EntityExtractorOptions
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.AbstractBaseAsyncHandlerDS
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.model.SmsParseWrapper
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.DetectedTransactionModel
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import merchant.MerchantResponse
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import sms.pattern.PatternPredictor

/**
 * Has no state of its own; all parsing helpers come from the companion object, so separate
 * instances share the same extractors.
 */
class SmsParserAsyncHandler : AbstractBaseAsyncHandlerDS() {

    /**
     * Gets candidate merchant keywords from the message, sends all of them with the currency code
     * to the server search, and returns the first match. It returns null when there are no
     * candidates, when the response has no MerchantResponse items, or when anything throws, so a
     * caller only has to handle null. If the extractors were never created, the candidate list is
     * empty and the method returns null without calling the server.
     */
    private suspend fun fetchMerchantDetails(
        messageText: String,
        currencyCode: String,
    ): MerchantResponse? =
        withContext(Dispatchers.Default) {
            try {
                val potentialMerchants = merchantExtractor?.extractPotentialMerchants2(messageText) ?: emptyList()
                if (potentialMerchants.isEmpty()) {
                    LogUtil.info(logger, "fetchMerchantDetailsSync()...no potential merchants found")
                    return@withContext null
                }

                LogUtil.info(logger, "fetchMerchantDetailsSync()...calling API with ${potentialMerchants.size} keywords: $potentialMerchants")
                // Elements that are not MerchantResponse are dropped before picking index 0, so
                // the server's ordering alone decides which merchant wins.
                val response = ServerApi().searchMerchants(potentialMerchants, currencyCode).filterIsInstance<MerchantResponse>()

                if (response.isNotEmpty()) {
                    val bestMatch = response[0]
                    LogUtil.info(logger, "fetchMerchantDetailsSync()...API returned ${response.size} merchants, using first one: ${bestMatch.merchantName}")
                    bestMatch
                } else {
                    LogUtil.info(logger, "fetchMerchantDetailsSync()...API returned empty merchant list")
                    null
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "fetchMerchantDetailsSync()...error", e)
                null
            }
        }

    /**
     * Returns code 1201 for an empty list without touching the model or accounts, and 1200 once
     * the loop finishes, however many single messages failed. An ErrorResult with code 1003 comes
     * only from an exception outside the per-message try, such as one thrown by the model check.
     * Each message's failure is logged and that message is skipped, so one bad SMS cannot stop the
     * batch.
     */
    private suspend fun parseSmsListAsync(
        context: Context,
        smsList: List<SmsData>,
        isInitialScan: Boolean,
    ): ApiResult<SmsParseWrapper> =
        withContext(Dispatchers.Default) {
            try {
                // Example: an empty list gives SuccessResult with code 1201, and no accounts are
                // loaded and nothing is saved.
                if (smsList.isEmpty()) {
                    LogUtil.info(logger, "parseAsync()...no SMS to parse")
                    return@withContext ApiResult.SuccessResult(
                        SmsParseWrapper(
                            code = 1201,
                        ),
                    )
                }

                // Ensure ML Kit is ready
                val mlKitReady = ensureModelDownloaded2()
                // The readiness flag only changes the log line here and is then passed along to
                // parseSingleSms2; a failed download does not stop parsing.
                if (mlKitReady) {
                    LogUtil.info(logger, "parseAsync()...ML Kit is ready")
                } else {
                    LogUtil.info(logger, "parseAsync()...ML Kit not ready, using regex fallback")
                }

                // Load accounts for matching
                val accountList =
                    try {
                        // Any failure while loading accounts becomes null, so the batch still runs
                        // and every message ends up with no matched account.
                        val accountDataManager = AccountDataManager.getInstance()
                        accountDataManager.getVisibleAccounts(true)?.filterIsInstance<AccountModel>()
                    } catch (e: Exception) {
                        LogUtil.error(logger, "parseAsync()...error loading account list", e)
                        null
                    }

                if (!accountList.isNullOrEmpty()) {
                    LogUtil.info(logger, "parseAsync()...loaded ${accountList.size} accounts for matching")
                } else {
                    LogUtil.info(logger, "parseAsync()...no accounts loaded, account matching will be skipped")
                }

                LogUtil.info(logger, "parseAsync()...processing ${smsList.size} eligible SMS messages for transaction parsing")

                // Process SMS one by one using parseSingleSms2
                smsList.forEachIndexed { index, sms ->
                    try {
                        LogUtil.info(logger, "parseAsync()...parsing SMS ${index + 1}/${smsList.size} from '${sms.sender}'")
                        // A null result means the message had no positive amount or no resolvable
                        // category; such messages are skipped before anything is saved.
                        val transactionData = parseSingleSms2(sms, mlKitReady, accountList)
                        if (transactionData == null) {
                            LogUtil.info(logger, "parseAsync()...PARSING FAILED | Sender: '${sms.sender}' | Reason: Could not extract transaction data")
                            return@forEachIndexed
                        }
                        val proposedTrnx = TransactionHelper.createProposedTransaction(transactionData, sms)

                        // Only type 1 gets the merchant lookup; type 2 and type 4 both go to the
                        // else branch and keep whatever merchant data createProposedTransaction
                        // set.
                        if (transactionData.type == 1) {
                            try {
                                // The three merchant fields are overwritten only when the server
                                // returns a match, otherwise the proposed transaction keeps its
                                // extracted merchant; the inner catch keeps a lookup failure from
                                // dropping the message.
                                val merchantResponse = fetchMerchantDetails(sms.messageBody, transactionData.currencyCode)
                                if (merchantResponse != null) {
                                    proposedTrnx.merchantId = merchantResponse.merchantId
                                    proposedTrnx.merchantName = merchantResponse.merchantName
                                    proposedTrnx.merchantUrl = merchantResponse.merchantUrl
                                    LogUtil.info(logger, "parseAsync()...✅ Merchant API response | ID: ${merchantResponse.merchantId} | Name: ${merchantResponse.merchantName} | URL: ${merchantResponse.merchantUrl} | Confidence: ${merchantResponse.confidence}")
                                } else {
                                    LogUtil.info(logger, "parseAsync()...⚠️ Merchant API returned null, using extracted merchant")
                                }
                            } catch (e: Exception) {
                                LogUtil.error(logger, "parseAsync()...Merchant API error (non-fatal)", e)
                            }
                        } else {
                            LogUtil.info(logger, "parseAsync()...Skipping merchant API for income transaction")
                        }

                        // Runs after the merchant fields are filled in; its own catch means a
                        // prediction failure still lets the transaction be handed to
                        // applicationDao.
                        try {
                            PatternPredictor.applyPrediction(
                                context = context,
                                transaction = proposedTrnx,
                                smsBody = sms.messageBody,
                            )
                        } catch (e: Exception) {
                            LogUtil.error(logger, "parseAsync()...Prediction error (non-fatal)", e)
                        }
                        // During an initial scan the flag is false, so transactions found in old
                        // messages are marked not to update the account balance; later scans set
                        // it to true.
                        proposedTrnx.updateAccountBalance = !isInitialScan
                        LogUtil.info(logger, "parseAsync()...updateAccountBalance set to: ${!isInitialScan} (isInitialScan: $isInitialScan)")
                        LogUtil.info(logger, "parseAsync()...saving proposedTrnx with createdUserId='${proposedTrnx.createdUserId}'")
                        applicationDao.countRows(DetectedTransactionModel::class.java, proposedTrnx)
                        // The detected counter is written after every single save, not once per
                        // batch, so its cost grows with the number of messages.
                        DataPurger.incrementDetectedCount()
                        // Used only for the log line; type 1 and any unlisted type are both
                        // labelled EXPENSE here.
                        val typeStr = when (transactionData.type) {
                            4 -> "BILL"
                            2 -> "INCOME"
                            else -> "EXPENSE"
                        }
                         LogUtil.info(logger, "parseAsync()...PROPOSED TRANSACTION SAVED | Type: $typeStr | Title: '${transactionData.title}' | Amount: ${transactionData.currencyCode} ${transactionData.amount} | Sender: '${sms.sender}'")
                    } catch (e: Exception) {
                        LogUtil.error(logger, "parseAsync()... Error : " + e.message, e)
                    }
                }

                // Code 1200 is reported even when every message was skipped or failed, so it means
                // the loop finished, not that something was saved.
                ApiResult.SuccessResult(
                    SmsParseWrapper(
                        code = 1200,
                    ),
                )
            } catch (e: Exception) {
                LogUtil.error(logger, "parseAsync()...error", e)
                ApiResult.ErrorResult(
                    ApiException(
                        1003,
                        "Error parsing SMS: ${e.message}",
                    ),
                )
            }
        }

    /**
     * Returns at once; the callback runs later on the main dispatcher, with either the wrapper or
     * an error. The activity is used only as the Context for parsing and prediction. isInitialScan
     * defaults to false, so callers that leave it out get balance-updating transactions.
     */
    fun parseSmsToTransactions2(
        activity: Activity,
        smsList: List<SmsData>,
        taskResult: TaskResult<SmsParseWrapper>,
        isInitialScan: Boolean = false,
    ) {
        LogUtil.info(logger, "parseSmsToTransactions()...start, count: ${smsList.size}, isInitialScan: $isInitialScan")
        // A new scope is created on each call, and the work inside it switches to the Default
        // dispatcher in parseSmsListAsync, so only the callback calls run on main.
        CoroutineScope(Dispatchers.Main).launch {
            val result = parseSmsListAsync(activity, smsList, isInitialScan)
            when (result) {
                is ApiResult.SuccessResult -> {
                    LogUtil.info(logger, "parseSmsToTransactions()...success, wrapper: ${result.value}")
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    LogUtil.error(logger, "parseSmsToTransactions()...error", result.error)
                    // An ErrorResult with a null error still reaches onError, as a generic
                    // ApiException with code 1003.
                    taskResult.onError(
                        result.error ?: ApiException(
                            1003,
                            "Unknown error parsing SMS",
                        ),
                    )
                }
            }
        }
    }

    companion object {
        val logger: Logger = LoggerFactory.getLogger(SmsParserAsyncHandler::class.java)

        fun createHandler(): SmsParserAsyncHandler = SmsParserAsyncHandler()

        /**
         * Shared by every handler instance; all seven fields below are assigned together in
         * initializeMLKit2, so a null entityExtractor means none of them exist yet.
         */
        private var entityExtractor: EntityExtractor? = null
        private var amountParser: AmountExtractor? = null
        private var typeClassifier: TransactionTypeDetector? = null
        private var merchantExtractor: MerchantExtractor? = null
        private var smsDetailExtractor: Result? = null

        private var amountExtractor: BalanceExtractor? = null
        private var accountMatcher: AccountNumberMatcher? = null
        private var categoryMatcher: CategoryMatcher? = null

        /**
         * Checks only entityExtractor, so a second call reuses the existing objects and does
         * nothing. AmountExtractor and Result are built on the same entity client, so both depend
         * on the one English-language model.
         */
        fun initializeMLKit2() {
            if (entityExtractor == null) {
                LogUtil.info(logger, "initializeMLKit()...creating entity extractor")
                entityExtractor = EntityExtraction.getClient(
                    EntityExtractorOptions.Builder(EntityExtractorOptions.ENGLISH).build(),
                )
                amountParser = AmountExtractor(entityExtractor!!)
                typeClassifier = TransactionTypeDetector()
                merchantExtractor = MerchantExtractor()
                smsDetailExtractor = Result(entityExtractor!!)

                amountExtractor = BalanceExtractor()
                accountMatcher = AccountNumberMatcher()
                categoryMatcher = CategoryMatcher()
            }
        }

        /**
         * Builds the extractors if needed, then suspends until the model download task completes.
         * Returns true when the download succeeds or is not needed, and false when it throws; the
         * caller treats false as a reason to log a fallback, not to stop.
         */
        suspend fun ensureModelDownloaded2(): Boolean {
            initializeMLKit2()

            return try {
                entityExtractor
                    ?.downloadModelIfNeeded()
                    ?.await()
                LogUtil.info(logger, "ensureModelDownloaded()...model ready")
                true
            } catch (e: Exception) {
                LogUtil.error(logger, "ensureModelDownloaded()...error", e)
                false
            }
        }

    }

    /**
     * Builds a TransactionModel from one SMS, or returns null. The checks run in this order:
     * amount, then type, merchant, date, balance, account, and category last. Null comes back when
     * the amount is missing or not positive, or when no category can be resolved. The extractors
     * are called through null-safe calls, so before initializeMLKit2 runs the amount is missing
     * and the method returns null.
     */
    suspend fun parseSingleSms2(
        sms: SmsData,
        mlKitReady: Boolean,
        accountList: List<AccountModel>?,
    ): TransactionModel? {
        val messageText = sms.messageBody
        // Lowercasing with a fixed English locale keeps the text fed to category matching the same
        // on every device locale; the original text is still used for everything else.
        val messageTextLower = sms.messageBody.lowercase(Locale.ENGLISH)
        LogUtil.info(logger, "parseSingleSms()...parsing transaction from SMS: ${sms.messageBody} ${DateUtils.formatDateWithTime(Date(sms.timestamp))}")

        // Use AmountExtractor for comprehensive amount + currency extraction
        val amountCurrency =
            amountParser?.extractAmountAndCurrency(sms)
                ?: AmountExtractor.AmountCurrency(null, null)

        // The amount is checked before any other extraction, so messages without money in them
        // stop early; 0.0 or a negative value is rejected, while 0.01 passes.
        val amount = amountCurrency.amount
        // Currency falls back from the value found in the message to the parser's default, and
        // then to "INR" when no parser exists.
        val currencyCode = amountCurrency.currencyCode ?: amountParser?.getDefaultCurrencyCode2() ?: "INR"

        // Validate amount FIRST before proceeding with other parsing
        if (amount == null || amount <= 0.0) {
            LogUtil.info(logger, "parseSingleSms()..NO VALID AMOUNT found |Message preview: '${messageText.take(80)}...'")
            return null
        }

        LogUtil.info(logger, "parseSingleSms()...extracted amount: $amount $currencyCode")

        // Detect transaction type
        val transactionType =
            typeClassifier?.detectTransactionType(messageText)
                ?: 1

        // Extract merchant
        val merchant =
            merchantExtractor?.extractMerchant2(messageText)
                ?: merchantExtractor?.getDefaultLabel()
                ?: "SMS Transaction"

        // Extract date from message, fallback to sms timestamp
        val extractedDate =
            smsDetailExtractor?.extractDetails(sms)?.date
                ?: Date(sms.timestamp)

        // Extract balance and account number
        val extractedBalance = amountExtractor?.extractBalance2(messageText)
        // Account matching gives null when no number is found, when no account list was loaded, or
        // when no account in the list matches; the three log branches below tell these cases
        // apart.
        val accountNumber = accountMatcher?.extractAccountNumber(messageText)

        // Match extracted account number to actual account from list
        val matchedAccount = accountMatcher?.matchAccountFromList(accountNumber, accountList)
        if (matchedAccount != null) {
            LogUtil.info(
                logger,
                "parseSingleSms()...✅ Account matched: '${matchedAccount.accountName}' (${matchedAccount.id})",
            )
        } else if (accountNumber != null) {
            LogUtil.info(
                logger,
                "parseSingleSms()...⚠️ Account number extracted (****$accountNumber) but no matching account found in user's account list",
            )
        } else {
            LogUtil.info(logger, "parseSingleSms()...ℹ️ No account number found in SMS, accountId will be null")
        }

        // Match category for merchant name
        val categoryKind: Int =
            if (transactionType == 2) {
                // Only type 2 is looked up as category kind 2; types 1 and 4 and any other value
                // use kind 1, so a bill is matched against the same categories as an expense.
                2
            } else {
                1
            }

        // With no category matcher, categoryInfo is null, so category is null too and the method
        // returns null below.
        val categoryInfo =
            categoryMatcher?.matchCategory(
                merchantName = merchant,
                messageText = messageTextLower,
                transactionType = categoryKind,
            )
        LogUtil.info(logger, "parseSingleSms()...extracted categoryInfo: $categoryInfo ")

        // Resolve CategoryModel from categoryInfo
        val category: CategoryModel? =
            categoryInfo?.let { info ->
                CategoryHelper.getInstance().findCategory(info.categoryId, categoryKind)
            }

        // CRITICAL: Category must always be present (including "Others" default category)
        // If category is null, parsing fails - no fallback to random category
        if (category == null) {
            LogUtil.info(logger, "parseSingleSms()...❌ NO CATEGORY found (including default 'Others' category) | SMS ID: ${sms.id} | Merchant: '$merchant' | Cannot create transaction without category. Please ensure 'Others' category exists in database.")
            return null
        }

        // Create transaction model via TransactionHelper
        // If accountList is provided but account couldn't be matched, accountId will be null (not incorrect account)
        val trnx =
            TransactionHelper.createTransactionFromSms(
                transactionType,
                amount,
                currencyCode,
                extractedDate,
                merchant,
                category,
                accountNumber,
                extractedBalance,
                messageText,
                matchedAccount?.accountIdLong, // Will be null if no match or no account list
                matchedAccount?.let { AccountUtils.buildAccountTitle(it) }, // Will be null if no match or no account list
            )

        // The "None" fallback appears only in the log; the transaction itself was already built
        // with the category object.
        val categoryName = category.name ?: "None"
        val categoryId = category.id
        // Unlike the label in parseSmsListAsync, an unlisted type shows as UNKNOWN here.
        val typeStr = when (transactionType) {
            2 -> "INCOME"
            1 -> "EXPENSE"
            4 -> "BILL"
            else -> "UNKNOWN"
        }
         LogUtil.info(logger, "parseSingleSms()...✅ transaction model created successfully | Category: $categoryName | $categoryId | Merchant: '$merchant' | Amount: $amount $currencyCode | Date: $extractedDate | Type: $typeStr | Balance: ${extractedBalance ?: "N/A"} | Account: ${matchedAccount?.accountName ?: "None"} | Account ID: ${matchedAccount?.accountIdLong ?: "None"}")

        // The caller turns this model into a proposed transaction with
        // TransactionHelper.createProposedTransaction before enrichment and saving.
        return trnx
    }
}
