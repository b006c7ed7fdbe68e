/*
 * Shows the confirmation screen after an online bank link finishes, with either an MX result or a
 * Plaid LinkSuccess handed in through the newInstance factories. onCreate unpacks those arguments.
 * onViewCreated then reads the host activity's AccountDetailViewModel and picks one of three
 * flows: an offline account with an optional start date, an immediate MX member creation, or no
 * account at all. The Done button checks the date and then either creates the MX member in a
 * coroutine or returns to the account list. A successful member creation opens
 * AccountDetailActivity. selectedDate, set by the date picker, and accountId are shared fields
 * that createMxMember reads.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.util.AccountUtils
import app.util.DateUtils
import app.util.IconUtils
import com.plaid.link.result.LinkSuccess
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountBaseFragment
import `in`.dortavik.timelybills.accountmanager.AccountDetailActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.asynchandler.PlaidAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.AccountUpdateListener
import org.slf4j.LoggerFactory
import java.util.Calendar
import java.util.Date

/**
 * Implements OnDateSetListener so that the picker opened by showDatePickerDialog reports its
 * choice back through onDateSet.
 */
class AddAccountSuccessFragment : AccountBaseFragment(), DatePickerDialog.OnDateSetListener {

    private val LOGGER = LoggerFactory.getLogger(AddAccountSuccessFragment::class.java)

    lateinit var btnDone: Button
    private lateinit var dateLayoutOuter: LinearLayout
    lateinit var tvFromDate: TextView
    lateinit var tvTitle: TextView
    lateinit var statusIcon: ImageView
    lateinit var bankIconIv: ImageView
    /**
     * Start-of-day date picked in the dialog. It is null until a date is picked and again after
     * the switch is turned off, and createMxMember passes it as epoch milliseconds or null.
     */
    var selectedDate: Date? = null
    private var layoutDate: LinearLayout? = null
    /**
     * Lateinit and only assigned when the "mx_result_info" argument is present; createMxMember
     * checks that it is initialised before reading it.
     */
    private lateinit var mxResultInfo: MxResultInfo
    private var plaidResultInfo: LinkSuccess? = null
    /**
     * Copied from the view model in onViewCreated. It decides whether Done demands a date and
     * whether a successful creation sets the pending add-online-account flag.
     */
    private var isOfflineAccount: Boolean = false
    /**
     * Taken from the view model's account detail. It is non-null in both paths that reach
     * createMxMember, which relies on that through accountId!!.
     */
    var accountId: String? = null

