/*
 * Marks bills paid or unpaid on a background IO coroutine and reports the outcome through
 * TaskResult callbacks on the main thread. The public entry points searchBills, syncBillList, the
 * callback overload of markBillPaid and processMarkUnpaid each launch a Main-dispatcher coroutine,
 * await a suspend worker, and map SuccessResult to onSuccess and ErrorResult to onError. The
 * suspend markBillPaid saves the bill. It may then save an incoming transfer for an offline
 * destination account, and it either saves the payment as a transfer and starts a sync, or hands
 * it to AddExpenseAsyncHandler. markBillUnpaid clears the paid fields and deletes the bill's
 * payment transactions, and syncBills runs markBillPaid over a list one bill at a time.
 */
package `in`.dortavik.timelybills.asynchandler

import exception.ApiException
import app.alerts.AccountDataManager
import app.alerts.TransactionQueryService
import app.api.SyncManager
import app.common.listener.TaskListener
import app.log.LogUtil
import app.notification.NotificationHelper
import app.util.AccountUtils
import app.util.CategoryHelper
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.TransactionHelper
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.LoanPaymentType
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Relies on applicationDao and getActivity from AbstractBaseAsyncHandlerDS; each public entry
 * point builds its own CoroutineScope, which is neither stored nor cancelled here.
 */
class BillMarkPaidAsyncHandler : AbstractBaseAsyncHandlerDS() {

    companion object {

    }

    /**
     * SLF4J logger passed to LogUtil for the start-of-call traces.
     */
    private val logger: Logger = LoggerFactory.getLogger(BillMarkPaidAsyncHandler::class.java)

    /**
     * Marks a single bill paid through the suspend markBillPaid, passing a null delegate, so the
     * sync started for addExpenseOption false gets no listener.
     */
    fun searchBills(
        bill: BillNotificationModel,
        operationType: Int?,
        fromAccount: AccountModel?,
        toAccount: AccountModel?,
        addExpenseOption: Boolean?,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "searchBills()...start ")

