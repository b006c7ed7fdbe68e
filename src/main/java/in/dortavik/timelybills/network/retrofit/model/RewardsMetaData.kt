/*
 * Pairs a referral count with a list of reward ids that may be null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class RewardsMetaData(
    val referralCount: Int,
    val rewardIds: List<String>?
)
