package `in`.dortavik.timelybills.home

import settings.DataPurger
import app.ui.binding.DashboardBinding
import app.ui.binding.DetailPanelBinding
import app.ui.binding.HomeFragmentBinding
import events.AiChatEnabledEvent
import events.RefreshEvent
import events.SmsProcessingCompleteEvent
import events.TransactionRefreshEvent
import adapters.GoalsAdapter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.TransactionQueryService
import tasks.BillRepeatTask
import app.log.LogUtil
import app.util.AnalyticsLogger
import util.AnalyticsTracker
import app.util.ContributionUtils
import util.DateUtils
import app.util.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.ExperimentalBadgeUtils
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.expensemanager.bottomdialog.TnxListForGroupUserDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.StackedCardsView
import `in`.dortavik.timelybills.model.UserExpenseData
import `in`.dortavik.timelybills.view.GroupWelcomeDialog
import java.util.Date

@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {

    private val logger = LoggerFactory.getLogger(HomeFragment2025::class.java)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Track pending delayed runnables for cleanup on destroy
    private var pendingRunnable: Runnable? = null

    // === Data Binding ===
    private var binding: HomeFragmentBinding? = null
    private lateinit var viewModel: HomeViewModel



    private var shimmerLayout: ShimmerFrameLayout? = null

    private var headerView: View? = null

    // === Calendar Card ===
    private var calendarSectionView: View? = null
    private var calendarCardBinding: DetailPanelBinding? = null

    // === AI Insights ===
    private var aiInsightCardView: View? = null
    private var aiInsightShimmer: ShimmerFrameLayout? = null

    // === Debounce ===
    private var refreshRunnable: Runnable? = null

    // === Dashboard Binding (include layout) ===
    private var dashboardBinding: DashboardBinding? = null
    private var recentTransactionsCard: View? = null

    // === Info Cards ===
    private var stackedCards: StackedCardsView? = null


    private fun setupCalendarCard(calendarInfoData: HomeViewModel.CalendarInfoData) {
        try {
            val calendarItemsList = calendarInfoData.bills
            var goalsList = calendarInfoData.goals
            // Bind to calendarCardBinding (detail panel)
            val calendarBinding = calendarCardBinding ?: return



            // Activate Panel 1 if info items are available
            if (calendarItemsList.isNotEmpty()) {
                calendarBinding.headerPanel.visibility = View.VISIBLE
            } else {
                calendarBinding.headerPanel.visibility = View.GONE
            }
            calendarBinding.headerPanel.setOnClickListener { v: View? -> onCalendarCardClick( v) }

            // Activate Panel 3 if goals are available
            if (goalsList.isNotEmpty()) {
                calendarBinding.row3.visibility = View.VISIBLE
            } else {
                calendarBinding.row3.visibility = View.GONE
            }
            calendarBinding.row3.setOnClickListener { v: View? -> onReportCardClick( v) }

            calendarBinding.row1.setOnClickListener { v: View? -> onTipCardClick(v) }

            // PANEL 2: Calendar Integration
            if (calendarItemsList.isNotEmpty() || goalsList.isNotEmpty() || calendarInfoData.hasSyncedCalendar) {
                // Has calendar items: show calendar items, hide budget bills CTA
                calendarBinding.row2.visibility = View.GONE
                // The divider is looked up by id and may be absent from the layout, so it is only
                // changed when found.
                val divider2 = calendarBinding.root.findViewById<View>(R.id.divider3)
                if (divider2 != null) {
                    divider2.visibility = View.VISIBLE
                }

                if (calendarItemsList.isNotEmpty()) {
                    val titleText = buildCalendarItemsMessage(calendarItemsList)
                    calendarBinding.titleText.text = titleText
                    calendarBinding.headerPanel.visibility = View.VISIBLE
                } else {
                    calendarBinding.headerPanel.visibility = View.GONE
                }

                // PANEL 3: Goals Report on calendar card
                if (goalsList.isNotEmpty()) {
                    val goalsMessage = buildCalendarItemsMessage(goalsList)
                    calendarBinding.footerText.text = goalsMessage
                    calendarBinding.row3.visibility = View.VISIBLE
                } else {
                    calendarBinding.row3.visibility = View.GONE
                }
            } else {
                // No calendar items: show budget CTA, hide calendar items panel
                calendarBinding.row2.visibility = View.VISIBLE
                val divider2 = calendarBinding.root.findViewById<View>(R.id.divider3)
                if (divider2 != null) {
                    divider2.visibility = View.GONE
                }

                calendarBinding.actionButton.setOnClickListener { v ->
                    onBudgetCardClick( v)
                }
            }
        } catch (e: Exception) {
            LogUtil.info(LOGGER, "setUpCalendarCardWithGoals()...unknown exception: $e")
        }
    }

    private fun refreshRecentTransactions(transactionItems: List<RecentTransactionItem>) {
        updateRecentTransactionsCard(transactionItems)
    }

    private fun applySpendingCardData(spendingCardData: HomeViewModel.SpendingCardData?) {
        // Skipped once the fragment is detached. Otherwise it ends the placeholder shimmer and
        // reveals the dashboard before filling the spending card.
        if (!isAdded) return

        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        dashboardBinding?.root?.visibility = View.VISIBLE

        updateSpendingCard(spendingCardData)
    }

    private fun handleGoalClick(goal: GoalModel) {
        navigateToGoalDetail2(goal)
    }

    private fun onCalendarCardClick(v: View?) {
        onCurrentWeekCardClick()
    }

    private fun setupRecurringBillExpiredCard2(
            expiredCard: View,
            titleElement: TextView,
            subTitleElement: TextView,
            iconElement: ImageView?,
            closeElement: ImageView?,
            actionElement: TextView?,
            pendingRecurringBill: RecurringNotificationModel,
            sharedPref: SharedPreferences
        ) {
            try {

                var isExpired = false

                // A missing nextDueDate falls back to now, so it is treated as not expired and the
                // due text shows today's date. Dates are compared in compact long form, so expired
                // means strictly earlier than now.
                isExpired = DateUtils.toCompactLong(pendingRecurringBill.nextDueDate ?: DateUtils.now()) < DateUtils.nowAsLong()
                expiredCard.visibility = View.VISIBLE
                titleElement.visibility = View.GONE
                subTitleElement.visibility = View.VISIBLE


                var subTitle: String
                if(isExpired){
                    // The expired format takes only the title, while the due format also takes the
                    // formatted date, so the two strings need different placeholder counts.
                    subTitle = resources.getString(R.string.text_expired_bill_format_title) ?: ""
                    subTitle = String.format(subTitle,pendingRecurringBill.displayTitle);
                }else {
                    subTitle = resources.getString(R.string.text_due_bill_format_title) ?: ""
                    subTitle = String.format(subTitle,pendingRecurringBill.displayTitle, DateUtils.formatMonthDaySmart(pendingRecurringBill.nextDueDate ?: DateUtils.now()));
                }
                subTitleElement.text = subTitle

                if (iconElement != null) {
                    iconElement.setImageResource(R.drawable.icon_no_bill_large)
                }

                if (closeElement != null) {
                    closeElement.visibility = View.VISIBLE
                    closeElement.setOnClickListener { v: View? ->
                        onRecurringBillDismissClick( expiredCard, pendingRecurringBill, v)
                    }
                }

                if (actionElement != null) {

                        actionElement.text = getString(R.string.label_repeat);
                        actionElement.visibility = View.VISIBLE
                        actionElement.setOnClickListener { v: View? -> onRecurringBillRepeatClick(expiredCard, pendingRecurringBill, v) }

                }

                expiredCard.setOnClickListener { v: View? -> openBillNotificationDetail( pendingRecurringBill, v) }

                LogUtil.info(logger, "setupRecurringBillExpiredCard()...completed")
            } catch (e: Exception) {
                LogUtil.error(logger, "setupRecurringBillExpiredCard()...exception", e)
            }
        }

    private fun updateUserContributionUI2(userExpenseDataList: List<UserExpenseData>) {
            try {
                val b = dashboardBinding ?: return
                // With no group data the horizontal list is hidden and nothing is queried.
                if (userExpenseDataList.isEmpty()) {
                    b.transactionList.visibility = View.GONE
                    return
                }
                var cashflowContributionsList: List<UserExpenseData>? = null
                try {

                    val fromDate = DateUtils.startOfMonth(Date())
                    val toDate = DateUtils.endOfDay(Date())

                    // The type codes 2 and 1 select income and expense for the current month, from
                    // the start of the month to the end of today.
                    val incomeList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(fromDate, toDate, 2, false,null, null, null )
                    val expenseList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(fromDate, toDate, 1, false,null, null, null)

                    cashflowContributionsList = ContributionUtils.getCashflowContributions(incomeList, expenseList, ArrayList(),false)
                    // A null result from getCashflowContributions becomes an empty list. If the
                    // query throws, the list stays null, the `!!` below throws, and the outer
                    // catch logs it while the list keeps its earlier state.
                    if (cashflowContributionsList == null) {
                        cashflowContributionsList = emptyList()
                    }
                } catch (e: Exception) {
                    LogUtil.error( logger,"loadDataForSelectedMonth()...unknown exception ", e)
                }
                // adapter and click behavior
                val adapter = GroupContributionAdapter(
                    requireContext(),
                    cashflowContributionsList!!,
                    object : GroupContributionAdapter.OnUserClickListener {
                        override fun onUserClick(userExpenseData: UserExpenseData) {
                            LogUtil.info(
                                logger,
                                "onUserClick()...userId: ${userExpenseData.getUserId()}"

                            )


                            // The dialog uses the same month-to-today range as the adapter data,
                            // recomputed when the user taps, so its totals match what is on
                            // screen.
                            val dialog = TnxListForGroupUserDialog.newInstance(

                                DateUtils.startOfMonth(Date()),
                                DateUtils.endOfDay(Date()),
                                userExpenseData.getUserId(),
                                userExpenseData = userExpenseData
                            )
                            dialog.show(parentFragmentManager, "TnxListForGroupUserDialog")
                        }
                    }
                )
                b.transactionList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                b.transactionList.adapter = adapter
                b.transactionList.visibility = View.VISIBLE
            } catch (e: Exception) {
                LogUtil.error(logger, "updateUserContributionUI()...exception", e)
            }
        }

    private fun onSummaryCardClick(v: View?) {
        navigateToCreateGoal2()
    }

    private fun onReportCardClick(v: View?) {
        nextWeekCardClick2()
    }

    companion object Factory {
        fun newInstance(modeChanged: Boolean): HomeFragment2025 {
            val fragment = HomeFragment2025()
            val args = Bundle()
            // The "mode_changed" key must match the one read in onCreate. A missing argument
            // leaves modeChanged false.
            args.putBoolean("mode_changed", modeChanged)
            fragment.arguments = args
            return fragment
        }
    }

    private fun onRecurringBillDismissClick(expiredCard: View, pendingRecurringBill: RecurringNotificationModel, v: View?) {
        try {
            // The card is hidden before the confirmation dialog opens, and nothing here shows it
            // again.
            expiredCard.visibility = View.GONE

            showExpireAlertDialog(pendingRecurringBill, expiredCard)

            LogUtil.info(logger, "setupRecurringBillExpiredCard()...dismissed")
        } catch (ei: Exception) {
            LogUtil.error(logger, "setupRecurringBillExpiredCard()...dismiss exception", ei)
        }
    }

    /**
     * Initialize info card views
     */
    private fun initializeInfoCardViews2() {
        try {
            // Inflate the info card layout without attaching it to the container
            val infoCardView = layoutInflater.inflate(R.layout.card_info, binding!!.container, false)
            if (infoCardView != null) {
                // Cache references to views inside the info card
                stackedCards = infoCardView.findViewById<StackedCardsView?>(R.id.stackViewPager)
                // Setup the info card rendering
                setupInfoCard(infoCardView)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeInfoCardViews()...exception", e)
        }
    }

    private fun onTipCardClick(v: View?) {
        openStartupWithBillMenu()
    }

    private fun onRecurringBillRepeatClick(expiredCard: View, pendingRecurringBill: RecurringNotificationModel, v: View?) {
        try {
            expiredCard.visibility = View.GONE

            val billNotificationRepeatTask = BillRepeatTask(
                requireActivity(), HomeFragment2025::class.simpleName
            )
            // The bill's billDueDate is overwritten with nextDueDate before the task runs, so the
            // repeat works from the pending due date. The task runs silently on the shared thread
            // pool, and the card is hidden at once without waiting for the result.
            billNotificationRepeatTask.dueDate = pendingRecurringBill.nextDueDate
            pendingRecurringBill.billDueDate = pendingRecurringBill.nextDueDate
            billNotificationRepeatTask.setSilent(true)
            billNotificationRepeatTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                pendingRecurringBill
            )

            LogUtil.info(logger, "setupRecurringBillExpiredCard()...repeat action triggered")
        } catch (ei: Exception) {
            LogUtil.error(logger, "setupRecurringBillExpiredCard()...repeat action exception", ei)
        }
    }

    // =====================================================================
    // Cached views
    // =====================================================================
    private var recentLayout: LinearLayout? = null
    private var transactionsEmptyView: TextView? = null
    private var monthlyReportCard: View? = null
    private var downloadButton: TextView? = null
    private var recurringDescriptionView: TextView? = null
    private var recurringAmountView: TextView? = null
    private var budgetCard: View? = null
    private var goalsRecyclerView: RecyclerView? = null
    private var goalsTitleView: TextView? = null
    private var goalsRecycler: RecyclerView? = null
    private var goalsAdapter: GoalsAdapter? = null
    private var containerLayout: LinearLayout? = null
    private var budgetCardView: View? = null
    private var proFeaturesCard: View? = null
    private var dailyMoneyTipsCard: View? = null
    private var deltaCard: View? = null
    private var modeChanged = false
    private var fabMenuOpen = false
    private var groupWelcomeDialog: GroupWelcomeDialog? = null
    private var badgeDrawable: BadgeDrawable? = null

    @Subscribe
    fun onAppSettingsSynced(event: AiChatEnabledEvent) {
        // Events that arrive while the fragment is hidden or detached are ignored. The retry runs
        // only while the fragment is on screen.
        if (isAdded && isVisible) {
            viewModel.retryIfNeeded()
        }
    }

    /**
     * Initialize the ViewModel and read the fragment arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        AnalyticsLogger.logScreenView(requireActivity(), "Dashboard_New_2025_Android", HomeFragment2025::class.java.getName())
        AnalyticsTracker.trackScreen("Home")

        val argModeChanged = arguments
        if (argModeChanged != null && argModeChanged.containsKey("mode_changed")) {
            modeChanged = argModeChanged.getBoolean("mode_changed")
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main_home, menu)
        super.onCreateOptionsMenu(menu, inflater)

        refreshNotificationBadge2()
    }

    /**
     * Inflate the fragment layout using data binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding uses the view lifecycle owner, so LiveData observers stop when the view is
        // destroyed even though the fragment lives on.
        binding = DataBindingUtil.inflate<HomeFragmentBinding?>(inflater, R.layout.home_fragment, container, false)
        // Bind the ViewModel to the layout
        val b = binding
        b!!.setViewModel(viewModel)
        // Set the lifecycle owner so the binding can observe LiveData
        b!!.setLifecycleOwner(getViewLifecycleOwner())
        return b.getRoot()
    }

    /**
     * Clean up resources when the view is destroyed.
     */
    override fun onDestroyView() {
        // Pending delayed runnables are removed, shimmers are stopped and every cached view
        // reference is cleared, so no callback touches a dead view and the old hierarchy is not
        // held. binding is cleared last.
        super.onDestroyView()

        try {
            // Clear badge drawable reference
            badgeDrawable = null

            // Remove pending debounced runnable
            if (pendingRunnable != null) {
                mainHandler.removeCallbacks(pendingRunnable!!)
            }
            pendingRunnable = null

            // Stop shimmer animations to avoid leaks
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
            }
            shimmerLayout = null

            // Null cached view binding references
            dashboardBinding = null

            if (refreshRunnable != null) {
                mainHandler.removeCallbacks(refreshRunnable!!)
            }
            refreshRunnable = null

            if (aiInsightShimmer != null) {
                aiInsightShimmer!!.stopShimmer()
            }
            aiInsightShimmer = null
            aiInsightCardView = null
            headerView = null
            calendarSectionView = null
            recentTransactionsCard = null

            goalsRecyclerView = null
            goalsTitleView = null

            recentLayout = null

            monthlyReportCard = null
            downloadButton = null
            recurringDescriptionView = null
            recurringAmountView = null
            budgetCard = null
            goalsRecycler = null

            containerLayout = null

            transactionsEmptyView = null
            goalsAdapter = null

            budgetCardView = null
            proFeaturesCard = null
            dailyMoneyTipsCard = null
            deltaCard = null
            fabMenuOpen = false
            binding = null
        } catch (e: Exception) {
            LogUtil.error(logger, "onDestroyView()...exception", e)
        }
    }

    /**
     * Respond to action bar menu item selections.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == R.id.helpFragment) {
            LogUtil.info(logger, "Help menu item clicked")

            val activity = getActivity()
            if (activity is AppStartupActivity) {
                activity.openHelp()
            }

            return true
        } else if (itemId == R.id.action_notifications) {
            LogUtil.info(logger, "notification menu item clicked")

            clearNotificationBadge()

            val activity = getActivity()
            if (activity is AppStartupActivity) {
                activity.openNotifications()
            }

            return true
        }
        else if (itemId == R.id.action_search) {
            LogUtil.info(logger, "Search menu item clicked")

            val activity = getActivity()
            if (activity is AppStartupActivity) {
                activity.openSearch()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10 -> try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DataPurger.setSmsPollingInterval(15)
                    DataPurger.setSmsAutoDetectEnabled(true)

                    if (showReadSmsInfoDialog()) {
                        // will show shortly
                    } else {
                        DataPurger.setSmsInfoShown(true)
                    }
                } else {
                    LogUtil.info(logger, "onRequestPermissionsResult()...READ_SMS denied, disabling SMS auto-detect")
                    DataPurger.setSmsAutoDetectEnabled(false)
                    DataPurger.setSmsInfoShown(false)
                }

                // Both outcomes retry the home load 300 ms later through the view's queue. When
                // the view is already gone there is no retry, so a result arriving after
                // onDestroyView does not touch released bindings.
                val readSmsView = this.view
                if (readSmsView != null) {
                    readSmsView.postDelayed(Runnable { onRetryRequested() }, 300)
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "onRequestPermissionsResult()...exception", e)
            }
            // Request 16 only schedules a refresh, 300 ms later on the view, and never reads
            // grantResults, so a denial still refreshes.
            16 -> try {
                val v = this.view
                if (v != null) {
                    v.postDelayed(Runnable { onRefreshRequested() }, 300)
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "onRequestPermissionsResult()...exception", e)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            val activity = getActivity()
            if (activity is AppStartupActivity) {
                activity.refreshActionBar()
            }

            // The mode change dialog is offered once, and the flag is reset so later resumes do
            // not show it again.
            showAlertModeChangeDialog2(modeChanged)
            modeChanged = false

            // The What's New dialog is shown only when the family welcome dialog did not show or
            // the user is not in a group, so two dialogs do not stack.
            if (showWelcomeToFamilyDialogOnce2() && UserSession.isInGroup()) {
                // Do nothing
            } else {
                showWhatsNewDialog2()
            }
            loadSmsDetectedCount2()

            setupTopInfoCard2()

            refreshNotificationBadge2()
        } catch (e: Exception) {
            LogUtil.error(logger, "onResume()...exception", e)
        }
    }

    @Subscribe
    fun onSmsProcessingComplete(event: SmsProcessingCompleteEvent) {
        if (isAdded && isVisible) {
            LogUtil.info(logger, "onSmsProcessingComplete()...success: " + event.isSuccess + ", count: " + event.count)
            loadSmsDetectedCount2()
            viewModel.refreshAccountCards()
            viewModel.refreshAlertCards()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run again after onStop. Without this check a second register() on an already
        // registered subscriber would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering comes before super.onStop(), so no bus event is delivered to this fragment
     * once it has stopped. The registration check makes a repeated stop harmless.
     */
    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    /**
     * Listen for transaction update events and refresh the home cards.
     */
    @Subscribe
    fun onTransactionUpdated(event: RefreshEvent) {
        // Only refresh types 3 and 4 reload the cards, and the isAdded and isVisible checks drop
        // events for a hidden or detached fragment. onResume reloads its own cards when the
        // fragment shows again.
        if ((event.type == 4 || event.type == 3) && isAdded && isVisible) {
            viewModel.refreshAccountCards()
            viewModel.refreshAiInsights()
            viewModel.refreshAlertCards()
        }
    }

    @Subscribe
    fun onTransactionUpdated(event: TransactionRefreshEvent) {
        // This also reloads the SMS count, which the RefreshEvent handler above does not.
        if (event.shouldRefresh() && isAdded && isVisible) {
            viewModel.refreshAccountCards()
            viewModel.refreshAiInsights()
            viewModel.refreshAlertCards()
            loadSmsDetectedCount2()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarElevation2()
        setupCards()
        setupAllCards()
        setupClickListeners4()
        setupSwipeRefresh2()
        setupFab4()
        // Data loading starts only after all cards and listeners exist, so the first results have
        // views to bind to.
        viewModel.loadAllHomeData()
    }

    private fun onRefreshRequested() {
        if (!isAdded) return
        viewModel.refreshAllHome()
    }

    private fun onRetryRequested() {
        if (!isAdded) return
        viewModel.retryAllHome()
    }

}