    companion object {
        @JvmStatic
        fun newInstance(): AddAccountSuccessFragment = AddAccountSuccessFragment()

        /**
         * The key written here must match the key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(mxResultInfo: MxResultInfo): AddAccountSuccessFragment {
            val instance = AddAccountSuccessFragment()
            val args = Bundle()
            args.putParcelable("mx_result_info", mxResultInfo)
            instance.arguments = args
            return instance
        }

        @JvmStatic
        fun newInstance(plaidResult: LinkSuccess): AddAccountSuccessFragment {
            val instance = AddAccountSuccessFragment()
            val args = Bundle()
            args.putParcelable("plaid_result_info", plaidResult)
            instance.arguments = args
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            if (args.containsKey("mx_result_info")) {
                // The !! requires that a present key holds a non-null MxResultInfo.
                mxResultInfo = args.getParcelable<MxResultInfo>("mx_result_info")!!
            }
            if (args.containsKey("plaid_result_info")) {
                // API 33 and above use the typed getParcelable overload; older versions fall back
                // to the untyped call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    plaidResultInfo =
                        args.getParcelable("plaid_result_info", LinkSuccess::class.java)!!
                } else {
                    plaidResultInfo = args.getParcelable<LinkSuccess>("plaid_result_info")!!
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_add_account_connect_success, container, false)

        return view
    }

    /**
     * DatePicker reports the month zero-based, and it goes to DateUtils.createDate unchanged. Done
     * later checks the formatted label for emptiness.
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        selectedDate = DateUtils.startOfDay(DateUtils.createDate(year, month, day))
        tvFromDate.text = DateUtils.formatDayMonthYearPadded(selectedDate)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            activity!!.title = getString((R.string.title_add_account_success))
        }

        btnDone = view.findViewById(R.id.btnDone)
        dateLayoutOuter = view.findViewById(R.id.layout_date_outer)
        tvFromDate = view.findViewById(R.id.tv_fromDate)
        layoutDate = view.findViewById(R.id.layout_date)
        tvTitle = view.findViewById(R.id.tvTitle)
        statusIcon = view.findViewById(R.id.statusIcon)
        bankIconIv = view.findViewById(R.id.bankIcon)

        // Scoped to the activity, so this fragment sees the same account detail the host activity
        // holds.
        val viewModel: AccountDetailViewModel =
            ViewModelProvider(activity as FragmentActivity).get(AccountDetailViewModel::class.java)

        // The comparison with true treats a missing account detail as an online account.
        isOfflineAccount = viewModel.accountDetail.value?.isOfflineAccount == true

        accountId = viewModel.accountDetail.value?.accountId

        if (accountId != null && isOfflineAccount) {
            // Offline account: let the user pick a start date before linking
            dateLayoutOuter.visibility = View.VISIBLE
            accountId = viewModel.accountDetail.value?.accountId
            tvTitle.text = getString(R.string.mx_member_success_description)
            statusIcon.visibility = View.GONE
        } else if (accountId != null && !isOfflineAccount) {
            // Runs at once, while selectedDate is still null, so no start date is sent. It does
            // nothing when no MX result was passed.
            createMxMember()
        } else {
            dateLayoutOuter.visibility = View.GONE
            accountId = null
        }

        val switchEnableFromDate = view.findViewById<SwitchCompat>(R.id.switch_enableFromDate)

        // Title, icon and redirect-token reset happen only when Plaid metadata carries a non-empty
        // institution name; otherwise the layout's title stays.
        plaidResultInfo?.let { linkSuccess ->
            val institution = linkSuccess.metadata.institution
            val institutionName = institution?.name

            if (!institutionName.isNullOrEmpty()) {
                val template = resources.getString(R.string.title_account_added_success)
                tvTitle.text = String.format(template, institutionName)
                val institutionId = linkSuccess.metadata?.institution?.id
                loadInstitutionIcon(institutionId)
                LinkAccountHandler.create().setTokenFromReDirectUrl(null)
            }
        }

        // For example, an offline account with the switch on and an empty date label shows an
        // error dialog and stays on this screen. With the switch off, no date is required.
        btnDone.setOnClickListener {
            if (accountId != null) {
                if (isOfflineAccount && switchEnableFromDate.isChecked) {
                    if (tvFromDate.text == null || tvFromDate.text.isEmpty()) {
                        showErrorMessageDialog(
                            getString(R.string.error_validation_account_fromDate),
                            getString(R.string.label_ok)
                        )
                        return@setOnClickListener
                    }
                }
                // The member creation runs in a coroutine and navigates back once it succeeds. A
                // Plaid link has no MX member to create, so Done returns to the list.
                if (::mxResultInfo.isInitialized) createMxMember() else goBackToAccountList()
            } else {
                goBackToAccountList()
            }
        }

        // The picker opens on today's date, not on a date picked earlier.
        tvFromDate.setOnClickListener {
            val calToday = Calendar.getInstance()
            showDatePickerDialog(calToday.time)
        }

        // Switching off clears both selectedDate and the label, so a later Done sends no start
        // date.
        switchEnableFromDate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                dateLayoutOuter.visibility = View.VISIBLE
            } else {
                dateLayoutOuter.visibility = View.GONE
                selectedDate = null
                tvFromDate.text = ""
            }
        }


    }

    /**
     * Returns silently without an MX result. Otherwise it shows a progress dialog and launches on
     * the main dispatcher, so the result handling below touches views and navigation on the UI
     * thread.
     */
    private fun createMxMember() {
        if (!::mxResultInfo.isInitialized) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            showProgressDialog(null)
            val linkAccountHandler = LinkAccountHandler()
            val result =
                linkAccountHandler.createMember(mxResultInfo, selectedDate?.time, accountId!!)
            when (result) {
                is ApiResult.SuccessResult -> {

                    hideProgressDialog()
                    // Records the institution as connected, keyed by the MX code and member GUID.
                    AccountDataManager.getInstance()
                        .addConnectedInstitution2(
                            mxResultInfo.code,
                            mxResultInfo.name,
                            InstitutionModel.STATUS_CONNECTED,
                            mxResultInfo.memberGuid
                        )
                    // With the callers' non-null accountId, only an offline account sets the
                    // pending add-online-account flag.
                    if (accountId == null || isOfflineAccount)
                        AccountUtils.setAddOnlineAccountRequestPending(true)
                    goBack(accountId)

                    LogUtil.info(AbstractFragmentV4.LOGGER, "Url : ${result.value}")
                }
                is ApiResult.ErrorResult -> {
                    // Errors dismiss the progress dialog, are logged and shown; the user stays on
                    // this screen.
                    hideProgressDialog()
                    LogUtil.info(LOGGER, "createMxMember()...error: $result")
                    if (isAdded) showErrorMessageDialog(getString(R.string.title_error_message),
                        getString(R.string.error_online_service_contact_timelybills))
                }
            }
        }
    }

