package `in`.dortavik.timelybills.assistant

import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.UserModel

/**
 * Being sealed keeps the when in typeOf exhaustive, so a new subtype will not compile until it
 * is given a view type.
 */
sealed class AssistantListItem {
    /**
     * Message shown on the RIGHT side (alert created by the current user)
     */
    data class OwnAlertItem(val alert: AlertModel, val user: UserModel?) : AssistantListItem()

    /**
     * Message shown on the LEFT side (alert not created by the current user)
     */
    data class OtherAlertItem(val alert: AlertModel, val user: UserModel?) : AssistantListItem()

    /**
     * Insight message for an alert
     */
    data class ChartAlertItem(val alert: AlertModel) : AssistantListItem()

    /**
     * Date separator displayed between message groups in the list
     */
    data class DateHeaderItem(val text: String) : AssistantListItem()

    companion object {
        /**
         * Each subtype must map to a distinct number, because a shared value would make the
         * adapter treat two layouts as one.
         */
        fun typeOf(item: AssistantListItem): Int = when (item) {
            is OtherAlertItem -> 1          // Left message (other user)
            is OwnAlertItem -> 2         // Right message (current user)
            is ChartAlertItem -> 3       // Insight message
            is DateHeaderItem -> 0           // Date separator header
        }
    }
}
