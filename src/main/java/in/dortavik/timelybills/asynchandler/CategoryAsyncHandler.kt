/*
 * Exposes two server operations as suspend functions that run on the IO dispatcher and return an
 * AsyncResult: fetching one standard category and uploading one edited category. Each is paired
 * with a Java-facing method that takes a TaskResult callback. The suspend methods map accepted
 * status codes to Success, and map any other code or thrown exception to an Error holding a
 * BaseRuntimeException. The Java wrappers launch on the Main dispatcher, so onSuccess or onError
 * runs on the main thread once the IO work finishes.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import `in`.dortavik.timelybills.model.CategoryModel
import app.api.SyncManager
import app.api.ServerApi
import app.util.CategoryHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CategoryAsyncHandler {
    private val LOGGER: Logger = LoggerFactory.getLogger(CategoryAsyncHandler::class.java)

    // Do the network call on a background thread and give the result either as success
    // or error result
    suspend fun getStandardCategory(categoryId: Int?, type: Int = 1): AsyncResult<CategoryModel> {
        LogUtil.debug(LOGGER, "getStandardCategory()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val standardCategoriesResponse =
                    ServerApi().getStandardCategory(categoryId, type);
                // Both 200 and 0 count as success. For example, a code of 500 yields an Error
                // whose BaseRuntimeException carries 500 and "Server Error".
                if(standardCategoriesResponse.code == 200 || standardCategoriesResponse.code == 0){
                    // The network category is converted to a CategoryModel before it is wrapped in
                    // Success.
                    val categoryModel = CategoryHelper.fromNetworkCategory(standardCategoriesResponse.category)
                    AsyncResult.Success(categoryModel)
                } else {
                    AsyncResult.Error(BaseRuntimeException(standardCategoriesResponse.code, "Server Error"))
                }
            } catch (exception: BaseRuntimeException) {
                AsyncResult.Error(exception)
            } catch (exception: Exception) {
                // Any exception that is not a BaseRuntimeException becomes code 1003 carrying the
                // original message.
                AsyncResult.Error(BaseRuntimeException(1003, exception.message))
            }
        }
    }

    // Wrapper for Java classes to handle the async behavior of Kotlin coroutines
    fun getStandardCategoryForJava(categoryId: Int?, type: Int = 1, taskResult: TaskResult<CategoryModel>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = getStandardCategory(categoryId, type)
            when(result) {
                is AsyncResult.Success -> taskResult.onSuccess(result.value)
                is AsyncResult.Error -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Uploads the single category as a one-element list and succeeds only when the returned code
     * is 0, giving that 0 as the value; any other code, for example 401, becomes an Error carrying
     * that code and "Server Error".
     */
    suspend fun updateCategory(category: CategoryModel?): AsyncResult<Int> {
        LogUtil.debug(LOGGER, "updateCategory()...start ")
        return withContext(Dispatchers.IO) {
            try {
               // A null category is passed straight to uploadCategory2; whatever it throws ends up
               // as an Error result.
               val responsecode:Int = SyncManager.getInstance().uploadCategory2(listOf(category));
                if(responsecode == 0){
                    AsyncResult.Success(responsecode)
                } else {
                    AsyncResult.Error(BaseRuntimeException(responsecode, "Server Error"))
                }
            } catch (exception: BaseRuntimeException) {
                AsyncResult.Error(exception)
            } catch (exception: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, exception.message))
            }
        }
    }

    // Wrapper for Java classes to handle the async behavior of Kotlin coroutines
    fun updateCategoryForJava(category: CategoryModel, taskResult: TaskResult<Int>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = updateCategory(category)
            when(result) {
                is AsyncResult.Success -> taskResult.onSuccess(result.value)
                is AsyncResult.Error -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }
}
