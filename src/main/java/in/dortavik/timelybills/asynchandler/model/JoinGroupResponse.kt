/*
 * Holds a Gson-parsed code and message, plus a token string that may be null.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class JoinGroupResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("token")
    val token: String?,
)
