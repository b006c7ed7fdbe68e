/*
 * Runs bill and payment updates off the main thread with coroutines and returns the outcome as an
 * ApiResult or through a callback. To match a bank transaction to a recurring bill, the code marks
 * the first due bill paid, then updates the recurring notification's match status, then links and
 * saves the transaction, and finally starts a sync. Accepting or rejecting a payment follows the
 * same order: bill, then recurring notification, then transaction. Creating a recurring bill
 * builds a model with BillNotificationHelper and stores it through BillService. Search and notes
 * updates pass straight to BillService. The callback entry points each start a new CoroutineScope,
 * and the handler keeps no state between calls beyond its logger.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.ServiceProviderDao
import app.alerts.TransactionQueryService
import app.api.SyncManager
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.TransactionHelper
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AbstractNotificationModel
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.ReminderCategory
import `in`.dortavik.timelybills.model.ServiceProvider
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine-based async handler for recurring bill operations.
 */
class RecurringBillAsyncHandler {

    private val logger: Logger = LoggerFactory.getLogger(RecurringBillAsyncHandler::class.java)

    /**
     * newHandler returns a new instance on each call, and any two instances behave the same
     * because the only field is the logger.
     */
    companion object Factory {
        fun newHandler() = RecurringBillAsyncHandler()
    }

    /**
     * Update recurring bill match status asynchronously.
     */
    private suspend fun updateRecurringBillMatchStatusAsync2(
        transactionModel: TransactionModel,
        recurringNotificationModel: RecurringNotificationModel?,
        bankPaymentStatus: Int?
    ): ApiResult<Any?> = withContext(Dispatchers.IO) {
        // Stays -1 only if an exception is thrown before any persist call; otherwise it holds the
        // result of the last persist. A failed bill persist is returned at once, before the
        // recurring notification and the transaction are updated.
        var retValue = -1
        try {
            LogUtil.info(logger, "updateRecurringBillMatchStatusAsync()...start")

            // A null recurringNotificationModel throws NullPointerException here. The
            // BaseRuntimeException catch below does not handle it, so it leaves this method, and
            // matchBankPaymentWithCallback turns it into -1.
            val dueBillModel = BillService.getInstance().getFirstDueBillsForRecurring2(recurringNotificationModel!!.getRecurringIdLong())
            if (dueBillModel != null) {
                // The amount paid and the amount due are both set to the transaction amount, so
                // the bill is recorded as settled for exactly what the bank moved.
                dueBillModel.setAmountPaid(transactionModel.getAmount())
                dueBillModel.setBillAmountDue(transactionModel.getAmount())
                dueBillModel.setHasPaid(true)
                // The paid date is derived once from the transaction time and reused for the Date,
                // its compact long form and the millisecond timestamp, so all three stay
                // consistent.
                val pd = DateUtils.noonOf(transactionModel.getDateTime())
                dueBillModel.setPaidDate(pd)
                dueBillModel.setPaidDateLong(DateUtils.toCompactLong(pd))
                dueBillModel.setTimePaid(pd.getTime())
                dueBillModel.setIsModified(true)
                dueBillModel.setLastModifyTime(System.currentTimeMillis())
                dueBillModel.setLastModifyBy(UserSession.getSignedInUserId2())
                retValue = BillNotificationHelper.persistBillNotification(dueBillModel)
                // A non-positive persist result is still wrapped as SuccessResult rather than
                // ErrorResult, so matchBankPaymentWithCallback hands 0 or a negative number to its
                // callback.
                if (retValue <= 0) {
                    return@withContext ApiResult.SuccessResult(retValue)
                }
            }

            // This runs even when no due bill was found. In that case the transaction's bill
            // reference below is set to null, because dueBillModel is null.
            recurringNotificationModel.setBankPaymentMatchStatus(bankPaymentStatus)
            recurringNotificationModel.setIsModified(true)
            recurringNotificationModel.setLastModifyTime(System.currentTimeMillis())
            recurringNotificationModel.setLastModifyBy(UserSession.getSignedInUserId2())
            // Overwrites the bill persist result. This value is not checked: the transaction is
            // saved and sync starts whatever it returns.
            retValue = BillNotificationHelper.persistRecurringNotification(recurringNotificationModel)

            // Update transaction with bill reference
            transactionModel.setBillReferenceIdLong(dueBillModel?.getLocalIdLong())
            transactionModel.setBankPaymentMatchStatus(bankPaymentStatus)
            transactionModel.setIsModified(true)
            transactionModel.setLastModifyTime(System.currentTimeMillis())
            transactionModel.setLastModifyBy(UserSession.getSignedInUserId2())
            transactionModel.setLastModifyDevice(TimelyBillsApplication.getDeviceName())
            TransactionHelper.saveTransaction(transactionModel)

            // Trigger sync
            SyncManager.runWithDialog(null, null, true, false, false, false, null)

        } catch (e: BaseRuntimeException) {
            // Only BaseRuntimeException is caught. It is logged, and the method still returns
            // SuccessResult carrying the last persist result, or -1 if none ran.
            LogUtil.error(logger, "updateRecurringBillMatchStatusAsync()...BaseRuntimeException", e)
        }
        return@withContext ApiResult.SuccessResult(retValue)
    }

