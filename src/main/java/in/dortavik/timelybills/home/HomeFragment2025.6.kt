package `in`.dortavik.timelybills.home

import adapters.GoalsAdapter
import adapters.HomeCardSettings
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.FamilyGroupRepository
import app.alerts.UserDao
import app.log.LogUtil
import app.ui.binding.DashboardBinding
import app.ui.binding.DetailPanelBinding
import app.util.ChartRenderer
import app.util.ChartUtils
import app.util.DateUtils
import app.util.IconUtils
import app.util.PurchaseChecker
import app.util.UiHelper
import app.util.UserSession
import sms.DataPurger
import ui.IconTinter
import transactionlist.TransactionListAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.ExperimentalBadgeUtils
import e9.b_2
import e9.c_2
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.data.smsparser.bottomsheetdialog.SMSPermissionAllowBottomDialog
import `in`.dortavik.timelybills.data.smsparser.bottomsheetdialog.ScanPastSMSInfoBottomDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.bottomdialogs.SpendingDialog
import `in`.dortavik.timelybills.model.FamilyGroupInfoModel
import `in`.dortavik.timelybills.model.SavingGoalModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserModel
import java.util.Date

@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {

    /* -------------------- ViewModels -------------------- */

    private var viewModel: HomeViewModel? = null
    private val logger: b_2 =
        c_2.d(HomeFragment2025::class.java)

    /* -------------------- Toolbar -------------------- */
    private lateinit var headerView: View

    /* -------------------- Root Containers -------------------- */
    private var dashboardBinding: DashboardBinding? = null
    private var containerLayout: LinearLayout? = null

    /* -------------------- Optional Cards -------------------- */
    private var calendarCardBinding: DetailPanelBinding? = null
    private var recentTransactionsCard: View? = null
    private var goalsRecyclerView: RecyclerView? = null
    private var goalsTitleView: TextView? = null
    private var recentTransactionsFooter: LinearLayout? = null
    private var goalsAdapter: GoalsAdapter? = null
    private var goalsRecycler: RecyclerView? = null

    private var dailyMoneyTipsCard: View? = null

    private var accountShimmerLayout: ShimmerFrameLayout? = null
    private var accountShimmerStart: Long = 0L

    companion object Factory {
        /**
         * The mode_changed flag is passed through the arguments bundle so it survives the fragment
         * being recreated.
         */
        fun newInstance(modeChanged: Boolean): HomeFragment2025 {
            return HomeFragment2025().apply {
                arguments = Bundle().apply {
                    putBoolean("mode_changed", modeChanged)
                }
            }
        }
    }

    /* -------------------- Card Rendering Orchestration -------------------- */

    private fun initializeCards() {
        // The header and the required cards are set up first. Optional cards are then appended in
        // the order of the checks below, and that order is their order on screen.
        setupHeaderViews()
        initializeNecessaryCardViews()
        // Optional cards are added only when enabled in the card settings
        val cardSettings = HomeCardSettings
        if (cardSettings.isCardEnabled("ai_insight_card")) {
            initializeAiInsightCardViews()
        }
        if (cardSettings.isCardEnabled("spending_card")) {
            initializeSpendingCardViews()
        }
        if (cardSettings.isCardEnabled("info_alerts_card")) {
            initializeInfoAlertsCardViews()
        }
        if (cardSettings.isCardEnabled("calendar_card")) {
            initializeCalendarCardViews()
        }
        if (cardSettings.isCardEnabled("recent_transactions_card")) {
            initializeRecentTransactionsCardViews()
        }
        if (cardSettings.isCardEnabled("account_card")) {
            initializeAccountCardViews()
        }
        if (cardSettings.isCardEnabled("goals_card")) {
            initializeGoalsCardViews()
        }
        if (cardSettings.isCardEnabled("monthly_report_card")) {
            initializeMonthlyReportCardViews()
        }
        // The pro-features card is shown only to users without a pro purchase, even when it is
        // enabled in the card settings.
        if (!PurchaseChecker.isProUser() && cardSettings.isCardEnabled("pro_features_card")) {
            initializeProFeaturesCardViews()
        }
        if (cardSettings.isCardEnabled("daily_money_tips_card")) {
            initializeDailyMoneyTipsCardViews2()
        }
        if (cardSettings.isCardEnabled("partner_offers_card")) {
            initializePartnerOffersCardViews()
        }
        cardSettings.isCardEnabled("amazon_gift_card")
        cardSettings.isCardEnabled("saving_goal_card")
        // Runs after all the cards have been added, so it sees the complete set.
        finalizeCardLayout()
    }

    /* -------------------- Pending Sync Card -------------------- */
    private fun showPendingSyncCard(pendingTnxsCount: Int?, layout: View, title: TextView, description: TextView, icon: ImageView?, dismiss: ImageView?, actionButton: TextView?){
        try {
            var lastSyncTime: Long = 0L

            val preferences = TimelyBillsApplication.getAppPreferences()
            if (preferences != null) {
                // A missing preference, or missing preferences, leaves lastSyncTime at 0, which is
                // passed to shouldSyncPendingTransactions as is.
                lastSyncTime = preferences.getLong("lastTransactionSyncTime", 0L)
            }

            // Check whether pending transactions need a sync
            val shouldShow = shouldSyncPendingTransactions(pendingTnxsCount, lastSyncTime)

            // The check runs five seconds after scheduling, so the fragment may have been detached
            // or its view destroyed in the meantime; touching views or calling getString then
            // would fail.
            if (shouldShow && isAdded() && getView() != null) {
                layout.visibility = View.VISIBLE
                title.text = getString(R.string.lbl_pending_sync_title)
                title.visibility = View.VISIBLE
                description.text = getString(R.string.lbl_pending_sync_title)
                description.visibility = View.GONE

                if (icon != null) {
                    icon.setImageResource(R.drawable.ic_refresh)

                    // Set icon tint
                    icon.setImageTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.appColor)
                    ))
                }

                // Setup dismiss/close button (if present)
                if (dismiss != null) {
                    dismiss.visibility = View.VISIBLE
                    // Dismissing only hides the card for the current view; nothing is stored, so
                    // the card can come back the next time the check runs.
                    dismiss.setOnClickListener { view ->
                        layout.visibility = View.GONE
                        LogUtil.info(logger, message = "setupPendingSyncCard()...dismissed")
                    }
                }

                // Setup action button (if present) - for manual "Sync Now" button
                if (actionButton != null) {
                    actionButton.setText(getString(R.string.lbl_sync_now))
                    actionButton.visibility = View.VISIBLE
                    // The button and the whole-card click do the same thing; the try/catch keeps a
                    // failed sync start from crashing the click handler, though the card stays
                    // hidden.
                    actionButton.setOnClickListener { view ->
                        try {
                            // Hide the card
                            layout.visibility = View.GONE
                            // Start manual sync
                            startDataSync2()
                            LogUtil.info(logger, message = "setupPendingSyncCard()...sync now action triggered")
                        } catch (e: Exception) {
                            LogUtil.error(logger, message = "setupPendingSyncCard()...sync now action exception", exp = e)
                        }
                    }
                }

                // Setup card click to trigger sync
                layout.setOnClickListener { view ->
                    try {
                        // The card is hidden before the sync starts, so a second tap cannot start
                        // another sync while this one runs.
                        layout.visibility = View.GONE
                        startDataSync2()
                        LogUtil.info(logger, message = "setupPendingSyncCard()...manual sync triggered")
                    } catch (e: Exception) {
                        LogUtil.error(logger, message = "setupPendingSyncCard()...sync exception", exp = e)
                    }
                }

                layout.visibility = View.VISIBLE
                LogUtil.info(logger, message = "setupPendingSyncCard()...displayed")
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "setupPendingSyncCard()...delayed handler exception", exp = e)
        }
    }

    /**
     * The card starts hidden and is only shown by the delayed callback, so it never flashes on
     * screen before the sync check has run.
     */
    private fun setupPendingSyncCard2(layout: View, title: TextView, description: TextView, icon: ImageView?, dismiss: ImageView?, actionButton: TextView?, pendingTnxsCount: Int?, lastSyncTimeParam: Long) {
        try {
            // Hide by default if layout provided
            layout?.visibility = View.GONE

            // Show the card after a delay
            Handler(Looper.getMainLooper()).postDelayed({
                // The count passed here is the value captured when the card was set up, not a
                // fresh one; the last sync time is re-read from preferences inside
                // showPendingSyncCard.
                showPendingSyncCard(pendingTnxsCount, layout, title, description, icon, dismiss, actionButton)
            }, 5000) // 5 second delay
        } catch (e: Exception) {
            LogUtil.error(logger, message = "setupPendingSyncCard()...exception", exp = e)
        }
    }

    /* -------------------- Info Alert Card -------------------- */

    private fun setupInfoAlertCard(
        layout: View,
        title: TextView,
        icon: ImageView?,
        dismiss: ImageView?,
        actionButton: TextView?
    ) {

        title.text = getString(R.string.lbl_info_sms_message)
        layout.visibility = View.VISIBLE

        icon?.setImageResource(R.drawable.ic_sms)

        actionButton?.let { button ->
            button.text = getString(R.string.btn_read_txn_from_sms)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                hideAndRefreshSecondaryCard(layout, this@HomeFragment2025, it)
            }
        }

        // Whole card click
        layout.setOnClickListener {
            hideAndRefreshPrimaryCard(layout, this@HomeFragment2025, it)
        }

        // The dismiss control is hidden but still gets a handler, so the dismiss path only fires
        // if the view is made visible elsewhere.
        dismiss?.visibility = View.GONE
        dismiss?.setOnClickListener {
            onSmsPermissionDismissed(layout, this@HomeFragment2025, it)
        }
    }

    /* -------------------- SMS Dialogs -------------------- */

    private fun showScanPastSmsInfoDialog(): Boolean {
        // The past-SMS info dialog is shown at most once; it returns true only when the dialog was
        // actually shown.
        if (!DataPurger.shouldShowScanPastSmsInfo()) {
            LogUtil.info(logger, message = "ScanPastSMSInfoBottomDialog already shown before, skipping")
            return false
        }
        val dialog = ScanPastSMSInfoBottomDialog.newInstance(object : ScanPastSMSInfoBottomDialog.DismissListener {
            override fun onDismissed() {
                LogUtil.info(logger, message = "User dismissed ReadSMSInfo dialog")
            }
        })
        // Without an activity the dialog cannot be shown, and the method returns false.
        activity?.supportFragmentManager?.let {
            dialog.show(it, "ReadSMSInfoBottomDialog")
            return true
        }
        return false
    }

    private fun showSmsPermissionDialog() {
        val dialog = SMSPermissionAllowBottomDialog.newInstance(object : SMSPermissionAllowBottomDialog.Listener {
            override fun onDismissed() {
                // Dismissing the permission dialog turns it off, so it is not offered again.
                DataPurger.setSmsPermissionDialogEnabled(false)
                LogUtil.info(logger, message = "SMS permission dialog dismissed")
            }

            override fun onAllowClicked() {
                requestSmsPermission()
            }
        })
        activity?.supportFragmentManager?.let {
            dialog.show(it, "SMSPermissionAllowBottomDialog")
        }
    }

    /* -------------------- Current Mode -------------------- */

    private fun updateCurrentModeIcon(ivModeIcon: ImageView?) {
        try {
            val preferences = TimelyBillsApplication.getAppPreferences()
            val selectedMemberId = preferences?.getString("selected_group_member_id", null)
            val userId = UserSession.getUserId()
            // Group (non-personal) mode comes first. A selected member is checked only while in
            // personal mode, and only when that member differs from the signed-in user.
            if (!UserSession.isPersonalMode()) {
                setIconResource2(ivModeIcon, 2131231462)
                IconTinter.applyTint(ivModeIcon, requireContext())
            } else if (selectedMemberId != null && selectedMemberId != userId) {
                setIconResource2(ivModeIcon, 2131231603)
                // An empty member id keeps the generic member icon without a database lookup.
                if (selectedMemberId.isNotEmpty()) {
                    val member: UserModel? = UserDao.getInstance().getUserById(selectedMemberId)
                    if (member != null) {
                        if (!member.image.isNullOrEmpty()) {
                            IconUtils.loadUserProfileImage(member.image, member.userId, ivModeIcon, requireContext(), null)
                            // The tint and background are cleared so that the loaded profile photo
                            // is not colored over or framed by the placeholder styling.
                            ivModeIcon?.imageTintList = null
                            ivModeIcon?.background = null
                        }
                    }
                }
            } else {
                setPersonalModeIcon(ivModeIcon)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "updateCurrentModeIcon()...exception", exp = e)
            // On any failure the generic member icon is shown so the mode icon is never left
            // empty.
            setIconResource2(ivModeIcon, 2131231603)
        }
    }

    private fun updateCurrentModeText(tvCurrentMode: TextView?) {
        try {
            val preferences = TimelyBillsApplication.getAppPreferences()
            val selectedMemberId = preferences?.getString("selected_group_member_id", null)
            val userId = UserSession.getUserId()
            if (tvCurrentMode != null) {
                // The group name is cut to 12 characters; a missing or empty name falls back to a
                // fixed string resource.
                val modeText = if (UserSession.isGroupUser() && !UserSession.isPersonalMode()) {
                    val currentUserId = UserSession.getUserId()
                    val groupInfo: FamilyGroupInfoModel? =
                        if (currentUserId != null) FamilyGroupRepository.getInstance().getGroupInfo(currentUserId) else null
                    if (groupInfo != null && !groupInfo.groupName.isNullOrEmpty()) {
                        UserSession.truncateText(groupInfo.groupName, 12, true)
                    } else {
                        resources.getString(2131953098)
                    }
                } else if (selectedMemberId != null && selectedMemberId != userId) {
                    val groupUsers: List<UserModel>? = UserDao.getInstance().getGroupUsers()
                    // If the selected member is not among the group users, member is null and
                    // truncateName gets a null first name.
                    val member = groupUsers?.firstOrNull { it.userId == selectedMemberId }
                    UserSession.truncateName(member?.firstName, 12)
                } else {
                    resources.getString(2131953399)
                }
                tvCurrentMode.text = modeText
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "updateCurrentModeText()...exception", exp = e)
            // On failure the text falls back to a literal "Personal".
            tvCurrentMode?.text = "Personal"
        }
    }

    /* -------------------- Card Behaviors -------------------- */

    private fun initializeCalendarCardViews() {
        try {
            val binding = DetailPanelBinding.inflate(layoutInflater)
            calendarCardBinding = binding
            if (binding != null) {
                addCardToContainer(binding.root)
                // Add the calendar fragment later on the UI thread
                getBinding().getContentView().post { addCalendarFragment(binding) }
                binding.root.setOnClickListener { view -> onCalendarCardClicked(view) }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "initializeCalendarCardViews()...exception", exp = e)
        }
    }

    private fun onCalendarCardClicked(view: View) {
        openCustomCalendar()
    }

    private fun addCalendarFragment(binding: DetailPanelBinding?) {
        try {
            // The posted callback can run after the fragment has left its activity, when the child
            // fragment manager can no longer be used.
            if (!isAdded() || isDetached) return
            val today = DateUtils.getCurrentDate()
            val calendarFragment = PlanCalendarFragment.newInstance(
                PlanCalendarFragment.CalendarMode.TWO_WEEKS, today
            )
            childFragmentManager
                .q()
                .r(binding!!.frame.id, calendarFragment)
                .i()

            LogUtil.info(logger, message = "Calendar fragment added successfully")
        } catch (e: Exception) {
            LogUtil.error(logger, message = "initializeCalendarCardViews()...post exception", exp = e)
        }
    }

    private fun openWebPage() {
        // Opens the pricing page in whatever app handles ACTION_VIEW for that address.
        val defaultBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.website_pricing)))
        startActivity(defaultBrowserIntent)
    }

    /* -------------------- Budget UI -------------------- */

    private fun updateBudgetSummaryUI2(data: HomeViewModel.BudgetSummaryUIData?) {
        try {
            dashboardBinding?.run {
                // A null or invisible summary hides the whole header instead of leaving old values
                // in it.
                if (data == null || !data.visible) {
                    headerLayout.visibility = View.GONE
                    return@run
                }

                val budgetContext = resources.getString(data.titleRes) + " : "
                if (budgetContext == null) return@run

                // The amount turns to the alert color only when the model reports the red chart
                // color; every other color shows as green.
                val color =
                    if (ChartUtils.colorRed == data.color) IconUtils.getTextColorAlert(requireActivity(), null)
                    else IconUtils.getTextColorGreen2(requireActivity(), null)

                UiHelper.setHighlightedText(
                    requireActivity(),
                    spendingLabelTv,
                    budgetContext,
                    color,
                    data.amountText,
                    IconUtils.getTextColorMuted(requireActivity(), null),
                    true
                )

                headerLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "updateBudgetSummaryUI()...exception", exp = e)
        }
    }

    /* -------------------- Delta UI -------------------- */

    private fun updateDeltaAmountUI(deltaData: HomeViewModel.DeltaAmountUIData?) {
        try {
            dashboardBinding?.run {
                // When there is no data, the text is still set, so a stale delta from an earlier
                // update does not stay on screen.
                if (deltaData == null || !deltaData.visible) {
                    deltaIcon.visibility = View.GONE
                    deltaText.text = resources.getString(2131954442)
                    return@run
                }
                deltaIcon.visibility = View.VISIBLE
                val fragmentActivity = requireActivity()
                // A rise is shown only when both months have positive values and the current value
                // is higher; a zero previous value would give no meaningful percentage.
                if (deltaData.hasComparison && deltaData.currentValue > 0.0 && deltaData.previousValue > 0.0
                    && deltaData.currentValue > deltaData.previousValue) {
                    deltaText.text = String.format(
                        resources.getString(2131954608),
                        deltaData.deltaAmountText,
                        deltaData.deltaPercentText
                    )
                    deltaText.setTextColor(IconUtils.getTextColorAlert(fragmentActivity, null))
                    deltaIcon.backgroundTintList = ColorStateList.valueOf(IconUtils.getTextColorAlert(fragmentActivity, null))
                } else if (DateUtils.getDaysDifference(DateUtils.getMonthStartDate(Date()), DateUtils.getCurrentDate()) > 20
                    && deltaData.previousValue > 0.0) {
                    deltaText.text = String.format(
                        resources.getString(2131954380),
                        deltaData.deltaAmountText,
                        deltaData.deltaPercentText
                    )
                    deltaText.setTextColor(IconUtils.getTextColorGreen2(fragmentActivity, null))
                    // The icon is turned upside down for the lower-spending state. Neither the
                    // other branches nor the hidden state reset the rotation, so once it is set
                    // here it stays at 180 degrees.
                    deltaIcon.rotation = 180.0f
                    deltaIcon.backgroundTintList = ColorStateList.valueOf(IconUtils.getTextColorGreen2(fragmentActivity, null))
                } else {
                    deltaText.text = String.format(resources.getString(2131954517), deltaData.currentAmountText)
                    // With no usable comparison, only the current amount is shown and the icon is
                    // hidden.
                    deltaIcon.visibility = View.GONE
                    deltaIcon.backgroundTintList = ColorStateList.valueOf(IconUtils.getTextColorNeutral(fragmentActivity, null))
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "updateDeltaAmountUI()...exception", exp = e)
        }
    }

    /* -------------------- Spending Dialog -------------------- */

    private fun showGroupUserTransactionsDialog() {
        val allTnxsFragment = SpendingDialog.newInstance()
        allTnxsFragment.show(parentFragmentManager, "TnxListForGroupUserDialog")
    }

    /* -------------------- Goals -------------------- */

    private fun updateGoalsCard2(goalsList: List<SavingGoalModel>?) {
        try {

                    // A non-empty list shows the goals list and hides the container layout; an
                    // empty or null list, or any failure, shows the container layout instead.
                    if (!goalsList.isNullOrEmpty()) {

                        goalsRecycler?.setVisibility(View.VISIBLE)

                        containerLayout?.setVisibility(View.GONE)

                        goalsAdapter?.submitGoals(goalsList)

                    } else {

                        goalsRecycler?.setVisibility(View.GONE)

                        containerLayout?.setVisibility(View.VISIBLE)

                    }

        } catch (e: Exception) {
            LogUtil.error(logger, message = "updateGoalsCard()...exception", exp = e)

                        // On failure the same state as an empty list is restored, so the card does
                        // not keep a half-updated list.
                        goalsRecycler?.setVisibility(View.GONE)

                        containerLayout?.setVisibility(View.VISIBLE)

        }
    }

    /* -------------------- Daily Tips -------------------- */

    private fun initializeDailyMoneyTipsCardViews2() {
        try {
            dailyMoneyTipsCard = layoutInflater.inflate(
                R.layout.home_daily_tips_card,
                getBinding().container,
                false
            )

            if (dailyMoneyTipsCard != null) {
                // The tips card is added hidden; loadDailyMoneyTip is expected to reveal it once a
                // tip is available.
                dailyMoneyTipsCard!!.visibility = View.GONE
                dailyMoneyTipsCard!!.setOnClickListener { view ->
                    handleDailyMoneyTipsCardClick2()
                }
                addCardToContainer(dailyMoneyTipsCard!!)
                loadDailyMoneyTip()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, message = "initializeDailyMoneyTipsCardViews()...exception", exp = e)
        }
    }

    /* -------------------- Graph -------------------- */

    private fun updateGraphUI2(graphData: HomeViewModel.GraphData) {
        try {
                    dashboardBinding?.chart?.let { chart ->

                        context?.let { ctx ->

                            ChartRenderer.renderLineChart(
                                chart,
                                graphData.labels,
                                graphData.values,
                                ctx
                            )

                            // The marker uses the last data point; with no values it shows 0.
                            val lastValue = graphData.values.lastOrNull()?.toFloat() ?: 0f

                            ChartRenderer.applyChartMarker(
                                title = null,
                                chart = chart,
                                context = ctx,
                                value = lastValue
                            )
                        }
                    }

        } catch (e: Exception) {
            LogUtil.error(logger, message = "updateGraphUI()...exception", exp = e)
        }
    }

    /* -------------------- Recent Transactions -------------------- */

    private fun updateRecentTransactionsCard(recentTransactionsList: List<TransactionModel>?) {
        try {
            if (!recentTransactionsList.isNullOrEmpty()) {
                recentTransactionsCard?.visibility = View.VISIBLE

                goalsTitleView?.visibility = View.GONE
                goalsRecyclerView?.visibility = View.VISIBLE

                // At most three transactions are shown; the footer leads to the full list.
                val topRecentList = recentTransactionsList.take(3)
                val fragmentActivity = requireActivity()
                val transactionListener = object : TransactionListAdapter.Listener {
                    override fun onTransactionClicked(userId: String, position: Int, transactionModel: TransactionModel?) {
                        onTransactionSelected(userId, position, transactionModel)
                    }

                    override fun onTransactionLongClicked(transactionModel: TransactionModel) {
                    }
                }

                // A new adapter is created on every update, replacing the previous one.
                val transactionListAdapter = TransactionListAdapter(fragmentActivity, "", null, topRecentList, transactionListener, false)

                goalsRecyclerView?.setAdapter(transactionListAdapter)

                recentTransactionsFooter?.setOnClickListener { view ->
                    onRecentTransactionsFooterClicked(view)
                }
            } else {
                // An empty or null list, or any failure, hides the whole card.
                recentTransactionsCard?.visibility = View.GONE
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, message = "recentTransactionsCard()...exception", exp = exp)
            recentTransactionsCard?.visibility = View.GONE
        }
    }

    private fun onRecentTransactionsFooterClicked(view: View) {
        navigateToAllTransactions3()
    }
}
