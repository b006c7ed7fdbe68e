/*
 * Request body for a cleanup: boolean flags pick which record kinds to delete, with an optional
 * time window, otp and account id list.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Property paidBillDelete is sent under the key paidBillsDelete, so renaming either side changes
 * the JSON.
 */
data class CleanUpRequest(
    @SerializedName("transferDelete")
    var transferDelete: Boolean = false,
    @SerializedName("incomeDelete")
    var incomeDelete: Boolean = false,
    @SerializedName("expenseDelete")
    var expenseDelete: Boolean = false,
    @SerializedName("billDelete")
    var billDelete: Boolean = false,
    @SerializedName("paidBillsDelete")
    var paidBillDelete: Boolean = false,
    @SerializedName("startTime")
    var startTime: Long? = null,
    @SerializedName("endTime")
    var endTime :Long? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("accountIds")
    var accountIds: List<String>? = null
)
