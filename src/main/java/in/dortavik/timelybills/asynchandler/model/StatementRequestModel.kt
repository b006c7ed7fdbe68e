/*
 * Builds a statement request: the account IDs, start and end times, group mode, type and the
 * isAccountStatement flag; all fields are mutable and required.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class StatementRequestModel(
    @SerializedName("accounts") var accounts: List<String>,
    @SerializedName("endTime") var endTime: Long,
    @SerializedName("groupMode") var groupMode: Int,
    @SerializedName("isAccountStatement") var isAccountStatement: Boolean,
    @SerializedName("startTime") var startTime: Long,
    @SerializedName("type") var type: Int
)
