/*
 * Shows a bottom sheet that asks the user whether a transaction pays a given bill, then sends the
 * answer through RecurringBillAsyncHandler. newInstance packs both models into the fragment
 * arguments, and onCreate reads them back. onViewCreated then sizes the sheet, fills the labels
 * and icon from both models, and wires the buttons. A confirm or reject tap calls
 * acceptBillPayment in a coroutine. Only a success value of 1200 notifies the listener set through
 * setPaymentListener and shows a result toast. The view binding is valid only between onCreateView
 * and onDestroyView.
 */
package `in`.dortavik.timelybills.proposedbills.bottomsheet

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.alerts.ServiceProviderDao
import app.log.LogUtil
import app.ui.binding.DialogSettingsBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.RecurringBillAsyncHandler
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

class BillConfirmPaymentBottomDialog : BottomSheetDialogFragment() {

    private val logger = LoggerFactory.getLogger(BillConfirmPaymentBottomDialog::class.java)

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! below relies on running
     * inside that window.
     */
    private var binding: DialogSettingsBinding? = null
    private var billNotificationModel: BillNotificationModel? = null
    private var transactionModel: TransactionModel? = null

    /**
     * newInstance writes under these keys and onCreate reads under them, so both sides must use
     * the same strings.
     */
    private val billArgKey = "bill"
    private val trnxModelArgKey = "trnx_model"

    interface PaymentListener {
        fun onPaymentResult(isAccepted: Boolean)
    }

    /**
     * Kept in a plain field rather than in arguments, so a fragment the system recreates has no
     * listener until the caller sets one again. The call site uses ?. so a missing listener is
     * skipped.
     */
    private var paymentListener: PaymentListener? = null

