package `in`.dortavik.timelybills.home

import adapters.GoalsAdapter
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.ExperimentalBadgeUtils
import databinding.CalendarCardBinding
import app.ui.binding.DashboardBinding
import app.ui.binding.HomeFragmentBinding
import e9.b_2
import e9.c_2
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.PartnerOfferSyncer
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.update.WhatsNewDialog2026
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.StackedCardsView
import `in`.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity
import `in`.dortavik.timelybills.view.GroupWelcomeDialog
import app.log.LogUtil
import util.AnalyticsTracker
import util.CurrencyUtils
import util.DateUtils
import app.util.UiHelper
import app.util.UserSession
import java.util.Date

@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {

    companion object {

        private fun onBudgetCardClick(fragment: HomeFragment2025, v: View) =
            fragment.openAddTransactionType4()

        private fun onRecentTransactionsClicked(fragment: HomeFragment2025, v: View) =
            fragment.navigateToAllTransactions3()

        private fun onMonthlyReportCardClick(fragment: HomeFragment2025, v: View) {
            try {
                fragment.startMonthlyReportActivity2()
                LogUtil.info(
                    fragment.logger,
                    "initializeMonthlyReportCardViews()...card clicked"
                )
            } catch (e: Exception) {
                LogUtil.error(
                    fragment.logger,
                    "initializeMonthlyReportCardViews()...card click exception",
                    e
                )
            }

        }

        private fun onProFeaturesClicked(fragment: HomeFragment2025, v: View) =
            fragment.navigateToSubscriptions2()

        private fun onMonthlyReportDownloadClick(fragment: HomeFragment2025, v: View) {
            try {
                AnalyticsTracker.logEvent("Monthly-Report-Download-Home-Screen-Alert")
                fragment.startMonthlyReportActivity2()
                LogUtil.info(
                    fragment.logger,
                    "initializeMonthlyReportCardViews()...download button clicked"
                )
            } catch (e: Exception) {
                LogUtil.error(
                    fragment.logger,
                    "initializeMonthlyReportCardViews()...click exception",
                    e
                )
            }

        }

        private fun onHomeCardClicked(fragment: HomeFragment2025, v: View) =
            fragment.openWebPage()

        private fun onPartnerOfferClicked(fragment: HomeFragment2025, v: View) =
            fragment.navigateToPartnerOffers2()

        private fun onSmsDetectedCardClicked(fragment: HomeFragment2025, v: View) =
            fragment.handleSmsDetectedCardClick2()

        private fun onSmsDetectedActionClicked(fragment: HomeFragment2025, v: View) =
            fragment.handleSmsDetectedCardClick2()

        private fun reloadHomeData(fragment: HomeFragment2025) =
            fragment.startDataSync2()

        /**
         * The view is hidden before the preferences check, so a null preferences object still
         * dismisses the card for this session.
         */
        private fun hideNotificationHint(
            view: View,
            preferences: SharedPreferences?,
            v: View?
        ) {
            view.visibility = View.GONE
            if (preferences == null) return
            // Once dismissed, this flag is stored so the notification hint can be kept hidden next
            // time. The card is hidden even when no preferences are supplied; only the persisting
            // step is skipped.
            preferences.edit()?.putBoolean("notificationAndroid9HintShown", true)?.apply()
        }

        private fun onRecurringBillExpiredCardClick(
            fragment: HomeFragment2025,
            model: RecurringNotificationModel,
            v: View
        ) {
            try {
                val intent = Intent(fragment.requireActivity(), BillNotificationDetailActivity::class.java)
                intent.putExtra("item_id", model.id)
                intent.putExtra("billNotification_type", fragment.getString(R.string.bill_notification_type_expired))
                fragment.startActivity(intent)
                LogUtil.info(
                    fragment.logger,
                    "setupRecurringBillExpiredCard()...navigated to bill detail"
                )
            } catch (e: Exception) {
                LogUtil.error(
                    fragment.logger,
                    "setupRecurringBillExpiredCard()...navigation exception",
                    e
                )
            }
        }

        private fun onAccountDataLoaded(fragment: HomeFragment2025, data: HomeViewModel.AccountCardData) =
            fragment.updateAccountCardUI2(data)

        /**
         * The companion handlers take the fragment explicitly and only forward to it, so each
         * LiveData observer and click listener stays a one-line lambda.
         */
        private fun onSummaryDataChanged(fragment: HomeFragment2025, data: HomeViewModel.SpendingCardData) {
            val vm = fragment.viewModel
            val today = vm.getCurrentDate2()
            // Spending data is applied only while the view model's current date is the same day as
            // the fragment's check; updates for any other date are dropped rather than shown under
            // the wrong day.
            if (fragment.isSameDay(today)) fragment.updateSpendingCardUI2(data)
        }

        private fun onGraphDataChanged(fragment: HomeFragment2025, data: HomeViewModel.GraphData) {
            val vm = fragment.viewModel
            val today = vm.getCurrentDate2()
            if (fragment.isSameDay(today)) fragment.updateGraphUI2(data)
        }

        /**
         * Delta data may be null, and null is passed on to the UI update unchanged; the same-day
         * check still applies first.
         */
        private fun onDeltaDataChanged(fragment: HomeFragment2025, data: HomeViewModel.DeltaAmountData?) {
            val vm = fragment.viewModel
            val today = vm.getCurrentDate2()
            if (fragment.isSameDay(today)) fragment.updateDeltaAmountUI2(data)
        }

        private fun onBudgetDataChanged(fragment: HomeFragment2025, data: HomeViewModel.BudgetSummaryUIData?) {
            val vm = fragment.viewModel
            val today = vm.getCurrentDate2()
            if (fragment.isSameDay(today)) fragment.updateBudgetSummaryUI2(data)
        }

        private fun onOverdueDataChanged(fragment: HomeFragment2025, data: HomeViewModel.OverdueUpcomingData) {
            val vm = fragment.viewModel
            val today = vm.getCurrentDate2()
            if (fragment.isSameDay(today)) fragment.updateOverdueUpcomingUI2(data)
        }

        /**
         * Contribution data arrives as an untyped, nullable list and is handed on as is, gated by
         * the same-day check like the other home data observers.
         */
        private fun onContributionDataChanged(fragment: HomeFragment2025, data: List<*>?) {
            val vm = fragment.viewModel
            val today = vm.getCurrentDate2()
            if (fragment.isSameDay(today)) fragment.updateUserContributionUI2(data)
        }

        private fun onStateChanged(fragment: HomeFragment2025, state: HomeViewModel.HomeUiState) =
            fragment.updateAiInsightCardUI2(state)

        private fun onCalendarInfoChanged(fragment: HomeFragment2025, data: HomeViewModel.CalendarInfoData) =
            fragment.setupCalendarCard(data)

        /**
         * The mode flag travels in the arguments bundle rather than the constructor, so it is kept
         * when the system recreates the fragment.
         */
        fun newInstance(modeChanged: Boolean): HomeFragment2025 {
            val fragment = HomeFragment2025()
            val args = Bundle()
            args.putBoolean("mode_changed", modeChanged)
            fragment.arguments = args
            return fragment
        }


    }
    /**
     * Logger is created once per fragment instance and shared with the companion handlers through
     * the fragment reference.
     */
    private val logger: b_2 = c_2.d(HomeFragment2025::class.java)
    /**
     * Handler bound to the main looper, so posted runnables touch views on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var monthlyReportCard: View? = null
    private var downloadButton: TextView? = null
    private var recurringDescriptionView: TextView? = null
    private var recurringAmountView: TextView? = null

    private var partnerOfferCard: View? = null

    private var shimmerLayout: ShimmerFrameLayout? = null

    private var dashboardBinding: DashboardBinding? = null

    /**
     * Set before any observe call runs; the companion handlers read it directly and would throw if
     * it were used uninitialised.
     */
    private lateinit var viewModel: HomeViewModel
    private var pendingCardIndex: Int = 0
    private var pendingRunnable: Runnable? = null

    private var _binding: HomeFragmentBinding? = null

    private var refreshRunnable: Runnable? = null
    private var loadingView: View? = null
    private var contentView: View? = null
    private var refreshStartTime: Long = 0
    private var stackedCards: StackedCardsView? = null
    private var stackedCardsContainer: View? = null
    private var calendarCardBinding: CalendarCardBinding? = null
    private var recentTransactionsCard: View? = null
    private var goalsRecyclerView: RecyclerView? = null
    private var goalsTitleView: TextView? = null
    private var recentTransactionsFooter: LinearLayout? = null
    private var budgetCard: View? = null
    private var budgetRecyclerView: RecyclerView? = null
    private var containerLayout: LinearLayout? = null
    private var budgetTitleView: TextView? = null
    private var goalsAdapter: GoalsAdapter? = null
    private var proFeaturesCard: View? = null
    private var aiInsightCard: View? = null
    private var moneyTipCard: View? = null
    private var calendarCard: View? = null
    private var smsCardView: View? = null
    private var isDataLoaded = false
    private var isRefreshing = false
    private var groupWelcomeDialog: GroupWelcomeDialog? = null
    private var whatsNewDialog: WhatsNewDialog2026? = null
    private var badgeDrawable: BadgeDrawable? = null
    private var lastCardCount: Int = 0
    private var selectedItemId: String? = null
    private var dashboardShimmerLayout: ShimmerFrameLayout? = null
    private var lastLoadTime: Long = 0

    private fun initializeMonthlyReportCardViews2() {
        try {
            // Inflated with attachToRoot false so layout params come from the container but the
            // card is only added once wiring is done, by the add call below.
            monthlyReportCard = layoutInflater.inflate(R.layout.card_monthly_report, binding.container, false)

            monthlyReportCard?.let { card ->
                downloadButton = card.findViewById(R.id.btnDownloadMonthlyReport)
                recurringDescriptionView = card.findViewById(R.id.tvDescription)
                recurringAmountView = card.findViewById(R.id.tvMonthlyReport)
                // The message names the month before today's date, taken when the card is built
                // rather than when it is shown.
                val previousMonthName = DateUtils.formatMonthName(DateUtils.previousMonth(Date()))

                if (recurringAmountView != null) {
                    recurringAmountView?.setText(getString(R.string.msg_monthly_report_alert, previousMonthName))
                }
                // Click on download button
                downloadButton?.setOnClickListener { view -> onMonthlyReportDownloadClick(this, view) }

                // Click on entire card
                card.setOnClickListener { view -> onMonthlyReportCardClick(this, view) }

                // Add to container
                addViewToContainerLayout2(card)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeMonthlyReportCardViews()...exception", e)
        }
    }

    private fun observeAccountData() {
        // Observers are tied to the view lifecycle, so they stop with the view and are not stacked
        // again when the view is recreated.
        viewModel.accountData.observe(viewLifecycleOwner) { data ->
            onAccountDataLoaded(this, data)
        }
    }

    private fun observeHomeData() {
        viewModel.spendingCardData.observe(viewLifecycleOwner) { data ->
            onSummaryDataChanged(this, data)
        }
        viewModel.graphData.observe(viewLifecycleOwner) { data ->
            onGraphDataChanged(this, data)
        }
        viewModel.deltaData.observe(viewLifecycleOwner) { data ->
            onDeltaDataChanged(this, data)
        }
        viewModel.budgetData.observe(viewLifecycleOwner) { data ->
            onBudgetDataChanged(this, data)
        }
        viewModel.overdueUpcomingData.observe(viewLifecycleOwner) { data ->
            onOverdueDataChanged(this, data)
        }
        viewModel.contributionData.observe(viewLifecycleOwner) { data ->
            onContributionDataChanged(this, data)
        }
    }
    private fun initializePartnerOfferCardViews2() {
        try {
            // The currency check runs first, so neither the sync nor the card inflation happens
            // for unsupported currencies.
            if (!CurrencyUtils.isPartnerOffersSupported()) {
                LogUtil.info(logger, "initializePartnerOfferCardViews()...partner offers not supported for current currency")
                return
            }

            val userId = UserSession.getSignedInUserId2()
            // Sync starts only for a signed-in user; the card is still added when no user id is
            // available.
            if (!userId.isNullOrEmpty()) {
                PartnerOfferSyncer.getInstance().syncPartnerOffers(userId)
            }

            partnerOfferCard = layoutInflater.inflate(R.layout.card_home_personal_loan2, binding.container, false)
            partnerOfferCard?.let { card ->
                val textView = card.findViewById<TextView>(R.id.tvLoanOfferMessage)
                if (textView != null) {
                    val bigGreen = getString(R.string.msg_big_text_10k_loan)
                    val fullText = getString(R.string.msg_home_loan_meassage2)
                    val highlightColor = ContextCompat.getColor(requireContext(), R.color.textLoanHighlightColor)
                    UiHelper.setHighlightedText(requireContext(), textView, fullText, ContextCompat.getColor(requireContext(), R.color.textColor_Primary), bigGreen, highlightColor, false)
                    // Bold the text that follows the highlighted part
                    val spannable = textView.text as? Spannable?
                    spannable?.setSpan(StyleSpan(Typeface.BOLD), bigGreen.length + 1, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                card.setOnClickListener { view -> onPartnerOfferClicked(this, view) }
                addViewToContainerLayout2(card)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializePartnerOfferCardViews()...exception", e)
        }
    }

    private fun observeDashboardState() {
        viewModel.dashboardState.observe(viewLifecycleOwner) { state ->
            onStateChanged(this, state)
        }
    }

    private fun initializeProFeaturesCardViews2() {
        try {
            proFeaturesCard = layoutInflater.inflate(R.layout.card_get_pro_features, binding.container, false)
            // Return early if inflation produced nothing, so no listener or container add is
            // attempted.
            val promo = proFeaturesCard ?: return
            // The listener is set on the root view returned by rootView, which may be an ancestor
            // rather than the card itself.
            promo.rootView.setOnClickListener { view -> onProFeaturesClicked(this, view) }
            addViewToContainerLayout2(promo)
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeProFeaturesCardViews()...exception", e)
        }
    }

    /**
     * Reuses an existing card layout to show the notification permission alert; the icon and
     * dismiss views are optional and are skipped when null.
     */
    private fun bindDismissibleCard(layout: View, description: TextView, icon: ImageView?, dismiss: ImageView?, hintPreferences: SharedPreferences?) {
        description.setText(getString(R.string.personal_notification_permission_alert))
        layout.visibility = View.VISIBLE

        icon?.setImageResource(R.drawable.ic_notification_permission_not_alert)
        dismiss?.apply {
            visibility = View.VISIBLE
            setOnClickListener { hideNotificationHint(layout, hintPreferences, it) }
        }

        layout.setOnClickListener { view -> onHomeCardClicked(this, view) }
    }

    private fun initializeRecentTransactionsCardViews2() {
        try {
            recentTransactionsCard = layoutInflater.inflate(R.layout.card_recent_transactions, binding.container, false)
            recentTransactionsCard?.let { card ->
                goalsRecyclerView = card.findViewById(R.id.rvTransactions)
                goalsTitleView = card.findViewById(R.id.tvSectionTitle)
                recentTransactionsFooter = card.findViewById(R.id.llFooter)

                // A layout manager must be set before the list can display rows; without it the
                // list shows nothing.
                goalsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
                recentTransactionsFooter?.setOnClickListener { v -> onRecentTransactionsClicked(this@HomeFragment2025, v) }

                addViewToContainerLayout2(card)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeRecentTransactionsCardViews()...exception", e)
        }
    }

    private fun observeCalendarInfo() {
        viewModel.calendarInfo.observe(viewLifecycleOwner) { data ->
            onCalendarInfoChanged(this, data)
        }
    }

    private fun setupSwipeRefresh2() {
        try {

            // Pull-to-refresh only triggers a data sync; ending the refresh indicator is left to
            // that flow.
            binding.refreshLayout.setOnRefreshListener {
                reloadHomeData(this)
            }

            // Set refresh indicator colors
            binding.refreshLayout.setColorSchemeResources(
                R.color.textColor_Primary,
                R.color.textFragmentTitle,
                R.color.button_primary_highlight
            )

            LogUtil.info(logger, "setupSwipeRefresh()...completed")

        } catch (e: Exception) {
            LogUtil.error(logger, "setupSwipeRefresh()...exception", e)
        }
    }

    private fun initializeSmsDetectedCardViews2() {
        try {
            // The card is added hidden and only shown once the detected count has loaded.
            smsCardView = layoutInflater.inflate(R.layout.card_sms_detected_promo, binding.container, false)
            val card = smsCardView ?: return

            val actionView = card.findViewById<TextView>(R.id.tvSmsDetectedAction)
            card.setOnClickListener { view -> onSmsDetectedCardClicked(this, view) }
            actionView.setOnClickListener { view -> onSmsDetectedActionClicked(this, view) }

            containerLayout?.setOnClickListener { view -> onBudgetClick(this, view) }
            // Hidden before it is attached so it never flashes empty while the count is still
            // loading.
            card.visibility = View.GONE
            addViewToContainerLayout2(card)
            // Count loading happens after the card is in the container so the result has a view to
            // update.
            loadSmsDetectedCount2()
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeSmsDetectedCardViews()...exception", e)
        }
    }

    /**
     * Appends to the end when no index is given; an out-of-range index throws and is logged, and
     * the view is not added.
     */
    private fun addViewToContainerLayout2(view: View, index: Int? = null) {
        try {
            if (index != null) {
                binding.container.addView(view, index)
            } else {
                binding.container.addView(view)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "addViewToContainerLayout()...exception", e)
        }
    }

    private fun setupClickListeners4() {
        try {
            // Stacked card and dashboard views may be absent, so each listener is set only when
            // its view exists.
            stackedCards?.setOnCardDismissed { position ->
                onCardSwiped(this, position)
            }
            stackedCards?.setOnCardClicked { index, data ->
                handleStackedCardClicked(this, index, data)
            }
            dashboardBinding?.root?.setOnClickListener { view -> onTopCardActionClick(this, view) }
            dashboardBinding?.actionButton?.setOnClickListener { view -> onCardClick(this, view) }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupClickListeners()...exception", e)
        }
    }

    private fun setupToolbarElevation2() {
        try {
            // The scroll view is looked up by id and may be missing, in which case no elevation
            // listener is set.
            binding.root.findViewById<NestedScrollView?>(R.id.scrollView)?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                updateToolbarElevation(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
            LogUtil.info(logger, "setupToolbarElevation()...completed")
        } catch (e: Exception) {
            LogUtil.error(logger, "setupToolbarElevation()...exception", e)
        }
    }
}
