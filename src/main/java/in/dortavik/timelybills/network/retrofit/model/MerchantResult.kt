/*
 * Maps a JSON reply's code and message, both null when absent.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class MerchantResult(
		@SerializedName("code") var code: Int? = null,
		@SerializedName("message") var message: String? = null)
