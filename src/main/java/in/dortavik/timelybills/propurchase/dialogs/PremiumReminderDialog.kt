/*
 * A bottom sheet that reminds the user about Pro benefits, logging an analytics event each time it
 * is created. onViewCreated stretches the sheet to full height, expands it, and wires three click
 * targets. Close and Later both dismiss and then run the optional onDismissAction. Subscribe
 * records a tracking action and starts the base class's purchase flow.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.Operation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.SettingsPanelBinding2
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog
import app.util.AnalyticsLogger
import util.AnalyticsTracker

/**
 * PremiumReminderDialog - bottom sheet reminding the user about Pro benefits.
 */
class PremiumReminderDialog : ShowPlanNeededDialog() {

    private lateinit var binding: SettingsPanelBinding2

    /**
     * Optional follow-up run after the sheet is dismissed by close or later; when null, nothing
     * extra happens.
     */
    private var onDismissAction: Operation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_TimelyBills_BottomSheet)

        AnalyticsLogger.logUserAction(
            requireActivity(),
            "Pro_Reminder_Dialog",
            "PRO_REMINDER"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingsPanelBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand bottom sheet
        dialog?.let {
            // The non-null assertion throws if the dialog has no design_bottom_sheet view.
            val sheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(sheet)
            val params = sheet.layoutParams
            if (params != null) {
                // MATCH_PARENT makes the expanded sheet take the full available height.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                sheet.layoutParams = params
            }
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.let {
            it.titleText.setOnClickListener { onCloseClick() }
            it.logoutButton.setOnClickListener { onSubscribeClick() }
            it.logoImage.setOnClickListener { onLaterClick() }
        }
    }

    private fun onCloseClick() {
        dismiss()
        // Runs after dismiss(), so the follow-up sees the sheet already closing.
        onDismissAction?.invoke()
    }

    private fun onSubscribeClick() {
        // A detached fragment ignores the click, so there is no tracking and no purchase.
        if (activity != null) {
            AnalyticsTracker.trackAction2("Weekly-Pro-Dialog-Subscribe")
            dismiss()
            startSubscriptionPurchase()
        }
    }

    private fun onLaterClick() {
        dismiss()
        onDismissAction?.invoke()
    }

    companion object {

        @JvmStatic
        fun newInstance(): PremiumReminderDialog {
            return PremiumReminderDialog()
        }
    }
}
