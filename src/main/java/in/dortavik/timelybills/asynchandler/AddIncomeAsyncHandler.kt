/*
 * Saves income and refund transactions off the main thread and reports the outcome back on it.
 * Each public entry point launches a coroutine on Dispatchers.Main and calls a suspend worker that
 * switches to Dispatchers.IO. When the worker finishes, the entry point notifies the listener, and
 * on the income and refund paths it also syncs balances. Income saves branch on the repeat edit
 * type: a plain save, a recurring parent plus generated occurrences, a rewrite of future
 * occurrences, or a change to the current occurrence only. Workers hand back resultId,
 * resultMessage and previousAmount through instance fields, which each save overwrites and the
 * caller reads afterwards.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import android.widget.Toast
import app.alerts.AccountDataManager
import app.alerts.TransactionQueryService
import app.bills.notify.BillNotificationHelper
import app.common.listener.AsyncTaskListener
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.notification.RecurringProcessor
import app.util.AccountUtils
import app.util.DateUtils
import app.util.TransactionEditType
import app.util.TransactionHelper
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import exception.ApiException
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the asynchronous operations for adding/editing Income transactions.
 */
class AddIncomeAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val logger = LoggerFactory.getLogger(AddIncomeAsyncHandler::class.java)

    /**
     * Id handed to the delegate after a save. It is copied from the saved model, taken from a
     * fresh query by localIdLong, or left unchanged when nothing is written.
     */
    private var resultId: Int? = null
    /**
     * Set to the income_updated string when addIncomeParent edits an existing row. addOrEditIncome
     * fills in income_added only if this is still null at completion.
     */
    private var resultMessage: String? = null
    /**
     * Records the incoming amountPrevious during an update, and only when that value is above
     * zero.
     */
    private var previousAmount: Double? = null

    /**
     * Saves an income and, depending on the edit type, its recurring occurrences.
     */
    private suspend fun updateRecurringIncomes(
        incomeModel: TransactionModel?,
        startDate: Date?,
        editType: Int?,
        editTypeParam: TransactionEditType?
    ): ApiResult<Int> = withContext(Dispatchers.IO) {
        // Any exception in the branches below becomes ErrorResult with code 1003 and the exception
        // message, so the caller never sees a thrown error from here.
        return@withContext try {
            // Models gathered by the edit branches are written together in one saveAll at the end.
            // The first element's localIdLong is then used to look up the stored id.
            val finalModels = mutableListOf<TransactionModel>()
            val nowDate = DateUtils.now()

            // A null editType means there is no repeat scope to apply. A model with no recurring
            // category, or one that is zero or negative, is stored directly; otherwise a parent
            // and its occurrences are created.
            if (editType == null) {
                // No repeat edit type
                if (incomeModel?.recurringCategoryId == null || incomeModel.recurringCategoryId <= 0) {
                    incomeModel?.apply {
                        // Owner, creator and localIdLong are filled only when missing, so values
                        // set by the caller are kept.
                        if (userId == null) userId = UserSession.getGroupOwnerUserId()
                        if (createdUserId == null) createdUserId = UserSession.getSignedInUserId2()
                        if (localIdLong == null) localIdLong = TransactionHelper.generateUniqueId()
                    }
                    applicationDao.countByKey(TransactionModel::class.java, incomeModel)
                    // resultId is read from the model after the DAO call rather than from the
                    // call's return value.
                    resultId = incomeModel?.id
                } else {
                    // addIncomeParent fills recurringIdLong, the owner ids, localIdLong, dayOfYear
                    // and dateLong on this same model before generateRecurringIncomes uses it as
                    // the template, so the two calls must stay in this order.
                    addIncomeParent(incomeModel)
                    generateRecurringIncomes(incomeModel)
                }
            } else if (editType == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE ||
                editType == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE
            ) {
                // For the future-scope modes the parent is saved first. Its edited dateTime then
                // becomes the date from which occurrences are recomputed.
                addIncomeParent(incomeModel)
                val accountModel = AccountDataManager.getInstance()
                    .getAccountByCompositeId(incomeModel?.accountId, incomeModel?.accountUserId)
                val nextRepeatEffectiveDate: Date? = incomeModel?.dateTime

                // The helper chosen depends on what changed. An account or amount change goes
                // through updateRecurringTransactions with the resolved account; a date or type
                // change goes through processRecurringOccurrences; anything else goes through
                // getRecurringOccurrences. A null or empty result adds nothing.
                if (editTypeParam == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                    val models = TransactionHelper.updateRecurringTransactions(
                        incomeModel,
                        accountModel,
                        startDate,
                        nextRepeatEffectiveDate,
                        editTypeParam
                    )
                    if (!models.isNullOrEmpty()) {
                        finalModels.addAll(models)
                    }
                } else if (editTypeParam == TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE) {
                    val models = TransactionHelper.processRecurringOccurrences(
                        incomeModel,
                        startDate,
                        nextRepeatEffectiveDate,
                        editTypeParam
                    )
                    if (!models.isNullOrEmpty()) {
                        finalModels.addAll(models)
                    }
                } else {
                    val models = TransactionHelper.getRecurringOccurrences(
                        incomeModel,
                        startDate,
                        editTypeParam
                    )
                    if (!models.isNullOrEmpty()) {
                        finalModels.addAll(models)
                    }
                }
            } else {
                // Mode: Only This Repeat Transaction (CURRENT)
                val oldTransaction = applicationDao.readSingleValue(
                    TransactionModel::class.java,
                    incomeModel?.id.toString()
                )
                // If no stored row exists for this id, the method returns success 0 without
                // writing anything. The caller still shows the toast and notifies the delegate
                // with the current resultId.
                if (oldTransaction == null) {
                    return@withContext ApiResult.SuccessResult(0)
                }

                if (editTypeParam == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT ||
                    editTypeParam == TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE
                ) {
                    val nextRepeatEffectiveDate = incomeModel?.dateTime
                    // An occurrence counts as past when it has an account and its date is on or
                    // before today, compared as compact longs. An occurrence dated today is equal
                    // to now and so counts as past.
                    val isPastTxn = oldTransaction.accountId != null &&
                        oldTransaction.dateTime != null &&
                        DateUtils.toCompactLong(oldTransaction.dateTime) <= DateUtils.toCompactLong(nowDate)
                    
                    // A null updateBalance counts as not yet applied, the same as false.
                    val isNotUpdated = oldTransaction.updateBalance != true

                    if (isPastTxn && isNotUpdated) {
                        // For a past occurrence whose balance has not been applied, the row is
                        // deleted and recreated if the account or amount changed or the new date
                        // is after today. For example, moving such an occurrence to tomorrow
                        // recreates it, while moving it to an earlier past day updates it in
                        // place.
                        if (editTypeParam == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT ||
                            (nextRepeatEffectiveDate != null && DateUtils.toCompactLong(nextRepeatEffectiveDate) > DateUtils.toCompactLong(nowDate))
                        ) {
                            val models = TransactionHelper.deleteExistingAndCreateNew(oldTransaction, incomeModel, nextRepeatEffectiveDate, false, editTypeParam)
                            if (!models.isNullOrEmpty()) {
                                finalModels.addAll(models)
                            }
                        } else {
                            val model = TransactionHelper.updateExistingTransaction(oldTransaction, incomeModel, nextRepeatEffectiveDate, editTypeParam)
                            // The updated model is collected only when the incoming model is
                            // non-null, even though the helper has already been called.
                            if (incomeModel != null) finalModels.add(model)
                        }
                    } else {
                        val model = TransactionHelper.updateExistingTransaction(oldTransaction, incomeModel, nextRepeatEffectiveDate, editTypeParam)
                        if (incomeModel != null) finalModels.add(model)
                    }
                } else {
                    // Edit types other than account/amount and date/type merge the incoming fields
                    // into the stored row.
                    val modelToUse = TransactionHelper.mergeTransactionModel(incomeModel, oldTransaction)
                    if (incomeModel != null) finalModels.add(modelToUse)
                }
            }

            if (finalModels.isNotEmpty()) {
                applicationDao.saveAll(TransactionModel::class.java, finalModels)
                // resultId comes from re-reading the first saved model by its localIdLong, not
                // from the in-memory model.
                val refreshedTxn = TransactionQueryService.getInstance().getTransactionByLocalIdLong(finalModels[0].localIdLong)
                resultId = refreshedTxn?.id
            }
            
            return@withContext ApiResult.SuccessResult(0)
        } catch (e: Exception) {
            LogUtil.info(logger, "addOrEditIncome()...unknown exception :${e.message}")
            return@withContext ApiResult.ErrorResult(ApiException(1003, e.message))
        }
    }

    /**
     * Adds or edits a single income/refund record.
     */
    private suspend fun saveSingleIncome(
        refundTnx: TransactionModel?,
        editParamType: TransactionEditType?
    ): ApiResult<Int> = withContext(Dispatchers.IO) {
        return@withContext try {
            // resultCount stays -1 on the delete-and-recreate paths. A successful in-place update
            // or insert replaces it with the DAO's return value.
            var resultCount = -1
            val nowDate = DateUtils.now()

            // A present id means an edit of a stored row; a missing id means an insert with
            // defaults filled in.
            if (refundTnx?.id != null) {
                val nextRepeatEffectiveDate = refundTnx.dateTime
                val oldTransaction = applicationDao.readSingleValue(
                    TransactionModel::class.java,
                    refundTnx.id.toString()
                )

                // This check uses the new model's account but the stored row's date. An account or
                // amount edit to a past row whose balance has not been applied is deleted and
                // recreated, and the method returns -1 at once, skipping the checks below.
                if (refundTnx.accountId != null &&
                    DateUtils.toCompactLong(oldTransaction?.dateTime) <= DateUtils.toCompactLong(nowDate)
                ) {
                    if (editParamType == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                        if (oldTransaction?.updateBalance != true) {
                            val models = TransactionHelper.deleteExistingAndCreateNew(oldTransaction, refundTnx, refundTnx.dateTime, false, editParamType)
                            if (!models.isNullOrEmpty()) {
                                applicationDao.saveAll(TransactionModel::class.java, models)
                                resultId = models[0].id
                            }
                            return@withContext ApiResult.SuccessResult(-1)
                        }
                    }
                }

                // This check uses the stored row's account and date. A past row with no balance
                // applied is recreated only when its new date lies after today; every other case
                // updates the row in place and reports the incoming id.
                if (oldTransaction?.accountId != null && oldTransaction.dateTime != null &&
                    DateUtils.toCompactLong(oldTransaction.dateTime) <= DateUtils.toCompactLong(nowDate)
                ) {
                    if (oldTransaction.updateBalance != true) {
                        if (nextRepeatEffectiveDate != null && DateUtils.toCompactLong(nextRepeatEffectiveDate) > DateUtils.toCompactLong(nowDate)) {
                            // The account/amount edit type is passed here on purpose, whatever
                            // editParamType the caller supplied.
                            val models = TransactionHelper.deleteExistingAndCreateNew(oldTransaction, refundTnx, refundTnx.dateTime, false, TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT)
                            if (!models.isNullOrEmpty()) {
                                applicationDao.saveAll(TransactionModel::class.java, models)
                                resultId = models[0].id
                            }
                        } else {
                            resultCount = applicationDao.count(TransactionModel::class.java, refundTnx)
                            resultId = refundTnx.id
                        }
                    } else {
                        resultCount = applicationDao.count(TransactionModel::class.java, refundTnx)
                        resultId = refundTnx.id
                    }
                } else {
                    resultCount = applicationDao.count(TransactionModel::class.java, refundTnx)
                    resultId = refundTnx.id
                }
            } else {
                refundTnx?.apply {
                    if (userId == null) userId = UserSession.getGroupOwnerUserId()
                    if (createdUserId == null) createdUserId = UserSession.getSignedInUserId2()
                    if (localIdLong == null) localIdLong = TransactionHelper.generateUniqueId()
                }
                resultCount = applicationDao.countByKey(TransactionModel::class.java, refundTnx)
                resultId = refundTnx?.id
            }
            ApiResult.SuccessResult(resultCount)
        } catch (e: ApiException) {
            ApiResult.ErrorResult(e)
        } catch (e: Exception) {
            ApiResult.ErrorResult(ApiException(1003, e.message))
        }
    }

    /**
     * Saves the income (or recurring parent) and, for a new non-recurring income, updates the account balance.
     */
    private suspend fun addIncomeParent(incomes: TransactionModel?) = withContext(Dispatchers.IO) {
        // These two dates are read only for the log line below.
        val nextRepeatDate = incomes?.nextRepeatDate
        val nextReminderDate = incomes?.nextReminderDate
        LogUtil.info(logger, "Adding recurring income parent tx...nextRepeatDate and nextReminderDate: $nextRepeatDate :: $nextReminderDate")

        // A recurring id is generated only when absent. If the generator returns null, the field
        // stays null.
        if (incomes?.recurringIdLong == null) {
            TransactionHelper.generateId()?.let { incomes?.recurringIdLong = it }
        }
        // Every save through this method resets updateBalance to false.
        incomes?.updateBalance = false
        if (incomes?.userId == null) {
            UserSession.getGroupOwnerUserId()?.let { incomes?.userId = it }
        }
        if (incomes?.createdUserId == null) {
            UserSession.getSignedInUserId2()?.let { incomes?.createdUserId = it }
        }
        if (incomes?.localIdLong == null) {
            TransactionHelper.generateUniqueId()?.let { incomes?.localIdLong = it }
        }

        incomes?.apply {
            // dayOfYear receives DateUtils.dayOfMonth of dateTime, and dateLong receives the
            // compact form of the same date. Both are recomputed on every call.
            dayOfYear = DateUtils.dayOfMonth(dateTime)
            dateLong = DateUtils.toCompactLong(dateTime)
        }

        // A present id takes the update path and sets resultMessage. A missing id takes the insert
        // path.
        if (incomes?.id != null) {
            val amountPrevious = incomes.amountPrevious
            if (amountPrevious != null && amountPrevious > 0) {
                previousAmount = amountPrevious
            }
            applicationDao.count(TransactionModel::class.java, incomes)
            resultMessage = TimelyBillsApplication.getAppContext().getString(R.string.income_updated)
            LogUtil.info(logger, "addIncome()...income updated : ${incomes.id}")
        } else {
            applicationDao.countByKey(TransactionModel::class.java, incomes)
            LogUtil.info(logger, "addIncome()...income added : ${incomes?.id}")

            // On insert, the temporary balance update runs only for a non-recurring income
            // (category null or 0) that has an account and no amountPrevious.
            if (incomes?.recurringCategoryId == null || incomes.recurringCategoryId == 0) {
                if (incomes?.accountId != null && incomes.amountPrevious == null) {
                    AccountUtils.updateCurrentBalanceTemp(incomes.accountId, incomes, logger)
                }
            }
        }
    }

    /**
     * Creates the recurring occurrences (at most 100) up to the reminder offset, then saves the parent.
     */
    private suspend fun generateRecurringIncomes(tnx: TransactionModel?) = withContext(Dispatchers.IO) {
        // Nothing is generated for a null template.
        if (tnx == null) return@withContext
        val upperLimit = 100
        var currentPrevIteration = tnx
        var recurCount = 1

        // The start date depends on the repeat category. SEMIMONTHLY uses recurringCount (default
        // 1) as the period and snaps dateTime to a period boundary if it is not already on one.
        // MONTHLASTDAY moves to the end of the month. Every other category starts at dateTime.
        var startDate: Date? = if (tnx.recurringCategoryId == NotificationRepeatCategory.SEMIMONTHLY.categoryValue) {
            recurCount = tnx.recurringCount ?: 1
            if (DateUtils.isPeriodBoundary(tnx.dateTime, recurCount)) {
                tnx.dateTime
            } else {
                DateUtils.roundToPeriodBoundary(tnx.dateTime, recurCount)
            }
        } else if (tnx.recurringCategoryId == NotificationRepeatCategory.MONTHLASTDAY.categoryValue) {
            DateUtils.endOfMonth(tnx.dateTime)
        } else {
            tnx.dateTime
        }

        // idx tracks a month index that is advanced by the months between successive repeat dates.
        // offset comes from the reminder settings, and minDate is that offset applied to now
        // through getNextMonthDate.
        var idx: Int = DateUtils.getMonthOfYear(startDate)
        val today: Date = DateUtils.getDateWithoutTime(Date(System.currentTimeMillis()))
        val offset = BillNotificationHelper.getReminderOffset(idx, tnx.recurringCategoryId, tnx.recurringCount)
        val minDate: Date = DateUtils.getNextMonthDate(DateUtils.now(), offset)

        var ittr = 0
        var shouldContinue: Boolean
        do {
            // Each pass builds an occurrence from the current iteration at startDate, fills
            // defaults, stores it, and adjusts the account balance when an account is set.
            val nextRecurringModel = RecurringProcessor.createRecurringTransaction(null, currentPrevIteration, startDate)

            nextRecurringModel?.apply {
                if (userId == null) userId = UserSession.getGroupOwnerUserId()
                if (createdUserId == null) createdUserId = UserSession.getSignedInUserId2()
                if (localIdLong == null) localIdLong = TransactionHelper.generateUniqueId()
            }
            applicationDao.countByKey(TransactionModel::class.java, nextRecurringModel)

            if (nextRecurringModel?.accountId != null) {
                AccountUtils.updateCurrentBalanceTemp(nextRecurringModel.accountId, nextRecurringModel, logger)
            }

            // ittr counts occurrences already created. The loop exits once ittr reaches
            // upperLimit (100), so up to 100 occurrences can be written before the parent is
            // saved.
            ittr++
            currentPrevIteration = BillNotificationHelper.advanceRecurringTransaction(currentPrevIteration, null, startDate, 1)
            LogUtil.info(logger, "Recurring parent transaction...nextRepeatDate and nextReminderDate: ${currentPrevIteration.nextRepeatDate} :: ${currentPrevIteration.nextReminderDate}")

            // When the repeat has ended, both next dates are cleared so the parent saved
            // afterwards carries none, and the loop stops.
            val isExpired = BillNotificationHelper.isTransactionRepeatEnded(currentPrevIteration)
            LogUtil.info(logger, "Repeat transaction, isRepeatExpired: $isExpired")

            if (!isExpired) {
                val newDate = currentPrevIteration.nextRepeatDate
                val diff = DateUtils.monthsBetween(startDate, currentPrevIteration.nextRepeatDate)
                idx += diff
                // The loop continues while the next repeat date is before minDate or idx is still
                // below offset. For example, if minDate is two months ahead of a monthly income
                // dated today, this month and next are written. The third date is not before
                // minDate, so the loop stops unless idx is still below offset.
                shouldContinue = (newDate?.before(minDate) == true) || idx < offset
                // startDate advances only when another pass will run, so on exit it still holds
                // the date of the last occurrence written.
                if (shouldContinue && ittr < upperLimit) {
                    startDate = newDate
                }
            } else {
                currentPrevIteration.nextRepeatDate = null
                currentPrevIteration.nextReminderDate = null
                shouldContinue = false
            }
        } while (shouldContinue && ittr < upperLimit)

        if (ittr > 0) {
            // The advanced iteration, carrying the next repeat and reminder dates, is saved as the
            // parent through addIncomeParent.
            addIncomeParent(currentPrevIteration)
        }
    }

    /**
     * Add/Edit an income transaction asynchronously.
     */
    fun addOrEditIncome(
        income: TransactionModel?,
        nextRepeatDate: Date?,
        repeatEditType: Int?,
        editType: TransactionEditType?,
        context: Context,
        delegate: AsyncTaskListener,
        taskResult: TaskResult<Any?>?
    ) {
        try {
            // A new scope is created on Main for each call, so the toast and callbacks run on the
            // main thread while the worker switches to IO.
            CoroutineScope(Dispatchers.Main).launch {
                when (val result = updateRecurringIncomes(income, nextRepeatDate, repeatEditType, editType)) {
                    is ApiResult.SuccessResult -> {
                        // 0 is the value updateRecurringIncomes returns on every successful path.
                        // Any other value shows the error toast instead.
                        if (result.value == 0) {
                            if (resultMessage == null) {
                                resultMessage = TimelyBillsApplication.getAppContext().getString(R.string.income_added)
                            }
                            Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show()
                            // The delegate receives the resultId left by the worker, together with
                            // the same code 23 that the refund path passes.
                            delegate.onResult(resultId, 23)
                            AccountUtils.syncOrUpdateBalances(context, logger)
                        } else {
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show()
                        }
                        // taskResult is notified for both success outcomes, after the toast.
                        taskResult?.onSuccess(result.value)
                    }
                    is ApiResult.ErrorResult -> {
                        // The worker always builds its errors as ApiException, so this cast
                        // matches what updateRecurringIncomes produces.
                        taskResult?.onError(result.error as ApiException)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "addOrEditIncome()...unknown exception :${e.message}")
        }
    }

    /**
     * Add/Edit a refund transaction asynchronously.
     */
    fun addOrEditRefund(
        incomeModel: TransactionModel?,
        editParamType: TransactionEditType?,
        delegate: AsyncTaskListener,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "addOrEditRefundHandler()...starts")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The value passed to onSuccess can be -1 after a delete-and-recreate, or the
                // DAO's count after an update or insert. The delegate and the balance sync run in
                // either case.
                when (val result = saveSingleIncome(incomeModel, editParamType)) {
                    is ApiResult.SuccessResult -> {
                        taskResult.onSuccess(result.value)
                        delegate.onResult(resultId, 23)
                        AccountUtils.syncOrUpdateBalances(context, logger)
                    }
                    is ApiResult.ErrorResult -> {
                        taskResult.onError(result.error as ApiException)
                    }
                }
            } catch (e: Exception) {
                LogUtil.info(logger, "addOrEditRefundHandler()...unknown exception :${e.message}")
            }
        }
    }

    /**
     * Add income asynchronously.
     */
    fun addIncomeAsync(income: TransactionModel?) {
        // Runs only the parent save, with no toast, delegate call or balance sync. Its effects
        // show up only in the stored row and in resultId, resultMessage and previousAmount.
        CoroutineScope(Dispatchers.Main).launch {
            addIncomeParent(income)
        }
    }

    companion object {
        /**
         * Returns a new handler each time, so the result fields are not shared between callers of
         * create.
         */
        fun create(): AddIncomeAsyncHandler = AddIncomeAsyncHandler()
    }

    // --- Getters and Setters ---
    fun getResultId(): Int? = resultId
    /**
     * Lets a caller preset or clear resultId; a later save may overwrite it.
     */
    fun setResultId(resultId: Int?) { this.resultId = resultId }

    fun getResultMessage(): String? = resultMessage
    /**
     * A non-null value set here stops addOrEditIncome from substituting income_added, unless
     * addIncomeParent replaces it on an update.
     */
    fun setResultMessage(resultMessage: String?) { this.resultMessage = resultMessage }
}
