package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName

/**
 * Standard categories from the server; code 0 (or 200) is success.
 */
data class CategoryResponse(
    @SerializedName("code")
    var code: Int = 0,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("category")
    var category: Category? = null
)
