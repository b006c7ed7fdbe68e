package app.model

/**
 * A friend the user referred, as the referral list shows it.
 */
data class FriendUser(
    val id: String,
    val name: String? = null,
    val email: String? = null,
    val profileImageUrl: String? = null,
    val status: FriendStatus = FriendStatus.PENDING,
    val joinedAt: String? = null
) {
    val displayName: String? get() = name
    val photoUrl: String? get() = profileImageUrl
}
