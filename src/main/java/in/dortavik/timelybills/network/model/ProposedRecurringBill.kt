package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import java.io.Serializable

/**
 * A recurring bill proposed from the user's transactions, by the server or built on the device
 * from a transaction. dateLong and nextRecurringDate are compact yyyyMMdd dates;
 * notificationRepeatCategory and recurringCategoryId hold a NotificationRepeatCategory value.
 */
data class ProposedRecurringBill(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("categoryId")
    var categoryId: Int? = null,
    @SerializedName("serviceProviderId")
    var serviceProviderId: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("merchantName")
    var merchantName: String? = null,
    @SerializedName("accountTitle")
    var accountTitle: String? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("currencyCode")
    var currencyCode: String? = null,
    @SerializedName("notificationRepeatCategory")
    var notificationRepeatCategory: Int? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("dateLong")
    var dateLong: Long? = null,
    @SerializedName("nextRecurringDate")
    var nextRecurringDate: Long? = null,
    @SerializedName("recurringCategoryId")
    var recurringCategoryId: Int? = null,
    @SerializedName("recurringCount")
    var recurringCount: Int? = null,
    @SerializedName("categoryName")
    var categoryName: String? = null,
    var billCategoryModel: CategoryModel? = null,
    var recurringNotification: RecurringNotificationModel? = null,
    @SerializedName("dayName")
    var dayName: String? = null
) : Serializable