    companion object {
        fun newInstance(
            billObj: BillNotificationModel,

            trnxModel: TransactionModel

            ): BillConfirmPaymentBottomDialog {


            // Arguments survive fragment recreation, which is why the models travel here instead
            // of through constructor fields.
            return BillConfirmPaymentBottomDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(billArgKey, billObj)
                    putSerializable(trnxModelArgKey, trnxModel)
                }
            }
        }
    }

    fun setPaymentListener(listener: PaymentListener) {
        this.paymentListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate runs before onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        arguments?.let {
            // The safe casts leave a field null on a missing or wrongly typed value. setupData
            // then fills nothing, and a tap shows the missing-data toast.
            billNotificationModel = it.getSerializable(billArgKey) as? BillNotificationModel
            transactionModel = it.getSerializable(trnxModelArgKey) as? TransactionModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View {
        binding = DialogSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup bottom sheet behavior after view is created
        setupBottomSheetBehavior()

        setupData()
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The Material bottom-sheet dialog wraps the content in design_bottom_sheet. If the dialog or
     * that view is absent, nothing changes. Any exception is only logged, leaving the default
     * sheet size.
     */
    private fun setupBottomSheetBehavior() {
        try {
            dialog?.let { dialog ->
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)

                    // Set behavior to expanded state
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    // Make the sheet take up 75% of screen height
                    val layoutParams = sheet.layoutParams
                    // On a screen 2000 px tall, this gives 2000 * 0.75 = 1500 px.
                    layoutParams.height = (resources.displayMetrics.heightPixels * 0.75).toInt()
                    sheet.layoutParams = layoutParams
                }
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, "setupBottomSheetBehavior()...unknown exception ", exp)
        }
    }

    private fun setupData() {
        try {


            // If either model is missing, every label keeps the text from the layout.
            if (transactionModel != null && billNotificationModel != null) {


                // Both amounts are converted to Double so they can be compared in the label logic
                // below.
                val billAmt: Double = billNotificationModel!!.billAmountDue.toDouble()
                val trnxAmt: Double = transactionModel!!.amount.toDouble()

                val dueTxt = DateUtils.formatRelativeDayMonth(billNotificationModel!!.billDueDate)

                var displayProviderName = transactionModel!!.merchantName


                // A bill with a service provider id shows that provider's name in place of the
                // transaction's merchant name in all labels.
                if (billNotificationModel?.serviceProviderId != null) {
                    val sp = ServiceProviderDao.getInstance()
                        .getServiceProvider(billNotificationModel?.serviceProviderId)
                    displayProviderName = sp.providerName
                }

                // Icon choice: when the merchant name and icon are both non-blank, the merchant
                // icon is shown. Otherwise the provider icon is shown if the bill has a provider
                // id. If neither holds, iconOne is left as laid out.
                if (!transactionModel?.merchantName.isNullOrBlank() && !transactionModel?.merchantIcon.isNullOrBlank()
                ) {
                    IconUtils.displayMerchantIcon2(
                        transactionModel?.merchantName,
                        transactionModel?.merchantIcon,
                        binding!!.iconOne,
                        context,
                        null
                    )


                } else {
                    if (billNotificationModel?.serviceProviderId != null) {

                        IconUtils.processIconSelection(
                            context,
                            billNotificationModel?.serviceProviderId,
                            null,
                            binding!!.iconOne
                        )
                    }


                }


                binding!!.labelThree.text =
                    TimelyBillsApplication.getAppContext().getString(R.string.bill_pay_opt3, displayProviderName)


                // Exact Double equality decides the mismatch line. With 100.0 and 100.0, labelOne
                // is hidden. With 100.0 and 99.5, it shows both formatted amounts.
                if (billAmt == trnxAmt) {

                    binding!!.labelOne.visibility = View.GONE
                } else {
                    val txt = TimelyBillsApplication.getAppContext().getString(
                        R.string.bill_pay_opt4,
                        CurrencyFormatter.formatAmountWithSymbol(billAmt),
                        CurrencyFormatter.formatAmountWithSymbol(trnxAmt)
                    )

                    binding!!.labelOne.text = txt

                    binding!!.labelOne.visibility = View.VISIBLE
                }

                val text = TimelyBillsApplication.getAppContext().getString(
                    R.string.bill_pay_opt5,
                    displayProviderName,
                    dueTxt,
                    CurrencyFormatter.formatAmountWithSymbol(trnxAmt)
                )


                binding!!.labelTwo.text = text

                val text2 =
                    TimelyBillsApplication.getAppContext().getString(R.string.bill_pay_opt6, displayProviderName)
                val spannable = SpannableString(text2)
                // The span covers the whole string, from 0 to its length, so titleText reads as a
                // link. Its click listener treats a tap as a rejection.
                spannable.setSpan(UnderlineSpan(), 0, text2.length, 0)
                binding!!.titleText.text = spannable
            }


        } catch (exp: Exception) {
            // An exception partway through leaves the labels after that point unfilled, and the
            // dialog stays open.
            LogUtil.error(logger, "setupData() failed", exp)
        }
    }

    private fun setupClickListeners() {
        // Close button
        binding!!.iconTwo.setOnClickListener {
            dismiss()
        }

        // Confirm button - Accept Payment
        binding!!.confirmButton.setOnClickListener {
            // Only confirm passes the switch state. Reject always sends false for it.
            handlePaymentConfirmation(true, binding!!.toggleSwitch.isChecked)
        }

        // Reject button - Reject Payment
        binding!!.titleText.setOnClickListener {
            handlePaymentConfirmation(false, false)
        }
    }


    private fun handlePaymentConfirmation(isAccepted: Boolean, toggleChecked: Boolean) {
        // Guards the !! dereferences inside the coroutine.
        if (billNotificationModel == null || transactionModel == null) {
            Toast.makeText(context, "Error: Missing payment data", Toast.LENGTH_SHORT).show()
            return
        }

        // The Main dispatcher lets the result branches show toasts and call dismiss directly.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                LogUtil.info(logger, "handlePaymentConfirmation() started - isAccepted: $isAccepted")


                val asyncHandler = RecurringBillAsyncHandler()

                // The bill is matched to the transaction's bill reference id and its id as a
                // string. isAccepted carries the user's choice.
                val result = asyncHandler.acceptBillPayment(
                    billNotificationModel!!,
                    transactionModel!!.billReferenceIdLong,
                    transactionModel!!.id.toString(),
                    isAccepted,
                    toggleChecked
                )


                LogUtil.info(logger, "handlePaymentConfirmation() completed - result: $result")

                 when (result) {
                     is ApiResult.SuccessResult -> {
                         // Any other success value leaves the dialog open with no toast and no
                         // listener call.
                         if(result.value == 1200){
                             handleSuccessfulPayment(isAccepted)
                             dismiss()

                         }

                     }
                     is ApiResult.ErrorResult -> {
                         LogUtil.error( logger, "Payment error", result.error)
                         // Errors close the dialog with a toast but no listener call, so the caller
                         // cannot tell an error from a plain dismiss.
                         Toast.makeText(TimelyBillsApplication.getAppContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show()
                         dismiss() // still dismiss even on error
                     }

                 }

            }
            catch (exp: Exception) {
                // Unlike an ErrorResult, an exception here keeps the dialog open, so the user can
                // try again.
                LogUtil.error(logger, "Error handling payment confirmation", exp)
                Toast.makeText(TimelyBillsApplication.getAppContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        }




    }

    /**
     * The listener is notified before the toast. A failure in either step is only logged, and the
     * caller still dismisses afterwards.
     */
    private fun handleSuccessfulPayment(isAccepted: Boolean) {

        try {
            val resultMessage = if (isAccepted) {
                TimelyBillsApplication.getAppContext().getString(R.string.bill_pay_opt7)
            } else {
                TimelyBillsApplication.getAppContext().getString(R.string.bill_pay_opt8)
            }



            // Notify listener
            paymentListener?.onPaymentResult(isAccepted)

            // Show success message
            Toast.makeText(TimelyBillsApplication.getAppContext(), resultMessage, Toast.LENGTH_SHORT).show()


        } catch (exp: Exception) {
            LogUtil.error(logger, "handleSuccessfulPayment... error ", exp)
        }

    }
}
