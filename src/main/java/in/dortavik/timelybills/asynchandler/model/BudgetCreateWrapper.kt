/*
 * Wraps a response code with a BudgetModel result, which Gson reads from the code and results
 * keys.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.BudgetModel

/**
 * results is nullable, so callers must handle a missing budget.
 */
data class BudgetCreateWrapper(

    @SerializedName("code")
    @Expose
    val code: Int,

    @SerializedName("results")
    @Expose
    val results: BudgetModel?
)
