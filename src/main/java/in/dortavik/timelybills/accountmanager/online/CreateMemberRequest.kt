/*
 * Gson request body describing one institution member connection, with JSON field names fixed by
 * the SerializedName annotations.
 */
package `in`.dortavik.timelybills.accountmanager.online

import com.google.gson.annotations.SerializedName

/**
 * accountId, fiName and transactionStartTime may be null, and the other four are required.
 */
data class CreateMemberRequest(
    @SerializedName("accountId")
    var accountId: String?,

    @SerializedName("connectionStatus")
    var connectionStatus: String,

    @SerializedName("fiCode")
    var fiCode: String,

    @SerializedName("fiId")
    var fiId: String,

    @SerializedName("fiMemberId")
    var fiMemberId: String,

    @SerializedName("fiName")
    var fiName: String?,

    @SerializedName("transactionStartTime")
    var transactionStartTime: Long?,

)
