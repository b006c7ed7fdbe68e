/*
 * Gson model for one device record of a user, holding app version, device identity, Firebase
 * token, sign-in and sign-out times and state.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * The non-null Long signOutTime and Int state compile to primitives, so Gson leaves 0 when those
 * keys are absent; appOpenTime, createdAt and signInTime may be null, and deviceName defaults to
 * null.
 */
data class UserDevices(

    @SerializedName("__v")
    val v: Int,
    @SerializedName("_id")
    val id: String,
    @SerializedName("appOpenTime")
    val appOpenTime: Long?,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceName")
    val deviceName: String? = null,
    @SerializedName("deviceType")
    val deviceType: String,
    @SerializedName("firebaseToken")
    val firebaseToken: String,
    @SerializedName("signInTime")
    val signInTime: Long?,
    @SerializedName("signOutTime")
    val signOutTime: Long,
    @SerializedName("state")
    val state: Int,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("userId")
    val userId: String
)
