/*
 * Fetches standard categories and category icons from the server and uploads edited categories.
 * Each of these is a suspend method that runs on the IO dispatcher and turns every outcome into an
 * ApiResult. A success becomes SuccessResult, while non-success status codes,
 * BaseRuntimeExceptions and any other exception become an ErrorResult wrapping a
 * BaseRuntimeException, and unexpected exceptions get code 1003. Each suspend method has Async
 * wrappers that launch on the main dispatcher, await it and pass the value or error to a
 * TaskResult callback. The icon sync also writes each usable icon to the Room database through its
 * DAO.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.api.SyncManager
import app.log.LogUtil
import app.util.CategoryHelper
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult.ErrorResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.SuccessResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.CategoryIconsTable
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.network.model.CategoryResponse
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Holds no state beyond its logger, so an instance can be created per call and its methods run in
 * any order.
 */
class CategorySyncHandler {
    private val logger = LoggerFactory.getLogger(CategorySyncHandler::class.java)

    /**
     * Calls the server off the main thread and converts the network category into a CategoryModel;
     * exceptions from the call come back as ErrorResult instead of being thrown.
     */
    suspend fun loadStandardCategory(categoryCode: Int?, categoryLevel: Int): ApiResult<CategoryModel> {
        LogUtil.info(logger, "getStandardCategory()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response: CategoryResponse = ServerApi().getStandardCategory(categoryCode, categoryLevel)
                // Both 200 and 0 count as success; any other code, such as 500, yields an
                // ErrorResult with code 500 and the message "Server Error".
                if (response.code == 200
                    || response.code == 0
                ) {
                    SuccessResult(CategoryHelper.fromNetworkCategory(response.category))
                } else {
                    ErrorResult(BaseRuntimeException(response.code, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                ErrorResult(e)
            } catch (e: Exception) {
                // Any other exception is wrapped with code 1003 and its own message, which may be
                // null.
                ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    fun loadStandardCategoryAsync(
        categoryCode: Int?,
        categoryLevel: Int,
        taskResult: TaskResult<Any?>
    ) {
        // A new scope on the main dispatcher is built for each call and not kept, so nothing here
        // cancels it; the callback runs on the main thread once the IO work returns.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = loadStandardCategory(categoryCode, categoryLevel)) {
                is SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ErrorResult -> {
                    // The cast holds because every ErrorResult built in this class wraps a
                    // BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Downloads the icon list and inserts each entry that has a name and type through the icons
     * DAO, one insert per icon.
     */
    suspend fun syncCategoryIcons2(): ApiResult<Int> {
        LogUtil.info(logger, "syncCategoryIcons()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val prefManager = TimelyBillsApplication.getSharedPreferences()
                if (prefManager?.getBoolean("is_category_icon_sync", false) == true) {
                    // The result is not returned, so the icons are synced regardless of this flag.
                    SuccessResult(1200)
                }

                val result = RetrofitApiService.serviceApi.getCategoryIcons()
                // An unsuccessful HTTP response or a missing body becomes error code -1 before the
                // body's fields are read.
                if (!result.isSuccessful || result.body() == null) {
                    return@withContext ErrorResult(BaseRuntimeException(-1, "API call failed"))
                }

                val responseBody = result.body()

                val code = responseBody?.code
                // The body's own code must be 0 and its icon list present. For example, code 7
                // with a message gives an ErrorResult with code 7 and that message, while a null
                // code falls back to -1 and a null message to "Failed to fetch icons".
                if (code != 0 || responseBody?.categoryIcons == null) {
                    return@withContext ErrorResult(BaseRuntimeException(code ?: -1, responseBody?.message ?: "Failed to fetch icons"))
                }

                val categoryIconsList = responseBody.categoryIcons!!

                // The DAO is fetched only after the response checks pass, so a failed download
                // never opens the database.
                val context = TimelyBillsApplication.getAppContext()
                val categoryIconsDao = AppRoomDataBase.getDatabase(context).categoryIconsDao

                var count = 0
                for (iconData in categoryIconsList) {
                    // Entries without a name or type are skipped and not counted.
                    if (iconData.iconName == null || iconData.type == null) continue

                    // id 0 is passed for every row: an icon already stored under its name and
                    // type keeps its row, so a later sync lists it once. Each insert is stamped
                    // with its own current time, so rows from one sync can differ by a few
                    // milliseconds.
                    val iconModel = CategoryIconsTable(
                        id = 0,
                        iconName = iconData.iconName,
                        type = iconData.type,
                        iconUrl = iconData.iconUrl,
                        lastModifyTime = System.currentTimeMillis(),
                        status = iconData.status,
                        groupName = iconData.groupName
                    )
                    // If an insert throws, the loop stops and the catch below returns an error;
                    // rows inserted before that are not undone here.
                    categoryIconsDao.insertCategoryIconAndTransact(iconModel)
                    count++
                }

                LogUtil.info(logger, "syncCategoryIcons()...inserted $count icons")
                // The value returned is 0 whatever the count; the number of inserted icons goes
                // only to the log.
                SuccessResult(0)
            } catch (e: BaseRuntimeException) {
                ErrorResult(e)
            } catch (e: Exception) {
                // Only unexpected exceptions are logged; a BaseRuntimeException is returned above
                // without a log entry.
                LogUtil.error(logger, "syncCategoryIcons()...exception", e)
                ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * taskResult may be null, in which case the sync still runs and its result is dropped.
     */
    fun syncCategoryIconsAsync(taskResult: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = syncCategoryIcons2()) {
                is SuccessResult -> {
                    taskResult?.onSuccess(result.value)
                }
                is ErrorResult -> {
                    taskResult?.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    suspend fun updateCategory2(categoryList: List<CategoryModel>): ApiResult<Int> {
        LogUtil.info(logger, "updateCategory()...start ")
        return withContext(Dispatchers.IO) {
            try {
                // The upload runs on the IO dispatcher and returns a status code; 0 is success,
                // and any other value, such as 401, becomes an ErrorResult with code 401 and the
                // message "Server Error".
                val statusCode = SyncManager.getInstance().uploadCategory2(categoryList)
                if (statusCode == 0) {
                    SuccessResult(statusCode)
                } else {
                    ErrorResult(BaseRuntimeException(statusCode, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                ErrorResult(e)
            } catch (e: Exception) {
                ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Puts the single category in a one-element list so it takes the same upload path as
     * updateCategoriesAsync.
     */
    fun updateCategoryAsync(category: CategoryModel, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            val categoryList = ArrayList<CategoryModel>()
            categoryList.add(category)
            when (val result = updateCategory2(categoryList)) {
                is SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Uploads the whole list in a single updateCategory2 call; on success the callback receives 0.
     */
    fun updateCategoriesAsync(categoryList: List<CategoryModel>, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = updateCategory2(categoryList)) {
                is SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }
}
