/*
 * Removes bill and recurring-bill notification records through the inherited applicationDao and
 * passes each removed record's localIdLong to TransactionHelper.addToDeleteTransactionLocalIds2.
 * The callback-style entry points launch a coroutine on the main dispatcher, await a suspend
 * worker that runs on the IO dispatcher, and turn its ApiResult into TaskResult calls. For a
 * recurring bill, or a bill that belongs to a series, the worker can also clear that series'
 * unpaid child bills when syncing is requested. The mutable billDueDate field is shared state that
 * sets the due-date filter for that child lookup on this instance.
 */
package `in`.dortavik.timelybills.asynchandler

import app.common.listener.TaskListener
import app.api.SyncManager
import app.dao.BillQueryApi
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.util.DateUtils
import app.util.TransactionHelper
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.model.AbstractNotificationModel
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/** Deletes bill and recurring notifications through the application DAO. */
class DeleteBillNotificationAsyncHandler : AbstractBaseAsyncHandlerDS() {
    /** Due date used to find the recurring bill's unpaid child bills; today when not set. */
    @JvmField
    var billDueDate: Date? = null
    private val logger = LoggerFactory.getLogger(DeleteBillNotificationAsyncHandler::class.java)

    /**
     * Handles one model, then optionally its series' children. The returned count is whatever the
     * last countMatching call returned, or 0 if none ran. A null model skips the first phase, so
     * every recurring id stays null and the child phase does nothing.
     */
    suspend fun deleteNotificationSuspend(abstractNotificationModel: AbstractNotificationModel?, queueToSync: Boolean?): ApiResult<Int> {
        var deleteCount = 0
        return withContext(Dispatchers.IO) {
            LogUtil.info(logger, "doInBackGround()...Start")
            val monthStartDates = HashSet<Date>()
            var childNoticationList: List<BillNotificationModel>? = null
            var recurringId: Int? = null
            var recurringServerId: String? = null
            var recurringDeletedId: String? = null
            if (null != abstractNotificationModel) {
                // Only RecurringNotificationModel and BillNotificationModel are handled; any other
                // subtype leaves deleteCount at 0.
                val recurringFound = abstractNotificationModel is RecurringNotificationModel
                if (recurringFound) {
                    try {
                        // Without a local id nothing is touched and the recurring ids stay null,
                        // so the child phase below is skipped.
                        if (abstractNotificationModel.id != null) {
                            val deletedTransactionId: String = abstractNotificationModel.localIdLong
                            // These three ids are kept as filters for the child-bill query after
                            // this branch.
                            recurringId = abstractNotificationModel.id
                            recurringServerId = abstractNotificationModel.serverId
                            recurringDeletedId = abstractNotificationModel.recurringIdLong
                            deleteCount = applicationDao.countMatching(RecurringNotificationModel::class.java, abstractNotificationModel)
                            LogUtil.info(logger, "deleteBillNotification()...Recurring bill deleted for account:" + abstractNotificationModel.accountNumber)
                            TransactionHelper.addToDeleteTransactionLocalIds2(deletedTransactionId, logger)
                        }
                    } catch (e1: BaseRuntimeException) {
                        LogUtil.error(logger, "Can not delete RecurringNotificationModel.", e1)
                    }
                } else {
                    val billFound = abstractNotificationModel is BillNotificationModel
                    if (billFound) {
                        monthStartDates.add(DateUtils.getMonthStartDate(abstractNotificationModel.billDueDate))
                        val deletedTransactionId: String = abstractNotificationModel.localIdLong
                        try {
                            // An empty recurringIdLong is treated like null, so a stand-alone bill
                            // never triggers the child lookup.
                            if (abstractNotificationModel.recurringIdLong != null && abstractNotificationModel.recurringIdLong.isNotEmpty()) {
                                recurringDeletedId = abstractNotificationModel.recurringIdLong
                            }
                            // recurringDeletedId is captured before this id check, so children can
                            // still be queried when the bill itself has no id.
                            if (abstractNotificationModel.id != null) {
                                deleteCount = applicationDao.countMatching(BillNotificationModel::class.java, abstractNotificationModel)
                                LogUtil.info(logger, "deleteBillNotification()...Bill deleted for account:" + abstractNotificationModel.accountNumber)
                                TransactionHelper.addToDeleteTransactionLocalIds2(deletedTransactionId, logger)
                            }
                        } catch (e2: BaseRuntimeException) {
                            LogUtil.error(logger, "Can not delete BillNotificationModel.", e2)
                        }
                    }
                }
            }
            try {
                // A null queueToSync counts as false. For a plain bill only recurringDeletedId can
                // be set, so its series link alone decides whether children are looked up.
                if (queueToSync == true && (recurringDeletedId != null || recurringServerId != null)) {
                    if (recurringId != null || recurringServerId != null || recurringDeletedId != null) {
                        val paramMap = HashMap<String, Any>()
                        // Defaults to today with the time stripped; a billDueDate set earlier on
                        // this instance overrides it.
                        var dueDate: Date = DateUtils.getDateWithoutTime(Date(System.currentTimeMillis()))
                        if (billDueDate != null) dueDate = billDueDate as Date
                        // Only known ids go into the filter map. For example, a bill with
                        // recurringIdLong "abc" and no other ids yields a map of just
                        // recurringIdLong plus billDueDate.
                        if (recurringServerId != null) paramMap[BillNotificationModel.FIELD_NAME_recurringServerId] = recurringServerId
                        if (recurringDeletedId != null) paramMap[BillNotificationModel.FIELD_NAME_recurringIdLong] = recurringDeletedId
                        if (recurringId != null) paramMap[BillNotificationModel.FIELD_NAME_recurringId] = recurringId
                        paramMap[BillNotificationModel.FIELD_NAME_billDueDate] = dueDate
                        childNoticationList = applicationDao.findByMapAndLimit<BillNotificationModel>(BillNotificationModel::class.java, paramMap, BillQueryApi.CODE_2)
                    }
                    if (childNoticationList != null && childNoticationList.size > 0) {
                        for (abstractNotificationModel1 in childNoticationList) {
                            val deletedTransactionId: String = abstractNotificationModel1.localIdLong
                            // A child is skipped if hasPaid is true or a paidDate exists; hasPaid
                            // null or false with no paidDate counts as unpaid.
                            if (abstractNotificationModel1.hasPaid != true && null == abstractNotificationModel1.paidDate) {
                                deleteCount = applicationDao.countMatching(BillNotificationModel::class.java, abstractNotificationModel1)
                                LogUtil.info(logger, "deleteBillNotification()...Bill deleted with DueDate:" + abstractNotificationModel1.billDueDate)
                                TransactionHelper.addToDeleteTransactionLocalIds2(deletedTransactionId, logger)
                            }
                        }
                    }
                }
            } catch (e3: Throwable) {
                LogUtil.error(logger, "Can not delete recurring child transactions.", e3)
            }
            return@withContext ApiResult.SuccessResult(deleteCount)
        }
    }

