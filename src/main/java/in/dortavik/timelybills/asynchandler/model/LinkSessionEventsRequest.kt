/*
 * Bundles a list of LinkSessionEvent records with an optional session id, and keeps the field key
 * names as constants.
 */
package `in`.dortavik.timelybills.asynchandler.model

data class LinkSessionEventsRequest(
    val event: List<LinkSessionEvent>,
    val linkSessionId: String? = null
) {
    /**
     * Each constant equals a property name of this class or of LinkSessionEvent, one constant per
     * field.
     */
    companion object {
        const val ARG_EVENT = "event"
        const val ARG_EVENT_NAME = "eventName"
        const val ARG_INSTITUTION_ID = "institutionID"
        const val ARG_INSTITUTION_NAME = "institutionName"
        const val ARG_REQUEST_ID = "requestId"
        const val ARG_TIMESTAMP = "timestamp"
        const val ARG_LINK_SESSION_ID = "linkSessionId"
    }
}
