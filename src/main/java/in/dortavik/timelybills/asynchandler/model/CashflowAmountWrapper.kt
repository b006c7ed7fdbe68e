/*
 * Holds a Gson-parsed cashflow response: an integer code and nine nullable Double amounts. These
 * cover total income and expense, their until-today and upcoming figures, unpaid bills, and
 * previous totals.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every amount is Double?, so a key missing from the JSON gives null, not 0.0. Readers must tell
 * an absent figure from a real zero before doing arithmetic on them.
 */
data class CashflowAmountWrapper(
    @Expose
    @SerializedName("code")
    val code: Int,
    @Expose
    @SerializedName("totalIncomeAmount")
    val totalIncomeAmount: Double?,
    @Expose
    @SerializedName("totalIncomeUntilToday")
    val totalIncomeUntilToday: Double?,
    @Expose
    @SerializedName("totalUpcomingIncome")
    val totalUpcomingIncome: Double?,
    @Expose
    @SerializedName("totalExpenseAmount")
    val totalExpenseAmount: Double?,
    @Expose
    @SerializedName("totalExpenseUntilToday")
    val totalExpenseUntilToday: Double?,
    @Expose
    @SerializedName("totalUpcomingExpense")
    val totalUpcomingExpense: Double?,
    @Expose
    @SerializedName("totalNonPaidBillAmount")
    val totalNonPaidBillAmount: Double?,
    @Expose
    @SerializedName("previousTotalExpenseAmount")
    val previousTotalExpenseAmount: Double?,
    @Expose
    @SerializedName("previousTotalIncomeAmount")
    val previousTotalIncomeAmount: Double?
)
