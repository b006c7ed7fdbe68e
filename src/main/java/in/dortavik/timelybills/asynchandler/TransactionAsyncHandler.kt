/*
 * Runs transaction page loads, counts, note storage and recurring-transaction updates on
 * background threads, reporting results through TaskResult callbacks. The load, count and
 * search-count methods launch on Main, switch to IO with withContext, wrap the outcome in
 * ApiResult, then call onSuccess or onError back on Main. Page loads pass raw rows through
 * TransactionSaver and return a TrnxWrapper holding the models, a hasMore flag and the page index
 * the caller should pass on its next call. saveNotes2 and the recurring updates report nothing
 * back to the caller, and their failures are only logged. Each call builds its own CoroutineScope,
 * so calls share no state beyond the logger.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.TransactionQueryService
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.TrnxWrapper
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserNoteModel
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import app.report.TransactionSaver
import app.util.UserSession

/**
 * Holds no per-call state, so one instance can serve any number of overlapping calls, and so can a
 * fresh instance from getInstance.
 */
class TransactionAsyncHandler {

    // logger instance
    private val logger: Logger = LoggerFactory.getLogger(TransactionAsyncHandler::class.java)

    /**
     * Only writes a log line. The scopes launched by the other methods are not kept by this class,
     * so they keep running after this call.
     */
    fun cancelAllOperations2() {
        LogUtil.info(logger, "cancelAllOperations()...called")
    }

