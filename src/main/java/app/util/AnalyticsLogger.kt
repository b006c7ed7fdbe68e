/*
 * Sends analytics events with a cleaned event name, capped parameter values and, when a user is
 * signed in, the user id. The screen-view and user-action helpers each build a bundle and pass it
 * to logEvent, which attaches the id and logs the event. Each step catches its own exceptions and
 * logs them rather than throwing them to callers.
 */
package app.util

import android.content.Context
import android.os.Bundle
import app.log.LogUtil
import com.google.firebase.analytics.FirebaseAnalytics
import org.slf4j.LoggerFactory

object AnalyticsLogger {

    private val logger = LoggerFactory.getLogger(AnalyticsLogger::class.java)

    private fun logEvent(context: Context, eventName: String, extras: Bundle?) {
        try {
            val safeEventName = sanitizeEventName(eventName)
            // A bundle supplied by the caller is reused, and the user_id entry is added to that
            // same object.
            val bundle = extras ?: Bundle()
            val userId = UserSession.getSignedInUserId2()
            if (!userId.isNullOrEmpty()) {
                bundle.putString("user_id", truncateParam(userId))
            }
            val firebaseInstance = FirebaseAnalytics.getInstance(context)

            // Associate the user id with the Analytics session
            if (!userId.isNullOrEmpty()) {
                firebaseInstance.setUserId(truncateParam(userId))
            }
            firebaseInstance.logEvent(safeEventName, bundle)

            LogUtil.debug(logger, "Event logged: $safeEventName with userId: $userId and params: ${bundle.keySet()?.joinToString()}")
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to log analytics event: $eventName", e)
        }
    }

    @JvmStatic
    fun logScreenView(context: Context, screenName: String, screenClass: String?) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, truncateParam(screenName))
                // When no screen class is given, the screen name fills both parameters.
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, truncateParam(screenClass ?: screenName))
            }
            logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to log screen view: $screenName", e)
        }
    }

    @JvmStatic
    fun logUserAction(context: Context, eventName: String, actionValue: String?) {
        try {
            val bundle = Bundle().apply {
                // A null actionValue leaves the bundle empty apart from the user id that logEvent
                // adds.
                actionValue?.let { putString("action_value", truncateParam(it)) }
            }
            logEvent(context, eventName, bundle)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to log user action: $eventName", e)
        }
    }

    private fun sanitizeEventName(name: String): String {
        // Example: ' 1st-click!! ' trims to '1st-click!!', becomes '1st_click__', collapses to
        // '1st_click_' and loses the edge underscore. Because it then starts with a digit, it ends
        // as 'e_1st_click'.
        var clean = name.trim()
        // Replace non-alphanumeric characters (except underscores)
        clean = clean.replace(Regex("[^a-zA-Z0-9_]"), "_")
            .replace(Regex("_+"), "_")
            .trimStart('_')
            .trimEnd('_')
        
        // Ensure it starts with a letter
        if (clean.isNotEmpty() && !clean[0].isLetter()) {
            // The prefix is added before the length cap, so the result still fits in 40
            // characters. A name made only of symbols ends up empty and gets no prefix.
            clean = "e_$clean"
        }
        
        // Cap the name at 40 characters
        if (clean.length > 40) {
            clean = clean.substring(0, 40)
        }
        return clean
    }

    private fun truncateParam(value: String): String {
        // Cap parameter values at 100 characters
        return if (value.length > 100) value.substring(0, 100) else value
    }
}
