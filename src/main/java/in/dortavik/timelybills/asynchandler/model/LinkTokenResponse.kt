/*
 * Gson fills a status code, a message and a Token object, each read from the key given by its
 * serialized name.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LinkTokenResponse(
    @SerializedName("code")
    @Expose
    val code: Int,
    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("token")
    @Expose
    val token: Token,
)
