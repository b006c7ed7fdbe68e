/*
 * Moves SMS-detected transactions out of a pending review queue for the signed-in user. It can
 * load them, accept them one at a time or in batches by converting each to a TransactionModel and
 * saving it through AddExpenseAsyncHandler, or reject them by passing each to
 * applicationDao.countMatching. Each public method launches a coroutine on the main dispatcher and
 * does its work on the IO dispatcher through a private helper. It then hands the outcome to the
 * caller's TaskResult on the main thread. The helpers return 1200 on their success paths and 1201
 * on their failure paths. After an accept or reject, counters kept in DataPurger are raised, and
 * reportStatIfAllReviewed sends the session totals once the queue is empty.
 */
package `in`.dortavik.timelybills.data.smsparser.asynhandler

import android.content.Context

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import exception.ApiException

import app.log.LogUtil

import app.util.TransactionConverter
import app.util.UserSession

import app.alerts.SmsLearningPatternService

import app.sms.DataPurger

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.AbstractBaseAsyncHandlerDS
import `in`.dortavik.timelybills.asynchandler.AddExpenseAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.DetectedTrnxWrapper
import `in`.dortavik.timelybills.model.DetectedTransactionModel
import `in`.dortavik.timelybills.model.TransactionModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Declares no fields of its own, so one instance can serve any number of calls; the review
 * counters live in DataPurger.
 */
class DetectedTrnxAsyncHandler : AbstractBaseAsyncHandlerDS() {

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(DetectedTrnxAsyncHandler::class.java)

