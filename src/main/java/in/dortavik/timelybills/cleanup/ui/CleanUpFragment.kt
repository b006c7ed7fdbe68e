/*
 * Gathers the cleanup choices into one CleanUpRequest: which record types to delete, a date range
 * and optional accounts. It then asks the view model to review what would be removed. Each choice
 * is mirrored into the activity-scoped CleanUpViewModel (typeSelections, startDate, endDate,
 * items), so setUpUi can restore it when the view is rebuilt after returning from the review
 * screen. Tapping the submit row runs submitCleanUp, which validates the choices and calls
 * reviewCleanUp. The reviewLiveData observer shows progress and, on Success, replaces this screen
 * with ReviewCleanUpFragment, passing the returned counts and the range. The submitting and
 * awaitingReview flags stop double taps and replayed results from starting a second request or a
 * second navigation.
 */
package `in`.dortavik.timelybills.cleanup.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast

import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.chip.Chip

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.log.LogUtil
import app.util.AccountUtils
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.IconUtils
import app.alerts.AccountDataManager
import app.selector.AccountActionListener
import app.ui.binding.SwitchSettingsBinding
import exception.ApiException

import cleanup.CleanUpViewModel

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AccountSelectGridDialog
import `in`.dortavik.timelybills.cleanup.CleanUpActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpCountsData
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpRequest
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpResponseData
import `in`.dortavik.timelybills.social.moneytips.model.Response

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CleanUpFragment : AbstractFragmentV4(), DatePickerDialog.OnDateSetListener, AccountActionListener {

    /**
     * Log lines from this fragment go out under the activity's logger name.
     */
    private val log: Logger = LoggerFactory.getLogger(CleanUpActivity::class.java)
    /**
     * Null only if no activity was attached in onCreateView, in which case every viewModel?. call
     * below does nothing.
     */
    private var viewModel: CleanUpViewModel? = null
    private var binding: SwitchSettingsBinding? = null

    /**
     * Lives as long as the fragment instance, not its view. paidBillDelete is stored only here, so
     * it survives view recreation without going through the view model.
     */
    private val request = CleanUpRequest()

    private var startDate: Date? = null
    private var endDate: Date? = null

    private var accountDialog: AccountSelectGridDialog? = null
    /**
     * Tells onDateSet which end of the range the shared picker result belongs to. It is set just
     * before each dialog opens.
     */
    private var selectingStartDate = false
    private var submitting = false
    /**
     * The Success branch navigates only while this is true, so a Success replayed to a new
     * observer does not open the review screen a second time.
     */
    private var awaitingReview = false
    /**
     * Ids shown as chips, in the order added and without duplicates. This list becomes the
     * request's account filter, and an empty list is sent as null.
     */
    private val accountIds = ArrayList<String>()
    private var countsData: CleanUpCountsData? = null

    companion object {
        fun newInstance(): CleanUpFragment {
            return CleanUpFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(log, "CleanUpFragment...onCreate()...starts")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsLogger.logScreenView(
            requireActivity(),
            "Reset_Cleanup_Android",
            CleanUpFragment::class.java.name
        )
        LogUtil.info(log, "CleanUpFragment...onCreateView()...starts")
        this.binding = SwitchSettingsBinding.inflate(layoutInflater)
        activity?.let {
            // Scoped to the activity, so selections and dates outlive this fragment's view when
            // the review screen replaces it.
            viewModel = ViewModelProvider(it)[CleanUpViewModel::class.java]
        }
        // Runs before onViewCreated attaches the switch listeners, so the isChecked values
        // restored here do not echo back into the request or the map.
        setUpUi()
        setUpDataObservers()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Ignore repeated taps while a submission is in progress
            rowThree.setOnClickListener {
                if (!submitting) {
                    submitting = true
                    submitCleanUp()
                }
            }
            icon.setOnClickListener { showAccountSelectSheet() }
            // rowFour is visible only while bills are selected.
            swiCollectPoints.setOnCheckedChangeListener { _, isChecked ->
                request.billDelete = isChecked
                viewModel?.typeSelections?.put("bills", isChecked)
                if (isChecked) rowFour.visibility = View.VISIBLE else rowFour.visibility = View.GONE
            }
            // Written only to the request, not to typeSelections, so this switch alone does not
            // satisfy the at-least-one-type check in submitCleanUp.
            swiSectorActivation.setOnCheckedChangeListener { _, isChecked ->
                request.paidBillDelete = isChecked
            }
            switchUserGenerated.setOnCheckedChangeListener { _, isChecked ->
                request.expenseDelete = isChecked
                viewModel?.typeSelections?.put("expenses", isChecked)
            }
            switchAction.setOnCheckedChangeListener { _, isChecked ->
                request.incomeDelete = isChecked
                viewModel?.typeSelections?.put("income", isChecked)
            }
            swiTrackActivation.setOnCheckedChangeListener { _, isChecked ->
                request.transferDelete = isChecked
                viewModel?.typeSelections?.put("transfer", isChecked)
            }
            // The row and its icon both open the start-date picker, seeded with the current start
            // date or DateUtils.now().
            rowOne.setOnClickListener {
                selectingStartDate = true
                showDatePickerDialog(startDate ?: DateUtils.now())
            }
            image.setOnClickListener {
                selectingStartDate = true
                showDatePickerDialog(startDate ?: DateUtils.now())
            }
            rowFive.setOnClickListener {
                selectingStartDate = false
                showDatePickerDialog(endDate ?: DateUtils.now())
            }
            image2.setOnClickListener {
                selectingStartDate = false
                showDatePickerDialog(endDate ?: DateUtils.now())
            }
        }
        // Registered after the activity's callback, so while this view exists the dispatcher runs
        // this one instead. At a count of exactly 1 it finishes the activity; otherwise it pops
        // one entry.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (parentFragmentManager.backStackEntryCount == 1) {
                requireActivity().finish()
            } else {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun setUpDataObservers() {
        LogUtil.info(log, "CleanUpFragment...setUpDataObservers()...starts")
        try {
            viewModel
                ?.reviewLiveData
                ?.observe(
                    viewLifecycleOwner,
                    FunctionObserver { response: Response<*> ->
                        when (response) {
                            is Response.Loading -> {
                                // Loading marks a request in flight, which lets the Success that
                                // follows navigate.
                                awaitingReview = true
                                showProgressDialog(getString(R.string.title_saving_data))
                            }

                            is Response.Success<*> -> {
                                hideProgressDialog()
                                // Stored even when no navigation follows, for example on a Success
                                // replayed after returning from the review screen.
                                countsData =
                                    (response.data as CleanUpResponseData?)?.response
                                if (awaitingReview) {
                                    awaitingReview = false
                                    loadFragment(
                                        ReviewCleanUpFragment.newInstance(
                                            countsData,
                                            startDate?.time ?: System.currentTimeMillis(),
                                            endDate?.time ?: System.currentTimeMillis()
                                        )
                                    )
                                }
                            }

                            is Response.Error -> {
                                // Cleared so that a later Success without a new Loading does not
                                // navigate.
                                awaitingReview = false
                                hideProgressDialog()
                                Toast
                                    .makeText(
                                        activity,
                                        getString(R.string.title_default_error_message),
                                        Toast.LENGTH_SHORT
                                    ).show()
                            }
                        }
                    })
        } catch (e: Exception) {
            LogUtil.error(log, "setUpDataObservers()...error: ", e)
        }
    }

    private fun setUpUi() {
        LogUtil.info(log, "CleanUpFragment...setUpUI()...starts")
        try {
            request.apply {
                // A missing key counts as off. For example, an empty map leaves all four flags
                // false.
                billDelete = viewModel?.typeSelections?.get("bills") ?: false
                expenseDelete = viewModel?.typeSelections?.get("expenses") ?: false
                incomeDelete = viewModel?.typeSelections?.get("income") ?: false
                transferDelete = viewModel?.typeSelections?.get("transfer") ?: false
            }
            binding?.apply {
                startDate = viewModel?.startDate
                endDate = viewModel?.endDate
                // The paid-bills switch takes the value the request already holds, because it has
                // no entry in the map.
                swiCollectPoints.isChecked = request.billDelete
                switchUserGenerated.isChecked = request.expenseDelete
                switchAction.isChecked = request.incomeDelete
                swiTrackActivation.isChecked = request.transferDelete
                swiSectorActivation.isChecked = request.paidBillDelete
            }
            // Cleared first because addAccountChip skips ids already in accountIds. Without this,
            // a rebuilt view would get no chips for the remembered accounts.
            accountIds.clear()
            viewModel?.items?.apply {
                // Iterates over a copy because addAccountChip can also add to items.
                toList().forEach { addAccountChip(it) }
            }
            startDate?.apply { binding?.label?.text = DateUtils.formatDayMonthYearPadded(this).toString() }
            endDate?.apply { binding?.label3?.text = DateUtils.formatDayMonthYearPadded(this).toString() }
        } catch (e: Exception) {
            LogUtil.error(log, "setUpUI()...error: ", e)
        }
    }

    private fun submitCleanUp() {
        LogUtil.info(log, "CleanUpFragment...handleNextBtn()...starts")
        try {
            // A missing date, or a reversed range, becomes an ApiException that the catch below
            // shows as a toast.
            val startDay = startDate ?: throw ApiException(
                R.string.empty_field_error,
                "select date"
            )
            val endDay = endDate ?: throw ApiException(
                R.string.empty_field_error,
                "select date"
            )
            // The start is widened to the beginning of its day and the end to the close of its
            // day. Picking the same day for both therefore covers that whole day, and start > end
            // happens only when the start day is later than the end day.
            val start = DateUtils.getStartOfDay(startDay).time
            val end = DateUtils.getEndOfDay(endDay).time
            if (start > end) {
                throw ApiException(R.string.empty_field_error, "select date")
            }
            // Keeps only the types switched on. For example, {bills=true, income=false} leaves
            // {bills=true} and passes, while an all-false map, an empty map or a null view model
            // fails.
            val selected = viewModel
                ?.typeSelections
                ?.filterValues { it }

            if (selected.isNullOrEmpty()) {
                throw ApiException(R.string.switch_error, "select options")
            }

            request.apply {
                startTime = start
                endTime = end
                // Sends a copy of the chip ids, so removing a chip later does not change the
                // submitted request.
                accountIds = if (this@CleanUpFragment.accountIds.isNotEmpty()) this@CleanUpFragment.accountIds.toList() else null
            }
            // Rewrites items so it matches the chips in chip order.
            viewModel?.items?.clear()
            viewModel?.items?.addAll(accountIds)

            viewModel?.cleanUpRequest = request

            // Reached only through the submit row, which sets submitting first. The flag is
            // cleared once the review call is made, so a later tap can submit again.
            if (submitting) {
                awaitingReview = true
                viewModel?.reviewCleanUp(request)
                submitting = false
            }

        } catch (e: ApiException) {
            // Shows the string resource carried in errorCode and re-enables the submit row.
            activity?.let {
                Toast.makeText(
                    it,
                    getString(e.errorCode),
                    Toast.LENGTH_SHORT
                ).show()
            }
            submitting = false
        } catch (e: Exception) {
            LogUtil.error(log, "handleNextBtn()...error: ", e)
        }
    }

    private fun showAccountSelectSheet() {
        LogUtil.info(log, "openAccountPaymentMethodGridInBottomSheet()...start")
        // A new dialog is made on each open. The reference is kept so onAccountSelected can
        // dismiss it.
        accountDialog = AccountSelectGridDialog.newInstance()
        accountDialog!!.apply {
            listener = this@CleanUpFragment
            show(this@CleanUpFragment.childFragmentManager, tag)
        }
    }

    override fun onRefresh() {
    }

    override fun onAccountSelected(selectedAccount: AccountModel?) {
        // Dismissed first, even when the selection is null or has no id.
        accountDialog?.dismiss()
        try {
            if (selectedAccount != null && selectedAccount.accountIdLong != null) {
                if (!accountIds.contains(selectedAccount.accountIdLong)) {
                    addAccountChip(selectedAccount.accountIdLong)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(log, "onSelectAccountProviderInteraction()...Unknown exception occurred:", e)
        }
    }

    private fun addAccountChip(accountId: String?) {
        if (accountId != null) {
            try {
                // Looks the id up as a full account to get its name, its icon and the id that is
                // actually stored. If the lookup throws, the catch logs the error and no chip is
                // added.
                val accountModel: AccountModel =
                    AccountDataManager
                        .getInstance()
                        .getAccountByCompositeId(accountId, null)

                // Duplicates are checked against the looked-up accountIdLong, not against the
                // argument.
                accountModel.accountIdLong?.apply {
                    if (!accountIds.contains(this)) {
                        accountIds.add(this)
                        // Checked separately because, when chips are restored, items already holds
                        // the id.
                        viewModel?.items?.let { if (!it.contains(this)) it.add(this) }
                        val chip =
                            layoutInflater.inflate(
                                R.layout.layout_label_chip,
                                binding!!.chipGroup,
                                false
                            ) as Chip
                        chip.text = AccountUtils.getNameOrType(accountModel)
                        IconUtils.setAccountChipIcon(activity, accountModel, chip)
                        // The tag carries the id, so the close handler removes exactly this
                        // account from both lists and from the chip group.
                        chip.tag = this
                        chip.setOnCloseIconClickListener { v: View? ->
                            val tag = (v as Chip).tag as String
                            viewModel?.items?.remove(tag)
                            accountIds.remove(tag)
                            binding!!.chipGroup.removeView(v)
                        }
                        binding!!.chipGroup.addView(chip)
                        binding!!.chipGroup.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(log, "loadAccountInChipView()...Unknown exception occurred:", e)
            }
        }
    }

     override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        try {
            // DatePickerDialog delivers month zero-based, and it is passed to createDate
            // unchanged.
            val selectedDate= DateUtils.createDate(year, month,dayOfMonth);

            if (selectingStartDate) {
                startDate=selectedDate
                viewModel?.startDate = selectedDate
                binding?.label?.text=DateUtils.formatDayMonthYearPadded(selectedDate).toString()
                // The label switches to the default text color once a date has been chosen.
                binding?.label?.setTextColor(IconUtils.getTextColorDefault(requireActivity(), log))

            } else {
                endDate=selectedDate
                viewModel?.endDate = selectedDate
                binding?.label3?.text=DateUtils.formatDayMonthYearPadded(selectedDate).toString()
                binding?.label3?.setTextColor(IconUtils.getTextColorDefault(requireActivity(), log))
            }
        } catch (e: Exception) {
            LogUtil.error(log, "onDateSet()...error:", e)
        }
    }

    private fun showDatePickerDialog(initialDate: Date?) {
        try {
            val calendar = Calendar.getInstance()
            // Falls back to today when initialDate is null. Calendar.MONTH is zero-based, which is
            // what DatePickerDialog expects.
            initialDate?.apply { calendar.time = this }
            val year: Int = calendar.get(Calendar.YEAR)
            val month: Int = calendar.get(Calendar.MONTH)
            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
            // The result comes back through this fragment's onDateSet.
            DatePickerDialog(requireActivity(), this@CleanUpFragment, year, month, day).show()
            hideSoftInputKeypad(activity)
        } catch (e: java.lang.Exception) {
            LogUtil.error(log, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    /** Shows the next cleanup step in the host's container; Back returns here. */
    private fun loadFragment(fragment: androidx.fragment.app.Fragment) {
        try {
            // Uses the activity's fragment manager, so each call adds one to the back-stack count
            // that navigateBack checks.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(log, "loadFragment()...unknown exception.", e)
        }
    }
}
