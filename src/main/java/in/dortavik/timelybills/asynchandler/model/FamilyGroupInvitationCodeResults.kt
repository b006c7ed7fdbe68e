/*
 * Holds the invitation code read from the invitationCode key.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class FamilyGroupInvitationCodeResults(

        @SerializedName("invitationCode") val invitationCode: String

)
