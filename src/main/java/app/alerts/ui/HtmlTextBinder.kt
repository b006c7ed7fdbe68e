package app.alerts.ui

import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.util.StringUtil

/**
 * Sets text on a TextView, rendering it as HTML when it contains markup.
 */
object HtmlTextBinder {

    fun setHtmlText(textView: TextView, message: String?) {
        applyHtml(textView, message)
    }

    /**
     * A null message becomes empty, and only text that StringUtil reports as HTML is parsed. Plain
     * text is set unchanged, so literal '<' or '&' characters are kept.
     */
    private fun applyHtml(textView: TextView, message: String?) {
        val safeMessage = message.orEmpty()
        val formatted = if (safeMessage.isNotEmpty() && StringUtil.containsHtml(safeMessage)) {
            HtmlCompat.fromHtml(safeMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            safeMessage
        }
        textView.text = formatted
    }
}