        /**
         * Returns a fresh handler on every call.
         */
        fun create(): DetectedTrnxAsyncHandler {
            return DetectedTrnxAsyncHandler()
        }
    }

    /**
     * The context parameter is unused here; the result reaches taskResult on the main thread.
     */
    public fun getPendingDetectedTransactions(
        context: Context,
        taskResult: TaskResult<DetectedTrnxWrapper>
    ) {
        LogUtil.info(logger, "getPendingDetectedTransactions()...start")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // loadAllDetected catches its own exceptions and returns a wrapper holding 1201
                // and an empty list, so a failed lookup usually reaches onSuccess rather than
                // onError.
                val data = loadAllDetected()
                taskResult.onSuccess(data)
            } catch (e: Exception) {
                LogUtil.error(logger, "getPendingDetectedTransactions()...error", e)
                // onError is reached only if something outside loadAllDetected throws, such as the
                // onSuccess callback itself.
                taskResult.onError(ApiException(1003, "Failed to fetch detected transactions: ${e.message}"))
            }
        }
    }

    /**
     * Reads the signed-in user's pending rows from SmsLearningPatternService on the IO dispatcher
     * and wraps them with 1200, or with 1201 and an empty list if anything throws.
     */
    private suspend fun loadAllDetected(): DetectedTrnxWrapper = withContext(Dispatchers.IO) {
        try {
            val createdUserId = UserSession.getSignedInUserId2()
            LogUtil.info(logger, "getAllDetectedTransactions()...createdUserId: $createdUserId")
            val transactions = SmsLearningPatternService.getInstance().findPatternsForSms(createdUserId)
            
            // A null result from the pattern service is logged as 0 rather than failing.
            val count = transactions?.size ?: 0
            LogUtil.info(logger, "getAllDetectedTransactions()...found $count pending transactions")
            // filterIsInstance drops any element that is not a DetectedTransactionModel, and a
            // null result becomes an empty list that is still tagged 1200.
            DetectedTrnxWrapper(1200, transactions?.filterIsInstance<DetectedTransactionModel>() ?: emptyList())
        } catch (e: Exception) {
            LogUtil.error(logger, "getAllDetectedTransactions()...error", e)
            DetectedTrnxWrapper(1201, emptyList())
        }
    }

    /**
     * Converts and saves one detected row, then removes it from the queue; taskResult receives
     * 1200 or 1201 from performAccept.
     */
    public fun acceptProposedTransaction(
        context: Context,
        detectedTransaction: DetectedTransactionModel,
        taskResult: TaskResult<Int>
    ) {
        LogUtil.info(logger, "acceptProposedTransaction()...ID: ${detectedTransaction.id}")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = performAccept(detectedTransaction, context)
                // Only the 1200 path raises the accepted counter, so failed conversions or saves
                // are never counted as reviewed.
                if (response == 1200) {
                    // Count in session-stats accumulator + try to fire aggregate stat
                    // once the user has cleared the queue.
                    DataPurger.addAcceptedCount(1)
                    // Runs after addAcceptedCount so that the total it may report already includes
                    // this accept.
                    reportStatIfAllReviewed()
                }
                taskResult.onSuccess(response)
            } catch (e: Exception) {
                LogUtil.error(logger, "acceptProposedTransaction()...error", e)
                taskResult.onError(ApiException(1003, "Failed to accept transaction: ${e.message}"))
            }
        }
    }

    /**
     * Rejects one detected row; performReject returns 1200 whenever the queue call does not throw.
     */
    public fun rejectProposedTransaction(
        context: Context,
        detectedTransaction: DetectedTransactionModel,
        taskResult: TaskResult<Int>
    ) {
        LogUtil.info(logger, "rejectProposedTransaction()...ID: ${detectedTransaction.id}")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = performReject(detectedTransaction)
                // As with accept, only a 1200 result raises the rejected counter before the
                // empty-queue check.
                if (response == 1200) {
                    DataPurger.addRejectedCount(1)
                    reportStatIfAllReviewed()
                }
                taskResult.onSuccess(response)
            } catch (e: Exception) {
                LogUtil.error(logger, "rejectProposedTransaction()...error", e)
                taskResult.onError(ApiException(1003, "Failed to reject transaction: ${e.message}"))
            }
        }
    }

    /**
     * Accepts a list in one save; taskResult gets a Pair of success and failure counts, which add
     * up to the list size.
     */
    public fun acceptMultipleDetectedTransactions(
        context: Context,
        detectedTransactions: List<DetectedTransactionModel>,
        taskResult: TaskResult<Pair<Int, Int>>
    ) {
        LogUtil.info(logger, "acceptMultipleDetectedTransactions()...accepting ${detectedTransactions.size} transactions in batch")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = performBatchAccept(detectedTransactions, context)
                // Adds only the success count. For example, 5 rows with 1 failed conversion add 4,
                // and a failed save adds 0. The stat check still runs even when nothing was
                // accepted.
                DataPurger.addAcceptedCount(response.first)
                reportStatIfAllReviewed()
                taskResult.onSuccess(response)
            } catch (e: Exception) {
                LogUtil.error(logger, "acceptMultipleDetectedTransactions()...error", e)
                taskResult.onError(ApiException(1003, "Failed to batch accept transactions: ${e.message}"))
            }
        }
    }

    /**
     * Converts every row, saves all converted rows with a single addExpenses call, then runs the
     * queue call on each saved row. Every failure path reports zero successes and the whole list
     * as failures.
     */
    private suspend fun performBatchAccept(detectedTransactions: List<DetectedTransactionModel>, context: Context): Pair<Int, Int> =
        withContext(Dispatchers.IO) {
            try {
                val transactions = ArrayList<TransactionModel>()
                // Kept in step with transactions, so the queue call afterwards runs only on rows
                // that were actually converted and saved.
                val validDetectedModels = ArrayList<DetectedTransactionModel>()

                for (detectedModel in detectedTransactions) {
                    val transactionModel = TransactionConverter.convertToTransactionModel2(detectedModel)
                    if (transactionModel != null) {
                        transactions.add(transactionModel)
                        validDetectedModels.add(detectedModel)
                    } else {
                        LogUtil.info(logger, "performBatchAcceptTransactions()...failed to convert transaction ID: ${detectedModel.id}")
                    }
                }

                // An empty list, or one where every conversion failed, returns (0, size) without
                // calling addExpenses; an empty input gives (0, 0).
                if (transactions.isEmpty()) {
                    LogUtil.info(logger, "performBatchAcceptTransactions()...no valid transactions to save")
                    return@withContext Pair(0, detectedTransactions.size)
                }

                // Save all converted transactions in one batch
                LogUtil.info(logger, "performBatchAcceptTransactions()...saving ${transactions.size} transactions in batch")
                // The whole batch is saved together, so this code treats the save as all or
                // nothing: one failing result marks every row as failed.
                val saveResult = addExpenses(context, transactions)
                if (saveResult != 1200) {
                    LogUtil.info(logger, "performBatchAcceptTransactions()...batch save failed")
                    return@withContext Pair(0, detectedTransactions.size)
                }

                val successCount = transactions.size
                // Rows that failed conversion count as failures, for example 5 inputs with 4
                // converted give (4, 1).
                val failureCount = detectedTransactions.size - successCount
                LogUtil.info(logger, "performBatchAcceptTransactions()...successfully saved $successCount transactions")

                // Delete the saved detected transactions from staging queue
                for (detectedModel in validDetectedModels) {
                    try {
                        // The result is ignored and exceptions are only logged, so a row that was
                        // saved stays counted as a success even if this step fails for it.
                        applicationDao.countMatching(DetectedTransactionModel::class.java, detectedModel)
                    } catch (e: Exception) {
                        LogUtil.error(logger, "performBatchAcceptTransactions()...error deleting detected transaction ID: ${detectedModel.id}", e)
                    }
                }

                return@withContext Pair(successCount, failureCount)

            } catch (e: Exception) {
                LogUtil.error(logger, "performBatchAcceptTransactions()...error", e)
                // Any unexpected exception reports the entire input as failed, even if some rows
                // were already saved.
                return@withContext Pair(0, detectedTransactions.size)
            }
        }

    /**
     * Rejects a list of rows one by one and reports how many the queue call matched versus how
     * many failed.
     */
    public fun rejectMultipleDetectedTransactions(
        context: Context,
        detectedTransactions: List<DetectedTransactionModel>,
        taskResult: TaskResult<Pair<Int, Int>>
    ) {
        LogUtil.info(logger, "rejectMultipleDetectedTransactions()...rejecting ${detectedTransactions.size} transactions in batch")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = performBatchReject(detectedTransactions)
                // Adds only the count of rows the queue call reported a positive result for.
                DataPurger.addRejectedCount(response.first)
                reportStatIfAllReviewed()
                taskResult.onSuccess(response)
            } catch (e: Exception) {
                LogUtil.error(logger, "rejectMultipleDetectedTransactions()...error", e)
                taskResult.onError(ApiException(1003, "Failed to batch reject transactions: ${e.message}"))
            }
        }
    }

    /**
     * Unlike performReject, this counts a row as done only when countMatching returns more than
     * zero.
     */
    private suspend fun performBatchReject(detectedTransactions: List<DetectedTransactionModel>): Pair<Int, Int> =
        withContext(Dispatchers.IO) {
            try {
                LogUtil.info(logger, "performBatchRejectTransactions()...deleting ${detectedTransactions.size} detected transactions")
                var deletedCount = 0
                var failureCount = 0

                // Delete all detected transactions from staging queue
                for (detectedModel in detectedTransactions) {
                    try {
                        val result = applicationDao.countMatching(DetectedTransactionModel::class.java, detectedModel)
                        // For example, results of 1, 0 and an exception for three rows give (1,
                        // 2).
                        if (result > 0) {
                            deletedCount++
                            LogUtil.info(logger, "performBatchRejectTransactions()...deleted transaction ID: ${detectedModel.id}")
                        } else {
                            failureCount++
                            LogUtil.info(logger, "performBatchRejectTransactions()...failed to delete transaction ID: ${detectedModel.id}")
                        }
                    } catch (e: Exception) {
                        failureCount++
                        LogUtil.error(logger, "performBatchRejectTransactions()...error deleting transaction ID: ${detectedModel.id}", e)
                    }
                }

                LogUtil.info(logger, "performBatchRejectTransactions()...batch complete - rejected: $deletedCount, failed: $failureCount")
                return@withContext Pair(deletedCount, failureCount)

            } catch (e: Exception) {
                LogUtil.error(logger, "performBatchRejectTransactions()...error", e)
                // Reached only if something outside the per-row try throws, so the whole list is
                // reported as failed.
                return@withContext Pair(0, detectedTransactions.size)
            }
        }

    /**
     * Converts one row and saves it as a one-element list through addExpenses. It then calls
     * performReject to take the row off the queue, and that call runs only after a successful
     * save.
     */
    private suspend fun performAccept(proposedTransaction: DetectedTransactionModel, context: Context): Int = withContext(Dispatchers.IO) {
        try {
            // Convert and save the accepted transaction
            val transactionModel = TransactionConverter.convertToTransactionModel2(proposedTransaction)
            if (transactionModel == null) {
                LogUtil.info(logger, "performAcceptTransaction()...conversion failed")
                // A row that cannot be converted is left in the queue and reported as 1201.
                return@withContext 1201
            }

            val transactions = ArrayList<TransactionModel>()
            transactions.add(transactionModel)
            
            val saveResult = addExpenses(context, transactions)
            if (saveResult == 1200) {
                LogUtil.info(logger, "performAcceptTransaction()...transaction saved successfully")
                // The saved transaction counts as accepted whatever the removal from the queue returns
                performReject(proposedTransaction)
                return@withContext 1200
            } else {
                LogUtil.info(logger, "performAcceptTransaction()...failed to save transaction")
                return@withContext 1201
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "performAcceptTransaction()...error", e)
            return@withContext 1201
        }
    }

    /**
     * Returns 1200 whenever countMatching does not throw, even if it returns 0; the result is only
     * logged.
     */
    private suspend fun performReject(proposedTransaction: DetectedTransactionModel): Int = withContext(Dispatchers.IO) {
        try {
            // Delete the proposed transaction from staging queue
            val result = applicationDao.countMatching(DetectedTransactionModel::class.java, proposedTransaction)
            LogUtil.info(logger, "performRejectTransaction()...deleted proposed transaction, result: $result")
            return@withContext 1200
        } catch (e: Exception) {
            LogUtil.error(logger, "performRejectTransaction()...error", e)
            return@withContext 1201
        }
    }

    /**
     * Turns the callback-based AddExpenseAsyncHandler into a suspend call, running it on the main
     * dispatcher and resuming with 1200 or 1201.
     */
    private suspend fun addExpenses(app: Context, createdTransactionList: ArrayList<TransactionModel>): Int = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val asyncHandler = AddExpenseAsyncHandler()
            // The null argument is passed as it stands; the callback below is the only way this
            // coroutine is resumed.
            asyncHandler.addExpenseForJava2(createdTransactionList, app, null, object : TaskResult<Int> {
                override fun onSuccess(result: Int) {
                    // A positive result maps to 1200, while zero or a negative result maps to
                    // 1201, the same as onError.
                    if (result > 0) {
                        continuation.resume(1200, null)
                    } else {
                        continuation.resume(1201, null)
                    }
                }
                override fun onError(serviceException: ApiException) {
                    LogUtil.error(logger, "addExpenseUsingAsyncHandler()...error", serviceException)
                    continuation.resume(1201, null)
                }
            })
        }
    }

    /**
     * When the queue empties out, the user has reviewed every proposed row
     * (accepted or rejected), so the session's detected, accepted and
     * rejected counts are reported.
     *
     * On success, the counters are reset so the next session starts clean.
     * On failure, the counters survive so the next review round can pick
     * them up.
     */
    private suspend fun reportStatIfAllReviewed() {
        try {
            // Query the pending detected transactions directly.
            val remaining = withContext(Dispatchers.IO) {
                val userId = UserSession.getSignedInUserId2()
                SmsLearningPatternService.getInstance().findPatternsForSms(userId)
            }

            // Any pending row left, or a null-free non-empty list, ends the check without touching
            // the counters.
            if (!remaining.isNullOrEmpty()) return

            val detected = DataPurger.getDetectedCount()
            val accepted = DataPurger.getAcceptedCount()
            val rejected = DataPurger.getRejectedCount()
            val reviewed = accepted + rejected
            // If nothing has been accepted or rejected this session, there is nothing to report,
            // so the counters stay as they are.
            if (reviewed <= 0) return
            // A mismatch is only logged; the report still goes out with the detected count as
            // stored, for example detected 6 with accepted 3 and rejected 2.
            if (detected != reviewed) {
                LogUtil.info(logger, "reportDetectionStatIfAllReviewed()...count drift: detected=$detected but accepted+rejected=$reviewed")
            }

            // A non-positive first-detection time means none was recorded, so the current time is
            // used as the session timestamp.
            val sessionTs = DataPurger.getDetectTime()
                .let { if (it > 0L) it else System.currentTimeMillis() }
            LogUtil.info(logger, "reportDetectionStatIfAllReviewed()...all reviewed, reporting detected=$detected accepted=$accepted rejected=$rejected")
            // The report is asynchronous, so this method returns before the counters are reset or
            // kept.
            SmsStatusSync.newInstance().updateSmsDetectionStat(
                sessionTs, detected, accepted, rejected,
                object : TaskResult<Int> {
                    override fun onSuccess(result: Int) {
                        // The result value is not checked; any onSuccess call resets all counters.
                        DataPurger.resetCounters()
                    }
                    override fun onError(serviceException: ApiException) {
                        LogUtil.error(logger, "reportDetectionStatIfAllReviewed()...failed to report, keeping counters for retry", serviceException)
                    }
                }
            )
        } catch (e: Exception) {
            LogUtil.error(logger, "reportDetectionStatIfAllReviewed()...error", e)
        }
    }
}
