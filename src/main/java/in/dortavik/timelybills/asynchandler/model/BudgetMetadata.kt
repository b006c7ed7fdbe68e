/*
 * Holds one budget's id, name, budget amount and expense amount, each mapped by Gson to the JSON
 * key of the same name.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class BudgetMetadata(

    @SerializedName("budgetId")
    var budgetId: String,

    @SerializedName("budgetName")
    var budgetName: String,

    @SerializedName("budgetAmount")
    var budgetAmount: Double,

    @SerializedName("expenseAmount")
    var expenseAmount: Double
)
