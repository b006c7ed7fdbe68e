/*
 * Pairs an optional InsightModel list with a last sync time kept as a String.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class Data(
    val insightsList: List<InsightModel>?,
    val lastSyncTime: String?
)
