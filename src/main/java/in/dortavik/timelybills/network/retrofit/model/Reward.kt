/*
 * Reward entry in which only rewardId and iconUrl are non-null, and status defaults to null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class Reward(
    val rewardId: String,
    val iconUrl: String,
    val name: String?,
    val description: String?,
    val status :Int? = null
)
