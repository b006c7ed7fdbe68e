/*
 * Request body carrying a transaction id, a start time and a list of category mappings.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * The caller must pass startTime, while trxId defaults to null and categoriesMapping to a new
 * empty list.
 */
data class UpdateCategoryMappingModel  (
    @SerializedName("trxId")
    var trxId: String? = null,
    @SerializedName("startTime")
    var startTime: Long?,
    @SerializedName("categoriesMapping")
    var categoriesMapping: ArrayList<CategoriesMapping> = ArrayList(),
        )
