/*
 * Carries a cashflow reply mapped by Gson: an Int code, income and expense TransactionModel lists,
 * an unpaid BillNotificationModel list and two prev totals.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.TransactionModel

/**
 * Every field except code is nullable, so absent keys leave nulls that callers must check before
 * use.
 */
data class CashflowWrapper (
  @Expose
  @SerializedName("code")
  val code: Int,

  @Expose
  @SerializedName("incomeTrnxList")
  val incomeTrnxList: List<TransactionModel>?,

  @Expose
  @SerializedName("expenseTrnxList")
  val expenseTrnxList: List<TransactionModel>?,

  @Expose
  @SerializedName("nonPaidBillList")
  val nonPaidBillList: List<BillNotificationModel>?,

  @Expose
	@SerializedName("prevTotalIncomeAmount")
	val prevTotalIncomeAmount: Double?,

	@Expose
	@SerializedName("prevTotalExpenseAmount")
	val prevTotalExpenseAmount: Double?
)
