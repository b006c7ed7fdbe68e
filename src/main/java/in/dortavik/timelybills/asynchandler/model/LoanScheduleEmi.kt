/*
 * One row of a loan repayment schedule, filled by Gson from the JSON key named in each
 * @SerializedName. Every field is nullable and starts null, so a key missing from the payload
 * leaves its field null rather than zero.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoanScheduleEmi : Serializable {

    @Expose
    @SerializedName("paymentNo")
    var paymentNo: Int? = null

    @Expose
    @SerializedName("beginingBalance")
    var beginingBalance: Double? = null

    @Expose
    @SerializedName("paymentAmount")
    var paymentAmount: Double? = null

    @Expose
    @SerializedName("principal")
    var principal: Double? = null

    @Expose
    @SerializedName("interest")
    var interest: Double? = null

    @Expose
    @SerializedName("remainingBalance")
    var remainingBalance: Double? = null

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @Expose
    @SerializedName("lastPaymentDate")
    var lastPaymentDate: String? = null
}
