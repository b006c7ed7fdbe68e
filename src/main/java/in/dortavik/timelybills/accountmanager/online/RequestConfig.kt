/*
 * Parcelable holder for a widget URL, optional member, institution and account ids, and an
 * offline-account flag.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestConfig(
    var widgetURL: String,
    var memberId: String?,
    var financialInstitutionId: String?,
    var isOfflineAccount: Boolean,
    var accountId: String?
) : Parcelable
