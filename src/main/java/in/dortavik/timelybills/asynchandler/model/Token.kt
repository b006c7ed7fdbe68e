/*
 * Gson model for a link token response, mapping snake_case JSON keys such as link_token onto
 * camelCase Kotlin properties.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Token(

    @Expose
    @SerializedName("expiration")
    val expiration: String,
    @Expose
    @SerializedName("hosted_link_url")
    val hostedLinkUrl: String,
    @Expose
    @SerializedName("link_token")
    val linkToken: String,
    @Expose
    @SerializedName("request_id")
    val requestId: String
)
