/*
 * Runs device-list, device sign-out, app-settings and video-URL server calls off the main thread
 * and hands outcomes back on the main thread. Each public method launches a new Main-dispatcher
 * coroutine that calls a private suspend function; that function switches to Dispatchers.IO, calls
 * the server and wraps the outcome as ApiResult.SuccessResult or ApiResult.ErrorResult. Three
 * public methods then route that result to the caller's TaskResult, casting the error to
 * BaseRuntimeException. A device fetch replaces the locally stored devices, a successful sign-out
 * chains into a device fetch, and a settings fetch writes server values into shared preferences
 * before refreshing formatters, caches and analytics and posting an AiChatEnabledEvent.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.LocalDataManager
import app.api.ServerApi
import app.log.LogUtil
import util.AnalyticsTracker
import app.util.CategoryPartnerHelper
import app.util.CurrencyFormatter
import app.util.DateUtils
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.UserDevices
import `in`.dortavik.timelybills.asynchandler.model.UserDevicesResponse
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.events.AiChatEnabledEvent
import `in`.dortavik.timelybills.model.UserDeviceModel
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds only a logger, so separate instances share no state and any instance can serve any call.
 */
class DeviceAsyncHandler {

    private val logger: Logger = LoggerFactory.getLogger(DeviceAsyncHandler::class.java)

    companion object {
        // Builds a new handler on every call; nothing is cached.
        fun getInstance(): DeviceAsyncHandler = DeviceAsyncHandler()
    }

    /**
     * Returns null both for null or empty input and when any entry fails to convert, so callers
     * can treat null as nothing to store.
     */
    private fun convertUserDeviceModel(userDevices: List<UserDevices>?): List<UserDeviceModel>? {
        try {
            if (!userDevices.isNullOrEmpty()) {
                // lastUsedTime takes appOpenTime, else signInTime, else createdAt parsed as a
                // strict ISO timestamp into epoch millis, else 0L; for example with appOpenTime
                // and signInTime both null and createdAt present, the parsed createdAt millis are
                // used.
                val result: MutableList<UserDeviceModel> = ArrayList(userDevices.size)
                for (userDevice in userDevices) {
                    // The two parameters after deviceName keep their default values
                    val userDeviceModel = UserDeviceModel(
                        userDevice.deviceId,
                        userDevice.deviceType,
                        userDevice.deviceName,
                        lastUsedTime = userDevice.appOpenTime?:userDevice.signInTime?:userDevice.createdAt?.let { s: String ->
                            DateUtils.parseIsoStrict(s).time
                        }?:0L,
                        signInTime = userDevice.signInTime,
                        signOutTime = userDevice.signOutTime,
                        appOpenTime = userDevice.appOpenTime,
                        createdAt = userDevice.createdAt,
                        updatedAt = userDevice.updatedAt,
                        userId = userDevice.userId,
                    )
                    result.add(userDeviceModel)
                }
                // Holds one model per server entry, in the server's order.
                return result

            }
        } catch (e: Exception) {
            // A parse failure in any entry drops the whole list, not just that entry.
            LogUtil.error(logger, "convertUserDeviceModel()...exception: " + e.message, e)
        }
        return null
    }

