/*
 * A bottom sheet lets the user edit a bill payment URL, prefilled from the constructor, and then
 * submit it, open it or cancel. The heading text depends on `type`: the value 1 gets one label and
 * every other value gets a second one. Submitting dismisses the sheet and hands the URL and the
 * original type to BillPaymentUrlListener. Opening only launches a viewer app and leaves the sheet
 * and the listener untouched. The click handlers are companion functions that receive the dialog
 * and read its binding, so they work only after onCreateView has run.
 */
package `in`.dortavik.timelybills.addtransacation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.FormBinding2
import `in`.dortavik.timelybills.R
import java.net.MalformedURLException
import java.net.URL

class BillPaymentUrlBottomsheetDialog(
    private val type: Int, private val url: String,
    private val serviceProviderName: String,
    private val billPaymentUrlLinser: BillPaymentUrlListener
) : BottomSheetDialogFragment() {


    /**
     * Set in onCreateView; it must not be read before the view exists.
     */
    private lateinit var binding: FormBinding2

    companion object {
        /**
         * Accepts text that URLUtil.isValidUrl approves and that starts with "http"; for example,
         * an "ftp:" URL fails the prefix check even if URLUtil accepts it.
         */
        private fun onSubmitClick(dialog: BillPaymentUrlBottomsheetDialog, view: View) {
            val url = dialog.binding.field.text.toString()
            if (URLUtil.isValidUrl(url) && (url.startsWith("http") || url.startsWith("https"))) {
                // The sheet is dismissed before the listener runs, so the listener gets the URL
                // while the sheet is already closing.
                dialog.dismiss()
                dialog.billPaymentUrlLinser.onUrlSelected(url, dialog.type)
            } else if (url == "") {
                Toast.makeText(
                    dialog.activity,
                    dialog.resources.getString(R.string.label_feedback_sent),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    dialog.activity,
                    dialog.resources.getString(R.string.message_thank_you),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Uses the stricter isValidWebUrl check and opens the URL with an ACTION_VIEW intent; the
         * sheet stays open and the listener is not called.
         */
        private fun onOpenClick(dialog: BillPaymentUrlBottomsheetDialog, view: View) {
            val url: String = dialog.binding.field.text.toString()
            if (dialog.isValidWebUrl(url) && (url.startsWith("http") || url.startsWith("https"))) {
                if (url.isNotEmpty()) {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)
                        )
                    dialog.startActivity(intent)
                }
            } else if (url == "") {
                Toast.makeText(
                    dialog.activity,
                    dialog.resources.getString(R.string.label_feedback_sent),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    dialog.activity,
                    dialog.resources.getString(R.string.message_thank_you),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        private fun onCancelClick(dialog: BillPaymentUrlBottomsheetDialog, view: View) {
            dialog.dismiss()
        }
    }


    /**
     * Returns true only if the text parses as a java.net.URL, passes URLUtil.isValidUrl and fully
     * matches Patterns.WEB_URL; a parse failure is caught and returns false.
     */
    fun isValidWebUrl(urlString: String?): Boolean {
        try {
            URL(urlString)
            if (URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches()) {
                return true
            }
            return false
        } catch (e: MalformedURLException) {
            return false
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017460)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The branches differ only in the heading label; both prefill the field with the given
        // URL, or with an empty string when it is blank.
        if (type == 1) {
            binding.error.text = resources.getString(R.string.label_payment_failed)
            if (url != "" && url.isNotEmpty()) {
                binding.field.setText(url)
            } else {
                binding.field.setText("")
            }
        } else {
            binding.error.text = resources.getString(R.string.label_page_not_loaded)
            if (url != "" && url.isNotEmpty()) {
                binding.field.setText(url)
            } else {
                binding.field.setText("")
            }
        }
        // Each listener passes this dialog to a companion handler, which reaches the binding and
        // constructor values through it.
        binding.action.setOnClickListener { onSubmitClick(this, it) }
        // hint acts as the open-in-browser control and avatar as cancel.
        binding.hint.setOnClickListener { onOpenClick(this, it) }
        binding.avatar.setOnClickListener { onCancelClick(this, it) }
    }

    /**
     * The host implements this to receive the accepted URL together with the type the dialog was
     * created with.
     */
    interface BillPaymentUrlListener {
        fun onUrlSelected(url: String, type: Int)
    }
}
