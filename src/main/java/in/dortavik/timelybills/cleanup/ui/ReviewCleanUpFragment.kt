/*
 * Shows how many bills, expenses, incomes and transfers fall in a chosen date range, and only
 * deletes them after the user enters a one-time code. newInstance packs the counts and dates into
 * arguments, and onCreate reads them back. onCreateView fills four text rows and subscribes to the
 * activity-scoped view model's confirmation stream. Tapping the action row opens an OTP dialog
 * that requests a code at once. OK copies the typed code into the view model's pending request and
 * submits it. Each Loading, Success or Error result then reaches handleResponse, which on code 0
 * syncs and closes the activity.
 */
package `in`.dortavik.timelybills.cleanup.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cleanup.CleanUpViewModel
import app.ui.binding.FrameTextBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.cleanup.CleanUpActivity
import `in`.dortavik.timelybills.fragment.SignupBaseFragment
import `in`.dortavik.timelybills.model.User
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpCountsData
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpRequest
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import `in`.dortavik.timelybills.social.moneytips.model.Response
import java.util.Date
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.api.SyncManager
import app.util.DateUtils

class ReviewCleanUpFragment : SignupBaseFragment() {
    private val logger = LoggerFactory.getLogger(CleanUpActivity::class.java)
    private lateinit var binding: FrameTextBinding
    /**
     * Taken from the hosting activity's ViewModelProvider, so this fragment works on the
     * cleanUpRequest the view model already holds instead of building one.
     */
    private var viewModel: CleanUpViewModel? = null
    private var countsData: CleanUpCountsData? = null
    /**
     * Both dates stay null until onCreate finds their argument keys; showCountSummaries then falls
     * back to the current time.
     */
    private var fromDate: Long? = null
    private var toDate: Long? = null
    private var resendText: TextView? = null


