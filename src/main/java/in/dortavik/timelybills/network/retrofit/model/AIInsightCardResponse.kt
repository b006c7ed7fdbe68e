/*
 * Wraps a daily insight payload with a success flag and message, all nullable.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class AIInsightCardResponse(
    val success: Boolean?,
    val message: String?,
    val data: DailyInsightDataWrapper?
)
