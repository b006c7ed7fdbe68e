package app.model

/**
 * Whether a referred friend has joined yet.
 */
enum class FriendStatus {
    JOINED,
    PENDING
}
