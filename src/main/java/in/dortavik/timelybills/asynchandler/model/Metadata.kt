/*
 * Groups budget entries by state (overspent, nearly overspent, spent, deleted) as parsed by Gson;
 * each list is null, not empty, when its key is missing.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("overSpentBudgets")
    var overSpentBudgets: List<BudgetMetadata>? = null,
    @SerializedName("nearOverSpentBudgets")
    var nearOverSpentBudgets: List<BudgetMetadata>? = null,
    @SerializedName("spentBudgets")
    var spentBudgets: List<BudgetMetadata>? = null,
    @SerializedName("deletedBudgets")
    var deletedBudgets: List<DeletedBudgetMetadata>? = null
)