    companion object {
        /**
         * The keys written here must match the ones onCreate checks. A null data still stores the
         * key, and the summaries then show 0 for every count.
         */
        fun newInstance(data: CleanUpCountsData?, fromDate: Long, toDate: Long): ReviewCleanUpFragment {
            val fragment = ReviewCleanUpFragment()
            val args = Bundle()
            args.putParcelable("counts_data", data)
            args.putLong("from_date", fromDate)
            args.putLong("to_date", toDate)
            fragment.arguments = args
            return fragment
        }

        /**
         * Loading shows the deleting progress dialog, and Success and Error both hide it. A
         * Success whose data is null only hides the dialog. A non-zero code shows the server's
         * message and leaves the screen open.
         */
        private fun handleResponse(fragment: ReviewCleanUpFragment, response: Response<SimpleResponse>) {
            when (response) {
                is Response.Loading -> {
                    fragment.showProgressDialog(fragment.resources.getString(R.string.cleanup_status_deleting))
                }
                is Response.Success -> {
                    fragment.hideProgressDialog()
                    response.data?.let { simpleResponse ->
                        fragment.hideSoftInputKeypad(fragment.requireActivity())

                        if (simpleResponse.code == 0) {
                            // The sync callback's code is passed along but not read, so the
                            // success message follows whatever code the sync reports.
                            SyncManager.runWithDialog(fragment.requireActivity(), { code ->
                                showSuccessAndExit(fragment, code)
                            }, true, false, false, true, null)
                        } else {
                            fragment.showShortMessage(simpleResponse.message)
                        }
                    }
                }
                is Response.Error -> {
                    fragment.hideProgressDialog()
                    fragment.showShortMessage(fragment.resources.getString(R.string.error_delete))
                }
            }
        }

        private fun showSuccessAndExit(fragment: ReviewCleanUpFragment, code: Int) {
            fragment.showShortMessage(fragment.resources.getString(R.string.cleanup_success))
            // Finishing is posted 500 ms later on the main looper, so the activity closes after
            // the success message has been raised.
            Handler(Looper.getMainLooper()).postDelayed({
                finishActivity(fragment)
            }, 500)
        }

        private fun finishActivity(fragment: ReviewCleanUpFragment) {
            fragment.requireActivity().finish()
        }

        private fun onDeleteClicked(fragment: ReviewCleanUpFragment, view: View) {
            // Passing null means the dialog opens without an error line.
            fragment.showPasswordConfirmDialog(null)
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        private fun resendOtp(fragment: ReviewCleanUpFragment, user: User?, view: View) {
            // Resend reuses the User built when the dialog opened and the same input field, with
            // the flag set to true rather than the false used on the first send.
            fragment.sendOTP(user, true, fragment.otpInput)
        }

        /**
         * Order matters here: the typed code is written into the shared request before
         * confirmCleanUp runs. The outcome does not come back here; it arrives later through
         * confirmLiveData and handleResponse.
         */
        private fun confirmOtp(fragment: ReviewCleanUpFragment, view: TextView, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.hideSoftInputKeypad(fragment.requireActivity())
            val request: CleanUpRequest? = fragment.viewModel?.cleanUpRequest
            request!!.otp = fragment.otpInput?.text.toString()
            fragment.viewModel?.confirmCleanUp(request)
            view.visibility = View.GONE
        }
    }

    private fun observeResponse() {
        try {
            // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
            // The cast assumes the stream only carries SimpleResponse results.
            viewModel?.confirmLiveData?.observe(viewLifecycleOwner) { value ->
                @Suppress("UNCHECKED_CAST")
                handleResponse(this, value as Response<SimpleResponse>)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "confirmSelectedData()...error: ", e)
        }
    }

    private fun showCountSummaries() {
        try {
            LogUtil.info(logger, "ReviewCleanUpFragment...setUpUI()...starts")
            // A missing date formats as today, for example when the fragment was created without
            // arguments.
            val startDateText = DateUtils.formatWeekdayDate(Date(fromDate ?: System.currentTimeMillis()))
            val endDateText = DateUtils.formatWeekdayDate(Date(toDate ?: System.currentTimeMillis()))

            // Each row's template gets the count, then the start and end dates. With billCount 12
            // the first slot reads "12", and with no counts data it reads 0.
            val text1 = String.format(resources.getString(R.string.cleanup_count_summary_bills_expenses), countsData?.billCount?.toString() ?: 0, startDateText, endDateText)
            binding.titleText.text = text1

            val text2 = String.format(resources.getString(R.string.cleanup_count_summary_expenses), countsData?.expenseCount?.toString() ?: 0, startDateText, endDateText)
            binding.subtitleText.text = text2

            val text3 = String.format(resources.getString(R.string.cleanup_count_summary_income), countsData?.incomeCount?.toString() ?: 0, startDateText, endDateText)
            binding.dateText.text = text3

            val text4 = String.format(resources.getString(R.string.cleanup_count_summary_transfer), countsData?.transferCount?.toString() ?: 0, startDateText, endDateText)
            binding.footerText.text = text4
        } catch (e: Exception) {
            LogUtil.error(logger, "setUpUI()...error: ", e)
        }
    }

    private fun showPasswordConfirmDialog(errorMessage: String?) {
        try {
            // When the fragment is not visible, nothing happens: no dialog is shown and no code is
            // sent.
            if (isVisible) {
                val builder = AlertDialog.Builder(activity)
                val inflater = LayoutInflater.from(activity)

                // The throwaway LinearLayout only supplies layout params; attachToRoot is false,
                // so the view is not added to it.
                val dialogView = inflater?.inflate(R.layout.otp_verification_layout, LinearLayout(activity), false)
                dialogView?.let { view ->
                    otpInput = view.findViewById<View>(R.id.idEdtOTP) as EditText
                    val messageText = view.findViewById<View>(R.id.message) as TextView
                    resendText = view.findViewById<View>(R.id.idBtnResend) as TextView

                    if (!errorMessage.isNullOrEmpty()) {
                        messageText.text = errorMessage
                        messageText.visibility = View.VISIBLE
                    }

                    builder.setTitle(R.string.confirm_sent_otp)
                    builder.setView(view)

                    val user = User()
                    // The string stored under "userId" is used as the user's email for the OTP
                    // request.
                    val userEmail = TimelyBillsApplication.s().getString("userId", null)
                    user.email = userEmail
                    // The first code is requested while the dialog is still being built, before
                    // the user sees it.
                    sendOTP(user, false, otpInput)

                    builder.setPositiveButton(R.string.button_text_ok) { di, i -> confirmOtp(this, messageText, di, i) }
                    builder.setNegativeButton(R.string.button_text_cancel) { di, i -> dismissDialog(di, i) }

                    otpInput?.requestFocus()

                    resendText?.setOnClickListener { v ->
                        resendOtp(this, user, v)
                    }

                    val dialog = builder.create()
                    val window = dialog.window
                    // Asks for the soft keyboard to be open when the dialog appears, matching the
                    // focus requested on the OTP field.
                    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    dialog.show()
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "showPasswordConfirmDialogForDelete()...unknown exception:", e)
            // If building the dialog fails, the caller's error text, when there is one, is still
            // shown as a short message.
            if (errorMessage != null) {
                showShortMessage(errorMessage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "ReviewCleanUpFragment...onCreate()...starts")
        // Each field is assigned only when its key is present, so a missing key leaves the earlier
        // value, null on a fresh instance.
        arguments?.let { args ->
            if (args.containsKey("counts_data")) {
                countsData = args.getParcelable<CleanUpCountsData>("counts_data")
            }
            if (args.containsKey("from_date")) {
                fromDate = args.getLong("from_date")
            }
            if (args.containsKey("to_date")) {
                toDate = args.getLong("to_date")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.info(logger, "ReviewCleanUpFragment...onCreateView()...starts")
        // Inflated from the fragment's own layoutInflater; the given inflater and container are
        // not used.
        binding = FrameTextBinding.inflateDefault(layoutInflater)
        requireActivity().let {
            viewModel = ViewModelProvider(it)[CleanUpViewModel::class.java]
        }
        // Both run on every view creation, so the summaries are redrawn and a fresh observer is
        // attached each time the view is rebuilt.
        showCountSummaries()
        observeResponse()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action row is the only entry into the delete flow shown here.
        binding.actionRow.setOnClickListener {
            onDeleteClicked(this, it)
        }
    }
}
