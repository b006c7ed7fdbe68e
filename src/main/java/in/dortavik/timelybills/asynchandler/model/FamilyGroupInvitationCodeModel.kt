/*
 * Wraps a response code and message with nullable results carrying the invitation code.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class FamilyGroupInvitationCodeModel(

        @SerializedName("code") var code: Int,
        @SerializedName("message") var message: String,
        @SerializedName("results") var results: FamilyGroupInvitationCodeResults?

)
