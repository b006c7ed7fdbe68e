/*
 * Holds an optional list of Insight items named dailyInsights.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class DailyInsightDataWrapper(
    val dailyInsights: List<Insight>?
)
