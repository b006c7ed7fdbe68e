package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName

/**
 * Recurring bills the server proposes from the user's transactions; code 0 is success.
 */
data class ProposedRecurringBillsResponse(
    @SerializedName("code")
    var code: Int? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("results")
    var results: List<ProposedRecurringBill>? = null
)
