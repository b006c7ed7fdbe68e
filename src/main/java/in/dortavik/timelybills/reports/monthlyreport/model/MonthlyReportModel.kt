package `in`.dortavik.timelybills.reports.monthlyreport.model

import com.google.gson.annotations.SerializedName

/**
 * Request to generate the report of one month; sent as JSON with the device's language.
 */
data class MonthlyReportModel(
    @SerializedName("month") var month: Int = 0,
    @SerializedName("year") var year: Int = 0,
    @SerializedName("languageCode") var languageCode: String? = null,
    @SerializedName("reportMode") var reportMode: Int = 1,
    @SerializedName("shareAction") var shareAction: Boolean = false,
    @SerializedName("printable") var printable: Boolean = false,
    @SerializedName("reportType") var reportType: Int? = null,
    @SerializedName("generateInsights") var generateInsights: Boolean = false,
    @SerializedName("forceRegenerate") var forceRegenerate: Boolean = false
)
