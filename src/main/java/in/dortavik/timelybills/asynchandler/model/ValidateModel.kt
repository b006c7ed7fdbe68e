package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to validating a family group invitation code; code 0 is success, results the group the
 * code invites to.
 */
data class ValidateModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("results")
    var results: Results? = null
) {
    data class Results(
        @SerializedName("groupInfo")
        var groupInfo: GroupInfo? = null,
        @SerializedName("groups")
        var groups: List<Group>? = null
    )
}
