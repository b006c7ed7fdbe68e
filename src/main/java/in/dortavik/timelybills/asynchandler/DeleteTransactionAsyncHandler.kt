/*
 * Deletes a batch of TransactionModel records off the main thread and reports the outcome back on
 * it. deleteTransactionsAsync walks the list on Dispatchers.IO and sends type 1 and type 2 records
 * down separate paths, with deleteIncome handling type 2. In both paths, transfer-like records are
 * handed to AccountDataManager. The outcome comes back as an ApiResult instead of a throw.
 * deleteTransactionsAndNotify and deleteTransactionsSafely start it from a Main-dispatcher
 * coroutine, but only the former shows toasts, refreshes budgets and balances and calls back,
 * reading the toastMessage field that the IO-side delete paths fill in.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import android.widget.Toast
import app.alerts.AccountDataManager
import app.alerts.RecurringInstanceDao
import app.events.AccountBalanceEvent
import app.log.LogUtil
import app.util.AccountUtils
import app.util.DateUtils
import app.util.TransactionEditType
import app.util.TransactionHelper
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class DeleteTransactionAsyncHandler : AbstractBaseAsyncHandlerDS() {
    private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(DeleteTransactionAsyncHandler::class.java)
    private var amount : Double? = null
    /**
     * Set to the deleted message by both types' paths whenever a record was transfer-like or had
     * an id. deleteTransactionsAndNotify reads it on the main thread after deleteTransactionsAsync
     * returns and shows it only when it is non-null.
     */
    private var toastMessage : String? = null
    private var transactionDate : Date? = null

    companion object {
        /**
         * Returns a fresh handler on each call, so toastMessage and the other per-run fields start
         * out null.
         */
        fun newInstance(): DeleteTransactionAsyncHandler {
            return DeleteTransactionAsyncHandler()
        }
    }

    /**
     * Returns SuccessResult with the count from the last record handled, because deletedCount is
     * overwritten for each item rather than summed. A null or empty list yields SuccessResult(0).
     * Null entries and types other than 1 and 2 are skipped. An ApiException is passed through as
     * an ErrorResult, and any other Exception is wrapped in an ApiException with code 1003, so
     * callers get a result instead of a throw.
     */
    suspend fun deleteTransactionsAsync(transactionList: ArrayList<TransactionModel>?,
                                        deleteType: Int,
                                        context: Context?,
                                        deleteAllRepeatInstances: Boolean,
                                        startDate: Date?) : ApiResult<Int> {
        var deletedCount = 0
        // Declared outside the loop, so it keeps its value across records and is only replaced
        // when a record has a localIdLong.
        var localId: String? = null
        LogUtil.info(logger, "deleteTransaction()...start ")
        // All reads and writes below run on the IO dispatcher, and the caller suspends until the
        // block yields its ApiResult.
        return withContext(Dispatchers.IO) {
            LogUtil.info(logger, "deleteTransaction()...Start")
            try {
                if (transactionList != null && transactionList.size > 0) {
                    for (i in 0 until transactionList.size) {
                        var expense = transactionList[i]
                        if (expense != null) {
                            if (expense.type == 1) {
                                // A record with a non-empty transfer account, a transfer with a
                                // recurring id, or a bill reference with a recurring id is deleted
                                // by AccountDataManager from startDate using deleteType. Its
                                // returned count becomes deletedCount.
                                if ((expense.transferAccountId != null && expense.transferAccountId!!.isNotEmpty()) || (expense.isTransfer == true && expense.recurringIdLong != null) || (expense.billReferenceIdLong != null && expense.recurringIdLong != null)) {
                                    deletedCount = AccountDataManager.getInstance().deleteTransferTransactionsFromDate(expense, startDate, deleteType);
                                    toastMessage = TimelyBillsApplication.getAppContext().getString(R.string.msgExpenseDeleted)

                                } else if (expense.id != null) {
                                    // Re-reads the stored copy by id so the balance and aggregator
                                    // checks below use stored values. If none is found, the
                                    // passed-in model is used as is.
                                    val expenseItem = applicationDao.readSingleValue(TransactionModel::class.java, expense.id.toString()) as TransactionModel?
                                    if (expenseItem != null) {
                                        expense = expenseItem
                                    }
                                    // Only a positive amount is recorded, so a null or 0.0 amount
                                    // leaves amount and transactionDate as an earlier record set
                                    // them.
                                    if (expense.amount != null && expense.amount!! > 0.0) {
                                        amount = expense.amount
                                        transactionDate = expense.dateTime
                                    }
                                    if (expense.localIdLong != null) {
                                        localId = expense.localIdLong
                                    }
                                    if (expense.accountId != null) {
                                        var updateAvailableAmount = false
                                        // Balance handling runs only when aggregatorStatus is null
                                        // or empty. A record with updateBalance true has the flag
                                        // cleared, is passed to AccountUtils.updateAccountBalance,
                                        // and an AccountBalanceEvent(true) is posted. Any other
                                        // record is tagged futureOperation DELETED and gets a
                                        // balance-updating copy after it is written.
                                        if ((expense.aggregatorStatus == null) || (expense.aggregatorStatus!!.isEmpty())) {
                                            if ((expense.updateBalance != null) && (expense.updateBalance == true)) {
                                                expense.updateBalance = false
                                                AccountUtils.updateAccountBalance(expense, logger)
                                                org.greenrobot.eventbus.EventBus.getDefault().post(AccountBalanceEvent(true))
                                            } else {
                                                expense.updateBalance = false
                                                expense.futureOperation = "DELETED"
                                                updateAvailableAmount = true;
                                            }
                                        }
                                        // A PENDING status, matched ignoring case, is cleared. Any
                                        // other non-empty status is kept and has already skipped
                                        // the balance handling above.
                                        if (expense.aggregatorStatus != null && expense.aggregatorStatus.equals("PENDING", true)) {
                                            expense.setAggregatorStatus(null)
                                        }
                                        expense.status = TransactionModel.STATUS_DELETED
                                        expense.appendLastModifyDevice()
                                        val currentTime = System.currentTimeMillis()
                                        // Keeps lastModifyTime moving forward. A stored 1000 with
                                        // a clock of 1500 becomes 1500, a stored 2000 ahead of a
                                        // clock of 1500 becomes 2001, and a null or equal value
                                        // takes the clock value.
                                        if (expense.lastModifyTime != null && currentTime > expense.lastModifyTime!!) {
                                            expense.lastModifyTime = currentTime
                                        } else if (expense.lastModifyTime != null && expense.lastModifyTime!! > currentTime) {
                                            expense.lastModifyTime = expense.lastModifyTime!! + 1
                                        } else {
                                            expense.lastModifyTime = currentTime
                                        }
                                        expense.isModified = true
                                        // The deleted-marked record is passed to
                                        // applicationDao.count, and that return value is this
                                        // record's deletedCount.
                                        deletedCount = applicationDao.count(TransactionModel::class.java, expense)
                                        if (updateAvailableAmount){
                                            // balance-updating copy of the deleted entry, referencing it by local id
                                            val deletedInstanceModel: TransactionModel = TransactionModel.getObjectCopyWithoutId(expense)
                                            // The copy gets a new unique local id and a current
                                            // modify time. Its previousAmount and futureOperation
                                            // are reset to null, so it does not carry the DELETED
                                            // tag set on the original.
                                            deletedInstanceModel.setUpdateBalance(true)
                                            deletedInstanceModel.setReferenceId(expense.localIdLong)
                                            deletedInstanceModel.setLocalIdLong(
                                                TransactionHelper.generateUniqueId())
                                            deletedInstanceModel.lastModifyTime = System.currentTimeMillis()
                                            deletedInstanceModel.isModified = true
                                            deletedInstanceModel.previousAmount = null
                                            deletedInstanceModel.futureOperation = null
                                            deletedInstanceModel.lastModifyDevice = TimelyBillsApplication.getDeviceId()
                                            applicationDao.countByKey(TransactionModel::class.java, deletedInstanceModel)
                                            LogUtil.info(logger, "deleteTransaction()...Expense added : " + deletedInstanceModel.id)
                                        }
                                    } else {
                                        // A record without an accountId skips the status, device,
                                        // timestamp and balance changes and goes straight to
                                        // countMatching.
                                        deletedCount = applicationDao.countMatching(TransactionModel::class.java, expense)
                                    }
                                    toastMessage = TimelyBillsApplication.getAppContext().getString(R.string.msgExpenseDeleted)
                                    LogUtil.info(logger, "deleteTransaction()...Expense deleted : " + expense.id)
                                    if (localId != null) {
                                        TransactionHelper.addToDeleteTransactionLocalIds2(localId, logger)
                                    }
                                }
                                // Runs for every type 1 record, including transfer ones and
                                // records with a null id that were otherwise left untouched.
                                TransactionHelper.setTransactionSyncNeededFlag2(logger)
                            } else if (expense.type == 2) {
                                LogUtil.info(logger, "deleteTransaction()...Start")
                                // deleteIncome rethrows any Exception it logs at its outer level,
                                // and the catches below turn that into an ErrorResult.
                                deletedCount = deleteIncome(expense,deleteType,deleteAllRepeatInstances,startDate)
                            }
                        }
                    }
                }
                ApiResult.SuccessResult(deletedCount)
            } catch (e: ApiException){
                ApiResult.ErrorResult(e)
            }
            catch (e: Exception) {
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }
    /**
     * A null income, or one with a null id that is not transfer-like, returns 1 without touching
     * storage. A transfer-like income returns AccountDataManager's count. Otherwise, either the
     * single instance or the whole recurring series from startDate is removed.
     */
    private fun deleteIncome(income: TransactionModel?,
                             deleteType: Int,
                             deleteAllRepeatInstances: Boolean,
                             startDate: Date?) : Int {
        // Starts at 1 because the updateList paths do not return a count. Exceptions reaching the
        // outer catch below are logged and rethrown, so the caller gets an ErrorResult.
        var deletedCount=1
        if (income != null) {
            try {
                // The current time is converted with DateUtils.toCompactLong and compared directly
                // with each instance's dateLong below to tell past-dated records from future ones.
                val currentTime: Long = DateUtils.toCompactLong(DateUtils.now());
                // Same transfer test as the type 1 path but without the bill reference clause. The
                // count is returned at once, skipping the log at the end.
                if ((income.transferAccountId != null && income.transferAccountId!!.isNotEmpty()) || (income.isTransfer == true && income.recurringIdLong != null)){
                    deletedCount = AccountDataManager.getInstance().deleteTransferTransactionsFromDate(income, startDate, deleteType);
                    toastMessage = TimelyBillsApplication.getAppContext().getString(R.string.msgExpenseDeleted)
                    return deletedCount
                } else if(income.id != null) {
                    // An income with no recurring id has no other instances, so delete-all
                    // deletes it as a single one, with the same balance handling.
                    if (!deleteAllRepeatInstances || income.recurringIdLong == null) {
                        // A stored instance dated now or earlier, with an account and
                        // updateBalance not true, is replaced through deleteExistingAndCreateNew
                        // with EDIT_ACCOUNT_OR_AMOUNT, and the resulting list is saved, which
                        // leaves deletedCount at 1. Anything else, including a missing stored
                        // copy, is marked deleted through markTransactionDeleted and passed to
                        // count.
                        val selectedInstance: TransactionModel? = applicationDao.readSingleValue(TransactionModel::class.java, income.id.toString()) as TransactionModel?
                        if (selectedInstance != null && selectedInstance.dateLong <= currentTime && selectedInstance.accountId != null && (selectedInstance.updateBalance == null || selectedInstance.updateBalance == false)) {
                            val entitiesToUpdate = TransactionHelper.deleteExistingAndCreateNew(selectedInstance, income, income.dateTime, true, TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT)
                            applicationDao.saveAll(TransactionModel::class.java, entitiesToUpdate)
                        } else {
                            deletedCount = applicationDao.count(TransactionModel::class.java, TransactionHelper.markTransactionDeleted(income))
                        }
                    } else {
                        // Delete-all with a recurring id first clears the next repeat and reminder
                        // dates on the series record from getRecurringTransactionForRecurringId2
                        // and marks it deleted. A failure there is logged, and the instance
                        // cleanup below still runs.
                        val futureRecurringTransactionModel = expenseDS.getRecurringTransactionForRecurringId2(income)
                        if (futureRecurringTransactionModel != null && futureRecurringTransactionModel.id != null) {
                            try {
                                futureRecurringTransactionModel.nextRepeatDate = null
                                futureRecurringTransactionModel.nextReminderDate = null
                                futureRecurringTransactionModel.status = TransactionModel.STATUS_DELETED
                                futureRecurringTransactionModel.isModified = true
                                futureRecurringTransactionModel.lastModifyTime = System.currentTimeMillis()
                                deletedCount = applicationDao.count(TransactionModel::class.java, futureRecurringTransactionModel)
                                LogUtil.info(logger, "deleteIncomeNew()...Recurring income deleted : " + futureRecurringTransactionModel.id)
                                if (futureRecurringTransactionModel.localIdLong != null) {
                                    TransactionHelper.addToDeleteTransactionLocalIds2(futureRecurringTransactionModel.localIdLong, logger)
                                }
                            } catch (e: Exception) {
                                LogUtil.error(logger, "deleteIncomeNew()...unknown exception while deleting repeat transaction: ", e)
                            }
                        }

                        try {
                            if (income.recurringIdLong != null) {
                                // Instances from startDate on are gathered into one list and saved
                                // with a single saveAll. Any instance with a non-empty aggregator
                                // status is left alone. Past-dated ones with an account and no
                                // balance flag go through deleteExistingAndCreateNew, and the rest
                                // are marked deleted. Errors here are logged and swallowed, so
                                // deletedCount stays at what the series step set, or 1.
                                val updatedList = RecurringInstanceDao.INSTANCE.getRecurringInstancesFromDate(income.recurringIdLong, startDate)
                                if (updatedList != null) {
                                    val entitiesToUpdate: ArrayList<TransactionModel> = ArrayList<TransactionModel>()
                                    for (futureInstance in updatedList) {
                                        val aggregatorStatus = futureInstance?.aggregatorStatus
                                        if (aggregatorStatus != null && aggregatorStatus.isNotEmpty()) {
                                            continue
                                        }
                                        if (futureInstance.accountId != null && (futureInstance.dateLong <= currentTime && (futureInstance.updateBalance == null || futureInstance.updateBalance == false))) {
                                            val updatedInstances = TransactionHelper.deleteExistingAndCreateNew(futureInstance, futureInstance, futureInstance.dateTime, true, TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT)
                                            entitiesToUpdate.addAll(updatedInstances)
                                        } else {
                                            entitiesToUpdate.add(TransactionHelper.markTransactionDeleted(futureInstance))
                                        }
                                    }
                                    applicationDao.saveAll(TransactionModel::class.java, entitiesToUpdate)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.error(logger, "deleteTransaction()...unknown exception while deleting transactions for recurring: ", e)
                        }
                    }
                    toastMessage = TimelyBillsApplication.getAppContext().getString(R.string.msgExpenseDeleted)
                    LogUtil.info(logger, "deleteTransaction()...Income deleted : " + income.id)
                }
            } catch (e: Throwable) {
                LogUtil.error(logger, "deleteTransaction()...unknown exception : ", e)
                if (e is Exception) throw e
            }
        }
        return deletedCount

    }
    /**
     * Once deleteTransactionsAsync returns on the Main dispatcher, a positive count clears the
     * budget badge colour, shows toastMessage, asks ExpenseSyncManager to update budget
     * carry-forward for the whole list and syncs balances. A null or non-positive count shows the
     * error toast. taskResult gets onSuccess(22) for any SuccessResult, even a zero count, and
     * onError for an ErrorResult.
     */
    fun deleteTransactionsAndNotify(transactionList: ArrayList<TransactionModel>,
                                    context: Context,
                                    deleteType: Int,
                                    deleteAllRepeatInstances: Boolean,
                                    startDate: Date?,
                                    taskResult: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = deleteTransactionsAsync(transactionList, deleteType, context, deleteAllRepeatInstances, startDate)) {
                is ApiResult.SuccessResult -> {
                    if (result.value != null && result.value > 0) {
                        BudgetHelper.clearBudgetBadgeColor2()
                        if (toastMessage != null) {
                            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                        }
                        if (transactionList.size > 0) {
                            try {
                                // The carry-forward callback ignores both outcomes, and only a
                                // throw made while starting the call is caught and logged.
                                ExpenseSyncManager().updateBudgetCarryForward(ArrayList<TransactionModel?>(transactionList), false, context, object : TaskResult<Any?> {
                                    override fun onSuccess(data: Any?) {
                                        val data = data as Int
                                    }

                                    override fun onError(e: ApiException) {

                                    }
                                })
                            } catch (e: Exception) {
                                LogUtil.error(logger, "addExpenseForJava()...unknown exception ", e)
                            }

                        }
                        AccountUtils.syncOrUpdateBalances(context, logger)
                    }else {
                        Toast.makeText(context, R.string.msgErrorInDeleteExpense, Toast.LENGTH_SHORT).show()
                    }
                    taskResult?.onSuccess(22)
                }
                is ApiResult.ErrorResult -> {
                    // Every ErrorResult built by deleteTransactionsAsync carries an ApiException,
                    // which is what this cast relies on.
                    taskResult?.onError(result.error as ApiException)
                }
            }
        }
    }
    /**
     * Starts the delete on a Main-dispatcher scope and discards the ApiResult. No toast, budget or
     * balance refresh, or callback follows, and an ErrorResult is dropped unread. The catch only
     * logs what escapes deleteTransactionsAsync itself.
     */
    fun deleteTransactionsSafely(transactionList: ArrayList<TransactionModel>,
                                 deleteType: Int,
                                 context: Context,
                                 deleteAllRepeatInstances: Boolean,
                                 startDate: Date?) {
        LogUtil.info(logger, "deleteTransaction()...start ")
        CoroutineScope(Dispatchers.Main).launch {
            try{
                deleteTransactionsAsync(transactionList, deleteType, context, deleteAllRepeatInstances, startDate)
            }catch (e:Exception){
                LogUtil.info(logger, "deleteTransaction()...exception")

            }
        }
    }
}
