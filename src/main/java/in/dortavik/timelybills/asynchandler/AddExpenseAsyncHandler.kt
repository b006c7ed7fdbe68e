/*
 * Saves expense transactions through applicationDao on the IO dispatcher, then goes back to the
 * main thread for budget carry-forward, badge clearing, listener callbacks, delayed budget and
 * credit-limit alerts, and balance sync. addExpenseForJava2 saves through addExpenses.
 * addExpenseAndNotify goes through saveExpenses, which edits when the first item has a positive id
 * and inserts otherwise. The save methods write the shared fields expense, expenseId and
 * errorMessage, and the entry points read them after the save returns. Each save reports an
 * ApiResult carrying a status number, where 0 or less makes the caller show a retry toast.
 */
package `in`.dortavik.timelybills.asynchandler

import exception.ApiException
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.alerts.AccountDataManager
import app.alerts.TransactionQueryService
import app.budget.BudgetAlertNotifier
import app.common.listener.AsyncTaskListener
import app.log.LogUtil
import app.notification.AccountNotifier
import app.util.AccountUtils
import app.util.DateUtils
import app.util.TransactionEditType
import app.util.TransactionHelper
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Every save method and entry point reads and writes the same three fields, so two saves running
 * at once on one instance would overwrite each other's expense, expenseId and message.
 */
class AddExpenseAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val logger = LoggerFactory.getLogger(AddExpenseAsyncHandler::class.java)

    /**
     * Holds the last item a save method touched. The entry points check it for non-null to decide
     * whether to sync account balances.
     */
    private var expense: TransactionModel? = null
    /**
     * The id handed to listener.onResult. It comes from the model's id after a save, or from a
     * lookup by localIdLong after a row is recreated.
     */
    private var expenseId: Int? = null
    /**
     * Despite its name, this holds a success message: message_transaction_saved after an update,
     * or info_transaction_added if the entry point finds it still null.
     */
    private var errorMessage: String? = null

    private suspend fun saveExpenses(
        expenseList: ArrayList<TransactionModel>?,
        context: Context,
        editType: TransactionEditType?
    ): ApiResult<Int?> {
        // A null or empty list returns ErrorResult code 1003 without touching the database, and
        // the entry point then reports it through onError.
        if (expenseList == null || expenseList.isEmpty()) {
            return ApiResult.ErrorResult(BaseRuntimeException(1003, "no data"))
        }
        // Only the first item decides the path. When its id is above 0, only expenseList[0] is
        // edited. For example, [id=5, id=null] edits row 5 and does not insert the second item.
        val id = expenseList[0].id
        return if (id != null && id > 0) {
            editExistingExpense(expenseList[0], context, editType)
        } else {
            addNewExpenses(expenseList, context)
        }
    }

    /**
     * Runs on Dispatchers.IO. Before each insert it fills userId, createdUserId and localIdLong
     * where they are null. The returned status is the result of the last countByKey call only.
     */
    private suspend fun addNewExpenses(
        expenseList: ArrayList<TransactionModel>,
        context: Context
    ): ApiResult<Int?> {
        LogUtil.info(logger, "addExpense()...start ")
        return withContext(Dispatchers.IO) {
            var statusUpdated = 0
            try {
                if (expenseList.size > 0) {
                    for (expenseItem in expenseList) {
                        expense = expenseItem
                        // only expenses without an id are inserted here
                        if (expense?.id == null) {
                            if (expense?.userId == null) {
                                expense?.userId = UserSession.getGroupOwnerUserId()
                            }
                            if (expense?.createdUserId == null) {
                                expense?.createdUserId = UserSession.getSignedInUserId2()
                            }
                            if (expense?.localIdLong == null) {
                                expense?.localIdLong = TransactionHelper.generateUniqueId()
                            }
                            // expenseId is read from the model right after this call, so whatever
                            // id the model carries at that moment is what the listener later
                            // receives.
                            statusUpdated = applicationDao.countByKey(TransactionModel::class.java, expense)
                            expenseId = expense?.id
                            LogUtil.info(logger, "addExpense()...Expense added : $expenseId")
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception is swallowed and the status forced to 0, so the caller gets
                // SuccessResult(0) rather than ErrorResult and shows the retry toast.
                LogUtil.error(logger, "addExpense()...unknown exception : ", e)
                statusUpdated = 0
            }
            try {
                ApiResult.SuccessResult(statusUpdated)
            } catch (dse: BaseRuntimeException) {
                ApiResult.ErrorResult(dse)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, ex.message))
            }
        }
    }

    /**
     * Fills default owner fields and reads the stored row by id. It compares the stored row with
     * the edited one, then either recreates the row or updates it in place. Finally it saves every
     * resulting row and works out which id to report.
     */
    private suspend fun editExistingExpense(
        expenseModel: TransactionModel,
        context: Context,
        editType: TransactionEditType?
    ): ApiResult<Int?> {
        LogUtil.info(logger, "editExpenseNew()...start ")
        return withContext(Dispatchers.IO) {
            val expenseList = ArrayList<TransactionModel>()
            var statusUpdated = 0
            try {
                expense = expenseModel
                if (expense != null) {
                    if (expense?.userId == null) {
                        expense?.userId = UserSession.getGroupOwnerUserId()
                    }
                    if (expense?.createdUserId == null) {
                        expense?.createdUserId = UserSession.getSignedInUserId2()
                    }
                    if (expense?.localIdLong == null) {
                        expense?.localIdLong = TransactionHelper.generateUniqueId()
                    }
                    if (expense != null && expense?.id != null) {
                        var localIdLong: String? = null
                        // The stored row is looked up by the id's string form. If nothing is
                        // found, expenseList stays empty, but the code below still sets
                        // STATUS_UPDATED and saves the empty list.
                        val existingExpense = applicationDao.readSingleValue(
                            TransactionModel::class.java,
                            expense?.id.toString()
                        ) as TransactionModel?

                        if (existingExpense != null) {
                            // With a null editType, nothing is added to expenseList, so no row
                            // changes, yet the saved message and STATUS_UPDATED are still set.
                            if (editType != null) {
                                val today = DateUtils.now()
                                // The dates are turned into compact longs so they can be compared
                                // with <= and >. "dateTimeOld <= nowDateTime" means the stored
                                // date is not in the future.
                                val dateTimeOld = DateUtils.toCompactLong(existingExpense.dateTime)
                                val nowDateTime = DateUtils.toCompactLong(today)
                                val nowDateTimeNew = DateUtils.toCompactLong(expense?.dateTime)
                                // The comparison amount is currencyAmount when it is set and
                                // nonzero, otherwise amount. For example, stored currencyAmount
                                // 0.0 with amount 50 gives 50, and a new currencyAmount of 45
                                // gives 45, so isAmountChanged is true.
                                val oldAmount = if (existingExpense.currencyAmount != null && existingExpense.currencyAmount != 0.0) existingExpense.currencyAmount else existingExpense.amount
                                val newAmount = if (expense?.currencyAmount != null && expense?.currencyAmount != 0.0) expense?.currencyAmount else expense?.amount
                                val isAmountChanged = oldAmount != newAmount
                                val isAccountChanged = AccountUtils.isDifferent(existingExpense.accountId, expense?.accountId)

                                if (isAmountChanged) {
                                    // Both flag blocks put into the same map taken from the model,
                                    // so when amount and account both change, the model ends up
                                    // with both keys set to true.
                                    val newFlags = (expense?.editParamFlags ?: HashMap<String, Boolean>()) as HashMap<String, Boolean>
                                    newFlags["edit_param_amount_changed"] = true
                                    expense?.editParamFlags = newFlags
                                }
                                if (isAccountChanged) {
                                    val newFlags = (expense?.editParamFlags ?: HashMap<String, Boolean>()) as HashMap<String, Boolean>
                                    newFlags["edit_param_account_changed"] = true
                                    expense?.editParamFlags = newFlags
                                }
                                LogUtil.info(logger, "editExpenseNew()...isAmountChanged $isAmountChanged")

                                // past-dated expenses with a changed amount/account, or moved to a future date, are recreated
                                if (existingExpense.accountId != null && existingExpense.aggregatorStatus == null && (isAmountChanged || isAccountChanged) && dateTimeOld != null && dateTimeOld <= nowDateTime && (existingExpense.updateBalance == null || existingExpense.updateBalance == false)) {
                                    val recreatedExpenses = TransactionHelper.deleteExistingAndCreateNew(existingExpense, expense, expense?.dateTime, false, editType)
                                    if (recreatedExpenses != null && recreatedExpenses.isNotEmpty()) {
                                        expenseList.addAll(recreatedExpenses)
                                        // The first recreated row's localIdLong is kept so its id
                                        // can be looked up after saveAll has stored it.
                                        localIdLong = recreatedExpenses[0].localIdLong
                                    }
                                } else if (existingExpense.accountId != null && existingExpense.aggregatorStatus == null && dateTimeOld != null && dateTimeOld <= nowDateTime && (existingExpense.updateBalance == null || existingExpense.updateBalance == false) && nowDateTimeNew > nowDateTime) {
                                    val recreatedExpenses = TransactionHelper.deleteExistingAndCreateNew(existingExpense, expense, expense?.dateTime, false, editType)
                                    if (recreatedExpenses != null && recreatedExpenses.isNotEmpty()) {
                                        expenseList.addAll(recreatedExpenses)
                                        localIdLong = recreatedExpenses[0].localIdLong
                                    }
                                } else {
                                    // Any other edit updates the row in place. expenseId stays the
                                    // edited model's id because localIdLong is left null on this
                                    // path.
                                    val expenseUpdated = TransactionHelper.updateExistingTransaction(existingExpense, expense, expense?.dateTime, editType)
                                    if (expense != null) {
                                        expenseList.add(expenseUpdated)
                                        expenseId = expense?.id
                                    }
                                }
                            }
                            errorMessage = context.resources.getString(R.string.message_transaction_saved)
                            LogUtil.info(logger, "addExpense()...Expense add/updated : " + expense?.id.toString())
                        }

                        // STATUS_UPDATED is set before saveAll. A failing save is logged by the
                        // catch below, which resets the status to 0 so the caller sees a failure.
                        statusUpdated = TransactionModel.STATUS_UPDATED
                        // Rows are written only here, after a branch has collected them. An
                        // exception from this call reaches the outer catch, which turns the status
                        // back to 0.
                        applicationDao.saveAll(TransactionModel::class.java, expenseList)

                        // Only the recreation branches set localIdLong. For example, if the
                        // recreated row is stored as id 9, the lookup returns 9 and the listener
                        // receives 9 instead of the edited id; if the lookup finds nothing, it
                        // falls back to the model's id.
                        if (localIdLong != null) {
                            val queryService = TransactionQueryService.getInstance()
                            val savedExpense = queryService.getTransactionByLocalIdLong(localIdLong)
                            expenseId = savedExpense?.id ?: expense?.id
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "addExpense()...unknown exception : ", e)
                statusUpdated = 0
            }
            try {
                ApiResult.SuccessResult(statusUpdated)
            } catch (dse: BaseRuntimeException) {
                ApiResult.ErrorResult(dse)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, ex.message))
            }
        }
    }

    /**
     * For each non-null item it fills userId, createdUserId and localIdLong where they are null.
     * Items with an id go through applicationDao.count and set the saved message, and items
     * without one go through countByKey. Only the last item's result is returned as the status.
     */
    suspend fun addExpenses(
        expenseList: ArrayList<TransactionModel>?,
        context: Context
    ): ApiResult<Int?> {
        LogUtil.info(logger, "addExpense()...start ")
        return withContext(Dispatchers.IO) {
            var statusUpdated = 0
            try {
                if (expenseList != null && expenseList.size > 0) {
                    for (expenseItem in expenseList) {
                        expense = expenseItem
                        if (expense != null) {
                            if (expense?.userId == null) {
                                expense?.userId = UserSession.getGroupOwnerUserId()
                            }
                            if (expense?.createdUserId == null) {
                                expense?.createdUserId = UserSession.getSignedInUserId2()
                            }
                            if (expense?.localIdLong == null) {
                                expense?.localIdLong = TransactionHelper.generateUniqueId()
                            }
                            if (expense?.id != null) {
                                var previousAmount = 0.0
                                if (expense?.amountPrevious != null) {
                                    previousAmount = expense?.amountPrevious!!
                                }
                                statusUpdated = applicationDao.count(TransactionModel::class.java, expense)
                                errorMessage = context.resources.getString(R.string.message_transaction_saved)
                                LogUtil.info(logger, "addExpense()...Expense updated : " + expense?.id.toString())
                            } else {
                                statusUpdated = applicationDao.countByKey(TransactionModel::class.java, expense)
                                LogUtil.info(logger, "addExpense()...Expense added : " + expense?.id.toString())
                                if (expense?.accountId != null) {
                                    expense?.amountPrevious
                                }
                            }
                            // After the loop this holds the id of the last item processed.
                            expenseId = expense?.id
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "addExpense()...unknown exception : ", e)
                statusUpdated = 0
            }
            try {
                ApiResult.SuccessResult(statusUpdated)
            } catch (dse: BaseRuntimeException) {
                ApiResult.ErrorResult(dse)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, ex.message))
            }
        }
    }

    /**
     * Saves through addExpenses. On a positive status it runs carry-forward, clears the budget
     * badge, calls the listener with code 20, schedules alerts and syncs balances. Otherwise it
     * shows the retry toast.
     */
    fun addExpenseForJava2(
        expenseList: ArrayList<TransactionModel>,
        context: Context,
        listener: AsyncTaskListener?,
        taskResult: TaskResult<Any?>
    ) {
        // A new scope on the Main dispatcher is created for each call. addExpenses switches to IO
        // on its own, so everything after it here, including the toasts, runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            when (val apiResult = addExpenses(expenseList, context)) {
                is ApiResult.SuccessResult -> {
                    if (apiResult.value != null && apiResult.value!! > 0) {
                        if (errorMessage == null) {
                            errorMessage = context.resources.getString(R.string.info_transaction_added)
                        }
                        // A failure in carry-forward is only logged, so the badge, listener,
                        // alerts and balance sync still run.
                        try {
                            val expenseSyncManager = ExpenseSyncManager()
                            val isForSelf = true
                            expenseSyncManager.updateBudgetCarryForward(ArrayList<TransactionModel?>(expenseList), isForSelf, context,
                                object : TaskResult<Any?> {
                                    override fun onError(e: ApiException) {
                                    }

                                    override fun onSuccess(result: Any?) {
                                        onAdded(result as Int)
                                    }

                                    fun onAdded(result: Int) {}
                                })
                        } catch (e: Exception) {
                            LogUtil.error(logger, "addExpenseForJava()...unknown exception ", e)
                        }
                        BudgetHelper.clearBudgetBadgeColor2()
                        listener?.onResult(expenseId, 20)
                        if (expenseList.size > 0) {
                            // The no-argument Handler binds to the current thread's looper, which
                            // is the main one inside this Main coroutine. The alerts run 1000 ms
                            // later.
                            Handler().postDelayed({
                                notifyCreditLimitAlerts(expenseList)
                            }, 1000)
                        }
                        if (expense != null) {
                            AccountUtils.syncOrUpdateBalances(context, logger)
                        }
                    } else {
                        Toast.makeText(context, R.string.error_tryagain, Toast.LENGTH_SHORT).show()
                    }
                    // onSuccess is called even when the status is 0, right after the retry toast,
                    // so callers must check the value themselves.
                    taskResult.onSuccess(apiResult.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(apiResult.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Like addExpenseForJava2, but it routes through saveExpenses so existing rows are edited. It
     * also uses the async carry-forward and accepts a null taskResult.
     */
    fun addExpenseAndNotify(
        expenseList: ArrayList<TransactionModel>?,
        context: Context,
        listener: AsyncTaskListener?,
        editType: TransactionEditType?,
        taskResult: TaskResult<Any?>?
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // A null or empty list comes back here as ErrorResult code 1003 and goes to onError,
            // with no toast shown.
            when (val apiResult = saveExpenses(expenseList, context, editType)) {
                is ApiResult.SuccessResult -> {
                    if (apiResult.value == null || apiResult.value!! <= 0) {
                        Toast.makeText(context, R.string.error_tryagain, Toast.LENGTH_SHORT).show()
                    } else {
                        if (errorMessage == null) {
                            errorMessage = context.resources.getString(R.string.info_transaction_added)
                        }
                        if (expenseList != null) {
                            // true only when every expense was created by the signed-in user
                            val isForSelf = expenseList.all { it.createdUserId == UserSession.getSignedInUserId2() }
                            val expenseSyncManager = ExpenseSyncManager()
                            expenseSyncManager.updateBudgetCarryForwardAsync2(ArrayList<TransactionModel?>(expenseList), isForSelf, context)
                        }
                        BudgetHelper.clearBudgetBadgeColor2()
                        listener?.onResult(expenseId, 20)

                        if (expenseList != null && expenseList.isNotEmpty()) {
                            // Uses the main looper explicitly, so the delayed alerts run on the
                            // main thread.
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({ notifyCreditLimitAlerts(expenseList) }, 1000)
                        }

                        if (expense != null) {
                            AccountUtils.syncOrUpdateBalances(context, logger)
                        }
                    }
                    // As in addExpenseForJava2, the success callback also receives a failed status
                    // of 0 or below.
                    taskResult?.onSuccess(apiResult.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult?.onError(apiResult.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * For each expense it may raise a budget alert and a credit-utilization alert. The account is
     * looked up by accountId together with accountUserId.
     */
    private fun notifyCreditLimitAlerts(expenses: ArrayList<TransactionModel>) {
        for (expenseModel in expenses) {
            val includeBudget = expenseModel.includeBudget
            // Budget alerts, for the entries that count in budgets
            if (includeBudget == null || includeBudget == true) {
                BudgetAlertNotifier.getInstance().onTransactionChanged(expenseModel.dateTime, expenseModel)
            }
            if (expenseModel.accountId != null) {
                val accountManager = AccountDataManager.getInstance()
                val accountModel = accountManager.getAccountByCompositeId(expenseModel.accountId, expenseModel.accountUserId)
                if (accountModel != null && accountModel.id != null) {
                    // A credit alert needs a credit-type account with utilizationWarningEnabled
                    // true and a creditLimit above 0.0. For example, a credit card with
                    // creditLimit 0.0 raises no alert.
                    if (AccountUtils.isCreditType(accountModel.accountType) &&
                        accountModel.utilizationWarningEnabled != null &&
                        accountModel.utilizationWarningEnabled == true &&
                        accountModel.creditLimit != null &&
                        accountModel.creditLimit!! > 0.0) {
                        val accountNotifier = AccountNotifier()
                        accountNotifier.generateCreditUtilizationAlert(accountModel.userId, accountModel.id, expenseModel)
                    }
                }
            }
        }
    }

    /**
     * These accessors expose the shared fields. Until a save's coroutine has run, they hold null
     * or values left by an earlier call.
     */
    fun getExpense(): TransactionModel? {
        return expense
    }

    fun getExpenseId(): Int? {
        return expenseId
    }

    fun getErrorMessage(): String? {
        return errorMessage
    }

    fun setExpense(expense: TransactionModel?) {
        this.expense = expense
    }

    fun setExpenseId(expenseId: Int?) {
        this.expenseId = expenseId
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }
}
