/*
 * Bundles response code, message, UserModel list and GroupInfo; all start null.
 */
package `in`.dortavik.timelybills.asynchandler.model

import `in`.dortavik.timelybills.model.UserModel

class GroupDetailResponse {
    var code: Int? = null
    var message: String? = null
    var users: List<UserModel>? = null
    var groupInfo: GroupInfo? = null
}
