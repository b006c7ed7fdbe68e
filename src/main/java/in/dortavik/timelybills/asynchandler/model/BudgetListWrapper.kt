/*
 * Wraps a response code with a list of CategoryBudgetData, which Gson reads from the code and
 * results keys.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.CategoryBudgetData

data class BudgetListWrapper(

    @SerializedName("code")
    @Expose
    val code: Int,

    @SerializedName("results")
    @Expose
    val results: List<CategoryBudgetData>
)
