package `in`.dortavik.timelybills.reports.monthlyreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The months with reports; code 0 is success. Passed to the report list in its arguments.
 */
data class MonthlyReportInfoWrapper(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("monthlyReportInfo") var monthlyReportInfo: List<MonthlyReportInfo> = emptyList()
) : Serializable
