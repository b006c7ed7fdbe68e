/*
 * Maps a token swap reply: access_token, item_id, and an Any-typed error that takes whatever JSON
 * value Gson reads.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SwapToken(

	@field:Expose
	@field:SerializedName("access_token")
	val access_token: String,

	@field:Expose
	@field:SerializedName("error")
	val error: Any,

	@field:Expose
	@field:SerializedName("item_id")
	val item_id: String
)
