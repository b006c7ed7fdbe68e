/*
 * Holds the app settings that a server reply carries: a status code and message, free-plan limits,
 * feature switches and currency or category lists. Gson fills each property from the JSON key
 * named in its @SerializedName, and nullable fields stay null when their key is absent.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * A property name need not match its key: premiumReminderGapDays reads from "premiumReminderDay".
 * Several parameters have no default, so the class has no no-argument constructor and Gson skips
 * the Kotlin default values; an absent Boolean key still ends up false, which matches those
 * defaults.
 */
data class AppSettingsResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("timeToCheckActiveDevicesInHrs")
    val timeToCheckActiveDevicesInHrs: Int,
    @SerializedName("onBoardingPurchaseSkippedEnabled")
    val onBoardingPurchaseSkippedEnabled: Boolean,
    @SerializedName("onBoardingBillCategoryIds")
    val onBoardingBillCategoryIds: String?,
    @SerializedName("onBoardingBudgetCategoryIds")
    val onBoardingBudgetCategoryIds: String?,
    @SerializedName("freePlanGoalLimit")
    val freePlanGoalLimit: Int?,
    @SerializedName("freePlanBillLimit")
    val freePlanBillLimit: Int?,
    @SerializedName("freePlanAccountLimit")
    val freePlanAccountLimit: Int?,
    @SerializedName("freePlanBudgetLimit")
    val freePlanBudgetLimit: Int?,
    @SerializedName("freePlanCustomCategoryLimit")
    val freePlanCustomCategoryLimit: Int?,
    @SerializedName("freePlanTagsLimit")
    val freePlanTagsLimit: Int?,
    @SerializedName("premiumReminderDay")
    val premiumReminderGapDays: Int?,
    @SerializedName("smsFeatureAvailable")
    val smsFeatureAvailable: Boolean,
    @SerializedName("smsFeatureSupportedCurrencies")
    val smsFeatureSupportedCurrencies: String?,
    @SerializedName("partnerOfferSupportedCurrencies")
    val partnerOfferSupportedCurrencies: String?,
    @SerializedName("partnerOfferSupportedCategories")
    val partnerOfferSupportedCategories: String?,
    
    @SerializedName("aiChatEnabled")
    val aiChatEnabled: Boolean = false,
    @SerializedName("aiChatEnabledForNormalUser")
    val aiChatEnabledForNormalUser: Boolean = false,
    @SerializedName("aiChatbotSupportedCurrencies")
    val aiChatbotSupportedCurrencies: String?,

    @SerializedName("aiChatbotChatsLimit")
    val aiChatbotChatsLimit: Int?,

    @SerializedName("enableServiceProviderOnAddBill")
    val enableServiceProviderOnAddBill: Boolean = false,

    @SerializedName("dataDogAnalyticsEnabled")
    val dataDogAnalyticsEnabled: Boolean = false,

    @SerializedName("dataDogSessionReplayEnabled")
    val dataDogSessionReplayEnabled: Boolean = false,

    @SerializedName("dataDogSessionReplyPercentage")
    val dataDogSessionReplyPercentage: Float? = null,

    @SerializedName("dataDogSupportedCurrencies")
    val dataDogSupportedCurrencies: String? = null,

    @SerializedName("dataDogSessionSampleRateAndroid")
    val dataDogSessionSampleRateAndroid: Float? = null,

    ) {

    // These constants belong to the class rather than to each parsed reply, so they stay fixed
    // whatever the server sends.
    companion object {
        /**
         * Seven days, in the same unit as the nullable premiumReminderGapDays.
         */
        const val DEFAULT_PREMIUM_REMINDER_DAYS = 7
        /**
         * Twenty-five chats, the counterpart of the nullable aiChatbotChatsLimit.
         */
        const val DEFAULT_AI_CHATBOT_CHATS_LIMIT = 25
    }

}
