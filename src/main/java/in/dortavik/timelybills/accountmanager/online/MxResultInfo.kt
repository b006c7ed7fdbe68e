/*
 * Holds string identifiers and values that Gson reads from the JSON keys named in each
 * SerializedName. It is Parcelable, so an instance can travel whole inside a Bundle or Intent.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MxResultInfo(
    @SerializedName("session_guid")
    var sessionGuid: String,
    @SerializedName("user_guid")
    var userGuid: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("guid")
    var guid: String,
    @SerializedName("url")
    var url: String,
    @SerializedName("code")
    var code: String,
    @SerializedName("member_guid")
    var memberGuid: String): Parcelable
