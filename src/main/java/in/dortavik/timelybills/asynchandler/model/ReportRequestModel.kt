/*
 * Serializes a report request; startTime and endTime go out under the JSON keys startDateLong and
 * endDateLong, while type defaults to 1 and filters to null.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class ReportRequestModel(
    @SerializedName("startDateLong") val startTime: Long,

    @SerializedName("endDateLong") val endTime: Long,

    @SerializedName("reportType") val reportType: Int,

    @SerializedName("groupMode") val groupMode: Int,

    @SerializedName("type") val type: Int = 1,

    @SerializedName("includeBills") val includeBills: Boolean = false,

    @SerializedName("filters") val filters: ReportFilters? = null
)
