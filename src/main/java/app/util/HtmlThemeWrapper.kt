/*
 * Wraps an HTML fragment in a full page whose text and background colours follow the device's
 * night mode.
 */
package app.util

import android.content.Context
import android.content.res.Configuration

object HtmlThemeWrapper {

    fun wrapHtml(context: Context, body: String): String {

        // Only the night bits of uiMode are compared, so an undefined or not-night setting falls
        // back to black text on a white background.
        val isDark = (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES

        val textColor = if (isDark) "#FFFFFF" else "#000000"
        val bgColor = if (isDark) "#121212" else "#FFFFFF"

        return """
            <html>
            <head>
                <style>
                    body {
                        margin:0;
                        font-size:15px;
                        color:$textColor;
                        line-height:1.6;
                        background:$bgColor;
                    }
                </style>
            </head>
            <body>
                $body
            </body>
            </html>
        """.trimIndent()
    }
}