    /**
     * Server code 0 yields SuccessResult with the raw response; codes 1003 and 401 both become
     * error 1003 with the server message; a null response or any other code becomes error 404
     * "Server Error".
     */
    private suspend fun fetchUserDevices():ApiResult<UserDevicesResponse>{
        LogUtil.info(logger, "getUserDevices()...starts: IO")
        return withContext(Dispatchers.IO) {
            try {
                val apiService = ServerApi()
                val response = apiService.userDevices2

                if (response != null && response.code == 0) {
                    // Stored devices are cleared before conversion, so on success the local table
                    // mirrors the server list; if conversion returns null the table is left empty
                    // while success is still reported.
                    LocalDataManager.clearUserDevices()
                    val userDevices = convertUserDeviceModel(response.userDevicesList)

                    if (!userDevices.isNullOrEmpty()) {
                        // Inserts one row per converted device.
                        userDevices.forEach { userDevice->
                            LocalDataManager.deviceDao.insert(userDevice)
                        }
                    }
                    return@withContext ApiResult.SuccessResult(response)
                }else if ((response != null && response.code == 1003) || (response != null && response.code == 401)){
                    return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, response.message))
                }else{
                    return@withContext ApiResult.ErrorResult(BaseRuntimeException(404, "Server Error"))
                }
            }catch (e: BaseRuntimeException){
                // A BaseRuntimeException from ServerApi keeps its own code; other exceptions are
                // wrapped as 1003 with their message.
                return@withContext ApiResult.ErrorResult(e)
            }catch (e:Exception){
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Success requires both an HTTP success status and a non-null body; either failing gives error
     * 3001, and a thrown exception gives 1003.
     */
    private suspend fun fetchVideoUrlDetails(): ApiResult<Any> {
        return withContext(Dispatchers.IO) {
            try {
                val response = RetrofitApiService.openServiceApi.getVideoUrlDetails()
                val jsonObject = response.body()
                if (response.isSuccessful && jsonObject != null) {
                    return@withContext ApiResult.SuccessResult(jsonObject)
                }else {
                    // Being the last expression of the lambda, this value is still what
                    // withContext returns.
                    ApiResult.ErrorResult(BaseRuntimeException(3001, "Server Error"))
                }
            }catch (e:Exception){
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Any server return value, including non-zero ones, is wrapped as SuccessResult; only thrown
     * exceptions produce ErrorResult.
     */
    private suspend fun performSignOut(deviceIds: ArrayList<String>):ApiResult<Int>{
        LogUtil.info(logger, "signoutUserDevice()...starts: IO")
        return withContext(Dispatchers.IO) {
            try {
                val apiService = ServerApi()
                val response = apiService.signOutDevices(deviceIds)
                if (response == 0) {
                    // A return value of 0 starts a device refetch in its own coroutine; it is not
                    // awaited, so this method returns before the refetch completes.
                    getUserDevices3(null)
                }
                return@withContext ApiResult.SuccessResult(response)
            }catch (e: BaseRuntimeException){
                return@withContext ApiResult.ErrorResult(e)
            }catch (e:Exception){
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Reports nothing to its caller; a null response, a non-zero code or an exception is only
     * logged and leaves preferences unchanged.
     */
    private suspend fun fetchAppSettings() {
        withContext(Dispatchers.IO) {
            try {
                val apiService = ServerApi()
                val response = apiService.appSettings2
                if (response != null) {
                    if (response.code == 0) {
                        val sharedPreferences = TimelyBillsApplication.sharedPreferences()
                        if (sharedPreferences != null) {
                            // Missing numeric limits default to 0, the premium reminder gap to 7
                            // days, the chat limit to 25, float rates to 0f and the SMS and
                            // analytics currency strings to empty; commit writes synchronously
                            // before the following steps run.
                            sharedPreferences.edit().putInt("time_to_check_active_devices", response.timeToCheckActiveDevicesInHrs)
                                .putBoolean("onBoarding_purchase_skipped_enabled", response.onBoardingPurchaseSkippedEnabled)
                                .putString("onBoarding_bill_category_ids", response.onBoardingBillCategoryIds)
                                .putString("onBoarding_budget_category_ids", response.onBoardingBudgetCategoryIds)
                                .putInt("free_plan_goal_limit", response.freePlanGoalLimit ?: 0)
                                .putInt("free_plan_bill_limit", response.freePlanBillLimit ?: 0)
                                .putInt("free_plan_account_limit", response.freePlanAccountLimit ?: 0)
                                .putInt("free_plan_budget_limit", response.freePlanBudgetLimit ?: 0)
                                .putInt("free_plan_custom_category_limit", response.freePlanCustomCategoryLimit ?: 0)
                                .putInt("free_plan_tag_limit", response.freePlanTagsLimit ?: 0)
                                .putInt("premium_reminder_gap_days", response.premiumReminderGapDays ?: 7)
                                .putBoolean("sms_feature_available", response.smsFeatureAvailable)
                                .putString("sms_feature_supported_currencies", response.smsFeatureSupportedCurrencies ?: "")
                                .putString("partner_offer_supported_currencies", response.partnerOfferSupportedCurrencies)
                                .putString("partner_offer_supported_categories", response.partnerOfferSupportedCategories)

                                .putBoolean("ai_chat_feature_enabled", response.aiChatEnabled)
                                .putBoolean("ai_chat_feature_enabled_for_normal_user", response.aiChatEnabledForNormalUser)
                                .putString("ai_chat_bot_supported_currencies", response.aiChatbotSupportedCurrencies)
                                .putInt("ai_chat_bot_chats_limit", response.aiChatbotChatsLimit ?: 25)

                                .putBoolean("enable_service_provider_on_add_bill", response.enableServiceProviderOnAddBill)

                                .putBoolean("datadog_analytics_enabled", response.dataDogAnalyticsEnabled)
                                .putBoolean("datadog_session_replay_enabled", response.dataDogSessionReplayEnabled)
                                .putFloat("datadog_session_replay_percentage", response.dataDogSessionReplyPercentage ?: 0f)
                                .putString("datadog_supported_currencies", response.dataDogSupportedCurrencies ?: "")
                                .putFloat("datadog_session_sample_rate", response.dataDogSessionSampleRateAndroid ?: 0f)
                                .commit()

                            // Reads the chat limit back and rewrites it with the server value, or
                            // 25, when the stored value is 0 or smaller than that value.
                            val currentChatLimit = sharedPreferences.getInt("ai_chat_bot_chats_limit", 0)
                            val serverChatLimit = response.aiChatbotChatsLimit ?: 25
                            if (currentChatLimit == 0 || serverChatLimit > currentChatLimit) {
                                sharedPreferences.edit().putInt("ai_chat_bot_chats_limit", serverChatLimit).commit()
                            }

                            // These refreshes run only when the code is 0, preferences are
                            // available and the commit has been made.
                            CurrencyFormatter.refreshCurrencyFormatters()
                            CategoryPartnerHelper.clearCache()
                            AnalyticsTracker.setUserInfo2()
                            AnalyticsTracker.updateFeatureFlags()
                            // Subscribers receive the server's aiChatEnabled flag.
                            EventBus.getDefault().post(AiChatEnabledEvent(response.aiChatEnabled))
                        }
                    } else {
                        // Non-zero codes are logged with the server message.
                        LogUtil.info(logger, "getAppSettings()...response: (code: " + response.code + "... message: " + response.message + ")")
                    }

                }else{
                    LogUtil.info(logger,"getAppSettings()...response: null")
                }
            }catch (e:Exception){
                LogUtil.error(logger, "getAppSettings()...exception: " + e.message, e)
            }
        }
    }

    /**
     * Both callbacks run on the main thread because the coroutine is launched on Dispatchers.Main.
     */
    fun deliverVideoUrlDetails(task: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            val response = fetchVideoUrlDetails()
            // Every ErrorResult built in this class carries a BaseRuntimeException, which the cast
            // relies on.
            when (response) {
                is ApiResult.SuccessResult<*> -> task.onSuccess(response.value)
                is ApiResult.ErrorResult -> task.onError(response.error as BaseRuntimeException)
            }
        }
    }

    /**
     * onUserDevicesUpdated runs for any SuccessResult, even when the server's value is non-zero;
     * on 0 it runs again after the chained device refetch succeeds.
     */
    fun signOutUserDevices(deviceIds: ArrayList<String>, result: TaskResult<Any?>?) {
        LogUtil.info(logger, "signoutUserDevice()...starts: MAIN")
        CoroutineScope(Dispatchers.Main).launch {
            val response = performSignOut(deviceIds)
            when(response){
                is ApiResult.SuccessResult<*> -> {
                    TimelyBillsApplication.onUserDevicesUpdated()
                    // The callback receives the server's integer result.
                    result?.onSuccess(response.value)
                }
                is ApiResult.ErrorResult -> {
                    // A null result callback means outcomes are dropped silently.
                    result?.onError(response.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Completion is visible only through the stored preferences and the AiChatEnabledEvent.
     */
    fun updateAppSettings2(result: TaskResult<Any?>?) {
        LogUtil.info(logger, "updateAppSettings()...starts: MAIN")
        CoroutineScope(Dispatchers.Main).launch {
            fetchAppSettings()
        }
    }


    /**
     * Also called from performSignOut with a null callback, where only the stored devices and
     * onUserDevicesUpdated carry the outcome.
     */
    fun getUserDevices3(result: TaskResult<Any?>?) {
        LogUtil.info(logger, "getUserDevices()...starts: MAIN")
        CoroutineScope(Dispatchers.Main).launch {
            // Uses a fresh handler instance, which behaves the same as this one since handlers
            // hold no state.
            val response = DeviceAsyncHandler().fetchUserDevices()
            when(response){
                is ApiResult.SuccessResult<*> -> {
                    // Runs before the caller's callback, so observers are notified first.
                    TimelyBillsApplication.onUserDevicesUpdated()
                    result?.onSuccess(response.value)
                }
                is ApiResult.ErrorResult -> {
                    result?.onError(response.error as BaseRuntimeException)
                }
            }
        }
    }

}
