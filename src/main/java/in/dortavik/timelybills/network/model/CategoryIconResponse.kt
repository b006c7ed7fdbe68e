package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.CategoryIconsTable

/**
 * Category icons from the server; code 0 is success.
 */
data class CategoryIconResponse(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("categoryIcons")
    var categoryIcons: List<CategoryIconsTable>? = null
)
