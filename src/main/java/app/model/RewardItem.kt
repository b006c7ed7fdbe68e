package app.model

/**
 * A reward row of the rewards list.
 */
data class RewardItem(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val status: RewardStatus? = null
)