        // The worker switches to Dispatchers.IO itself, so the callbacks below run back on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val result = markBillPaid(
                bill = bill,
                fromAccountInp = fromAccount,
                toAccountInp = toAccount,
                operationType = operationType,
                addExpenseOption = addExpenseOption,
                delegate = null
            )

            // markBillPaid returns ErrorResult when marking the bill paid fails.
            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Records a payment for the bill and returns the number of bill rows updated, or ErrorResult
     * if anything throws. Only the bill is saved directly in every path; the transfer and expense
     * transactions depend on the accounts' online flags, partial amount and addExpenseOption.
     * Default arguments let syncBills and the wrappers pass only what they have.
     */
    suspend fun markBillPaid(
        bill: BillNotificationModel?,
        fromAccountInp: AccountModel? = null,
        toAccountInp: AccountModel? = null,
        operationType: Int? = null,
        addExpenseOption: Boolean? = true,
        delegate: TaskListener? = null
    ): ApiResult<Int> = withContext(Dispatchers.IO) {

        var updateCount = 0

        try {
            // Stays false when bill or its id is null, so such a bill is processed as unpaid.
            var isBillAlreadyPaid = false

            // Check if bill is already marked paid
            if (bill != null && bill.id != null) {
                // Reads the stored copy rather than trusting the argument, so the hasPaid flag
                // syncBills sets on its in-memory object does not cause a skip here. If no row
                // comes back, the cast throws and the catch below turns it into an ErrorResult.
                val billFromDb: BillNotificationModel = applicationDao.readSingleValue(
                    BillNotificationModel::class.java,
                    bill.id.toString()
                ) as BillNotificationModel

                if (billFromDb.hasPaid == true) {
                    isBillAlreadyPaid = true
                    // An already-paid bill reports one update without being saved again or
                    // creating transactions; the budget badge clearing and notification cancel
                    // below still run.
                    updateCount = 1
                }
            }

            if (bill != null && !isBillAlreadyPaid) {
                UserSession.getSignedInUserId2()

                // Resolve fromAccount
                var fromAccount = fromAccountInp
                // A caller-supplied source account wins; otherwise it is looked up by the bill's
                // accountId together with accountUserId.
                if (fromAccount == null) {
                    if (bill.accountId != null) {
                        fromAccount = AccountDataManager.getInstance()
                            .getAccountByCompositeId(bill.accountId, bill.accountUserId)
                    }
                }

                // Resolve toAccount
                var toAccount: AccountModel? = null
                if (toAccountInp != null) {
                    toAccount = toAccountInp
                } else if (bill.transferAccountId != null && bill.transferAccountId.isNotEmpty()) {
                    // The destination is looked up with a null user id, unlike the source account
                    // lookup.
                    toAccount = AccountDataManager.getInstance()
                        .getAccountByCompositeId(bill.transferAccountId, null)
                }

                // A paid date already set by the caller is kept; otherwise the paid date is
                // normalised to noon of the current day, and the exact time is kept in timePaid.
                if (bill.paidDate == null) {
                    bill.paidDate = DateUtils.noonOf(Date(System.currentTimeMillis()))
                    bill.paidDateLong = DateUtils.nowAsLong()
                    bill.timePaid = System.currentTimeMillis()
                }

                // If amountPaid not set, default to the bill amount due
                if (bill.amountPaid == null || bill.amountPaid == 0.0) {
                    // Zero counts as unset; for example, amountPaid 0.0 with billAmountDue 75.0
                    // becomes 75.0.
                    bill.amountPaid = bill.billAmountDue
                }

                // Update lastModifyTime
                val now = System.currentTimeMillis()
                // Keeps the timestamp moving forward even when the stored value is ahead of this
                // clock: stored 1000 with now 900 becomes 1001, while stored 900 with now 1000
                // becomes 1000. A null value takes the current time.
                if (bill.lastModifyTime != null && now > bill.lastModifyTime!!) {
                    bill.lastModifyTime = now
                } else if (bill.lastModifyTime != null && bill.lastModifyTime!! > now) {
                    bill.lastModifyTime = bill.lastModifyTime!! + 1L
                } else {
                    bill.lastModifyTime = System.currentTimeMillis()
                }

                if (fromAccount != null) {
                    // Save account ID in bill object
                    val accountId = AccountUtils.getBaseAccountId(fromAccount)
                    // Rewrites the bill to point at the resolved account's base id and owner, so a
                    // caller-supplied account replaces the one the bill had.
                    bill.accountId = accountId
                    bill.accountUserId = fromAccount.userId
                }

                bill.isModified = true
                // Saves the bill and adds the DAO's returned count. Nothing is rolled back, so a
                // failure after this line returns ErrorResult even though the bill is already
                // saved.
                updateCount += applicationDao.count(BillNotificationModel::class.java, bill) // mark paid here - START

                if (bill != null) {
                    var expense: TransactionModel? = null // add expense here - START
                    // A nonzero fromAmount, the amount in the source account's terms, takes
                    // precedence over amountPaid.
                    var paidAmount = if (bill.fromAmount != null && bill.fromAmount != 0.0) bill.fromAmount else bill.amountPaid

                    // No expense object is prepared for an online account
                    if (fromAccount == null || (fromAccount.onlineAccount != true)) {

                        expense = TransactionHelper.toTransactionModel(bill, fromAccount)
                        // Currency fields are adjusted only when fromAmount is nonzero; otherwise
                        // the expense keeps what toTransactionModel produced.
                        if (bill.fromAmount != null && bill.fromAmount != 0.0) {
                            paidAmount = if (bill.fromAmount != null && bill.fromAmount != 0.0) {
                                bill.fromAmount
                            } else {
                                bill.amountPaid
                            }
                            // Example: fromAmount 50, paidAmountBaseCurrency 40 and a non-base
                            // source account give amount 40 and currencyAmount 50. With a
                            // base-currency account, the amount becomes 50 and currencyAmount is
                            // cleared.
                            expense.amount = if (bill.paidAmountBaseCurrency != null && bill.paidAmountBaseCurrency != 0.0) {
                                bill.paidAmountBaseCurrency
                            } else {
                                expense.amount
                            }
                            if (AccountUtils.isBaseCurrencyAccount(fromAccount)) {
                                expense.amount = paidAmount
                                expense.currencyAmount = null
                            } else {
                                expense.currencyAmount = paidAmount
                            }

                            // With a null source account, this sets the code to null.
                            expense.currencyCode = fromAccount?.currencyCode
                        }
                    }

                    if (expense != null) {
                        // Stamped and flagged so the saved expense is picked up as a change.
                        expense.lastModifyTime = System.currentTimeMillis()
                        expense.isModified = true
                    }

                    // A null partialAmount falls back to amountPaid, so a plain full payment still
                    // produces a transfer amount.
                    var partialAmount: Double? = if (bill.partialAmount != null) bill.partialAmount else bill.amountPaid

                    // If toAccount is an offline account, record the incoming transfer
                    if (toAccount != null && (toAccount.onlineAccount != true)) {

                        // A null, zero or negative amount skips the incoming transfer, and the
                        // expense then gets no transferAccountId from this block.
                        if (partialAmount != null && partialAmount > 0) {
                            // Convert partial amount to the target account currency
                            var currencyAmount: Double? = null
                            // The case-insensitive comparison leaves currencyAmount null when the
                            // destination already uses the selected currency.
                            if (!CurrencyFormatter.getSelectedCurrencyCode2().equals(toAccount.currencyCode, true)) {

                                currencyAmount = CurrencyFormatter.convertCurrencyAmount(
                                    partialAmount,
                                    CurrencyFormatter.getSelectedCurrencyCode2(),
                                    toAccount.currencyCode
                                )
                            }

                            // Create incoming transfer transaction
                            val transferInTransaction = AccountUtils.createIncomingTransfer(
                                null,
                                toAccount,
                                fromAccount,
                                CategoryHelper.getIncomeCategoryCode(),
                                partialAmount,
                                currencyAmount,
                                bill.paidDate,
                                bill.notes,
                                bill.accountNumber,
                                bill.familyShare
                            )

                            // Copies the bill's labels so the transfer carries the same tags as
                            // the bill.
                            transferInTransaction.label1 = bill.label1
                            transferInTransaction.label2 = bill.label2

                            // A partial payment gets a fresh unique id each time. A full payment
                            // gets an id derived from the bill's local id, and it keeps the
                            // creation helper's id when the bill has none.
                            if (bill.partialAmount != null && bill.partialAmount > 0) {
                                transferInTransaction.localIdLong = TransactionHelper.generateUniqueId()
                            } else {
                                if (bill.localIdLong != null && bill.localIdLong.isNotEmpty()) {
                                    transferInTransaction.localIdLong = TransactionHelper.buildSecondaryBillLocalId(bill)
                                }
                            }

                            // Mirrors the expense logic: a nonzero toAmount replaces the
                            // destination amount, and base-currency destinations store it directly
                            // with no currencyAmount.
                            if (bill.toAmount != null && bill.toAmount != 0.0) {
                                paidAmount = if (bill.toAmount != null && bill.toAmount != 0.0) {
                                    bill.toAmount
                                } else {
                                    bill.amountPaid
                                }
                                transferInTransaction.amount = if (bill.paidAmountBaseCurrency != null && bill.paidAmountBaseCurrency != 0.0) {
                                    bill.paidAmountBaseCurrency
                                } else {
                                    partialAmount
                                }
                                if (AccountUtils.isBaseCurrencyAccount(toAccount)) {
                                    transferInTransaction.amount = paidAmount
                                    transferInTransaction.currencyAmount = null
                                } else {
                                    transferInTransaction.currencyAmount = paidAmount
                                }

                                transferInTransaction.currencyCode = toAccount.currencyCode
                            }

                            // For loan destinations, the bill's own interest is used if set;
                            // otherwise the interest is computed from the account. A zero result
                            // leaves the transfer as a plain repayment with no interest fields.
                            if (AccountUtils.isLoanType(toAccount.accountType)) {
                                var interestPaid: Double = if (bill.interest != null) bill.interest else AccountUtils.calculateCurrentInterest(toAccount)
                                if (interestPaid != 0.0) {
                                    transferInTransaction.interest = interestPaid
                                    transferInTransaction.loanTransactionType = LoanPaymentType.REGULAR_PAYMENT.paymentTypeValue
                                    if (toAccount.effectiveInterestRate != null) {
                                        transferInTransaction.interestRate = toAccount.effectiveInterestRate
                                    }
                                }
                            }

                            // Links the transfer to the bill's local id, the same id
                            // markBillUnpaid passes to its payment-transaction lookup.
                            transferInTransaction.billReferenceIdLong = bill.localIdLong
                            // Saved directly, whatever addExpenseOption is.
                            applicationDao.countRows(TransactionModel::class.java, transferInTransaction)

                            if (expense != null) {
                                // Points the source expense at the destination account's full id
                                // so both sides reference each other.
                                expense.transferAccountId = AccountUtils.getFullAccountId(toAccount)
                            }
                        }
                    }

                    // Handle expense addition or marking as transfer
                    if (addExpenseOption != null && addExpenseOption == false) {
                        // Mark expense as a transfer instead of adding expense
                        if (fromAccount != null) {
                            // An online source account never reaches this save, because its
                            // expense is null.
                            if ((fromAccount.onlineAccount != true)) {
                                // An offline source account always has an expense built above, so
                                // in practice this requires a positive partial amount.
                                if (partialAmount != null && partialAmount > 0 && expense != null) {
                                    // Set expense as transfer and save
                                    expense.billReferenceIdLong = bill.localIdLong
                                    expense.isTransfer = true
                                    expense.familyShare = bill.familyShare
                                    if (toAccount != null) {
                                        expense.transferAccountId = AccountUtils.getFullAccountId(toAccount)
                                    }

                                    // Saved directly instead of through AddExpenseAsyncHandler, so
                                    // this path does not go through that handler's notification.
                                    applicationDao.countRows(TransactionModel::class.java, expense)
                                }
                            }
                        } else {
                            // Mark expense as a transfer for null from account
                            if (expense != null) {
                                // A null source account always produced an expense above, and here
                                // it is saved as a transfer whatever the partial amount is.
                                expense.isTransfer = true
                                expense.billReferenceIdLong = bill.localIdLong
                                applicationDao.countRows(TransactionModel::class.java, expense)
                            }
                        }

                        // Starts a sync tied to the current activity after the direct saves; it
                        // runs even when nothing was saved in this branch.
                        SyncManager.runWithDialog(getActivity(), delegate, true, false, false, false, null)
                    } else {
                        // Add expense if expense is not null and addExpenseOption is true
                        if (addExpenseOption != null && addExpenseOption == true) {
                            // A null addExpenseOption matches neither branch, so the expense is
                            // then built but never saved.
                            if (expense != null) {
                                val addExpenseAsyncHandler = AddExpenseAsyncHandler()
                                // The handler saves and notifies; its count is dropped by
                                // DiscardingTaskResult, so this step cannot change updateCount or
                                // the result.
                                addExpenseAsyncHandler.addExpenseAndNotify(
                                    expenseList = arrayListOf(expense),
                                    context = TimelyBillsApplication.getAppContext(),
                                    listener = null,
                                    editType = null,
                                    taskResult = DiscardingTaskResult()
                                )
                            }
                        }
                    }


                    // save expense - END
                }

            }

            // Clear budget badge color
            BudgetHelper.clearBudgetBadgeColor2()


            // Operation type null or 1 cancels the bill's notification; other values leave it
            // showing.
            if (operationType == null || operationType == 1) {
                NotificationHelper.cancelNotification2(bill)
            }


        } catch (e: Exception) {
            // Non-BaseRuntimeException failures are wrapped with code 1003 and the exception's
            // message.
            return@withContext ApiResult.ErrorResult(if (e is BaseRuntimeException) e else BaseRuntimeException(1003, e.message))
        }

        // Reached only when no exception was thrown; the count covers the updates made above.
        return@withContext ApiResult.SuccessResult(updateCount)
    }


    /**
     * Reverts a paid bill only when operationType is 2; any other value, or a null bill, returns
     * success with 0. Unlike markBillPaid, it does not catch exceptions, so they reach the calling
     * coroutine.
     */
    suspend fun markBillUnpaid(
        bill: BillNotificationModel?,
        operationType: Int?
    ): ApiResult<Int> = withContext(Dispatchers.IO) {
        var updateCount = 0

        if (bill != null) {
            // If operationType is 2, mark bill as not paid
            if (operationType != null && operationType == 2) {
                bill.paidDate = null
                bill.paidDateLong = null
                bill.hasPaid = false
                bill.amountPaid = null
                bill.timePaid = null

                // The local id is captured before the save, for the payment-transaction lookup
                // after it.
                val transactionGroupId = bill.localIdLong

                bill.lastModifyTime = System.currentTimeMillis()
                bill.isModified = true

                // Save the updated bill status to the database
                updateCount = applicationDao.count(BillNotificationModel::class.java, bill)

                // If the bill has a local id, delete its payment transactions
                if (!transactionGroupId.isNullOrEmpty()) {

                    // Finds the payment transactions recorded for this bill's local id, such as
                    // the transfers markBillPaid references with billReferenceIdLong.
                    val foundTransactionModels: List<TransactionModel>? =
                        TransactionQueryService.getInstance()
                            .getPaymentTransactionsForBill2(transactionGroupId)

                    if (foundTransactionModels != null && !foundTransactionModels.isEmpty()) {
                        val listToDelete = ArrayList(foundTransactionModels)
                        // Deletes only these occurrences, not their repeat series, and passes no
                        // TaskResult, so the outcome of the deletion is not reported.
                        DeleteTransactionAsyncHandler.newInstance().deleteTransactionsAndNotify(
                            transactionList = listToDelete,
                            context = TimelyBillsApplication.getAppContext(),
                            deleteType = AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE,
                            deleteAllRepeatInstances = false,
                            startDate = null,
                            taskResult = null
                        )
                    }
                }
            }
        }

        return@withContext ApiResult.SuccessResult(updateCount)
    }


    /**
     * Marks each non-null bill paid in list order, waiting for each before starting the next, and
     * stops at the first ErrorResult. Bills already processed stay paid.
     */
    private suspend fun syncBills(
        billList: List<BillNotificationModel?>,
        operationType: Int?,
        addExpenseOption: Boolean?
    ): ApiResult<Int> {
        LogUtil.info(logger, "sync...start ")

        return withContext(Dispatchers.IO) {
            try {
                if (!billList.isNullOrEmpty()) {
                    for (bill in billList) {
                        if (bill != null) {
                            // Set only on the in-memory object; markBillPaid's already-paid check
                            // reads the stored copy, so the bill is still processed.
                            bill.hasPaid = true
                            var fromAccount: AccountModel? = null
                            if (bill.accountId != null) {
                                // Accounts are resolved here the same way markBillPaid would, and
                                // then passed in explicitly.
                                fromAccount = AccountDataManager.getInstance().getAccountByCompositeId(bill.accountId, bill.accountUserId)
                            }
                            var toAccount: AccountModel? = null // initialize toAccount to null
                            if (bill.transferAccountId != null && bill.transferAccountId.isNotEmpty()) {
                                toAccount = AccountDataManager.getInstance().getAccountByCompositeId(bill.transferAccountId, null)
                            }

                            // Await the markBillPaid result before moving to the next item
                            val result = markBillPaid(bill, fromAccount, toAccount, operationType, addExpenseOption, null)
                            if (result is ApiResult.ErrorResult) {
                                // Returns the failing bill's error; later bills are not attempted.
                                return@withContext result
                            }
                        }
                    }
                }
                // Reports the list size, including null entries; for example, [b1, null, b2] gives
                // 3.
                ApiResult.SuccessResult(billList.size)

            } catch (apiEx: BaseRuntimeException) {
                // markBillPaid already converts its own failures to results, so these handlers
                // cover exceptions from the account lookups and the loop itself.
                ApiResult.ErrorResult(apiEx)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, ex.message))
            }
        }
    }



    /**
     * status sync operation in background
     */
    fun syncBillList(
        billList: List<BillNotificationModel?>,
        operationType: Int?,
        addExpenseOption: Boolean?,
        taskResult: TaskResult<Any?>
    ) {
        // Runs the sequential sync off the main thread, then delivers the single aggregated result
        // on it.
        CoroutineScope(Dispatchers.Main).launch {
            val result = syncBills(billList, operationType, addExpenseOption)
            when(result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Marks one bill paid in the background (markBillPaid) and reports the updated count on the
     * main thread.
     */
    fun markBillPaid(
        bill: BillNotificationModel?,
        operationType: Int?,
        fromAccount: AccountModel?,
        toAccount: AccountModel?,
        addExpenseOption: Boolean?,
        taskResult: TaskResult<Any?>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // This overload takes operationType before the accounts and reorders them for the
            // suspend version; the delegate stays null.
            when (val result = markBillPaid(bill, fromAccount, toAccount, operationType, addExpenseOption, null)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    /**
     * Main-thread wrapper for markBillUnpaid. Only operationType 2 changes anything; other values
     * report success with 0.
     */
    fun processMarkUnpaid(
        bill: BillNotificationModel,
        operationType: Int?,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "processMarkUnpaid()...start ")

        CoroutineScope(Dispatchers.Main).launch {
            val result = markBillUnpaid(bill, operationType)

            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Callback that ignores both outcomes; used where the added expense's result is not needed.
     */
    private class DiscardingTaskResult : TaskResult<Any?> {
        override fun onError(error: ApiException) {}

        override fun onSuccess(result: Any?) {
            // Routes a numeric result to the Int overload, which does nothing.
            onSuccess((result as Number).toInt())
        }

        /** Receives the saved count, which is not needed here. */
        fun onSuccess(result: Int) {
        }
    }
}
