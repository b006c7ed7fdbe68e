/*
 * Maps a Gson-parsed calendar response into an integer code, three total amounts, and separate
 * income, expense and bill lists.
 */
package `in`.dortavik.timelybills.asynchandler.model

import bills.BillItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.TransactionModel

/**
 * Gson fills each field from its SerializedName key. A total missing from the JSON stays 0.0, but
 * a missing list stays null, so callers must check the lists.
 */
data class CalendarBillAndTrnxWrapper(
    @Expose
    @SerializedName("code")
    val code: Int,
    @Expose
    @SerializedName("totalIncomeAmount")
    val totalIncomeAmount: Double,
    @Expose
    @SerializedName("totalExpenseAmount")
    val totalExpenseAmount: Double,
    @Expose
    @SerializedName("totalBillAmount")
    val totalBillAmount: Double,
    @Expose
    @SerializedName("incomeList")
    val incomeList: List<TransactionModel>?,
    @Expose
    @SerializedName("expenseList")
    val expenseList: List<TransactionModel>?,
    @Expose
    @SerializedName("billList")
    val billList: List<BillItem>?
)
