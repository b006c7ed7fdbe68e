/*
 * Gson fills the code, message and merchantTypes fields from JSON keys of those names. If the list
 * is left unset, it starts empty rather than null.
 */
package `in`.dortavik.timelybills.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class MerchantTypeResponseModel(

	@field:SerializedName("code")
	var code: Int? = null,

	@field:SerializedName("message")
	var message: String? = null,

	@field:SerializedName("merchantTypes")
	var merchantTypes: ArrayList<MerchantTypes> = arrayListOf()
)
