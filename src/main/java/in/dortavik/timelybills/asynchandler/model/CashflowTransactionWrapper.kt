/*
 * Pairs an integer code with a nullable TransactionModel list under trnxList; the list is null
 * when that key is absent.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.TransactionModel

data class CashflowTransactionWrapper(
    @Expose
    @SerializedName("code")
    val code: Int,
    @Expose
    @SerializedName("trnxList")
    val trnxList: List<TransactionModel>?
)
