/*
 * Pairs a deleted budget's id with its name, read from JSON keys budgetId and budgetName.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class DeletedBudgetMetadata(
    @SerializedName("budgetId")
    var budgetId: String,
    @SerializedName("budgetName")
    var budgetName: String
)
