/*
 * A bottom sheet that blocks use when a plan is needed for multi-device access, and offers ways to
 * buy a plan, re-check purchases, or free up devices. onCreate reads the optional title and
 * message arguments and logs an analytics event. onCreateView creates the binding. onViewCreated
 * pins the sheet open, fills its content and attaches the click listeners, and it relies on the
 * binding already existing. The info popup's sign-out call reports back on an unknown thread, so
 * its callbacks switch to the UI thread before running the companion helpers with this dialog.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.SummaryCardBinding4
import exception.ApiException
import features.HttpRequest
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.UserDevicesActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.DeviceAsyncHandler
import `in`.dortavik.timelybills.asynchandler.SignOutHandler
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import app.util.AnalyticsLogger
import app.util.SubscriptionUtils

@SuppressLint("SetTextI18n")
class MultiDeviceSyncBlockDialog : ShowPlanNeededDialog() {

    /**
     * newInstance builds the sheet with no arguments, so title and message keep the layout's text
     * unless arguments are set separately.
     */
    companion object Factory {

        fun newInstance(): MultiDeviceSyncBlockDialog {
            return MultiDeviceSyncBlockDialog()
        }

        /**
         * Shows the exception's message as a short message, then closes the info popup if one was
         * passed.
         */
        private fun showErrorAndDismiss(
            dialog: MultiDeviceSyncBlockDialog,
            e: ApiException,
            alertDialog: AlertDialog?
        ) {
            dialog.showShortMessage(e.message)
            alertDialog?.dismiss()
        }

        /**
         * Closes the popup first, then closes the sheet only when the response code is 0. The
         * device list is refreshed and the server's message is shown whatever the code is. For
         * example, code 0 closes both popup and sheet, while code 1 closes only the popup.
         */
        private fun handleSyncResponse(
            alertDialog: AlertDialog?,
            response: SimpleResponse,
            dismissTarget: MultiDeviceSyncBlockDialog,
            dialog: MultiDeviceSyncBlockDialog
        ) {
            alertDialog?.dismiss()

            if (response.code == 0) {
                dismissTarget.dismiss()
            }

            // Runs after every response, not only successful ones.
            DeviceAsyncHandler.getInstance().getUserDevices3(null)
            dialog.showShortMessage(response.message)
        }
    }

    /**
     * Both stay null unless the matching argument key is present; null or empty leaves the
     * layout's own text in place.
     */
    private var title: String? = null
    private var message: String? = null

    /**
     * Set in onCreateView; any use before that throws.
     */
    private lateinit var binding: SummaryCardBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_TimelyBills_BottomSheet)

        // Get dynamic arguments
        arguments?.let {
            // containsKey guards each read, so a missing key leaves the field null rather than
            // overwriting it.
            if (it.containsKey("title")) title = it.getString("title")
            if (it.containsKey("message")) message = it.getString("message")
        }

        // Logged on every onCreate, so a recreated fragment logs the event again.
        AnalyticsLogger.logUserAction(
            requireActivity(),
            "Plan_Needed_Multi_Device",
            "MULTI_DEVICE"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SummaryCardBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches no longer close the sheet; only listeners that call
        // dismiss() can.
        isCancelable = false

        // Force full pinned state
        dialog?.let {
            // The non-null assertion throws if the dialog has no design_bottom_sheet view.
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

            val behavior = BottomSheetBehavior.from(bottomSheet)

            val params = bottomSheet.layoutParams
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = params
            }

            // The auto peek height, the expanded state and draggable = false together keep the
            // sheet fully open and stop it being swiped away.
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

        // Content and listeners come after the sheet setup, and both need the binding from
        // onCreateView.
        populateContent()
        bindClickListeners()
    }

    private fun populateContent() {

        if (! title.isNullOrEmpty()) {
            binding.labelFourth.text = title
        }
        if (! message.isNullOrEmpty()) {
            binding.subtitleText.text = message
        }

        // iconIds() gives drawable ids, and labelsResId() gives a string-array resource id that is
        // resolved on the next line.
        val homeIcesnIds = HttpRequest.instance.iconIds()
        val homeIconLabels = HttpRequest.instance.labelsResId()

        val homeLabourArray = resources.getStringArray(homeIconLabels)
        // Each of the three slots is filled only when both arrays reach that index. With 2 icons
        // and 3 labels, the first two slots are set and the third keeps the layout's content.
        if (homeIcesnIds.isNotEmpty() && homeLabourArray.isNotEmpty()) {

            binding.includedHeader.iconFirst.setImageResource(homeIcesnIds[0])
            binding.includedHeader.labelFirst.text = homeLabourArray[0]

        }
        if (homeIcesnIds.size > 1 && homeLabourArray.size > 1) {
            binding.includedHeader.iconSecond.setImageResource(homeIcesnIds[1])
            binding.includedHeader.labelSecond.text = homeLabourArray[1]

        }
        if (homeIcesnIds.size > 2 && homeLabourArray.size > 2) {
            binding.includedHeader.iconThird.setImageResource(homeIcesnIds[2])
            binding.includedHeader.labelThird.text = homeLabourArray[2]

        }
    }

    private fun bindClickListeners() {

        binding.valueText.setOnClickListener {
            showInfoPopup()
        }

        // Clicks are ignored while the fragment is detached; the sheet is dismissed before the
        // purchase flow starts.
        binding.actionButton.setOnClickListener {
            if (activity != null) {
                dismiss()
                startSubscriptionPurchase()
            }
        }

        binding.detailsRow.setOnClickListener {
            // Re-sync purchases with the server, then re-check the plan
            SubscriptionUtils.syncPurchasesFromServer2(true) {
                // After the re-sync, the sheet stays open with a message while there is still no
                // non-basic plan and multi-device is enabled; in any other case it closes.
                if (! SubscriptionUtils.hasNonBasicPlan() && TimelyBillsApplication.isMultiDeviceEnabled()) {
                    showShortMessage(
                        String.format(
                            resources.getString(R.string.msg_payment_success_but_features_not_enabled),
                            resources.getString(R.string.title_common)
                        )
                    )
                } else {
                    dismiss()
                }
            }
        }

        binding.labelThird.setOnClickListener {

            // The base class's currentDialog is set to this sheet before opening the plan screen.
            currentDialog = this
            // Opens the plan list through the base class.
            showSubscriptionPlans()
        }
    }

    private fun showInfoPopup() {

        try {

            // Inflated with no parent, so the popup's layout params come from the AlertDialog it
            // is placed in.
            val popupView = LayoutInflater.from(requireContext())
                .inflate(R.layout.shopping_list_empty, null)

            val devicesLink = popupView.findViewById<TextView>(R.id.empty_link)
            val okBtn = popupView.findViewById<TextView>(R.id.ok_button)
            val retryBtn = popupView.findViewById<TextView>(R.id.retry_button)

            devicesLink.text = "${resources.getString(R.string.dashboard_manage_devices)} ›"

            val alertDialog = AlertDialog.Builder(requireActivity())
                .setView(popupView)
                .show()

            // The transparent window background lets the popup layout's own background show.
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // 🔹 Manage Devices
            devicesLink.setOnClickListener {
                // Closes the popup, then opens UserDevicesActivity and closes the sheet; if the
                // fragment is detached, only the popup closes.
                alertDialog?.dismiss()

                activity?.let {
                    val intent = Intent(it, UserDevicesActivity::class.java)
                    it.startActivity(intent)
                    dismiss()

                }
            }

            // 🔹 OK button
            okBtn.setOnClickListener {
                alertDialog?.dismiss()
            }

            retryBtn.setOnClickListener {

                // Signs out all devices. If the fragment has lost its activity when the result
                // arrives, activity is null and the result is dropped.
                SignOutHandler.instance.signOutAllDevices(
                    object : TaskResult<SimpleResponse> {

                        override fun onSuccess(result: SimpleResponse) {
                            activity?.runOnUiThread {
                                handleSyncResponse(
                                    alertDialog,
                                    result,
                                    this@MultiDeviceSyncBlockDialog,
                                    this@MultiDeviceSyncBlockDialog
                                )
                            }
                        }

                        override fun onError(e: ApiException) {
                            activity?.runOnUiThread {
                                showErrorAndDismiss(this@MultiDeviceSyncBlockDialog, e, alertDialog)
                            }
                        }
                    }
                )
            }

        } catch (e: Exception) {

        }
    }

}
