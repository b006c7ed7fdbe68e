package `in`.dortavik.timelybills.network.retrofit.model

/**
 * Earned reward record; unlike Reward, every field is non-null and there is no status.
 */
data class RewardsEarned(
    val rewardId: String,
    val name: String,
    val description: String,
    val iconUrl: String
)
