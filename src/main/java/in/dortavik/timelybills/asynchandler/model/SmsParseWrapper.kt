/*
 * Reads only the numeric code field from an SMS parse reply.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SmsParseWrapper(

	@field:Expose
	@field:SerializedName("code")
	val code: Int
)
