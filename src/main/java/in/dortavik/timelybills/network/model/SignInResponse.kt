/*
 * Models the sign-in reply that Gson reads from the JSON keys named in each @SerializedName
 * annotation; every field is nullable, so a missing key leaves it null.
 */
package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInResponse (
    @SerializedName("code") val code: Int?,
    @SerializedName("token") val token: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("isNewUser") val isNewUser: Boolean?,
    @SerializedName("signupDateLong") @Expose val signupDateLong: Long? = null
)
