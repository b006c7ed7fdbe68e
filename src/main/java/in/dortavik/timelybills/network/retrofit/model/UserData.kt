/*
 * Holds one user's profile, where name and profile picture may be absent.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class UserData(
    val userId: String,
    val name: String?,
    val email: String,
    val joinedAt: String,
    val profilePicture: String?
)
