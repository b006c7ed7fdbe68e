/*
 * Holds an institution's identifier and name, both of which may be null.
 */
package `in`.dortavik.timelybills.accountmanager.online

data class Institution(
    val institutionId: String?,
    val institutionName: String?
)
