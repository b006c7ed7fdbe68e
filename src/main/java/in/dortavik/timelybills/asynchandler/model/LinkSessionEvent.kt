/*
 * An event record whose five string fields all default to null, so any of them can be left out.
 */
package `in`.dortavik.timelybills.asynchandler.model

data class LinkSessionEvent(
    val eventName: String? = null,
    val institutionID: String? = null,
    val institutionName: String? = null,
    val requestId: String? = null,
    val timestamp: String? = null,
)
