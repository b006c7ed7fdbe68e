/*
 * Shows a month's spending total, chart, cash-flow insight and per-user contributions in a
 * full-screen bottom sheet driven by the activity-scoped HomeViewModel. onViewCreated sets the
 * month label, wires the month arrows, subscribes to five LiveData streams tied to the view
 * lifecycle, and then asks the view model to refresh. Each stream feeds one update method that
 * writes to the binding and logs any exception instead of throwing. The arrows move
 * viewModel.currentDate on the shared instance, which is reset when the sheet is dismissed. period
 * carries the month type of the last spending card over to the chart drawing.
 */
package `in`.dortavik.timelybills.home.bottomdialogs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ChartFragmentBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.expensemanager.bottomdialog.TnxListForGroupUserDialog
import `in`.dortavik.timelybills.home.GroupContributionAdapter
import `in`.dortavik.timelybills.home.HomeViewModel
import `in`.dortavik.timelybills.model.UserExpenseData
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.ChartRenderer
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.SubscriptionUtils
import java.util.Date

class SpendingDialog : BottomSheetDialogFragment() {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SpendingDialog::class.java)

        /**
         * No arguments are needed because all data comes from the shared view model.
         */
        fun newInstance(): SpendingDialog = SpendingDialog()
    }

    /**
     * Obtained with requireActivity() as owner, so this dialog shares one HomeViewModel instance
     * with everything else scoped to that activity.
     */
    private lateinit var viewModel: HomeViewModel
    private var _binding: ChartFragmentBinding? = null
    /**
     * Stays CURRENT until the first spending card arrives; updateGraphUI passes it to
     * ChartRenderer.
     */
    private var period: HomeViewModel.SpendingMonthType = HomeViewModel.SpendingMonthType.CURRENT
    /**
     * Reading binding outside the span from onCreateView to onDestroyView throws
     * IllegalStateException, which each update method's catch block logs.
     */
    private val binding get() = _binding ?: throw IllegalStateException("Dialog binding is null")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start")
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "onCreateView()...start")
        _binding = ChartFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(logger, "onViewCreated()...start")
        // The label starts at the current date; after an arrow tap it shows viewModel.currentDate
        // instead.
        val date = DateUtils.getCurrentDate()
        updateDateText(date)
        setupClickListeners()
        observeViewModel()

        // The observers are already attached when the refresh is requested.
        viewModel.refreshAccountCards()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Month stepping here changed the date on the activity-scoped view model, so it is reset
        // once the sheet closes.
        viewModel.resetCurrentDate()
    }

    private fun setupClickListeners() {
        try {
            binding.emptyIcon.setOnClickListener { dismiss() }

            // Both arrows pass the same subscription check and do nothing when it fails;
            // menuDashboard steps one month forward, addIcon one month back, and the label is
            // refreshed from viewModel.currentDate after each step.
            binding.menuDashboard.setOnClickListener {
                if (SubscriptionUtils.canAccessFeatureWithFlag(requireActivity(), SubscriptionUtils.isProUser())) {
                    viewModel.moveToNextMonth()
                    updateDateText(viewModel.currentDate)
                }
            }

            binding.addIcon.setOnClickListener {
                if (SubscriptionUtils.canAccessFeatureWithFlag(requireActivity(), SubscriptionUtils.isProUser())) {
                    viewModel.moveToPreviousMonth()
                    updateDateText(viewModel.currentDate)
                }
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "setupClickListeners()...exception", e)
        }
    }

    private fun observeViewModel() {
        try {

            // Null values from the spending-card and graph streams are skipped here, while the
            // cash-flow and contribution handlers take null themselves.
            viewModel.spendingCardLiveData.observe(viewLifecycleOwner) { data -> if (data != null) updateSpendingCardUI(data) }
            viewModel.graphLiveData.observe(viewLifecycleOwner) { data -> if (data != null) updateGraphUI(data) }
            viewModel.cashflowLiveData.observe(viewLifecycleOwner, Observer(::updateDeltaAmountUI))
            viewModel.contributionData.observe(viewLifecycleOwner, Observer(::updateUserContributionUI))
            viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer(::showLoader))

        } catch (e: Exception) {
            LogUtil.error(logger, "setupObservers()...exception", e)
        }
    }

    private fun updateDateText(date: Date?) {
        val formattedDate = DateUtils.formatMonthWithYearIfNeeded(date)
        binding.noExpDate.text = formattedDate
    }

    private fun showLoader(show: Boolean) {
        try {
            // The progress bar and totalLayout are set to opposite visibility, so only one shows
            // at a time.
            binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
            binding.totalLayout.visibility = if (show) View.GONE else View.VISIBLE

        } catch (e: Exception) {
            LogUtil.error(logger, "showLoader()...exception", e)
        }
    }

    private fun updateDeltaAmountUI(deltaData: HomeViewModel.DeltaAmountData?) {
        try {
            // A null value, or one marked not visible, hides the icon and shows the no-data
            // message in grey.
            if (deltaData == null || !deltaData.isVisible) {
                binding.infoIcon.visibility = View.GONE
                binding.balanceText.text = getString(R.string.msg_insights_no_data)
                binding.balanceText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                return
            }
            binding.infoIcon.visibility = View.VISIBLE

            val context = requireActivity()
            // The alert case needs a comparison and both amounts positive with current above
            // previous: 1500 against 1200 is an alert, while 1500 against 0 is not, and since the
            // congrats case also needs previous spending above 0, it ends in the neutral branch.
            val isAlert = deltaData.hasComparison &&
                    deltaData.currentAmount > 0 &&
                    deltaData.previousAmount > 0 &&
                    deltaData.currentAmount > deltaData.previousAmount

            // Congratulation text shows once more than 20 days of this month have passed, as on
            // the home card. It also needs positive previous spending, and it is checked only after
            // the alert case.
            val isCongrats = DateUtils
                .daysBetween(
                    DateUtils.getMonthStartDate(Date()),
                    DateUtils.getCurrentDate(),
                ) > 20 && deltaData.previousAmount > 0

            binding.infoIcon.rotation = 0f
            // When both flags hold, for example late in the month with 1500 against 1200, the
            // alert text and alert tint are used; neither flag gives the grey amountInfo text.
            when {
                isAlert -> {
                    binding.balanceText.text = String.format(
                        getString(R.string.msg_insights_amount_more_alert),
                        deltaData.currentAmountText,
                        deltaData.previousAmountText
                    )
                    binding.balanceText.setTextColor(IconUtils.getTextColorAlert(context, null))
                    binding.infoIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert_deactive))
                    binding.infoIcon.imageTintList = ColorStateList.valueOf(IconUtils.getTextColorAlert(context, null))
                }

                isCongrats -> {
                    binding.balanceText.text = String.format(
                        getString(R.string.msg_insights_amount_less_congrats),
                        deltaData.currentAmountText,
                        deltaData.previousAmountText
                    )
                    binding.balanceText.setTextColor(IconUtils.getTextColorGreen2(context, null))
                    binding.infoIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert_deactive))
                    // Only this branch rotates the icon; rotation is reset to 0 before each update.
                    binding.infoIcon.rotation = 90f
                    binding.infoIcon.imageTintList = ColorStateList.valueOf(IconUtils.getTextColorGreen2(context, null))
                }

                else -> {
                    binding.balanceText.text = String.format(
                        getString(R.string.msg_insights_amount_diff),
                        deltaData.amountInfo
                    )
                    binding.balanceText.setTextColor(IconUtils.getTextColorGrey2(context, null))
                    binding.infoIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert_deactive))
                    binding.infoIcon.imageTintList = ColorStateList.valueOf(IconUtils.getTextColorGrey2(context, null))
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateDeltaAmountUI()...exception", e)
        }
    }

    private fun updateGraphUI(graphData: HomeViewModel.GraphData) {
        try {
            val chart = binding.lineChart
            // The chart is drawn only while the fragment has a context, from the actual and
            // projected lists together with period from the latest spending card.
            context?.let { ctx ->
                // The chart's badge shows the last projected value, 0 for an empty series.
                ChartRenderer.drawMonthlyChart(chart, graphData.actualExpenseList, graphData.projectedBillsList, ctx, period)
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "updateGraphUI()...exception", e)
        }
    }

    private fun updateSpendingCardUI(data: HomeViewModel.SpendingCardData) {
        try {
            // period is stored before the labels are set, so later graph updates use this card's
            // month type; FUTURE months read as expected spending, every other type as spent.
            period = data.monthType

            binding.emptyText.text = CurrencyFormatter.formatAmount(data.totalAmount)
            binding.nameText.text = when (period) {
                HomeViewModel.SpendingMonthType.FUTURE ->
                    String.format(resources.getString(R.string.expected_spending_for), data.monthLabel)
                else ->
                    String.format(resources.getString(R.string.spent_dated), data.monthLabel)
            }
            // The list container is shown only when both the total and the projection are zero or
            // less, which is the empty state.
            if (data.totalAmount <= 0 && data.projectedAmount <= 0) {
                binding.listContainer.visibility = View.VISIBLE
            } else {
                binding.listContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateSpendingCardUI()...exception", e)
        }
    }

    private fun updateUserContributionUI(contributionData: List<UserExpenseData>?) {
        try {
            // A null or empty list hides the contributors row and leaves any earlier adapter in
            // place.
            if (contributionData.isNullOrEmpty()) {
                binding.rvMainCustom.visibility = View.GONE
                return
            }
            // A new adapter and horizontal layout manager are built on each contribution update,
            // replacing the previous ones.
            val contributorsAdapter = GroupContributionAdapter(
                requireContext(), contributionData,
                object : GroupContributionAdapter.OnUserClickListener {
                    override fun onUserClick(userExpenseData: UserExpenseData) {

                        LogUtil.info(logger, "onUserClick()...userId: ${userExpenseData.userId}")
                        // The date is read at click time, not when the adapter was built, so
                        // stepping months after the list loads changes the range the tap opens.
                        val currentDate = viewModel.currentDate

                        val startDate = DateUtils.startOfDay(currentDate)

                        // Set end of the month or day
                        val endDate = if (DateUtils.isPast(currentDate)) {
                            DateUtils.endOfMonthEndOfDay(currentDate)
                        } else {
                            DateUtils.endOfDay(currentDate)
                        }

                        val dialog = TnxListForGroupUserDialog.newInstance(
                            startDate, endDate, userExpenseData.userId, null, null, userExpenseData
                        )
                        // The transaction list is shown through the parent fragment manager, so it
                        // is hosted beside this sheet rather than inside it.
                        dialog.show(parentFragmentManager, "TnxListForGroupUserDialog")
                    }
                }
            )
            binding.rvMainCustom.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = contributorsAdapter
            }

            binding.rvMainCustom.visibility = View.VISIBLE
        } catch (e: Exception) {
            LogUtil.error(logger, "updateUserContributionUI()...exception", e)
        }
    }

}
