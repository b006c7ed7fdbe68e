/*
 * Holds a Gson-parsed reply made of a code, a message and a groupInfo object that may be absent.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class GroupInfoModel(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("groupInfo")
    var groupInfo: GroupInfo?,)
