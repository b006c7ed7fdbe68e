package `in`.dortavik.timelybills.assistant

import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.UserModel

/**
 * Being sealed keeps the when in viewTypeOf exhaustive, so a new subtype will not compile until it
 * is given a view type.
 */
sealed class AssistantListItem {
    /**
     * Message shown on the RIGHT side (alert created by the current user)
     */
    data class RightMessage(val alertModel: AlertModel, val userModel: UserModel?) : AssistantListItem()

    /**
     * Message shown on the LEFT side (alert not created by the current user)
     */
    data class LeftMessage(val alertModel: AlertModel, val userModel: UserModel?) : AssistantListItem()

    /**
     * Insight message for an alert
     */
    data class InsightMessage(val alertModel: AlertModel) : AssistantListItem()

    /**
     * Date separator displayed between message groups in the list
     */
    data class DateHeader(val dateString: String) : AssistantListItem()

    companion object {
        /**
         * Each subtype must map to a distinct number, because a shared value would make the
         * adapter treat two layouts as one.
         */
        fun viewTypeOf(item: AssistantListItem): Int = when (item) {
            is LeftMessage -> 1          // Left message (other user)
            is RightMessage -> 2         // Right message (current user)
            is InsightMessage -> 3       // Insight message
            is DateHeader -> 0           // Date separator header
        }
    }
}
