/*
 * Parameters sent to ask for a loan schedule, serialized with Gson under the key named in each
 * @SerializedName.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Every parameter defaults to null, so an empty instance can be built and then filled field by
 * field; as a data class it compares and copies by all eight values.
 */
data class LoanScheduleRequestModel(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("accountId")
    var accountId: String? = null,
    @SerializedName("principal")
    var principal: Double? = null,
    @SerializedName("interestRate")
    var interestRate: Double? = null,
    @SerializedName("durationInMonths")
    var durationInMonths: Int? = null,
    @SerializedName("paymentFrequency")
    var paymentFrequency: Int? = null,
    @SerializedName("compoundFrequency")
    var compoundFrequency: Int? = null,
    @SerializedName("startDateOfLoan")
    var startDateOfLoan: Date? = null
) {
}
