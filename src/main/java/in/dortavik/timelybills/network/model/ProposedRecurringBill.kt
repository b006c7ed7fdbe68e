package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One proposed recurring bill; dateLong is the compact yyyyMMdd date of its last payment.
 */
data class ProposedRecurringBill(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("merchantName")
    var merchantName: String? = null,
    @SerializedName("accountTitle")
    var accountTitle: String? = null,
    @SerializedName("serviceProviderId")
    var serviceProviderId: Int? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("dateLong")
    var dateLong: Long? = null,
    @SerializedName("recurringCategoryId")
    var recurringCategoryId: Int? = null,
    @SerializedName("recurringCount")
    var recurringCount: Int? = null
) : Serializable
