package `in`.dortavik.timelybills.network.retrofit.model

/**
 * Response with a code and message, plus lists of Reward and RewardsMetaData that may each be
 * null.
 */
data class RewardsMetaDataResponse(
    val code: Int,
    val message: String,
    val rewards: List<Reward>?,
    val rewardsMetaData: List<RewardsMetaData>?
)
