/*
 * Parameters of an insight request, each nullable and null by default.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class AIInsightRequest(
    val dateLong: Long? = null,
    val familyInsights: Boolean? = null,
    val type: String? = null,
    val lastSyncTime: String? = null,
    val jobId: Long? = null
)
