/*
 * Keeps one shared, in-memory list of a user's active labels, fetched from the label service and
 * reused for five minutes before it is fetched again. Create, update, rename and delete calls go
 * to the remote service and, on success, either empty the list or only expire its timestamp, so
 * that the next getAllLabels2 fetches again. Each suspend method moves to Dispatchers.IO.
 * getAllLabelsSync2 and getLabelByValue2 never hit the network and only see what the last
 * successful fetch stored. A failed fetch is rethrown, while the write methods log failures and
 * return false.
 */
package app.labels

import app.log.LogUtil
import app.util.UserSession
import com.google.gson.Gson
import `in`.dortavik.timelybills.model.LabelModel
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.ServiceApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.model.LabelData
import `in`.dortavik.timelybills.network.retrofit.model.LabelPostResponse
import `in`.dortavik.timelybills.network.retrofit.model.LabelRequest
import `in`.dortavik.timelybills.network.retrofit.model.LabelsListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Repository for managing labels.
 * Caching strategy:
 *  - In-memory cache with a TTL after which labels are fetched again.
 */
class LabelRepository private constructor() {
    private val logger = LoggerFactory.getLogger(LabelRepository::class.java)
    /**
     * Taken once when the singleton is built; every network call in this class goes through this
     * instance.
     */
    private val serviceApi: ServiceApiRetrofit = RetrofitApiService.serviceApi

