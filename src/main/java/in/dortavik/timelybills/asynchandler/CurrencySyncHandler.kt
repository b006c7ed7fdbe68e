/*
 * Pulls the admin currency list from the remote API and merges it into the local store, then
 * reports the outcome either as an ApiResult to suspend callers or through TaskResult callbacks on
 * the main dispatcher. syncCurrencies does the network and database work on the IO dispatcher: it
 * maps each CurrencyData to a CurrencyModel, then adds or refreshes that model through the shared
 * dbHelper. Currency conversion sync is a separate path that hands off to SyncManager and only
 * logs failures. Both Async entry points start a new CoroutineScope on each call, so nothing the
 * caller holds can cancel them.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.SyncManager
import app.dao.ApplicationDaoImpl
import app.log.LogUtil
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.CurrencyModel
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.CurrencyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CurrencySyncHandler {
    private val logger = LoggerFactory.getLogger(CurrencySyncHandler::class.java)
    /**
     * One DAO instance is shared by every call, because the handler is an object.
     */
    private val dbHelper = ApplicationDaoImpl()

    /**
     * Copies code, name, symbol and icon URL into fresh models in input order; an empty input
     * gives an empty list.
     */
    private fun mapCurrencyData(data: List<CurrencyData>): List<CurrencyModel> {
        val list = mutableListOf<CurrencyModel>()

        for (currencyData in data) {
            val model = CurrencyModel().apply {
                code = currencyData.currencyCode
                name = currencyData.currencyName
                symbol = currencyData.currencySymbol
                iconURL = currencyData.iconURL
            }
            list.add(model)
        }
        return list
    }

    suspend fun syncCurrencies(): ApiResult<Any?> {
        LogUtil.info(logger, "syncCurrencies()...start")

        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val isDone = preferences?.getBoolean("is_currency_sync", false) ?: false
                // The flag does not stop the sync; this result is discarded
                if (isDone) {
                    ApiResult.SuccessResult(1200)
                }

                val response = RetrofitApiService.serviceApi.getAdminCurrencies()

                // The call fails unless the HTTP status is a success and the body is non-null; on
                // failure the HTTP status becomes the error code, so a 404 response yields
                // ApiException(404, "API call failed: ...").
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    // The body carries its own code, and both 200 and 0 count as success; an HTTP
                    // 200 whose body code is 500 still ends in ErrorResult with code 500 and the
                    // body's message.
                    if (result.code == 200 || result.code == 0) {
                        val models = mapCurrencyData(result.currencies)
                        for (model in models) {
                            // Each model is looked up by its code. With no stored entry,
                            // countByKey gets the new model; otherwise only the icon URL is copied
                            // onto the stored entry before count, so its stored name and symbol
                            // are kept.
                            val currencyModel = dbHelper.readSingleValue(CurrencyModel::class.java, model.code)
                            if (currencyModel == null) {
                                dbHelper.countByKey(CurrencyModel::class.java, model)
                            } else {
                                currencyModel.iconURL = model.iconURL
                                dbHelper.count(CurrencyModel::class.java, currencyModel)
                            }
                        }

                        // The logged number is every mapped currency, refreshed entries included.
                        LogUtil.info(logger, "syncCurrencies()...success, inserted ${models.size} currencies")
                        ApiResult.SuccessResult(1200)
                    } else {
                        LogUtil.info(logger, "syncCurrencies()...server error, code: ${result.code}")
                        ApiResult.ErrorResult(ApiException(result.code, result.message))
                    }
                } else {
                    LogUtil.info(logger, "syncCurrencies()...API call failed, code: ${response.code()}")
                    ApiResult.ErrorResult(ApiException(response.code(), "API call failed: ${response.message()}"))
                }
            } catch (e: ApiException) {
                LogUtil.error(logger, "fetchAndInsertCurrencies()...BaseRuntimeException", e)
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                LogUtil.error(logger, "fetchAndInsertCurrencies()...unknown exception", e)
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Returns before the sync finishes, and the callbacks run later on the main dispatcher; a null
     * result drops the outcome.
     */
    fun syncCurrenciesAsync(result: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val apiResult = syncCurrencies()) {
                is ApiResult.SuccessResult -> {
                    result?.onSuccess(apiResult.value)
                }
                is ApiResult.ErrorResult -> {
                    result?.onError(apiResult.error as ApiException)
                }
            }
        }
    }

    /**
     * Errors are logged and swallowed, so callers cannot tell success from failure.
     */
    suspend fun syncCurrencyConversions() {
        LogUtil.info(logger, "syncCurrencyConversions()...start")
        withContext(Dispatchers.IO) {
            try {
                SyncManager.getInstance().syncCurrencyConversions()
                LogUtil.info(logger, "syncCurrencyConversions()...completed")
            } catch (e: Exception) {
                LogUtil.error(logger, "syncCurrencyConversions()...error", e)
            }
        }
    }

    /**
     * The launched job is not returned, so the caller can neither await nor cancel it.
     */
    fun launchCurrencyConversionSync() {
        CoroutineScope(Dispatchers.IO).launch {
            syncCurrencyConversions()
        }
    }
}