    /**
     * Create a recurring bill from proposed/parsed data asynchronously.
     */
    suspend fun createRecurringBillFromProposedData2(
        billName: String,
        billAmount: Double,
        payByDate: Date,
        notes: String?,
        dayInMonth: Int,
        parentBillId: Int?,
        endDate: Date?,
        repeatType: Int?,
        repeatDays: String?,
        repeatTimes: Int?,
        serviceProviderId: Int?,
        categoryId: Int?,
        isFamilyExpense: Boolean?,
        bankPaymentMatchStatus: Int?,
        account: AccountModel?,
        useReminder: Boolean,
        automaticPayment: Boolean,
        fromAccount: AccountModel?
    ): ApiResult<Any?> = withContext(Dispatchers.IO) {
        try {
            LogUtil.info(logger, "createRecurringBillFromProposedData()...start")

            // The provider is looked up only for a positive id, so null or 0 leaves it null.
            val serviceProvider: ServiceProvider? =
                if (serviceProviderId != null && serviceProviderId > 0)
                    ServiceProviderDao.getInstance().getServiceProvider(serviceProviderId)
                else null
            // Stays null when categoryId is null or ReminderCategory has no match for it.
            val categoryName = categoryId?.let { ReminderCategory.getCategory(it)?.categoryName }

            val cc = account?.currencyCode
            val baseCc = CurrencyFormatter.getDefaultCurrencyCode()
            // A base-currency amount is computed only when the account has a currency that differs
            // from the default. For example, a EUR account with a USD default converts billAmount.
            // A conversion result of 0.0 or less is dropped to null, and with no account or the
            // same currency the value is also null.
            val billAmountBaseCurrency: Double? = if (cc != null && cc != baseCc) {
                CurrencyFormatter.convertCurrencyAmount(billAmount, cc, baseCc)
                    .takeIf { it > 0.0 }
            } else null

            // Many arguments are fixed literals, so only the parameters shown feed the model. The
            // returned model is then adjusted before it is stored.
            val billRecurringNotificationModel = BillNotificationHelper.saveRecurringBillNotification(
                null,
                billName,
                billAmount,
                payByDate,
                repeatTimes,
                categoryName,
                serviceProvider,
                notes,
                useReminder,
                automaticPayment,
                fromAccount,
                account,
                null,
                false,
                false,
                null,
                null,
                dayInMonth,
                parentBillId,
                false,
                endDate,
                repeatType,
                repeatDays,
                booleanArrayOf(false),
                billAmountBaseCurrency,
                null,
                null,
                logger
            )

            // Use the account's currency, falling back to the default currency
            billRecurringNotificationModel.setCurrencyCode(cc ?: baseCc)
            // The match status and family flag are applied after saveRecurringBillNotification, so
            // they are part of the model passed to createRecurringBill2.
            billRecurringNotificationModel.setBankPaymentMatchStatus(bankPaymentMatchStatus)
            billRecurringNotificationModel.setFamilyShare(isFamilyExpense)

            // Passed for createRecurringBill2 to fill. The outcome here depends only on the
            // returned id.
            val successIds = mutableSetOf<Int>()
            val recurringId = BillService.getInstance().createRecurringBill2(
                billRecurringNotificationModel,
                null,
                successIds
            )

            // A positive id counts as success. The caller receives the model rather than the id,
            // and sync runs only on this path.
            if (recurringId > 0) {
                SyncManager.runWithDialog(null, null, true, false, false, false, null)
                return@withContext ApiResult.SuccessResult(billRecurringNotificationModel)
            } else {
                return@withContext ApiResult.ErrorResult(
                    BaseRuntimeException(1003, "Failed to create recurring bill")
                )
            }

        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger, "createRecurringBillFromProposedData()...BaseRuntimeException", e)
            return@withContext ApiResult.ErrorResult(e)
        } catch (e: Exception) {
            LogUtil.error(logger, "createRecurringBillFromProposedData()...Exception", e)
            return@withContext ApiResult.ErrorResult(
                BaseRuntimeException(1003, e.message ?: "Unknown error occurred")
            )
        }
    }

    /**
     * Accept a bill payment from a bank transaction.
     *
     * @param dueBillModel The due bill to mark as paid
     * @param recurringBillId The recurring bill ID
     * @param transactionId The transaction ID to match
     * @param isSelected true = accept payment, false = reject
     * @param isImmediate selects the match and auto-payment statuses recorded on acceptance
     */
    suspend fun acceptBillPayment(
        dueBillModel: BillNotificationModel,
        recurringBillId: String,
        transactionId: String,
        isSelected: Boolean,
        isImmediate: Boolean
    ): ApiResult<Any?> = withContext(Dispatchers.IO) {
        try {
            val recurringModel = BillService.getInstance().getRecurringBillForRecurringIdLong(recurringBillId)
            val transactionModel = TransactionQueryService.getInstance().getTransactionById(transactionId)
            // Starts at 1201 and becomes 1200 only when every persist on the chosen branch returns
            // a positive value. Only 1200 triggers sync.
            var updateStatus = 1201

            if (isSelected) {
                // With isImmediate true, the recurring bill gets match status 1 and the
                // transaction gets auto-payment confirmation 3. With false, both get 2.
                val confFromUser = if (isImmediate)
                    1
                else
                    2

                val autoPaymentConf = if (isImmediate)
                    3
                else
                    2

                dueBillModel.setAmountPaid(transactionModel.getAmount())
                dueBillModel.setBillAmountDue(transactionModel.getAmount())
                dueBillModel.setHasPaid(true)
                val paidDate = DateUtils.noonOf(transactionModel.getDateTime())
                dueBillModel.setPaidDate(paidDate)
                dueBillModel.setPaidDateLong(DateUtils.toCompactLong(paidDate))
                dueBillModel.setTimePaid(paidDate.getTime())
                dueBillModel.setIsModified(true)
                dueBillModel.setLastModifyTime(System.currentTimeMillis())
                dueBillModel.setLastModifyBy(UserSession.getSignedInUserId2())
                // Checked only at the end. The recurring notification and the transaction are
                // written even if this persist fails.
                val retValue = BillNotificationHelper.persistBillNotification(dueBillModel)

                recurringModel.setBankPaymentMatchStatus(confFromUser)
                recurringModel.setIsModified(true)
                recurringModel.setLastModifyTime(System.currentTimeMillis())
                recurringModel.setLastModifyBy(UserSession.getSignedInUserId2())
                val retValue2 = BillNotificationHelper.persistRecurringNotification(recurringModel)

                // Update transaction
                transactionModel.setAutoPaymentConfFromUser(autoPaymentConf)
                transactionModel.setBillReferenceIdLong(dueBillModel.getLocalIdLong())
                transactionModel.setIsModified(true)
                transactionModel.setLastModifyTime(System.currentTimeMillis())
                transactionModel.setLastModifyBy(UserSession.getSignedInUserId2())
                transactionModel.setLastModifyDevice(TimelyBillsApplication.getDeviceName())
                TransactionHelper.saveTransaction(transactionModel)

                if (retValue > 0 && retValue2 > 0) {
                    updateStatus = 1200
                }
            } else {
                // Rejection leaves dueBillModel untouched. It sets the recurring match status to
                // 0, marks the transaction with confirmation 2 and clears its bill reference.
                recurringModel.setBankPaymentMatchStatus(0)
                recurringModel.setIsModified(true)
                recurringModel.setLastModifyTime(System.currentTimeMillis())
                recurringModel.setLastModifyBy(UserSession.getSignedInUserId2())
                val retValue = BillNotificationHelper.persistRecurringNotification(recurringModel)

                // Update transaction
                transactionModel.setAutoPaymentConfFromUser(2)
                transactionModel.setIsModified(true)
                transactionModel.setBillReferenceIdLong(null)
                transactionModel.setLastModifyTime(System.currentTimeMillis())
                transactionModel.setLastModifyBy(UserSession.getSignedInUserId2())
                transactionModel.setLastModifyDevice(TimelyBillsApplication.getDeviceName())
                TransactionHelper.saveTransaction(transactionModel)

                // Here success depends only on the recurring persist. The transaction save is not
                // checked.
                if (retValue > 0) {
                    updateStatus = 1200
                }
            }

            if (updateStatus == 1200) {
                SyncManager.runWithDialog(null, null, true, false, false, false, null)
            }

            // Both 1200 and 1201 are returned as SuccessResult, so callers must read the code to
            // tell success from a failed persist.
            return@withContext ApiResult.SuccessResult(updateStatus)

        } catch (e: BaseRuntimeException) {
            // Only BaseRuntimeException becomes an ErrorResult. Other exceptions propagate to the
            // caller of this suspend function.
            logger.error("Error handling accepted payment", e)
            return@withContext ApiResult.ErrorResult(e)
        }
    }

    /**
     * Search bills with named parameters for clarity.
     */
    suspend fun searchBills3(
        billSearchCategory: String,
        billSearchName: String,
        includePaid: Boolean,
        searchCount: Int
    ): ApiResult<Any?> {
        // Logs on the caller's dispatcher before switching to IO.
        LogUtil.info(logger, "searchBills()...start ")
        return withContext(Dispatchers.IO) {
            try {
                // The service takes searchCount before includePaid, which is the reverse of this
                // method's parameter order.
                val bills = BillService.getInstance().searchBills2(
                    billSearchCategory,
                    billSearchName,
                    searchCount,
                    includePaid
                )
                return@withContext ApiResult.SuccessResult(bills)
            } catch (e: BaseRuntimeException) {
                return@withContext ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Unlike the create path, e.message is passed as-is and may be null.
                return@withContext ApiResult.ErrorResult(
                    BaseRuntimeException(1003, e.message)
                )
            }
        }
    }

    /**
     * Search bills and deliver the result to a callback on the Main dispatcher.
     */
    fun searchBillsWithCallback(
        billCategory: String,
        searchQuery: String,
        includePaid: Boolean,
        searchCount: Int,
        taskResult: TaskResult<Any?>
    ) {
        // Each call makes a new Main scope that nothing holds or cancels, so the callback runs on
        // Main even if the caller has gone away.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = searchBills3(billCategory, searchQuery, includePaid, searchCount)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    // The cast holds because every ErrorResult that searchBills3 builds carries a
                    // BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Update recurring bill match status asynchronously with callback.
     * The callback is invoked on the Main dispatcher, with -1 on failure.
     *
     * @param trnxModel The transaction to match
     * @param recurringNotificationModel The recurring bill to match
     * @param bankPaymentStatus The status to set
     * @param callback Callback to receive result
     */
    fun matchBankPaymentWithCallback(
        trnxModel: TransactionModel,
        recurringNotificationModel: RecurringNotificationModel?,
        bankPaymentStatus: Int?,
        callback: ((Any?) -> Unit)?
    ) {
        // Starts on IO, and the result is switched to Main before the callback runs. A null
        // callback means the work still runs and its result is dropped.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = updateRecurringBillMatchStatusAsync2(
                    trnxModel,
                    recurringNotificationModel,
                    bankPaymentStatus
                )
                
                withContext(Dispatchers.Main) {
                    when (result) {
                        is ApiResult.SuccessResult -> {
                            // The value is the integer persist result, which may be 0, negative or
                            // -1.
                            callback?.invoke(result.value)
                        }
                        else -> {
                            callback?.invoke(-1)
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions that escape the helper, such as the NullPointerException for
                // a null recurring model, and reports -1 on Main.
                LogUtil.error(logger, "Error in updateRecurringBillMatchStatus callback", e)
                withContext(Dispatchers.Main) {
                    callback?.invoke(-1)
                }
            }
        }
    }

    /**
     * Update the notes of a recurring bill.
     * Starts on the Main scope and hands the update to updateRecurringNotesIO().
     *
     * @param bill The recurring bill to update
     * @param startDate The due date of the bill instance to update
     * @param inputNotes Notes to store
     */
    fun updateRecurringNotes3(
        bill: AbstractNotificationModel,
        startDate: Date,
        inputNotes: String
    ) {
        LogUtil.info(logger, "updateRecurringNotes()..MAIN..starts")
        // updateRecurringNotesIO is not a suspend function and starts its own IO scope. This
        // coroutine therefore finishes right after launching it, and this try only sees failures
        // that occur while launching.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                updateRecurringNotesIO(bill, startDate, inputNotes)
            } catch (e: Exception) {
                LogUtil.info(logger, "updateRecurringNotes()...Exception: ${e}")
            }
        }
    }

    /**
     * Update recurring bill notes on IO dispatcher.
     *
     * Private helper that performs the actual database update.
     * Called by updateRecurringNotes3() on Main scope.
     *
     * @param recurringBillModel The recurring bill to update
     * @param dueDate The due date of the bill instance to update
     * @param notesPayload Notes to store; nothing is written when empty
     */
    private fun updateRecurringNotesIO(
        recurringBillModel: AbstractNotificationModel,
        dueDate: Date,
        notesPayload: String
    ) {
        LogUtil.info(logger, "updateRecurringNotesIO()..IO..starts")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Empty notes are skipped, so this path cannot clear existing notes.
                if (notesPayload.isNotEmpty()) {
                    BillService.getInstance().updateNotesForBill(recurringBillModel, dueDate, notesPayload)
                }
            } catch (e: Exception) {
                // Failures are logged at info level and never reach updateRecurringNotes3 or its
                // caller.
                LogUtil.info(logger, "updateRecurringNotesIO()...Exception: ${e}")
            }
        }
    }
}
