/*
 * Wraps a Gson-parsed response with an integer code and one nullable TransactionModel, read from
 * the results key.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.TransactionModel

data class BudgetTransactionWrapper(
    @Expose
    @SerializedName("code")
    val code: Int,
    @Expose
    @SerializedName("results")
    val results: TransactionModel?
)
