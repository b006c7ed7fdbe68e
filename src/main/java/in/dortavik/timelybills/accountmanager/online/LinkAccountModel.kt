/*
 * Gson-mapped model for linking an account; every field is nullable and defaults to null, and
 * linkDeletedOnlineAcc uses the JSON key linkDeletedAccount.
 */
package `in`.dortavik.timelybills.accountmanager.online

import com.google.gson.annotations.SerializedName

class LinkAccountModel {

    @SerializedName("offlineAccountId")
    var offlineAccountId: String? = null

    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("linkDeletedAccount")
    var linkDeletedOnlineAcc: Boolean? = null

    @SerializedName("fetchOldTransactions")
    var fetchOldTransactions: Boolean? = null

    @SerializedName("syncStartTime")
    var syncStartTime: Long? = null
}
