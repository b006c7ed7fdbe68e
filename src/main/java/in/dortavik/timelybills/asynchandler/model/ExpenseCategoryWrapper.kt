/*
 * Holds a Gson-mapped response with an integer code and a nullable list of DateExpenseData
 * results.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.DateExpenseData
import java.util.ArrayList

data class ExpenseCategoryWrapper (
    @Expose
    @SerializedName("code")
    val code: Int,

    @Expose
    @SerializedName("results")
    val results: ArrayList<DateExpenseData>?
)
