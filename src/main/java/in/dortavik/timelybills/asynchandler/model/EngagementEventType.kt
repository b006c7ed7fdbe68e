/*
 * Enumerates engagement event types, each tied to a string; only BUDGET exists.
 */
package `in`.dortavik.timelybills.asynchandler.model

enum class EngagementEventType(val value: String) {

    BUDGET(value = "Budget" );

    companion object {

        fun fromValue(value: String): EngagementEventType? {
            // Match ignores case; an unmatched string yields null.
            return EngagementEventType.entries
                .firstOrNull { cmd -> cmd.value.equals(value, ignoreCase = true) }

        }

    }

}
