/*
 * Looks up a string resource through the given context, or the application context when none is
 * given, and returns an empty string on IllegalStateException.
 */
package app.util

import android.content.Context
import `in`.dortavik.timelybills.application.TimelyBillsApplication

object ResourceStrings {
    @JvmStatic
    fun getStringSafe(context: Context?, resId: Int): String {
        // Only IllegalStateException is caught; any other exception reaches the caller.
        return try {
            if (context != null) {
                context.resources.getString(resId)
            } else {
                TimelyBillsApplication.getAppContext().resources.getString(resId)
            }
        } catch (e: IllegalStateException) {
            ""
        }
    }
}
