/*
 * Gson fills code, message and swapToken, with swapToken read from the JSON key token.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemSyncResponse(
    @SerializedName("code")
    @Expose
    val code: Int,
    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("token")
    @Expose
    val swapToken: SwapToken,
)
