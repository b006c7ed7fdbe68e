package `in`.dortavik.timelybills.reports.monthlyreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A month for which a report can be generated.
 */
data class MonthlyReportInfo(
    @SerializedName("month") var month: Int = 0,
    @SerializedName("year") var year: Int = 0
) : Serializable
