/*
 * Shows a two-choice bottom sheet and reports the tap to a Callback. Taps on view69 and button
 * report onCancelled, and taps on button2 report onDisableConfirmed. Click listeners are bound in
 * onViewCreated, after onCreateView has set binding, so the lateinit is initialised before any
 * click can arrive.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ButtonPanelBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.RecurringNotificationModel

/**
 * Bottom sheet asking whether to disable the reminder of the given bill; the choice goes to
 * callback. Both constructor arguments are lost if the system recreates the fragment; the callback
 * is then looked up again from the parent fragment or activity.
 */
class DisableLoanBillReminderBottomSheet(
    private val linkedBill: RecurringNotificationModel? = null,
    private var callback: Callback? = null,
) : BottomSheetDialogFragment() {

    interface Callback {
        fun onDisableConfirmed()
        fun onCancelled()
    }

    private lateinit var binding: ButtonPanelBinding

    private fun bindClickListeners() {
        binding.view69.setOnClickListener(::handleKeepClick)
        binding.button.setOnClickListener(::handleCloseClick)
        binding.button2.setOnClickListener(::handleDisableClick)
    }

    /**
     * Each handler dismisses the sheet first and then makes exactly one call on the callback.
     * Nothing is called if no callback was passed in or found in onAttach.
     */
    private fun handleKeepClick(view: View) {
        dismiss()
        callback?.onCancelled()
    }

    private fun handleCloseClick(view: View) {
        dismiss()
        callback?.onCancelled()
    }

    private fun handleDisableClick(view: View) {
        dismiss()
        callback?.onDisableConfirmed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback passed to the constructor wins. Otherwise the parent fragment is tried before
        // the hosting context, and if neither implements Callback the field stays null and taps
        // only dismiss the sheet.
        if (callback == null) {
            callback = parentFragment as? Callback ?: context as? Callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ButtonPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }
}
