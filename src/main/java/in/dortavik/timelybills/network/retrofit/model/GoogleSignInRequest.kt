/*
 * Gson request body for signing in with a Google ID token, which also carries device details,
 * language, currency and a Firebase push token. Each field has @Expose, so it is still serialized
 * when Gson is set to include only annotated fields.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoogleSignInRequest(

    @SerializedName("idtoken")
    @Expose
    var idToken: String,

    @SerializedName("deviceId")
    @Expose
    val deviceId: String?,

    @SerializedName("deviceName")
    @Expose
    val deviceName: String?,

    @SerializedName("deviceType")
    @Expose
    val deviceType: String?,

    @SerializedName("language")
    @Expose
    val language: String?,

    @SerializedName("currency")
    @Expose
    val currency: String?,

    @SerializedName("firebaseToken")
    @Expose
    val firebaseToken: String?
)
