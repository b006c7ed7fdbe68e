/*
 * The top-level shape of a purchases response as Gson reads it.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only results is nullable, so a response without "results" still parses.
 */
data class PurchasesWrapper(
    @SerializedName("code") @Expose
    val code: Int,
    @SerializedName("message") @Expose
    val message: String,
    @SerializedName("results") @Expose
    val results: PurchaseResultModel?
)
