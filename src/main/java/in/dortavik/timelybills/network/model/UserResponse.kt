/*
 * Holds a user's email, first and last name and profile picture, read by Gson from the listed JSON
 * keys.
 */
package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and each field
 * starts null.
 */
data class UserResponse(

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("firstName")
    var firstName: String? = null,

    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("profilePic")
    var profilePic: String? = null
)