    /**
     * Callback wrapper for deleting one bill. When syncing, the bill's own due date becomes the
     * filter for the series' children. When not syncing, the field is left unchanged; the child
     * phase does not run in that case anyway.
     */
    fun deleteBillNotification2(bill: BillNotificationModel, queueToSync: Boolean, taskResult: TaskResult<Any?>) {
        if (queueToSync) {
            this.billDueDate = bill.billDueDate
        }
        // The coroutine starts on Main so the TaskResult callbacks run there, while
        // deleteNotificationSuspend moves the DAO work to IO.
        CoroutineScope(Dispatchers.Main).launch {
            val deleteCount = deleteNotificationSuspend(bill, queueToSync)
            when (deleteCount) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(deleteCount.value)
                is ApiResult.ErrorResult -> taskResult.onError(deleteCount.error as BaseRuntimeException)
            }
        }
    }

    /**
     * A null or empty list returns 0. Each bill is handled independently, and a
     * BaseRuntimeException on one is logged without stopping the loop.
     */
    suspend fun deleteBillListSuspend(billList: List<BillNotificationModel>?): ApiResult<Int> = withContext(Dispatchers.IO) {
        var deleteCount = 0
        if (billList != null && billList.size > 0) {
            val iterator = billList.iterator()
            while (iterator.hasNext()) {
                val aModel = iterator.next() as BillNotificationModel
                // Bills that UserSession reports as not visible are left untouched.
                if (!UserSession.isBillNotificationVisible(aModel)) continue
                val serverId = aModel.serverId
                val deletedTransactionId = aModel.localIdLong
                try {
                    if (aModel.id != null) {
                        deleteCount = applicationDao.countMatching(BillNotificationModel::class.java, aModel)
                        LogUtil.info(logger, "doInBackGround()...Bill deleted for account:" + aModel.accountNumber)
                        // The local id is passed on only when present, unlike the single-bill
                        // path, which passes it unchecked.
                        if (null != deletedTransactionId) TransactionHelper.addToDeleteTransactionLocalIds2(deletedTransactionId, logger)
                    }
                } catch (e: BaseRuntimeException) {
                    LogUtil.error(logger, "Can not delete BillNotificationModel.", e)
                }
            }
        }
        return@withContext ApiResult.SuccessResult(deleteCount)
    }

    /**
     * Callback wrapper around deleteBillListSuspend, resolved on the main dispatcher.
     */
    fun deleteBills(billList: List<BillNotificationModel>, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            val deleteCount = deleteBillListSuspend(billList)
            when (deleteCount) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(deleteCount.value)
                is ApiResult.ErrorResult -> taskResult.onError(deleteCount.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Always runs with syncing on, so unpaid children due from billDueDate onwards are also
     * removed, or from today when the field was never set.
     */
    fun deleteRecurringNotification(
        recurringBill: RecurringNotificationModel,
        taskResult: TaskResult<Any?>,
        onCompleteCallback: Runnable?,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val deleteCount = deleteNotificationSuspend(recurringBill, true)
            when (deleteCount) {
                is ApiResult.SuccessResult -> {
                    // Success is reported as true rather than as the count, before the sync
                    // starts.
                    taskResult.onSuccess(true)
                    // Adapts the optional Runnable into a TaskListener for SyncManager; with no
                    // Runnable a null listener is passed.
                    val callback = onCompleteCallback?.let { TaskListener { _ -> onCompleteCallback.run() } }
                    SyncManager.runWithDialog(null, callback, true, false, false, false, null)
                }
                is ApiResult.ErrorResult -> taskResult.onError(deleteCount.error as BaseRuntimeException)
            }
        }
    }
}
