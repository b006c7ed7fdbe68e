/*
 * Shows a confirmation dialog whose text, icon and button layout come from fragment arguments
 * written by one of the two companion factories. onCreate copies each argument that is present
 * into a field. onCreateView fills the inflated views from those fields, and onViewCreated wires
 * three clickable views to companion handlers. The caller registers a ConfirmListener separately
 * through setConfirmListener, and the confirming handlers call it and close the dialog.
 */
package `in`.dortavik.timelybills.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.ItemRowBinding
import app.util2.ConfirmListener
import `in`.dortavik.timelybills.R

class ShowConfirmationDialog : DialogFragment() {

    private lateinit var title: String
    private lateinit var description: String
    /**
     * The defaults below stay in place for any key absent from the arguments. This is the case for
     * icon_src, dialog_btn_needed and btn_text when the dialog comes from create.
     */
    private var showButton = false
    private var buttonText = ""
    private var iconNeeded = false
    private var iconSrc = -1
    /**
     * Held only in this field and not in the arguments, so it has to be set on each instance that
     * should report a confirmation.
     */
    private var confirmListener: ConfirmListener? = null

    private lateinit var binding: ItemRowBinding

    fun setConfirmListener(confirmListener: ConfirmListener?) {
        this.confirmListener = confirmListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key is checked before it is read, so a missing icon_src keeps -1 rather than the 0
        // that getInt returns for an absent key.
        arguments?.let {
            if (it.containsKey("title")) {
                title = it.getString("title").toString()
            }
            if (it.containsKey("description")) {
                description = it.getString("description").toString()
            }
            if (it.containsKey("is_icon_needed")) {
                iconNeeded = it.getBoolean("is_icon_needed")
            }
            if (it.containsKey("icon_src")) {
                iconSrc = it.getInt("icon_src")
            }
            if (it.containsKey("dialog_btn_needed")) {
                showButton = it.getBoolean("dialog_btn_needed")
            }
            if (it.containsKey("btn_text")) {
                buttonText = it.getString("btn_text").toString()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ItemRowBinding.inflate(inflater, container, false)
        // A transparent window background means only the inflated layout is drawn as the dialog
        // body.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        binding.apply {
            // title and description are lateinit, so these reads rely on onCreate having found
            // both keys; both factories always write them.
            if (title.length > 0) {
                titleText.text = title
            }
            if (description.length > 0) {
                noteText.text = description
            }
            if (iconSrc != -1) {
                iconImage.setBackgroundResource(iconSrc)
            }
            cardView.visibility = if(iconNeeded) View.VISIBLE else View.GONE
            // When showButton is true, the single action button is hidden and the content layout
            // is shown. With create's default of false, the reverse happens.
            if (showButton) {
                actionButton.visibility = View.GONE
                contentLayout.visibility = View.VISIBLE
            } else {
                actionButton.visibility = View.VISIBLE
                contentLayout.visibility = View.GONE
            }
            // With a non-empty btn_text, dateText gets that text and amountText gets a fixed
            // string resource, giving the two choices wired in onViewCreated.
            if (buttonText.length > 0) {
                dateText.text = buttonText
                amountText.text = resources.getString(R.string.no_dont_just_close)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // actionButton and dateText both confirm, while amountText only closes the dialog.
            actionButton.setOnClickListener { onConfirmClick(this@ShowConfirmationDialog, it) }
            amountText.setOnClickListener { onDismissClick(this@ShowConfirmationDialog, it) }
            dateText.setOnClickListener { onOkClick(this@ShowConfirmationDialog, it) }
        }
    }

    companion object {
        @JvmStatic
        fun createWithButton(
            title: String,
            description: String,
            btnText: String,
            iconSrc: Int,
            iconNeeded: Boolean,
            showButton: Boolean
        ): ShowConfirmationDialog =
            ShowConfirmationDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                    putBoolean("is_icon_needed", iconNeeded)
                    putInt("icon_src", iconSrc)
                    putBoolean("dialog_btn_needed", showButton)
                    putString("btn_text", btnText)
                }
            }

        @JvmStatic
        fun create(
            title: String,
            description: String,
            iconNeeded: Boolean
        ): ShowConfirmationDialog =
            ShowConfirmationDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                    putBoolean("is_icon_needed", iconNeeded)
                }
            }

        /**
         * Closes first and then notifies; onOkClick does the same two steps in the opposite order.
         */
        private fun onConfirmClick(self: ShowConfirmationDialog, view: View) {
            self.dismiss()
            self.confirmListener?.onConfirm()
        }

        private fun onDismissClick(self: ShowConfirmationDialog, view: View) {
            self.dismiss()
        }

        private fun onOkClick(self: ShowConfirmationDialog, view: View) {
            self.confirmListener?.onConfirm()
            self.dismiss()
        }
    }
}
