/*
 * Maps one restored purchase from JSON: vendor order ID, restore permission flag and subscribed
 * email, each nullable so an absent key reads as null.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RestorePurchaseModel(

	@field:Expose
	@field:SerializedName("vendorOrderId")
	val vendorOrderId: String?,

	@field:Expose
	@field:SerializedName("isRestoreAllowed")
	val isRestoreAllowed: Boolean?,

	@field:Expose
	@field:SerializedName("subscribedEmailId")
	val subscribedEmailId: String?
)