    /**
     * SINGLE_TOP lets an AccountDetailActivity already on top receive the intent instead of a new
     * copy. The account id is attached only when known, and the current activity is finished.
     */
    private fun goBack(accountId: String?) {
        val intent = Intent(requireActivity(), AccountDetailActivity::class.java)
        if (accountId != null)
            intent.putExtra("account_id", accountId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("view_updated", true)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * With a listener, it notifies it with code 14 and pops this fragment synchronously. Without
     * one, it restarts AppStartupActivity with CLEAR_TOP and SINGLE_TOP, asks it to show the
     * account menu, and finishes the current activity.
     */
    private fun goBackToAccountList() {
        if (onUpdateListener != null) {
            val mListener: AccountUpdateListener = onUpdateListener!!
            mListener.onUpdate(14)
            val fm = activity?.supportFragmentManager
            if (fm != null) {
                fm.popBackStackImmediate()
            }
        } else {
            val intent = Intent(requireActivity(), AppStartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("view_updated", true)
            intent.putExtra("menu_account", true)
            startActivity(intent)
            requireActivity().finish()
        }
    }


    /**
     * Skips a null id. The lookup reports through a callback, and only onSuccess with a non-null
     * model changes the view. Failures are only logged, so the default bank icon stays.
     */
    private fun loadInstitutionIcon(institutionId: String?) {
        if (institutionId != null) {
            try {
                PlaidAsyncHandler.newInstance().getInstitution(institutionId, object :
                    TaskResult<InstitutionModel?> {
                    override fun onError(e: ApiException) {
                        LogUtil.info(LOGGER, "loadInstitutionIcon()...error: $e")
                    }

                    override fun onSuccess(result: InstitutionModel?) {
                        LogUtil.info(LOGGER, "loadInstitutionIcon()...success..result: $result")
                        if (result != null) {

                            // The cache name is fiCode plus ".png", so fiCode "abc" gives
                            // "abc.png". The URL and the base64 logo are passed along for
                            // IconUtils to use.
                            IconUtils.displayAccountIcon2(
                                result.fiCode + ".png",
                                result.iconUrl,
                                result.logoBase64,
                                bankIconIv,
                                context,
                                LOGGER
                            )
                        }
                    }
                })
            } catch (ex: Exception) {
                LogUtil.error(LOGGER, "loadInstitutionIcon()...unknown exception.", ex)
            }
        }
    }

    /**
     * A null date falls back to now. Calendar.MONTH is zero-based, so March gives 2, which is the
     * form DatePickerDialog expects.
     */
    private fun showDatePickerDialog(currentDate: Date?) {
        try {
            val calToday = Calendar.getInstance()
            if (currentDate != null) {
                calToday.time = currentDate
            }
            val year = calToday.get(Calendar.YEAR)
            val month = calToday.get(Calendar.MONTH)
            val dayOfMonth = calToday.get(Calendar.DAY_OF_MONTH)

            // This fragment is the listener, so the picked date arrives in onDateSet.
            val dialog = DatePickerDialog(requireActivity(), this, year, month, dayOfMonth)
            DateUtils.applyFirstDayToDialog(dialog)
            dialog.show()
        } catch (ex: Exception) {
            LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", ex)
        }
    }


}
