/*
 * Holds the user IDs, account IDs and labels that narrow a report request; each list defaults to
 * empty.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class ReportFilters(
    @SerializedName("userIds") val userIds: List<String> = emptyList(),
    @SerializedName("accountIds") val accountIds: List<String> = emptyList(),
    @SerializedName("labels") val labels: List<String> = emptyList()
)
