/*
 * Runs the merchant network calls off the main thread and reports back through TaskResult
 * callbacks or local storage. Each suspend function does its server call on the IO dispatcher and
 * turns every exception into an ApiResult. A BaseRuntimeException is passed through unchanged; any
 * other exception becomes code 1003. The callback wrappers launch a coroutine on Default, await
 * the matching suspend function and route the result to onSuccess or onError.
 * fetchMerchantTypeList downloads merchant types, saves them through MerchantDataSource, and then
 * stores the current week of the year in preferences.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.repository.MerchantDataSource
import app.log.LogUtil
import app.util.DateUtils
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.CustomMerchantModel
import `in`.dortavik.timelybills.network.retrofit.model.MerchantInfoWrapper
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class MerchantHandler {


    /**
     * This logger is the only state an instance holds.
     */
    private val logger = LoggerFactory.getLogger(MerchantHandler::class.java)


    companion object {

        // A new handler is returned on every call; instances share nothing except static
        // application services.
        @JvmStatic
        fun getInstance(): MerchantHandler {
            return MerchantHandler()
        }
    }


    /**
     * Sends the custom merchant to the server and wraps the returned integer as a success.
     */
    suspend fun generateStatementData(request: CustomMerchantModel?): ApiResult<Int> {

        return withContext(Dispatchers.IO) {

            try {
                val statementCode =
                    ServerApi().addCustomMerchant2(request)

                ApiResult.SuccessResult(statementCode)

            } catch (e: BaseRuntimeException) {

                ApiResult.ErrorResult(e)

            } catch (e: Exception) {

                LogUtil.info(logger, "generateStatementForJava()...Exception e: $e")

                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003,
                        e.message
                    )
                )
            }
        }
    }

    // ---------------------------------------------------------
    // CALLBACK WRAPPER
    // ---------------------------------------------------------
    fun generateStatementForJava2(
        requestMerchant: CustomMerchantModel,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger, "generateStatementForJava()...Start")

        // On the Default dispatcher, onSuccess and onError run on a worker thread, not the main
        // thread, so a callback that touches the UI has to switch threads itself.
        CoroutineScope(Dispatchers.Default).launch {

            when (val result = generateStatementData(requestMerchant)) {

                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // The cast holds because generateStatementData only produces ErrorResult with
                    // a BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }

        }
    }

    fun fetchMerchantTypeList() {

        CoroutineScope(Dispatchers.IO).launch {

            try {
                // Without a stored auth token the coroutine ends silently: nothing is fetched,
                // saved or recorded.
                val authToken = TimelyBillsApplication.getPreferences()
                    ?.getString("authToken", null)
                    ?: return@launch

                val response = RetrofitApiService.openServiceApi
                    .merchantType(authToken)

                // On a failed HTTP status the method stops after logging, so the sync week in
                // preferences is left unchanged.
                if (!response.isSuccessful) {
                    LogUtil.error(
                        logger,
                        "doFetchMerchantTypeList()...API call failed: ${response.message()}",
                        null
                    )
                    return@launch
                }

                val responseModel = response.body() ?: return@launch
                val merchantTypes = responseModel.merchantTypes

                // An empty list saves nothing and also leaves the sync week unrecorded.
                if (merchantTypes.isEmpty()) return@launch

                val modelList = mutableListOf<MerchantTypeModel>()

                // The !! on code aborts the whole batch for an item with no code; the catch
                // then logs it and nothing gets saved.
                merchantTypes.forEach { item ->
                    modelList.add(
                        MerchantTypeModel(
                            item.code!!,
                            item.name,
                            item.description
                        )
                    )
                }

                val context = TimelyBillsApplication.getAppContext()

                val notesDao = AppRoomDataBase.getDatabase(context).notesDao

                val merchantTypeDS = MerchantDataSource(notesDao)
                // The week is written only after this save returns, so an exception during the
                // save leaves the old week in preferences.
                merchantTypeDS.saveMerchantTypes(modelList)

                val currentTime = System.currentTimeMillis()

                // If weekOfYear returns null, the !! throws after the types are already saved. The
                // catch then logs it, and the week is not updated.
                val currWeekOfTheYar =
                    DateUtils.weekOfYear(
                        Date(currentTime)
                    )!!

                val editor = TimelyBillsApplication.getPreferences().edit()

                editor.putInt(
                    "merchantTypeSyncWeek",
                    currWeekOfTheYar
                )
                // apply commits the preference change in memory at once and writes it to disk in
                // the background.
                editor.apply()

            } catch (e: Exception) {
                LogUtil.error(
                    logger,
                    "doFetchMerchantTypeList()...unknown exception: ",
                    e
                )
            }

        }
    }



    fun fetchMerchantInfo(
        merchantId: Int,
        taskResult: TaskResult<Any?>
    ) {
        CoroutineScope(Dispatchers.Default).launch {

            // This call resolves to the private suspend overload, since it takes only the id.
            when (val result = fetchMerchantInfo(merchantId)) {
                is ApiResult.SuccessResult ->{
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Follows the same error mapping as generateStatementData: a BaseRuntimeException from
     * getMerchantInfo2 is returned as-is, and any other exception is logged and wrapped with code
     * 1003.
     */
    private suspend fun fetchMerchantInfo(merchantId: Int): ApiResult<MerchantInfoWrapper> {
        return withContext(Dispatchers.IO) {

            try {
                val wrapper =
                    ServerApi().getMerchantInfo2(merchantId)

                ApiResult.SuccessResult(wrapper)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                LogUtil.info(logger, "fetchMerchantInfo()...Exception e: $e")
                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003,
                        e.message
                    )
                )
            }
        }
    }

}
