package `in`.dortavik.timelybills.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.ui.binding.DashboardBinding
import app.ui.binding.HomeFragmentBinding
import app.log.LogUtil
import app.util.AmountFormatter
import app.util.AnalyticsLogger
import util.AnalyticsTracker
import util.CurrencyFormatter
import util.DateUtils
import app.util.GoalHelper
import app.util.UserSession
import accounts.list.AccountListAdapter3
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.ExperimentalBadgeUtils
import logger.Logger
import logger.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.assistant.ui.ChatWithAIDialog
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.CalendarDateTransactionSheetDialog
import `in`.dortavik.timelybills.data.smsparser.bottomsheetdialog.DetectedTrnxBottomDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.StackedCardData
import `in`.dortavik.timelybills.reports.monthlyreport.MonthlyReportActivity
import strings.StringUtils
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max

/**
 * Home dashboard screen showing the account, AI insight, calendar and report cards.
 */
@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {


    private val logger: Logger = LoggerFactory.getLogger(HomeFragment2025::class.java)

    private val mainHandler = Handler(Looper.getMainLooper())

    // region State & Lifecycle

    private var binding: HomeFragmentBinding? = null
    private var dashboardBinding: DashboardBinding? = null

    override val layoutBinding: ViewBinding?
        get() = getBinding()

    private lateinit var viewModel: HomeViewModel

    // endregion

    // region View Binding Helpers

    private fun getBinding(): HomeFragmentBinding {
        // Valid only between onCreateView and onDestroyView. Called outside that window, this
        // throws NullPointerException.
        return binding!!
    }

    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set soft input mode
        try {
            // Pan mode keeps the insight input visible above the keyboard without resizing the
            // dashboard, and the keyboard starts hidden. A failure here is logged and does not
            // stop inflation.
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        } catch (e: Exception) {
            LogUtil.error(logger, "onCreateView()...exception", e)
        }

        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Cards are stacked in the order they are added. The AI insight shimmer and card come first,
     * then the account header, then the plan, analysis, assistant, account and category sections.
     * Observers are attached last so that no data update arrives before its views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup UI then start observing data
        initializeAiInsightCardViews2()
        initializeAccountCardViews2()
        addCardView(view = getBinding().planSection.root)
        addCardView(view = getBinding().analysisSection.root)
        addCardView(view = getBinding().assistantSection.root)
        addCardView(view = getBinding().accountSection.root)
        addCardView(view = getBinding().categorySection.root)
        setupAllCards()
    }

    @ExperimentalBadgeUtils
    override fun onResume() {
        super.onResume()
        try {
            // Set the FAB to no action for home screen
            if (activity is HomeActivity) {
                (activity as HomeActivity).setFloatingActionButtonNoAction()
                // Refresh FAB badge when returning to the home screen
                (activity as HomeActivity).refreshFabBadge()
            }
            try {
                binding?.assistantSection?.let { assistantSec ->
                    assistantSec.sectionLayout.visibility = android.view.View.VISIBLE
                    assistantSec.title.text = getString(R.string.assistant)
                    assistantSec.infoText.text = getString(R.string.assistant_home_info)
                    assistantSec.actionButton.text = getString(R.string.assistant_chat)
                }

            } catch (e: Exception) {
                // The failure is logged from a posted task, so the log entry appears after
                // onResume returns.
                mainHandler.post {
                    LogUtil.error(logger, "onResume()...failed to update assistant section", e)
                }
            }

            // Account info is reloaded on every resume, so the header reflects changes made on
            // other screens.
            setupTopInfoCard2()
        } catch (e: Exception) {
            LogUtil.error(logger, "onResume()...exception", e)
        }
    }

    override fun getFragmentTitle(): String? {
        var title: String? = null
        if (UserSession.isInGroup()) {
            title = UserSession.getGroupInfo()?.name
        }
        // Title fallback order: the group name when in a group, then the owner's first word, then
        // the Home label. For an owner named "Ann Lee" with no group, the title is "Ann".
        if (StringUtils.isBlank(title)) {
            title = UserSession.getOwnerName()
            if (StringUtils.isNotBlank(title)) {
                // A name without a space is returned whole.
                val firstName = StringUtils.substringBefore(title, " ")
                if (StringUtils.isNotBlank(firstName)) {
                    title = firstName
                }
            }
        }
        if (StringUtils.isBlank(title)) {
            title = getString(R.string.menu_label_home)
        }
        return title
    }

    override fun onDestroy() {
        // Passing null clears every pending callback and message on the shared main handler,
        // including delayed reveals of the AI card that would otherwise touch views after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
        // Copied to a local so the null check and the removal use the same value.
        val currentRefreshRunnable = refreshRunnable
        if (currentRefreshRunnable != null) {
            mainHandler.removeCallbacks(currentRefreshRunnable)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view references are dropped here so the destroyed view hierarchy is not kept alive.
        // The handler is only cleared in onDestroy, so a reveal may still run after this point;
        // onRevealAiInsight checks isAdded for that case.
        headerView = null
        aiInsightCardView = null
        aiInsightShimmer = null
        binding = null
    }

    /**
     * Called when fragment becomes visible - notify activity to handle
     * visibility
     */
    override fun onVisible() {
        try {
            val homeActivity = activity as? HomeActivity
            homeActivity?.onFragmentVisible(this)
        } catch (e: Exception) {
            LogUtil.error(logger, "onVisible()...exception while notifying activity", e)
        }
    }

    /**
     * Called when fragment becomes invisible - notify activity to handle
     * visibility
     */
    override fun onInVisible() {
        try {
            val homeActivity = activity as? HomeActivity
            homeActivity?.onFragmentInVisible(this)
        } catch (e: Exception) {
            LogUtil.error(logger, "onVisible()...exception while notifying activity", e)
        }
    }

    private fun startMonthlyReportActivity2() {
        try {
            // Does not launch while the host activity is finishing or the fragment is no longer
            // added.
            if (!isAdded || requireActivity().isFinishing) {
                return
            }
            val intent = Intent(requireActivity(), MonthlyReportActivity::class.java)
            startActivity(intent)
            LogUtil.info(logger, "startMonthlyReportActivity()...started")
        } catch (e: Exception) {
            LogUtil.error(logger, "startMonthlyReportActivity()...exception", e)
        }
    }

    private var headerView: View? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var accountShimmerStart: Long = 0L
    private var aiInsightCardView: View? = null
    private var aiInsightShimmer: ShimmerFrameLayout? = null
    private var aiInsightQuery: String? = null
    private var aiInsightShimmerStart: Long = 0L
     private var refreshRunnable:Runnable? = null
    private var fabMenuOpen: Boolean = false

    private fun initializeAccountCardViews2() {
        try {
            headerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.home_dashboard_header_load, getBinding().container, false as Boolean)

            headerView?.let { view ->
                view.setOnClickListener { onAccountCardClicked(this, it) }
                addCardView(view)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeAccountCardViews()...exception", e)
        }
    }

    private fun setupTopInfoCard2() {
        try {
            viewModel.loadAccountInfoCard()
        } catch (e: Exception) {
            LogUtil.error(logger, "setupTopInfoCard()...exception", e)
        }
    }

    private fun updateAccountCardUI2(accountData: HomeViewModel.AccountCardData) {
        try {
            val header = headerView ?: return

            // An account card counts as empty only when the total is exactly zero and there are no
            // groups. Accounts whose balances cancel out to zero but that still have groups are
            // shown normally.
            val hasAccounts = accountData.total != 0.0 || accountData.groups.isNotEmpty()
            // Find header views
            val headerLayout = header.findViewById<LinearLayout>(R.id.layout_header)
            val balanceSection = header.findViewById<LinearLayout>(R.id.balanceSection)
            val emptyLayout = header.findViewById<View>(R.id.empty_accounts_layout)


            //show there is no account

            if (!hasAccounts) {
                headerLayout?.visibility = View.GONE
                balanceSection?.visibility = View.GONE

                emptyLayout?.visibility = View.VISIBLE
                val ivIcon = emptyLayout?.findViewById<ImageView>(R.id.emptyIcon)
                val btnAdd = emptyLayout?.findViewById<Button>(R.id.emptyMessageTitle)

                emptyLayout?.findViewById<TextView>(R.id.emptyMessage)
                val tvAmount = emptyLayout?.findViewById<TextView>(R.id.tvTotalAmount2)

                // The empty layout shows a formatted zero balance rather than leaving the amount
                // field blank.
                tvAmount?.text = CurrencyFormatter.format(0.0)

                ivIcon?.setImageResource(R.drawable.empty_account_orange)
                btnAdd?.text = "+ " +  requireActivity().resources.getString(R.string.dialog_add_account)

                emptyLayout?.setOnClickListener { onEmptyAccountCardClicked(this,it) }
                btnAdd?.setOnClickListener { onAddAccountButtonClicked(this,it) }

                // Returns early so the group rows and the change indicator are never touched in
                // the empty state.
                return
            } else {
                headerLayout?.visibility = View.VISIBLE
                balanceSection?.visibility = View.VISIBLE
                // Show account info
                emptyLayout?.visibility = View.GONE

                val textMonthlyDiff = header.findViewById<TextView>(R.id.txtMonthlyDiff)
                val textRangeLabel = header.findViewById<TextView>(R.id.txtRange)
                val increaseImage = header.findViewById<ImageView>(R.id.imgMonthlyDiff)
                val currencyIcon = header.findViewById<LinearLayout>(R.id.indicate_layout)

                // Total balance
                val safeTotal = accountData.total
                // The sign is written by hand in front of the formatted absolute value, so -1500.0
                // is shown as "-" followed by the formatting of 1500.0.
                textRangeLabel.text = (if ((safeTotal) < 0) "-" else "") + CurrencyFormatter.format(abs(accountData.total))
                // A "+" is added only for a positive change. Negative values keep whatever sign
                // toPercentText produces, and zero gets no sign.
                textMonthlyDiff.text = ((if (accountData.change > 0) "+" else "") + AmountFormatter.toPercentText(accountData.change))
                textMonthlyDiff.setTextColor(ContextCompat.getColor(requireContext(), if (accountData.change > 0) R.color.colorMoneyIn else if (accountData.change == 0.0) R.color.colorBudget else R.color.colorMoneyOut))

                // With no change the arrow is hidden. The arrow keeps any rotation and tint from
                // an earlier negative update, because only the negative branch sets the rotation.
                if (accountData.change == 0.0)
                    currencyIcon?.visibility = View.GONE
                else if (accountData.change >= 0) {
                    increaseImage.setImageResource(R.drawable.ic_action_up)
                    increaseImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorMoneyIn), PorterDuff.Mode.SRC_IN)
                    currencyIcon?.visibility = View.VISIBLE
                }
                else {
                    increaseImage.setImageResource(R.drawable.ic_action_up)
                    // The negative case reuses the up-arrow drawable and turns it 90 degrees
                    // instead of using a separate icon.
                    increaseImage.rotation = 90f
                    increaseImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorMoneyOut), PorterDuff.Mode.SRC_IN)
                    currencyIcon?.visibility = View.VISIBLE
                }

                // Hide all group rows first
                hideAllAccountGroupRows2(header)

                // Update each group
                accountData.groups.forEach { groupData ->
                    updateAccountGroupUI2(header, groupData)
                }
            }


        } catch (e: Exception) {
            LogUtil.error(logger, "updateAccountCardUI()...exception", e)
        }
    }

    private fun hideAllAccountGroupRows2(header: View) {
        try {
            header.findViewById<LinearLayout>(R.id.section_bank)?.visibility = View.GONE
            header.findViewById<LinearLayout>(R.id.section_card)?.visibility = View.GONE
            header.findViewById<LinearLayout>(R.id.section_demat)?.visibility = View.GONE
            header.findViewById<LinearLayout>(R.id.section_loan)?.visibility = View.GONE
            header.findViewById<LinearLayout>(R.id.section_assets)?.visibility = View.GONE
            header.findViewById<LinearLayout>(R.id.section_others)?.visibility = View.GONE
        } catch (e: Exception) {
            LogUtil.error(logger, "hideAllAccountGroupRows()...exception", e)
        }
    }

    private fun updateAccountGroupUI2(header: View, groupData: HomeViewModel.AccountGroupData) {
        try {
            val groupType = groupData.groupType
            // Group types not listed here are ignored, so their rows stay hidden.
            when {
                groupType == AccountListAdapter3.GROUP_TYPE_CASH -> updateGroupSection2(header, AccountListAdapter3.GROUP_TYPE_CASH, groupData)
                groupType == AccountListAdapter3.GROUP_TYPE_CREDIT -> updateGroupSection2(header, AccountListAdapter3.GROUP_TYPE_CREDIT, groupData)
                groupType == AccountListAdapter3.GROUP_TYPE_INVESTMENT -> updateGroupSection2(header, AccountListAdapter3.GROUP_TYPE_INVESTMENT, groupData)
                groupType == AccountListAdapter3.GROUP_TYPE_LOAN -> updateGroupSection2(header, AccountListAdapter3.GROUP_TYPE_LOAN, groupData)
                groupType == AccountListAdapter3.GROUP_TYPE_ASSET -> updateGroupSection2(header, AccountListAdapter3.GROUP_TYPE_ASSET, groupData)
                groupType == AccountListAdapter3.GROUP_TYPE_OTHERS -> updateGroupSection2(header, AccountListAdapter3.GROUP_TYPE_OTHERS, groupData)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateAccountGroupUI()...exception", e)
        }
    }


    private fun nextWeekCardClick2() {
        try {
            AnalyticsLogger.logUserAction(
                requireActivity(),
                "Calendar_Next_Week_Click",
                "CALENDAR_NEXT_WEEK_CLICKED"
            )

            // Week range of the date one week ahead
            val nextWeekDate = DateUtils.getNextWeekDate(DateUtils.now())
            val startOfNextWeek = DateUtils.getStartOfWeek(nextWeekDate)
            val endOfNextWeek = DateUtils.getEndOfWeek(nextWeekDate)
            // Goals active anywhere between the start and end of next week. Each map value is a
            // list, and these lists are flattened into one list for the dialog.
            val goalsNextWeek = GoalHelper.getActiveGoalsByDateLong(startOfNextWeek, endOfNextWeek)
            val periodText = "(${DateUtils.formatMonthDayAlt(startOfNextWeek)} - ${DateUtils.formatMonthDayAlt(endOfNextWeek)})"

            // In a group whose view type is not "mine", the plan view dialog is shown. Otherwise
            // the transaction sheet is opened in "weekly" mode. Both show the same week range and
            // goals.
            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                val dialog: DialogFragment?
                dialog = PlanDayViewBottomDialog.newWeeklyInstance(null, DateUtils.getStartOfWeek(nextWeekDate), DateUtils.getEndOfWeek(nextWeekDate),
                        resources.getString(R.string.next_week), periodText,
                        ArrayList(goalsNextWeek.values.flatten()))
                    .apply {
                        show(childFragmentManager, tag)
                    }
            } else {
                val dialog = CalendarDateTransactionSheetDialog.newInstanceWithTitle(null, DateUtils.getStartOfWeek(nextWeekDate),
                        DateUtils.getEndOfWeek(nextWeekDate), resources.getString(R.string.next_week), periodText,
                        ArrayList(goalsNextWeek.values.flatten()), "weekly")
                    .apply {
                        show(childFragmentManager, tag)
                    }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "nextWeekCardClick()...unknown exception:", e)
        }
    }

    private fun showNotificationPermissionCard(
        card: View,
        title: TextView,
        icon: ImageView?,
        close: ImageView?,
        action: TextView?
    ) {

        // Set content
        title.text = getString(R.string.notify_permission_message)

        // Show the card
        card.visibility = View.VISIBLE

        // Optional: icon
        icon?.setImageResource(R.drawable.ic_notifications)

        // Optional: close button
        close?.visibility = View.GONE


        // Action button
        action?.apply {
            text = getString(R.string.allow)
            visibility = View.VISIBLE
            setOnClickListener { onNotificationPromptActionClicked(card,this@HomeFragment2025,it) }
        }

        // Clicking anywhere on the card also asks for the permission

        card.setOnClickListener { onNotificationPromptLayoutClicked(card,this@HomeFragment2025,it)
        }
    }

    /**
     * Initialize the AI insight card and its shimmer placeholder with click listeners
     */

    private fun initializeAiInsightCardViews2() {
        try {
            val shimmerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.home_insight_shimmer_load, getBinding().container, false as Boolean)
            aiInsightShimmer = shimmerView as? ShimmerFrameLayout
            aiInsightShimmer?.c()
            addCardView(shimmerView)

            val cardView = LayoutInflater.from(requireContext())
                .inflate(R.layout.home_insight_card_load, getBinding().container, false as Boolean)
                .apply { visibility = View.GONE }
            aiInsightCardView = cardView

            val input = cardView.findViewById<EditText>(R.id.et_note)
            val sendButton = cardView.findViewById<ImageView>(R.id.img_send_btn)

            cardView.setOnClickListener { onAiInsightCardClicked(this@HomeFragment2025, it) }
            sendButton.setOnClickListener { onAiInsightSendClicked(input, this@HomeFragment2025, it) }
            input.setOnEditorActionListener { v, actionId: Int, event ->
                onAiInsightEditorAction(this@HomeFragment2025, input, v, actionId, event)
            }

            addCardView(cardView)
            // The shimmer's minimum display time is measured from here, after both the placeholder
            // and the hidden card have been added.
            aiInsightShimmerStart = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeAiInsightCardViews()...exception", e)
        }
    }

    private fun updateAiInsightCardUI2(state: HomeViewModel.HomeUiState) {
        try {
            // Without a bound card view there is nothing to reveal or hide, so every state is
            // ignored, including Error.
            val cardView = aiInsightCardView ?: return
            // The shimmer stays on screen for at least this long. If data arrives 300 ms after the
            // shimmer started, the reveal is posted with a 700 ms delay; after 1000 ms or more it
            // runs at once.
            val minVisibleMs = 1000L

            if (state is HomeViewModel.HomeUiState.Ready) {

                val elapsed = SystemClock.elapsedRealtime() - aiInsightShimmerStart

                // Clamped at zero so a slow load never gives postDelayed a negative delay.
                val delay = max(0L, minVisibleMs - elapsed)

                // Only one reveal may be pending. A newer Ready state replaces the older queued
                // reveal instead of binding the card twice.
                refreshRunnable?.let { mainHandler.removeCallbacks(it) }

                val r = Runnable {
                    onRevealAiInsight(this@HomeFragment2025, cardView, state)
                }
                // Kept in a field so a later non-Ready state and onDestroy can cancel this exact
                // runnable.
                refreshRunnable = r

                mainHandler.postDelayed(r, delay)

            } else if (state == HomeViewModel.HomeUiState.Error) {
                // On Error the shimmer comes back only if it was hidden, and the timer restarts so
                // the next Ready state again waits the full minimum time. A reveal already queued
                // is not cancelled here.
                if (aiInsightShimmer?.visibility != View.VISIBLE) {
                    // Show the shimmer again
                    aiInsightShimmerStart = SystemClock.elapsedRealtime()
                    aiInsightShimmer?.visibility = View.VISIBLE
                    aiInsightShimmer?.c()
                }
            } else {
                // Any state other than Ready or Error hides both the shimmer and the card, and
                // drops a pending reveal so it cannot show the card again afterwards.
                refreshRunnable?.let { mainHandler.removeCallbacks(it) }
                aiInsightShimmer?.d()
                aiInsightShimmer?.visibility = View.GONE
                cardView.visibility = View.GONE
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "updateAiInsightCardUI()...exception", e)
        }
    }

    private fun openAiChatDialog2(query: String?) {
        try {
            // Returns without showing if the fragment is detached, since parentFragmentManager
            // would throw.
            if (!isAdded) return
            ChatWithAIDialog
                .createWithQuery(query?.trim()?.takeIf { it.isNotEmpty() })
                .show(parentFragmentManager, "ChatWithAIDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "openAiChatDialog()...exception", e)
        }
    }

    private fun addCardView(view: View, index: Int? = null) {
        // A negative or missing index appends the card to the end of the container.
        if (index != null && index >= 0) {
            getBinding().container.addView(view, index)
        } else {
            getBinding().container.addView(view)
        }
    }

    private fun openDetectedSms2(){
        try {
            val activity = activity
            val fm = activity?.supportFragmentManager
            // Showing a dialog after the state has been saved would throw, so the call is skipped
            // whenever the fragment is detached, not added, or its activity's manager has saved
            // state.
            if (fm == null || fm.isStateSaved || isDetached || !isAdded) {
                LogUtil.info(logger, "openDetectedSms()...fragment not in valid state, skipping")
                return
            }
            DetectedTrnxBottomDialog.newInstance(HomeFragment2025::class.java.name).show(fm, "DetectedTrnxBottomDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "openDetectedSms()...exception", e)
        }
    }

    private fun setupAllCards() {
        observeBalanceAndMessages()
        observeHomeData()
        observeAccountData()
        observeHomeItems()
        observeCalendarInfo()
        observeGoals()
        observeRecentTransactions()
        observeDashboardState()
    }

    private fun openFabMenu3() {
        try {
            // Guards against running the open animation again while the menu is already open.
            if (fabMenuOpen) return
            fabMenuOpen = true
            getBinding().divider.visibility = View.VISIBLE
            getBinding().emptyStateBinding.sectionLayout.visibility = View.VISIBLE
            val rotate = ObjectAnimator.ofFloat(getBinding().imageView, "rotation", 0f, 45f).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
            }
            val fadeOverlay = ObjectAnimator.ofFloat(getBinding().divider, "alpha", 0f, 1f).apply {
                duration = 200
            }
            // The start values are set before the animation starts so the section does not show at
            // full opacity for one frame.
            getBinding().emptyStateBinding.sectionLayout.alpha = 0f
            getBinding().emptyStateBinding.sectionLayout.translationY = 100f
            val slideUp = ObjectAnimator.ofFloat(getBinding().emptyStateBinding.sectionLayout, "translationY", 100f, 0f)
            val scaleShow = ObjectAnimator.ofFloat(getBinding().emptyStateBinding.sectionLayout, "alpha", 0f, 1f)
            // The slide and fade run together over 250 ms, while the overlay fade and the 45
            // degree rotation each run over 200 ms. All of them start at the same moment.
            val showAnim = AnimatorSet().apply {
                playTogether(slideUp, scaleShow)
                duration = 250
                interpolator = AccelerateDecelerateInterpolator()
            }
            AnimatorSet().apply {
                playTogether(fadeOverlay, showAnim, rotate)
            }.start()
            LogUtil.info(logger, "openFabMenu()...completed")
        } catch (e: Exception) {
            LogUtil.error(logger, "openFabMenu()...exception", e)
        }
    }
    
    companion object {

        @JvmStatic
        fun newInstance(modeChanged: Boolean): HomeFragment2025 {
            val args = Bundle()
            // Read back under the "mode_changed" key.
            args.putBoolean("mode_changed", modeChanged)
            val fragment = HomeFragment2025()
            fragment.setArguments(args)
            return fragment
        }

        private fun onRetryRequested(fragment: HomeFragment2025){
            fragment.setupTopInfoCard2()}
        private fun onRefreshRequested(fragment: HomeFragment2025){
            fragment.setupTopInfoCard2()
        }

        private fun onAddAccountButtonClicked(fragment: HomeFragment2025, it: View) {
            fragment.navigateToAddAccount2()
        }

        private fun onAccountCardClicked(fragment: HomeFragment2025, it: View) {
          fragment.navigateToAccountTab2()
        }

        private fun onEmptyAccountCardClicked(fragment: HomeFragment2025, it: View) {
         fragment.navigateToAddAccount2()
        }

        private fun onMonthlyReportCardClicked(fragment: HomeFragment2025, view: View) {
            try {
                fragment.startMonthlyReportActivity2()
                LogUtil.info(fragment.logger, "setupMonthlyReportCard()...card clicked")
            } catch (e: Exception) {
                LogUtil.error(fragment.logger, "setupMonthlyReportCard()...navigation exception", e)
            }
        }

        private fun onMonthlyReportViewClicked(fragment: HomeFragment2025, it: View) {
            try {
                fragment.startMonthlyReportActivity2()
                LogUtil.info(fragment.logger, "setupMonthlyReportCard()...view report action triggered")
            } catch (e: Exception) {
                LogUtil.error(fragment.logger, "setupMonthlyReportCard()...view report action exception", e)
            }
        }

        private fun onNotificationPromptActionClicked(card: View, fragment: HomeFragment2025, it: View) {
            // The prompt card is hidden before the permission is asked for, so it does not
            // reappear whatever the user answers.
            card.visibility = View.GONE
            fragment.askNotificationPermission()
        }

        private fun onNotificationPromptLayoutClicked(card: View, fragment: HomeFragment2025, it: View) {
            card.visibility = View.GONE
            fragment.askNotificationPermission()
        }

        private fun onAiInsightCardClicked(fragment: HomeFragment2025, it: View) {
            val query = fragment.aiInsightQuery

            // Analytics records the stored query, or "AI Insight" when there is none. The chat
            // itself always opens without a prefilled query.
            val bundle = mapOf("value" to (query ?: "AI Insight"))
            AnalyticsTracker.trackEvent("Home-AI-Insight-Card-Click", bundle)
            fragment.openAiChatDialog2(null)
        }

        private fun onAiInsightSendClicked(input: EditText, fragment: HomeFragment2025, it: View) {
            // A null text is sent as "no query", while an empty string is passed on and becomes
            // null in openAiChatDialog2.
            val userMessage = input.getText()?.toString() ?: "no query"

            val bundle = mapOf("value" to userMessage)
            AnalyticsTracker.trackEvent("Home-AI-Insight-Sent-Click", bundle)
            fragment.openAiChatDialog2(userMessage)
            // The field is cleared after each send so the same query is not sent twice.
            input.setText("")
        }

		@JvmStatic
        private fun loadingVisibilityRef(fragment: HomeFragment2025, visible: Boolean?) {
            setLoadingVisibility(fragment, visible)
        }

        @JvmStatic
        private fun errorMessageRef(fragment: HomeFragment2025, value: String?) {
            showMessageIfPresent(fragment, value)
        }
        @JvmStatic
        private fun generalMessageRef(fragment: HomeFragment2025, value: String?) {
            showMessageIfPresent(fragment, value)
        }

        @JvmStatic
        private fun deltaDataChangedRef(fragment: HomeFragment2025, delta: HomeViewModel.DeltaAmountData) {
            onDeltaDataChanged(fragment, delta)
        }

		@JvmStatic
        private fun onStackedCardClickRef(fragment: HomeFragment2025, position: Int, card: StackedCardData) {
            onStackedCardClick(fragment, position, card)
        }

        private fun onAccountCardClick2(fragment: HomeFragment2025, it: View) {
            fragment.navigateToAccountTab2()
        }

        private fun onRevealAiInsight(
            fragment: HomeFragment2025,
            cardView: View,
            readyState: HomeViewModel.HomeUiState
        ) {
            // The reveal runs after a delay and may fire after the fragment has been removed, so
            // it does nothing unless the fragment is still added.
            if (!fragment.isAdded) return
            fragment.aiInsightShimmer?.d()
            fragment.aiInsightShimmer?.visibility = View.GONE
            // The cast always holds, because only the Ready branch of updateAiInsightCardUI2 posts
            // this reveal.
            fragment.bindInsightPills(cardView, readyState as HomeViewModel.HomeUiState.Ready)
            cardView.visibility = View.VISIBLE
        }

        private fun onAiInsightEditorAction(
            fragment: HomeFragment2025,
            input: EditText,
            v: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Only the Send action is consumed. Other editor actions return false, so the default
            // handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                fragment.openAiChatDialog2(input.text?.toString())
                input.setText("")
                return true
            }
            return false
        }

    }

}
