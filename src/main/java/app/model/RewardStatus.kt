package app.model

/**
 * State of a reward in the rewards list; a claimable reward starts the claim when tapped.
 */
enum class RewardStatus {
    CLAIMABLE
}