    /**
     * Load transactions mentioned period in duration
     * endDate period end date
     * periodType mentioned type of duration
     */
    fun loadTransactionsAsync2(
        endDate: Date,
        periodType: Int,
        filterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "loadTransactionsAsync()...start")
        // A new scope per call, not tied to any lifecycle. Because it uses Main, the callbacks
        // below run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // withContext suspends the Main coroutine until the IO block returns. The try/catch
            // inside turns every Exception, including one from the save step, into an ErrorResult
            // instead of letting it escape.
            val result: ApiResult<TrnxWrapper> = withContext(Dispatchers.IO) {
                try {
                    val trnxQueryService = TransactionQueryService()
                    // Page index 0 is the first page. loadMoreTransactionsAsync2 continues from
                    // here.
                    var trnxList = trnxQueryService.getOverallTransactionsPage(
                        endDate, periodType, 0,
                        true, filterModel, null
                    )
                    // A null result is treated as an empty page, so the save step gets an empty
                    // list and hasMore comes out false.
                    if (trnxList == null) {
                        trnxList = ArrayList()
                    }
                    val modelList = TransactionSaver.getInstance()
                        .save(trnxList, periodType, filterModel, null)
                    // Twenty rows or more counts as a full page. With 20 rows hasMore is true,
                    // with 19 it is false. A page of exactly 20 therefore reports more even if the
                    // next page is empty.
                    val hasMore = trnxList.size >= 20
                    // The last argument is the page just loaded (0), which the caller hands back
                    // to loadMoreTransactionsAsync2.
                    ApiResult.SuccessResult(
                        TrnxWrapper(1200,
                        modelList, hasMore, 0)
                    )
                } catch (e: Exception) {
                    LogUtil.error(logger, "loadTransactionsAsync()...error", e)
                    // Every failure is reported with code 1003 and the exception's message, which
                    // may be null.
                    ApiResult.ErrorResult(
                        ApiException(
                            1003, e.message
                        )
                    )
                }
            }
            // Runs on Main after the IO work has finished. Only one of the two callbacks fires per
            // call.
            when (result) {
                is ApiResult.SuccessResult -> {
                    // success
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    // Every ErrorResult built in this method wraps an ApiException, which is what
                    // the non-null assertion relies on.
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Loads transaction count based on mentioned period
     * endDate period end date
     * periodType mentioned type of duration
     * taskResult interface callback
     */
    fun loadTransactionsCountAsync2(
        endDate: Date,
        periodType: Int,
        filterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "loadTransactionsCountAsync()...start")
        CoroutineScope(Dispatchers.Main).launch {
            val result: ApiResult<Long> = withContext(Dispatchers.IO) {
                try {
                    // Runs the count query with the same period and filter inputs as the page
                    // loads, but it does not go through TransactionSaver.
                    val count = TransactionQueryService().getOverallTransactionsCount2(
                        endDate, periodType, filterModel
                    )
                    ApiResult.SuccessResult(count)
                } catch (e: Exception) {
                    LogUtil.error(logger, "loadTransactionsCountAsync()...error", e)
                    ApiResult.ErrorResult(
                        ApiException(
                            1003, e.message
                        )
                    )
                }
            }
            when (result) {
                is ApiResult.SuccessResult -> {
                    // success
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    // Same error path as the page loads. A failed count reaches the caller as code
                    // 1003.
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Load more transactions mentioned period in duration
     * endDate period end date
     * periodType mentioned type of duration
     * page pagination number
     */
    fun loadMoreTransactionsAsync2(
        endDate: Date,
        periodType: Int,
        page: Int,
        filterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "loadMoreTransactionsAsync()...start, page: $page")
        CoroutineScope(Dispatchers.Main).launch {
            val result: ApiResult<TrnxWrapper> = withContext(Dispatchers.IO) {
                try {
                    // The caller passes the page it last received, and this fetches the one after
                    // it. After the first load reports 0, passing 0 fetches page 1 and the wrapper
                    // reports 1 for the following call.
                    val pageNumber = page + 1
                    val trnxQueryService = TransactionQueryService()
                    var trnxList = trnxQueryService.getOverallTransactionsPage(
                        endDate, periodType, pageNumber, true,
                        filterModel, null
                    )
                    if (trnxList == null) {
                        trnxList = ArrayList()
                    }
                    val modelList = TransactionSaver.getInstance()
                        .save(trnxList, periodType, filterModel, null)
                    // Same 20-row full-page rule as the first load.
                    val hasMore = trnxList.size >= 20
                    ApiResult.SuccessResult(
                        TrnxWrapper(1200,
                        modelList, hasMore, pageNumber)
                    )
                } catch (e: Exception) {
                    LogUtil.error(logger, "loadMoreTransactionsAsync()...error", e)
                    ApiResult.ErrorResult(
                        ApiException(
                            1003, e.message
                        )
                    )
                }
            }
            when (result) {
                is ApiResult.SuccessResult -> {
                    // success
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Load future transactions mentioned period in duration
     * endDate period end date
     * periodType mentioned type of duration
     * page pagination number
     */
    fun loadFutureTransactionsAsync2(
        endDate: Date,
        periodType: Int,
        page: Int,
        filterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "loadFutureTransactionsAsync()...start, page: $page")
        CoroutineScope(Dispatchers.Main).launch {
            val result: ApiResult<TrnxWrapper> = withContext(Dispatchers.IO) {
                try {
                    val trnxQueryService = TransactionQueryService()
                    // Unlike loadMoreTransactionsAsync2, the page argument is used as given,
                    // without adding 1.
                    var trnxList = trnxQueryService.getOverallTransactionsAfterDate2(
                        endDate, periodType, page, filterModel
                    )
                    if (trnxList == null) {
                        trnxList = ArrayList()
                    }
                    val modelList = TransactionSaver.getInstance()
                        .save(trnxList, periodType, filterModel, null)
                    val hasMore = trnxList.size >= 20
                    // The returned page moves forward only when rows came back. Starting at page
                    // 2, five rows give 3 and zero rows leave it at 2, so repeating the call after
                    // an empty result asks for the same page again.
                    ApiResult.SuccessResult(
                        TrnxWrapper(
                            1200, modelList, hasMore,
                            if (trnxList.isNotEmpty()) page + 1 else page
                        )
                    )
                } catch (e: Exception) {
                    LogUtil.error(logger, "loadFutureTransactionsAsync()...error", e)
                    ApiResult.ErrorResult(
                        ApiException(
                            1003, e.message
                        )
                    )
                }
            }
            when (result) {
                is ApiResult.SuccessResult -> {
                    // success
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Counts transactions matching the search query
     * query search text
     * inputCurrency currency filter
     * taskResult interface callback
     */
    fun searchTransactionsCountAsync2(
        query: String,
        inputCurrency: String?,
        taskResult: TaskResult<Any?>
    ) {
        // The raw query text goes into the log line.
        LogUtil.info(logger, "searchTransactionsCountAsync()...start, query: $query")
        CoroutineScope(Dispatchers.Main).launch {
            val result: ApiResult<Long> = withContext(Dispatchers.IO) {
                try {
                    val trnxQueryService = TransactionQueryService()
                    // Search counts take only the query and currency, with no period or filter.
                    val dataCount = trnxQueryService.getSearchTransactionsCount2(
                        query,
                        inputCurrency
                    )
                    ApiResult.SuccessResult(dataCount)
                } catch (e: Exception) {
                    LogUtil.error(logger, "searchTransactionsCountAsync()...error", e)
                    ApiResult.ErrorResult(
                        ApiException(
                            1003, e.message
                        )
                    )
                }
            }
            when (result) {
                is ApiResult.SuccessResult -> {
                    // success
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Saves user entered notes
     * inputText user entered value
     * typeId type id
     */
    fun saveNotes2(inputText: String?, typeId: Int) {
        LogUtil.info(logger, "saveNotes()..IO..starts")
        // Launched directly on IO with no callback, so the caller cannot tell when, or whether,
        // the note was stored.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Null, empty or whitespace-only input is dropped before touching the database.
                if (inputText == null || inputText.isBlank()) {
                    return@launch
                }
                // The database is looked up only after the blank check has passed.
                val appDatabase = AppRoomDataBase.getDatabase(
                    TimelyBillsApplication.getAppContext()
                )
                val signedInUserId = UserSession.getSignedInUserId2()
                // The note is stored trimmed, so "  rent " and "rent" become the same entry.
                val userNote = UserNoteModel(
                    note = inputText.trim(),
                    type = typeId,
                    userId = signedInUserId
                )
                val noteDao = appDatabase.merchantTypeDao
                // The lookup uses the same trimmed text and the signed-in user. A note already
                // stored for that user is not inserted again.
                val existingUserNote = noteDao.findNote(
                    inputText.trim(), signedInUserId
                )
                if (existingUserNote == null) {
                    // insert new note to database
                    noteDao.insertNote(userNote)
                }
            } catch (e: Exception) {
                // Failures are logged at info level and then dropped.
                LogUtil.info(logger, "saveNotes()...Exception: $e")
            }
        }
    }

    /**
     * Search saved notes
     */
    fun searchSavedNotes2(taskResult: TaskResult<Any?>) {
        LogUtil.info(logger, "searchSavedNotes()..MAIN..starts")
        // The IO work happens inside searchSavedNotesIo, so only the callback decision runs on
        // Main.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val dataList = searchSavedNotesIo()
                // Both a null list (a failed query) and an empty list (no saved notes) go to
                // onError with code 3004. A user with no notes therefore sees the same result as a
                // failure.
                if (dataList != null && dataList.isNotEmpty()) {
                    taskResult.onSuccess(dataList)
                } else {
                    // error case
                    taskResult.onError(
                        ApiException(
                            3004,
                            "Error in request data"
                        )
                    )
                }
            } catch (e: Exception) {
                // If this catch runs, neither callback is called.
                LogUtil.info(logger, "searchSavedNotes()...Exception: $e")
            }
        }
    }

    /**
     * Search saved notes
     */
    private suspend fun searchSavedNotesIo(): List<UserNoteModel>? {
        // Any exception in the lookup is logged and turned into null, which the caller reports as
        // code 3004.
        return withContext(Dispatchers.IO) {
            try {
                val appDatabase = AppRoomDataBase.getDatabase(
                    TimelyBillsApplication.getAppContext()
                )
                val signedInUserId = UserSession.getSignedInUserId2()
                // Notes are read only for the signed-in user. The cast to List<UserNoteModel> is
                // unchecked.
                appDatabase.merchantTypeDao.getNotes(signedInUserId) as List<UserNoteModel>?
            } catch (e: Exception) {
                LogUtil.info(logger, "searchSavedNotes()..IO..Exception: $e")
                null
            }
        }
    }

    /**
     * Updates labels of recurring transactions
     * tnx user transaction
     * startDate start date
     * newLabels updated labels
     * oldLabels old labels
     */
    fun updateRecurringLabels2(
        tnx: TransactionModel,
        startDate: Date,
        newLabels: MutableList<String?>,
        oldLabels: MutableList<String?>
    ) {
        LogUtil.info(logger, "updateRecurringLabels()..MAIN..starts")
        // updateRecurringLabelsIo is not a suspend function and starts its own IO scope, so this
        // Main coroutine ends as soon as that launch is issued.
        CoroutineScope(Dispatchers.Main).launch {
            // This catch only sees errors from starting the IO launch. Errors inside the update
            // itself are caught in updateRecurringLabelsIo.
            try {
                updateRecurringLabelsIo(tnx, startDate, newLabels, oldLabels)
            } catch (e: Exception) {
                LogUtil.info(logger, "updateRecurringLabels()...Exception: $e")
            }
        }
    }

    /**
     * Updates labels of recurring transactions
     * tnx user transaction
     * startDate start date
     * newLabels updated labels
     * oldLabels old labels
     */
    private fun updateRecurringLabelsIo(
        tnx: TransactionModel, startDate: Date?,
        newLabels: MutableList<String?>?,
        oldLabels: MutableList<String?>?
    ) {
        LogUtil.info(logger, "updateRecurringLabelsIO()..IO..starts")
        // A separate IO scope means the label update can outlive the Main coroutine that started
        // it, and its result is never reported to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Both the new and the old label lists are passed through unchanged.
                TransactionQueryService.getInstance().updateLabelsForRecurring(
                    tnx, startDate, newLabels, oldLabels
                )
            } catch (e: Exception) {
                LogUtil.info(logger, "updateRecurringLabelsIO()...Exception: $e")
            }
        }
    }

    /**
     * Updates notes of recurring transactions
     * tnx user transaction
     * startDate start date
     * inputNotes note value
     */
    fun updateRecurringNotes2(tnx: TransactionModel, startDate: Date, inputNotes: String) {
        LogUtil.info(logger, "updateRecurringNotes()..MAIN..starts")
        // Same pattern as the label update: the Main coroutine only starts updateRecurringNotesIo
        // and does not wait for it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                updateRecurringNotesIo(tnx, startDate, inputNotes)
            } catch (e: Exception) {
                LogUtil.info(logger, "updateRecurringNotes()...Exception: $e")
            }
        }
    }

    /**
     * Update recurring transactions notes to same value
     * tnx user transaction
     * startDate start date
     * inputNotes note value
     */
    private fun updateRecurringNotesIo(tnx: TransactionModel, startDate: Date?, inputNotes: String) {
        LogUtil.info(logger, "updateRecurringNotesIO()..IO..starts")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Only an empty string is skipped. Unlike saveNotes2, whitespace-only notes are
                // still written, and the text is not trimmed.
                if (inputNotes.isNotEmpty()) {
                    TransactionQueryService.getInstance().updateNotesForRecurring(
                        tnx, startDate, inputNotes
                    )
                }
            } catch (e: Exception) {
                LogUtil.info(logger, "updateRecurringNotesIO()...Exception: $e")
            }
        }
    }

    companion object {
        /**
         * Returns a new instance on every call rather than a shared one. Since the class keeps no
         * per-instance state besides the logger, callers see the same behaviour either way.
         */
        fun getInstance(): TransactionAsyncHandler {
            return TransactionAsyncHandler()
        }
    }
}