    companion object {
        @Volatile
        private var INSTANCE: LabelRepository? = null

        /**
         * Double-checked creation: the lock-free read handles the common case, and the second
         * check inside synchronized(this) lets only one of two racing threads construct the
         * repository.
         */
        fun getInstance(): LabelRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LabelRepository().also { INSTANCE = it }
            }
        }
    }

    /**
     * Holds only status-0 labels from the last successful fetch, and also serves as the lock
     * object for itself and lastFetchTime.
     */
    private val cache = mutableListOf<LabelModel>()
    /**
     * Epoch millis of the last successful fetch; 0 marks the data as stale, because now - 0 is far
     * above the TTL.
     */
    private var lastFetchTime = 0L
    /**
     * 5 * 60 * 1000 = 300000 ms, an Int compared against the Long age computed below.
     */
    private val cacheDurationMs = 5 * 60 * 1000 // 5 minutes TTL

    /**
     * Get all labels for current user
     */
    suspend fun getAllLabels2(): List<LabelModel> =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger, "getAllLabels()...start")
            val result = mutableListOf<LabelModel>()
            
            try {
                // Taken before the request, so the stored fetch time is when the request started,
                // not when it finished.
                val now = System.currentTimeMillis()
                
                // Return cached if still valid
                synchronized(cache) {
                    // A hit needs a non-empty list and an age under the TTL. For example, a fetch
                    // at t=1000 and a call at t=200000 gives 199000 < 300000, so the cache is
                    // used; at t=302000 the age is 301000, so it refetches. An empty list never
                    // counts as a hit, so a user with no active labels causes a request on every
                    // call.
                    if (cache.isNotEmpty() && (now - lastFetchTime) < cacheDurationMs) {
                        LogUtil.info(logger, "getAllLabels()...returning cached labels")
                        // toList hands back a copy, so a later clear or addAll does not change
                        // what the caller holds.
                        return@withContext cache.toList()
                    }
                }

                // Fetch from API
                val authToken = UserSession.getAuthToken()
                // Logs only whether a token exists, never its value; the token is not passed to
                // getLabels here.
                LogUtil.info(logger, "getAllLabels()...Auth Token: ${if (authToken.isNullOrEmpty()) "missing" else "present"}")
                
                val response = serviceApi.getLabels()

                LogUtil.info(logger, "getAllLabels()...response code: ${response.code()}, isSuccessful: ${response.isSuccessful}")
                
                // Failure is checked at two levels: the HTTP status here, then the body's own
                // isSuccess flag.
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    LogUtil.info(logger, "getAllLabels()...response JSON: ${Gson().toJson(apiResponse)}")
                    LogUtil.info(logger, "getAllLabels()...response: isSuccess=${apiResponse?.isSuccess}, resultCount=${apiResponse?.result?.size}")
                    
                    // The cache is replaced only when the body exists, reports success and carries
                    // a result list, which may still be empty after filtering.
                    if (apiResponse != null && apiResponse.isSuccess && apiResponse.result != null) {
                        result.addAll(apiResponse.result.toLabelModels())
                        // Clearing and refilling under one lock means readers never see a
                        // half-filled list.
                        synchronized(cache) {
                            cache.clear()
                            cache.addAll(result)
                            lastFetchTime = now
                        }
                        LogUtil.info(logger, "getAllLabels()...SUCCESS: fetched ${result.size} labels from API")
                        return@withContext result
                    } else {
                        val errorMsg = "API ERROR: code=${apiResponse?.code}, message=${apiResponse?.message}"
                        LogUtil.error(logger, "getAllLabels()...$errorMsg", null)
                        // This exception is caught just below, logged a second time and rethrown,
                        // so the caller receives it.
                        throw Exception(errorMsg)
                    }
                } else {
                    val errorBody = response.errorBody()?.string()
                    val errorMsg = "HTTP ERROR ${response.code()}: ${errorBody ?: "no error body"}"
                    LogUtil.error(logger, "getAllLabels()...$errorMsg", null)
                    throw Exception(errorMsg)
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "getAllLabels()...error:", e)
                throw e
            }
        }

    /**
     * Returns a copy of whatever was cached without fetching; it is empty before the first
     * successful getAllLabels2 or after clearCache2.
     */
    fun getAllLabelsSync2(): List<LabelModel> {
        LogUtil.info(logger, "getAllLabelsSync()...returning cached labels")
        return synchronized(cache) { cache.toList() }
    }

    fun getLabelByValue2(value: String?): LabelModel? {
        LogUtil.info(logger, "getLabelByValue()...start: $value")
        if (value == null) return null
        
        try {
            // The input is lowercased and trimmed, but stored labels are only lowercased. For
            // example, " Food " becomes "food" and matches a stored "Food", but not a stored "Food
            // ".
            val cleanValue = value.lowercase().trim()
            return synchronized(cache) { cache.firstOrNull {
                // The status check repeats the filter in toLabelModels, so only active labels can
                // match.
                it.label?.lowercase() == cleanValue && it.status == 0
            } }
        } catch (e: Exception) {
            LogUtil.error(logger, "getLabelByValue()...error:", e)
            return null
        }
    }

    suspend fun createLabels2(labels: List<LabelRequest>): Boolean =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger, "createLabels()...start with ${labels.size} labels")
            // An empty list succeeds at once, with no request and no cache change.
            if (labels.isEmpty()) return@withContext true

            // Any failed label sets this to false, but the loop goes on, so later labels are still
            // sent.
            var allSuccess = true
            try {
                for (label in labels) {
                    val cleanLabel = label.label.trim()
                    // The request is rebuilt with a trimmed label and the other fields copied,
                    // leaving localIdsLong to the LabelRequest defaults.
                    val request = LabelRequest(
                        label = cleanLabel,
                        colorCode = label.colorCode,
                        status = label.status,
                        transactionCount = label.transactionCount,
                        familyShare = label.familyShare
                    )
                    LogUtil.info(logger, "createLabels()...request JSON: ${Gson().toJson(request)}")
                    
                    val response = serviceApi.createLabel(request)
                    LogUtil.info(logger, "createLabels()...response code: ${response.code()}, isSuccessful: ${response.isSuccessful}")

                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        LogUtil.info(logger, "createLabels()...response body: ${Gson().toJson(apiResponse)}")
                        if (apiResponse != null && apiResponse.isSuccess) {
                            LogUtil.info(logger, "createLabels()...SUCCESS: label '$cleanLabel' with color '${label.colorCode}' created")
                        } else {
                            LogUtil.error(logger, "createLabels()...API ERROR for '$cleanLabel': code=${apiResponse?.code}, message=${apiResponse?.message}", null)
                            allSuccess = false
                        }
                    } else {
                        val errorBody = response.errorBody()?.string()
                        LogUtil.error(logger, "createLabels()...HTTP ERROR ${response.code()} for '$cleanLabel': ${errorBody ?: "no error body"}", null)
                        allSuccess = false
                    }
                }

                // The cache is emptied only when every label succeeded; after a partial success it
                // keeps its old contents even though some labels now exist on the server.
                if (allSuccess) {
                    LogUtil.info(logger, "createLabels()...all labels created successfully")
                    clearCache2()
                }
                allSuccess
            } catch (e: Exception) {
                LogUtil.error(logger, "createLabels()...error:", e)
                false
            }
        }

    suspend fun updateLabelTransactionCount2(
        label: String,
        delta: Int,
        familyShare: Boolean?,
        localIdsLong: Array<String>?
    ): Boolean = withContext(Dispatchers.IO) {
        // The localIdsLong parameter is only mentioned in this log line; the request below sets it
        // to null.
        LogUtil.info(logger, "updateLabelTransactionCount()...label=$label delta=$delta (localIdsLong NOT sent to API)")
        try {
            val cleanLabel = label.trim()
            // delta is sent as transactionCount and colorCode as null; status is left to the
            // LabelRequest default.
            val request = LabelRequest(
                label = cleanLabel,
                colorCode = null,
                transactionCount = delta,
                familyShare = familyShare,
                localIdsLong = null
            )
            LogUtil.info(logger, "updateLabelTransactionCount()...request JSON: ${Gson().toJson(request)}")

            // Uses the same updateLabel endpoint as deleteLabel2; the fields set in the request
            // decide what changes.
            val response = serviceApi.updateLabel(request)
            LogUtil.info(logger, "updateLabelTransactionCount()...response code: ${response.code()}, isSuccessful: ${response.isSuccessful}")
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                LogUtil.info(logger, "updateLabelTransactionCount()...response body: ${Gson().toJson(apiResponse)}")
                if (apiResponse != null && apiResponse.isSuccess) {
                    // The list is emptied, so synchronous readers get nothing until getAllLabels2
                    // runs again.
                    clearCache2()
                    LogUtil.info(logger, "updateLabelTransactionCount()...SUCCESS for '$cleanLabel' delta=$delta")
                    return@withContext true
                } else {
                    LogUtil.error(logger, "updateLabelTransactionCount()...API ERROR for '$cleanLabel': code=${apiResponse?.code}, message=${apiResponse?.message}", null)
                    return@withContext false
                }
            } else {
                val errorBody = response.errorBody()?.string()
                LogUtil.error(logger, "updateLabelTransactionCount()...HTTP ERROR ${response.code()} for '$cleanLabel': ${errorBody ?: "no error body"}", null)
                return@withContext false
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateLabelTransactionCount()...error:", e)
            false
        }
    }

    suspend fun updateLabelName2(
        labelRequest: LabelRequest
    ): Boolean = withContext(Dispatchers.IO) {
        LogUtil.info(logger, "updateLabelName()...updating from '${labelRequest.previousLabel}' to '${labelRequest.label}', color: ${labelRequest.colorCode}, familyShare: ${labelRequest.familyShare}")
        try {
            val newCleanLabel = labelRequest.label.trim()
            // previousLabel is trimmed when present and passed on as null when absent.
            val prevCleanLabel = labelRequest.previousLabel?.let { it.trim() }
            // status and transactionCount are explicitly null, so the request carries only the new
            // name, previous name, color and familyShare.
            val request = LabelRequest(
                label = newCleanLabel,
                previousLabel = prevCleanLabel,
                colorCode = labelRequest.colorCode,
                status = null,
                transactionCount = null,
                familyShare = labelRequest.familyShare,
                localIdsLong = null
            )
            LogUtil.info(logger, "updateLabelName()...request JSON: ${Gson().toJson(request)}")

            val response = serviceApi.updateLabelName(request)
            LogUtil.info(logger, "updateLabelName()...response code: ${response.code()}, isSuccessful: ${response.isSuccessful}")
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                LogUtil.info(logger, "updateLabelName()...response body: ${Gson().toJson(apiResponse)}")
                if (apiResponse != null && apiResponse.isSuccess) {
                    LogUtil.info(logger, "updateLabelName()...SUCCESS: label updated from '$prevCleanLabel' to '$newCleanLabel' (color: ${labelRequest.colorCode}, familyShare: ${labelRequest.familyShare})")
                    // Only the timestamp is reset, so getAllLabelsSync2 and getLabelByValue2 still
                    // return the old name until the next getAllLabels2 refetches.
                    invalidateCache2()
                    return@withContext true
                } else {
                    LogUtil.error(logger, "updateLabelName()...API ERROR: code=${apiResponse?.code}, message=${apiResponse?.message}", null)
                    return@withContext false
                }
            } else {
                val errorBody = response.errorBody()?.string()
                LogUtil.error(logger, "updateLabelName()...HTTP ERROR ${response.code()}: ${errorBody ?: "no error body"}", null)
                return@withContext false
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateLabelName()...error:", e)
            false
        }
    }

    suspend fun deleteLabel2(label: String): Boolean =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger, "deleteLabel()...start: $label")
            try {
                val cleanLabel = label.trim()
                // Send delete request as an update that sets status 2 (deleted)
                val request = LabelRequest(
                    label = cleanLabel,
                    previousLabel = null,
                    colorCode = null,
                    status = 2,
                    transactionCount = null,
                    familyShare = null,
                    localIdsLong = null
                )
                LogUtil.info(logger, "deleteLabel()...request JSON: ${Gson().toJson(request)}")
                
                // On the next fetch, toLabelModels drops a label whose status is 2, so the deleted
                // label leaves the cache.
                val response = serviceApi.updateLabel(request)
                LogUtil.info(logger, "deleteLabel()...response code: ${response.code()}, isSuccessful: ${response.isSuccessful}")
                
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    LogUtil.info(logger, "deleteLabel()...response body: ${Gson().toJson(apiResponse)}")
                    if (apiResponse != null && apiResponse.isSuccess) {
                        // These logs print the label as passed in, before trimming.
                        LogUtil.info(logger, "deleteLabel()...SUCCESS: label '$label' deleted")
                        // Empties the list, so the deleted label is no longer visible to
                        // synchronous readers.
                        clearCache2()
                        return@withContext true
                    } else {
                        LogUtil.error(logger, "deleteLabel()...API ERROR for '$label': code=${apiResponse?.code}, message=${apiResponse?.message}", null)
                        return@withContext false
                    }
                } else {
                    val errorBody = response.errorBody()?.string()
                    LogUtil.error(logger, "deleteLabel()...HTTP ERROR ${response.code()} for '$label': ${errorBody ?: "no error body"}", null)
                    return@withContext false
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "deleteLabel()...error:", e)
                false
            }
        }

    /**
     * Clears the in-memory cache
     */
    fun clearCache2() {
        LogUtil.info(logger, "clearCache()...clearing label cache")
        // List and timestamp are reset under one lock, so getAllLabels2 cannot see an empty list
        // paired with a fresh time.
        synchronized(cache) {
            cache.clear()
            lastFetchTime = 0L
        }
    }

    /**
     * Invalidates the cache to force a refresh from API on next request.
     */
    fun invalidateCache2() {
        LogUtil.info(logger, "invalidateCache()...invalidating cache timestamp (keeping data)")
        // Keeps the list for synchronous reads while making the next getAllLabels2 see an age of
        // now - 0 and refetch; if that fetch fails, the old list remains.
        lastFetchTime = 0L
    }

}

/**
 * Extension function to convert list of LabelData to LabelModel
 */
private fun List<LabelData>.toLabelModels(): List<LabelModel> {
    // Keeps only status-0 entries and copies each field into a new LabelModel, with colorCode
    // mapped to labelColor.
    return this
        .filter { it.status == 0 }
        .map { labelData ->
            LabelModel().apply {
                id = labelData.id
                label = labelData.label
                labelColor = labelData.colorCode
                userId = labelData.userId
                createdUserId = labelData.createdUserId
                createdAt = labelData.createdAt
                updatedAt = labelData.updatedAt
                status = labelData.status
                transactionCount = labelData.transactionCount
                familyShare = labelData.familyShare
            }
        }
}
