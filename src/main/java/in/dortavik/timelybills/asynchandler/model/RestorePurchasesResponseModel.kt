/*
 * Holds the restore-purchases reply: code, message and a nullable list of RestorePurchaseModel
 * entries, which may be null rather than empty.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RestorePurchasesResponseModel(

	@field:Expose
	@field:SerializedName("code")
	val code: Int,

	@field:Expose
	@field:SerializedName("message")
	val message: String,

	@field:Expose
	@field:SerializedName("results")
	val results: List<RestorePurchaseModel>?
)
