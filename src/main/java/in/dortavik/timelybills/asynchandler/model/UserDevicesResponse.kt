package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * The user's signed-in devices; code 0 is success, 401 or 1003 an expired sign-in.
 */
data class UserDevicesResponse(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("userDevicesList")
    var userDevicesList: List<UserDevices>? = null
)
