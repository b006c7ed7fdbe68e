/*
 * Describes one group member record read from JSON; Serializable, so java.io serialization can
 * write it.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isOwner arrives as an Int rather than a Boolean, and created_at stays an unparsed string.
 */
data class Group(

        @SerializedName("userId") val userId: String,
        @SerializedName("status") val status: Int,
        @SerializedName("groupId") val groupId: String,
        @SerializedName("isOwner") val isOwner: Int,
        @SerializedName("email") val email: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("profilePic") val profilePic: String,
        @SerializedName("created_at") val created_at: String

) : Serializable
