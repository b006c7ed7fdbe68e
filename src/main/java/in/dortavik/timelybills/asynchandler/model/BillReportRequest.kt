/*
 * Holds a bill report's grouping mode, start and end dates and type as mutable fields.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each field to the JSON key of the same name.
 */
data class BillReportRequest(

    @SerializedName("groupMode")
    var groupMode: Int,

    @SerializedName("startDate")
    var startDate: Long,

    @SerializedName("endDate")
    var endDate: Long,

    @SerializedName("type")
    var type: Int
)
