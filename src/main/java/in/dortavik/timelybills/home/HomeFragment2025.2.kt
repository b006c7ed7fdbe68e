package `in`.dortavik.timelybills.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.alerts.AlertManager
import app.alerts.MoneyTipCache
import app.alerts.TransactionQueryService
import app.bill.BillService
import app.log.LogUtil
import app.media.ImageManager
import app.ui.binding.DashboardBinding
import app.ui.binding.HomeFragmentBinding
import util.CurrencyFormatter
import util.DateUtils
import app.util.LocaleHelper
import app.util.LanguageSupport
import app.util.StringUtil
import app.util.UserSession
import util.AnalyticsTracker
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.ui.AiInsightsDialog
import `in`.dortavik.timelybills.familygroup.StartGroupActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.StackedCardData
import `in`.dortavik.timelybills.network.retrofit.model.InsightModel
import java.util.Date

@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {

    private lateinit var viewModel: HomeViewModel
    private var binding: HomeFragmentBinding? = null
    private val logger: Logger = LoggerFactory.getLogger(HomeFragment2025::class.java)

    private var containerLayout: LinearLayout? = null

    private var pendingCardIndex = 0

    private var dailyMoneyTipsCard: View? = null

    private var calendarSectionView: View? = null

    // FAB menu state
    private var fabMenuOpen = false
    private var pendingRunnable: Runnable? = null

    // Notification badge
    private var badgeDrawable: BadgeDrawable? = null
    private var aiInsightQuery: String? = null

    private var dashboardBinding: DashboardBinding? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var accountShimmerStart: Long = 0

    // Callback for StackedCardsView
    private val onStackClick: (Int, StackedCardData) -> Unit = { _, cardData: StackedCardData ->
        if (StringUtil.containsHtml(cardData.alertModel?.message ?: "")) {
            val alertModel = Gson().fromJson(cardData.alertModel?.htmlMessage, InsightModel::class.java)
            // When parsing yields null, the click does nothing.
            if (alertModel != null) {
                val insightsList = listOf(alertModel)
                AiInsightsDialog.newInstance(cardData.alertModel?.title, insightsList).show(
                    parentFragmentManager, "aiInsightsDialog"
                )
            }
        } else {
            handleCardClick2(cardData.alertModel)
        }
    }

    private val onStackSwipe: (Int) -> Unit = { right ->
        // When a user swipes a card
        if (viewModel.getStackedCards().value?.size ?: 0 > 0) {
            viewModel.getStackedCards().value?.get((viewModel.getStackedCards().value?.size ?: 0) - 1)?.alertModel?.let { alert ->
                 AlertManager.getInstance().markAlertAsRead(alert.alertId)
            }
             // The swipe value is passed on unchanged; nothing is reloaded when the stack is
             // empty.
             viewModel.loadBudgetSummaryForMonth(right)
        }
    }

    // Raises the toolbar once the content is scrolled away from the top
    private val onContentScrollChange = View.OnScrollChangeListener { _, _, scrollY, _, _ ->
        val startupActivity = activity as? AppStartupActivity
        if (startupActivity != null) {
            // Any scroll offset above zero raises the toolbar to 12; only the exact top returns it
            // to 0.
            val elevation = if (scrollY > 0) 12.0f else 0.0f
            startupActivity.setToolbarElevation(elevation)
            LogUtil.info(logger, "Toolbar elevation set to: $elevation based on scrollY: $scrollY")
        }
    }

    private fun bindInsightCard(cardLayout: View, state: HomeViewModel.HomeUiState.Ready) {
        val messageView = cardLayout.findViewById<TextView>(2131367029)
        val subtitleView: View = cardLayout.findViewById<TextView>(2131367028)
        val pillsSection = cardLayout.findViewById<View>(2131365967)
        val pillsContainer: ViewGroup = cardLayout.findViewById<LinearLayout>(2131364450)
        prepareInsightCard(cardLayout)
        subtitleView.visibility = View.VISIBLE
        // The message is shown only when a query exists, even if a message is present. The query
        // is also stored for later use.
        if (!state.query.isNullOrEmpty()) {
            setMaybeHtmlText(messageView, state.message)
            messageView.visibility = View.VISIBLE
        } else {
            messageView.visibility = View.GONE
        }
        aiInsightQuery = state.query
        // Pills are rebuilt on every bind. Clearing first keeps a rebind from adding duplicates.
        pillsContainer.removeAllViews()
        if (state.pills.isNotEmpty()) {
            val inflater = LayoutInflater.from(requireContext())
            for (pill in state.pills) {
                // The inflater is given the container with attachToRoot false, so layout params
                // come from the parent but the view is added explicitly below.
                val pillView = inflater.inflate(2131559145, pillsContainer, false) as TextView
                pillView.text = pill
                pillView.setOnClickListener { onInsightPillClick(state, pill, it) }
                pillsContainer.addView(pillView)
            }
            pillsSection.visibility = View.VISIBLE
        } else {
            pillsSection.visibility = View.GONE
        }
    }

    private fun setupTopInfoCard2() {
        try {
            // Any earlier card is removed first so that repeated calls replace the card instead of
            // stacking copies in the container.
            calendarSectionView?.let {
                binding!!.container.removeView(it)
            }

            val view = layoutInflater.inflate(R.layout.container_calendar, binding!!.container, false)
            calendarSectionView = view

            calendarSectionView?.let { cardLayout ->
                val alertTitle = cardLayout.findViewById<TextView>(R.id.alertTitle)
                val alertMessage = cardLayout.findViewById<TextView>(R.id.alertMessage)
                val alertIcon = cardLayout.findViewById<ImageView>(R.id.alertIcon)
                val alertCloseIcon = cardLayout.findViewById<ImageView>(R.id.alertCloseIcon)
                val alertButton = cardLayout.findViewById<TextView>(R.id.alertButton)
                val alertMessageHighlighted = cardLayout.findViewById<TextView>(R.id.alertMessageHighlighted)

                alertMessage?.visibility = View.GONE

                val prefs = TimelyBillsApplication.sharedPreferences()
                var shown = false
                var whatNewFamilyDismissed = false
                var createGroupDismissed = false
                if (prefs != null) {
                    shown = prefs.getBoolean("notificationAndroid9HintShown", false)
                    whatNewFamilyDismissed = prefs.getBoolean("key_whats_new_family_budgeting", false)
                    createGroupDismissed = prefs.getBoolean("key_create_family_group", false)
                }
                val selectedGroupMemberId = prefs?.getString("selected_group_member_id", "")
                val lastSyncTime = prefs?.getLong("lastTransactionSyncTime", 0) ?: 0L // Retrieve timestamp
                val lastUploadTime = prefs?.getLong("lastTransactionUploadTime", 0) ?: 0L
                var pendingTnxsCount: Int? = 0
                // A zero upload time means nothing has been uploaded yet, so the count query is
                // skipped and the count stays 0.
                if (lastUploadTime > 0) {
                    pendingTnxsCount = TransactionQueryService.getInstance().getTnxCountForAccountCreatedByMe2(lastUploadTime)
                }
                val recurringBillModel = BillService.getInstance().getRecurringBillForAlert2()
                // A zero sync time always gives false here, whatever the pending count is.
                val hasPendingSync = if (lastSyncTime > 0) shouldSyncPendingTransactions(pendingTnxsCount, lastSyncTime) else false // Date Check + Count Check

                // The branches are in priority order and at most one card is shown. Moving a
                // branch changes which card wins when several conditions hold at once.
                if (!checkNotificationPermission()) {
                    // Case 1: Notification Permission not granted
                    showNotificationPermissionCard(cardLayout, alertTitle, alertCloseIcon, alertIcon, alertButton)
                } else if (!shouldSkipReadSmsProcessing() && !isSmsPermissionDialogShowing2()) {
                    // Case 2: SMS Permission not granted (and the permission dialog isn't showing)
                    setupInfoAlertCard(cardLayout, alertTitle, alertCloseIcon, alertIcon, alertButton) 
                } else if (hasPendingSync) {
                    // Case 3: Pending Transactions to Sync
                    setupPendingSyncCard2(cardLayout, alertTitle, alertMessage, alertCloseIcon, alertIcon, alertMessageHighlighted, pendingTnxsCount, lastSyncTime)
                } else if (recurringBillModel != null && (recurringBillModel.expireAlertDismissed == null || recurringBillModel.expireAlertDismissed == false)) {
                    // Case 4: Recurring Bill Expiration/Cancellation
                    setupRecurringBillExpiredCard2(cardLayout, alertTitle, alertMessage, alertCloseIcon, alertIcon, alertMessageHighlighted, recurringBillModel, prefs)
                } else if (shouldShowMonthlyReportCard2(prefs)) {
                    // Case 5: Monthly Report Card
                    setupMonthlyReportCard2(cardLayout, alertTitle, alertMessage, alertCloseIcon, alertIcon, alertButton)
                } else if (!shown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && TimelyBillsApplication.canRequestNotificationPermission()) {
                    // Case 6: Optional Notification Hint
                    bindDismissibleCard(cardLayout, alertTitle, alertCloseIcon, alertIcon, prefs)
                } else if (TimelyBillsApplication.isGroupFeatureEnabled() && !UserSession.isInGroup() && !createGroupDismissed) {
                    // Case 7: Create Family Group Card
                    setupStartGroupCard(cardLayout, alertTitle, alertCloseIcon, alertIcon, prefs)
                } else {
                    // No specific card to show, keep layout hidden
                    return
                }

                // The card goes in at pendingCardIndex, so its position follows that field and not
                // the order of insertion.
                addViewToContainerLayout2(cardLayout, pendingCardIndex)
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "setupTopInfoCard()...unknown exception:", e)
        }
    }

    private fun closeFabMenu3() {
        try {
            // The flag is cleared before animating, so a second call while the close animation
            // runs returns at once.
            if (!fabMenuOpen) return
            fabMenuOpen = false

            // The icon rotates from 45 back to 0 degrees, undoing the open rotation.
            val iconAnim = ObjectAnimator.ofFloat(binding!!.imageView, "rotation", 45f, 0f)
            iconAnim.setDuration(200)
            iconAnim.setInterpolator(AccelerateDecelerateInterpolator())

            val dividerAnim = ObjectAnimator.ofFloat(binding!!.divider, "alpha", 1f, 0f)
            dividerAnim.setDuration(200)

            val panelTransAnim = ObjectAnimator.ofFloat(
                binding!!.emptyStateBinding.fabMenuContainer,
                "translationY",
                0f,
                100f
            )
            val panelAlphaAnim = ObjectAnimator.ofFloat(
                binding!!.emptyStateBinding.fabMenuContainer,
                "alpha",
                1f,
                0f
            )

            val panelAnimSet = AnimatorSet()
            panelAnimSet.playTogether(panelTransAnim, panelAlphaAnim)
            panelAnimSet.setDuration(200)
            panelAnimSet.setInterpolator(AccelerateDecelerateInterpolator())

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(dividerAnim, panelAnimSet, iconAnim)
            // The views are set to GONE only once all animations end. Until then they stay visible
            // while fading and sliding 100px down.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding!!.divider.visibility = View.GONE
                    binding!!.emptyStateBinding.fabMenuContainer.visibility = View.GONE
                }
            })
            
            animatorSet.start()
            LogUtil.info(logger, "closeFabMenu()...completed")
        } catch (e: Exception) {
            LogUtil.error(logger, "closeFabMenu()...exception", e)
        }
    }

    private fun setupTransactionMenuClickListeners() {
        try {
            binding!!.emptyStateBinding.addExpenseMenuItem.setOnClickListener { onAddMenuClick(it) }
            binding!!.emptyStateBinding.addIncomeMenuItem.setOnClickListener { onMenuItem2Click(it) }
            binding!!.emptyStateBinding.transferMenuItem.setOnClickListener { onMenuItem3Click(it) }
            binding!!.emptyStateBinding.addBillMenuItem.setOnClickListener { onBudgetMenuClick(it) }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupTransactionMenuClickListeners()...exception", e)
        }
    }

    /**
     * Each menu item closes the menu first and then starts its screen.
     */
    private fun onAddMenuClick(view: View?) {
        closeFabMenu3()
        startAddExpenseActivity2()
    }

    private fun onMenuItem2Click(view: View?) {
        closeFabMenu3()
        startAddIncomeActivity2()
    }

    private fun onMenuItem3Click(view: View?) {
        closeFabMenu3()
        startAccountTransfer()
    }

    private fun onBudgetMenuClick(view: View?) {
        closeFabMenu3()
        startAddBillActivity2()
    }

    private fun initializeSpendingCardViews2() {
        try {
            // Inflate shimmer first
            val shimmerView = LayoutInflater.from(requireContext()).inflate(R.layout.container_shimmer_view, binding!!.container, false)
            shimmerLayout = shimmerView as? ShimmerFrameLayout
            shimmerLayout?.c()
            addViewToContainerLayout2(shimmerView)

            dashboardBinding = DashboardBinding.inflate(layoutInflater, binding!!.container, false)
            dashboardBinding?.apply {
                // Hide the whole card initially
                root.visibility = View.GONE

                setupModeSelector2(this)
                // Set Balance Text Initial
                balanceText.text = CurrencyFormatter.formatAmount(0.0)

                // Add to container
                addViewToContainerLayout2(root)
            }
            
            // elapsedRealtime is monotonic, so the shimmer duration measured from here is
            // unaffected by wall-clock changes.
            accountShimmerStart = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeSpendingCardViews()...exception", e)
        }
    }

    private fun isSmsPermissionDialogShowing2(): Boolean {
        try {
            val dialog = activity?.supportFragmentManager?.findFragmentByTag("SMSPermissionAllowBottomDialog")
            // A dialog counts as showing only when it is found by tag and still added. Any
            // exception reports false.
            return dialog != null && dialog.isAdded
        } catch (e: Exception) {
            LogUtil.error(logger, "isSmsPermissionDialogShowing()...exception", e)
        }
        return false
    }

    private fun updateSpendingCard(data: HomeViewModel.SpendingCardData) {
        dashboardBinding?.apply {
            totalText.text = CurrencyFormatter.formatAmount(data.total)
            dateText.text = String.format(resources.getString(R.string.monthly_summary_of), data.month)

            // Logic for Empty State vs List
            if (data.total <= 0.0 && data.budget <= 0.0) {
                footerLayout.visibility = View.VISIBLE
                actionButton.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
            } else {
                footerLayout.visibility = View.GONE
                actionButton.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun isSameDay(timestamp: Date): Boolean {
        // Both dates are reduced with getMonthWiseIndex, and the result is true when the two
        // indexes match.
        val cal = DateUtils.getMonthWiseIndex(timestamp)
        return cal == DateUtils.getMonthWiseIndex(Date())
    }

    private fun shouldSyncPendingTransactions(pendingTnxsCount: Int?, lastSyncTime: Long): Boolean {
        // All three must hold: at least one pending transaction, a last sync at least five minutes
        // old, and either group membership or sync allowed. For example, with the last sync at
        // 11:57 and now at 12:00, the result is false even with pending items.
        return (pendingTnxsCount != null && pendingTnxsCount > 0 &&
                lastSyncTime <= (DateUtils.now().time - DateUtils.millisIn5Mins) &&
                (UserSession.isInGroup() || TimelyBillsApplication.isSyncAllowed()))
    }

    private fun setupStartGroupCard(
        layout: View,
        title: TextView,
        icon: ImageView?,
        dismiss: ImageView?,
        prefs: SharedPreferences?
    ) {
        title.text = getString(R.string.title_group_family_budget)
        layout.visibility = View.VISIBLE
        icon?.let {
            it.setImageResource(R.drawable.ic_action_add)
            it.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_green),
                PorterDuff.Mode.MULTIPLY
            )
        }
        layout.setOnClickListener { onStartGroupClick(it) }
        dismiss?.setOnClickListener { v: View? ->
            layout.visibility = View.GONE
            // This flag is read by setupTopInfoCard2, so dismissing here keeps the group card from
            // being chosen again.
            prefs?.edit()?.putBoolean("key_create_family_group", true)?.apply()
        }
    }

    private fun onStartGroupClick(v: View?) {
        try {
            activity?.let {
                var intent: Intent = Intent(it, StartGroupActivity::class.java);
                startActivity(intent);
            }
        } catch (t: Throwable) {
            LogUtil.error(logger, "start group failed:", t)
        }
    }

    private fun clearNotificationBadge() {
            // Remove the badge from the UI
            badgeDrawable?.setVisible(false)
            // Also mark all current alerts as read in DB so the badge doesn't reappear
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    AlertManager.getInstance().markAlertsAsRead2()
                } catch (e: Exception) {
                    LogUtil.error(logger, "clearNotificationBadgeAndMarkRead()...exception", e)
                }
            }
    }

    private fun loadDailyMoneyTip() {
        try {
            val locale = LocaleHelper.getLocale()
            // No tip is loaded when the locale or its language is missing or the language is
            // unsupported.
            if (locale == null || locale.language == null || !LanguageSupport.isSupportedLanguage(locale.language)) {
                return
            }
            val date = Date()
            val dayOfTheYear = DateUtils.dayOfYear(date)
            val year = DateUtils.getYear(date)
            var isTipCacheValid = false

            // Check if cache exists and is valid for *today*
            val moneyTip = MoneyTipCache.getInstance().getTopMoneyTip2()
            if (moneyTip != null) {
                // The cache is fresh only when both the year and the day of the year match today.
                // The day alone would match the same date in an earlier year.
                if (moneyTip.year == year && moneyTip.dayOfYear == dayOfTheYear) {
                    isTipCacheValid = true
                }
            }

            // A stale tip is still displayed, so the card is not empty while a new one is fetched.
            if (moneyTip != null) {
                // Show the cached tip, even if it is not from today
                displayMoneyTipData2(moneyTip)
            }

            // Fetch a fresh tip when the cached one isn't from today
            if (!isTipCacheValid) {
                // The fetch is launched in GlobalScope, so it is not tied to this fragment's
                // lifecycle.
                GlobalScope.launch(Dispatchers.Main) {
                    fetchDailyMoneyTip(
                        dayOfTheYear,
                        year,
                        this@HomeFragment2025
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadDailyMoneyTipData()...exception", e)
        }
    }

    private fun loadPersonalModeIcon2(ivModeIcon: ImageView?) {
        if (ivModeIcon == null) return
        try {
            ImageManager.displayUserProfileImage2(ivModeIcon, requireContext())
            // The tint is cleared so the profile photo keeps its own colours.
            ivModeIcon.imageTintList = null // Remove tint
            ivModeIcon.setPadding(2, 2, 2, 2)
        } catch (e: Exception) {
            LogUtil.error(logger, "loadPersonalModeIcon()...exception", e)
            // If loading the profile image throws, the default profile icon is used instead.
            setIconResource2(ivModeIcon, R.drawable.userhome_profile_man_icon_256)
        }
    }

    private fun onInsightPillClick(
        readyState: HomeViewModel.HomeUiState.Ready,
        pill: String,
        v: View?
    ) {
        AnalyticsTracker.logEvent(
            "Home-AI-Insight-Pill-Click",
            mapOf("value" to (readyState.query + " " + pill))
        )
        // The click is recorded against the insight index before the chat dialog opens.
        viewModel.markInsightClicked(readyState.index)
        openAiChatDialog2(readyState.query + " " + pill)
    }

    companion object {
        fun newInstance(modeChanged: Boolean): HomeFragment2025 = HomeFragment2025()
             .apply {
                 arguments = Bundle().apply {
                     // The flag is stored in the arguments under "mode_changed"; the constructor
                     // itself takes no parameters.
                     putBoolean("mode_changed", modeChanged)
                 }
               }
    }
}
