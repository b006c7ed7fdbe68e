/*
 * Summary of a computed loan schedule with its per-payment rows and incoming transactions, read by
 * Gson as the results part of a schedule reply. The scalar totals are nullable and stay null when
 * their key is missing.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class LoanScheduleModel : Serializable {

    @Expose
    @SerializedName("totalInterest")
    var totalInterest: Double? = null

    @Expose
    @SerializedName("interestRate")
    var interestRate: Double? = null

    @Expose
    @SerializedName("paymentCount")
    var paymentCount: Int? = null

    @Expose
    @SerializedName("paymentAmount")
    var paymentAmount: Double? = null

    @Expose
    @SerializedName("principal")
    var principal: Double? = null

    @Expose
    @SerializedName("totalOutstanding")
    var totalOutstanding: Double? = null

    @Expose
    @SerializedName("lastPaymentDate")
    var lastPaymentDate: String? = null

    @Expose
    @SerializedName("totalNumberOfPayments")
    var totalNumberOfPayments: Int? = null

    /**
     * Starts as an empty list, so when the key is missing from the JSON, callers can iterate
     * without a null check.
     */
    @Expose
    @SerializedName("loanSchedule:")
    var loanSchedule: List<LoanScheduleEmi> = ArrayList()

    /**
     * Same empty-list default as the schedule rows.
     */
    @Expose
    @SerializedName("incomingTransactions")
    var incomingTransactions: List<LoanIncomingTransaction> = ArrayList()

}
