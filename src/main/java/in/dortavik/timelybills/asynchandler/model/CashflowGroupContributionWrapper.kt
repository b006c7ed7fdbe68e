/*
 * Gson reads an integer code and a nullable list of UserExpenseData from the userExpenseDataList
 * key into this wrapper.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.UserExpenseData

data class CashflowGroupContributionWrapper(
    @Expose
    @SerializedName("code")
    val code: Int,
    @Expose
    @SerializedName("userExpenseDataList")
    val userExpenseDataList: List<UserExpenseData>?
)
