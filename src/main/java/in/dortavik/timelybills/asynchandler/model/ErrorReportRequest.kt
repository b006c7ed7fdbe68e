/*
 * Carries an error report body for a device and API endpoint; title and description default to
 * null.
 */
package `in`.dortavik.timelybills.asynchandler.model

import app.util.UserSession
import com.google.gson.annotations.SerializedName

/**
 * When no userId is passed, UserSession.getSignedInUserId2() is called each time an instance is
 * built.
 */
data class ErrorReportRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("deviceType") val deviceType: String,
    @SerializedName("apiEndpoint") val apiEndpoint: String,
    @SerializedName("errorCode") val errorCode: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("userId") val userId: String? = UserSession.getSignedInUserId2(),
)
