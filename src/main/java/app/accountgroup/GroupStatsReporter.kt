/*
 * Reports a group usage mode to a remote service in the background. The method returns at once,
 * and the request runs on an IO coroutine. Its response code or failure is only logged, and
 * nothing is returned to the caller.
 */
package app.accountgroup

import app.log.LogUtil
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.GroupUserModeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class GroupStatsReporter {
    companion object {
        private val log: Logger = LoggerFactory.getLogger(GroupStatsReporter::class.java)

        fun sendGroupModes(mode: String?) {
            // A null or empty mode sends nothing.
            if (mode.isNullOrEmpty()) return

            // Without a signed-in user id or an app id, the report is skipped silently, with no
            // log entry.
            val userId = UserSession.getSignedInUserId2() ?: return
            val appId = TimelyBillsApplication.getAppId() ?: return

            // A new scope is made on each call and not kept, so the request cannot be cancelled
            // from here and is tied to no lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val modeReq = GroupUserModeRequest(appId, "Android", mode)
                    val res = RetrofitApiService.openServiceApi
                        .sendGroupUserMode(userId, modeReq)
                    // Only the response code is logged; a non-success code is not treated as an
                    // error.
                    LogUtil.info(log, "sendGroupModeStats()...mode=$mode, code=${res.code()}")
                } catch (e: Exception) {
                    LogUtil.error(log, "sendGroupModeStats()...error", e)
                }
            }
        }
    }
}
