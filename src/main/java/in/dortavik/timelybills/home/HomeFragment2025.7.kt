package `in`.dortavik.timelybills.home

import accounts.list.AccountListAdapter3
import adapters.GoalsAdapter
import adapters.SpaceItemDecoration
import app.alerts.AlertManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bills.notify.BillNotificationHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.ExperimentalBadgeUtils
import data.DataPurger
import app.ui.binding.DashboardBinding
import app.ui.binding.DetailPanelBinding
import app.ui.binding.HomeFragmentBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import app.util.AmountFormatter
import utils.CurrencyFormatter
import utils.DateUtils
import app.util.IconUtils
import app.util.StringUtil
import app.util.UiHelper

/**
 * Dashboard home fragment.
 */
@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {

    private var _binding: HomeFragmentBinding? = null
    private lateinit var dashboardBinding: DashboardBinding
    private lateinit var viewModel: HomeViewModel

    private var calendarCardBinding: DetailPanelBinding? = null
    private var cardsContainer: LinearLayout? = null
    private var budgetCard: View? = null
    private var goalsRecycler: RecyclerView? = null
    private var containerLayout: LinearLayout? = null
    private var goalsAdapter: GoalsAdapter? = null
    private var smsCardView: View? = null

    // Shimmer state for full dashboard
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var accountShimmerStart: Long = 0L

    private var pendingRunnable: Runnable? = null

    private val logger: e9.b_2 = e9.c_2.d(HomeFragment2025::class.java)
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {

        /**
         * Creates a new instance of HomeFragment
         * @param modeChangeM stored in the arguments as "mode_changed".
         */
        fun newInstance(modeChangeM: Boolean): HomeFragment2025 {
            return HomeFragment2025().apply {
                arguments = Bundle().apply {
                    putBoolean("mode_changed", modeChangeM)
                }
            }
        }
    }

    private fun hideAndRefreshSecondaryCard(view: View, fragment: HomeFragment2025, view2: View?) {
        // Hiding the card and then asking for the SMS permission is the same sequence as
        // hideAndRefreshPrimaryCard. The second view parameter is unused.
        view.setVisibility(View.GONE)
        fragment.showSmsPermissionDialog()
    }

    private fun updateGroupSection2(layout: View, groupType: Int, groupData: HomeViewModel.AccountGroupData) {

        try {
            // Each of these `when` blocks maps a group type to one view id. Any type outside the
            // six handled actions returns before the section is made visible, so an unknown group
            // leaves the layout untouched. Adding a new group type means adding a branch to every
            // block below, including imageIds.
            val totalAmountIdRes: Int =
                when (groupType) {
                    AccountListAdapter3.ACTION_DELETE -> R.id.tvGroupTotalAmount_delete
                    AccountListAdapter3.ACTION_EDIT -> R.id.tvGroupTotalAmount_edit
                    AccountListAdapter3.ACTION_PAY -> R.id.tvGroupTotalAmount_pay
                    AccountListAdapter3.ACTION_ARCHIVE -> R.id.tvGroupTotalAmount_archive
                    AccountListAdapter3.ACTION_DETAILS -> R.id.tvGroupTotalAmount_details
                    AccountListAdapter3.ACTION_SHARE -> R.id.tvGroupTotalAmount_share
                    else -> return
                }

            val containerIdRes: Int =
                when (groupType) {
                    AccountListAdapter3.ACTION_DELETE -> R.id.groupSectionDelete
                    AccountListAdapter3.ACTION_EDIT -> R.id.groupSectionEdit
                    AccountListAdapter3.ACTION_PAY -> R.id.groupSectionPay
                    AccountListAdapter3.ACTION_ARCHIVE -> R.id.groupSectionArchive
                    AccountListAdapter3.ACTION_DETAILS -> R.id.groupSectionDetails
                    AccountListAdapter3.ACTION_SHARE -> R.id.groupSectionShare
                    else -> return
                }

            val textIdRes: Int =
                when (groupType) {
                    AccountListAdapter3.ACTION_DELETE -> R.id.tvGroupAccountsText_delete
                    AccountListAdapter3.ACTION_EDIT -> R.id.tvGroupAccountsText_edit
                    AccountListAdapter3.ACTION_PAY -> R.id.tvGroupAccountsText_pay
                    AccountListAdapter3.ACTION_ARCHIVE -> R.id.tvGroupAccountsText_archive
                    AccountListAdapter3.ACTION_DETAILS -> R.id.tvGroupAccountsText_details
                    AccountListAdapter3.ACTION_SHARE -> R.id.tvGroupAccountsText_share
                    else -> return
                }

            val percentageIdRes: Int =
                when (groupType) {
                    AccountListAdapter3.ACTION_DELETE -> R.id.tvPercentageChange_delete
                    AccountListAdapter3.ACTION_EDIT -> R.id.tvPercentageChange_edit
                    AccountListAdapter3.ACTION_PAY -> R.id.tvPercentageChange_pay
                    AccountListAdapter3.ACTION_ARCHIVE -> R.id.tvPercentageChange_archive
                    AccountListAdapter3.ACTION_DETAILS -> R.id.tvPercentageChange_details
                    AccountListAdapter3.ACTION_SHARE -> R.id.tvPercentageChange_share
                    else -> return
                }

            val accountsTextId: Int =
                when (groupType) {
                    AccountListAdapter3.ACTION_DELETE -> R.id.groupIconsContainer_delete
                    AccountListAdapter3.ACTION_EDIT -> R.id.groupIconsContainer_edit
                    AccountListAdapter3.ACTION_PAY -> R.id.groupIconsContainer_pay
                    AccountListAdapter3.ACTION_ARCHIVE -> R.id.groupIconsContainer_archive
                    AccountListAdapter3.ACTION_DETAILS -> R.id.groupIconsContainer_details
                    AccountListAdapter3.ACTION_SHARE -> R.id.groupIconsContainer_share
                    else -> return
                }

            // 🔹 Make the group section visible
            layout.findViewById<LinearLayout>(containerIdRes)?.apply {
                visibility = View.VISIBLE
            }

            // 🔹 Set account group display name
            val displayName =
                getAccountGroupDisplayName2(groupData.groupType, groupData.customGroupName)
            // The display name goes into the view named tvGroupTotalAmount_*, and the formatted
            // amount goes into tvGroupAccountsText_*. The ids are used as they stand.
            layout.findViewById<TextView>(totalAmountIdRes)?.text = displayName

            // 🔹 Set total amount text
            val prefix = if (groupData.totalAmount < 0) "-" else ""
            // The sign is added by hand and the magnitude is formatted through abs. For example,
            // -250.0 is shown as "-" followed by the formatted 250.0.
            layout.findViewById<TextView>(textIdRes)?.text =
                prefix +
                    CurrencyFormatter.formatAmount(
                        abs(groupData.totalAmount))

            // 🔹 Show percentage change
            val percentageTextView = layout.findViewById<TextView>(percentageIdRes)
            // An exact 0.0 change hides the percentage view entirely. Any nonzero value, however
            // small, is shown.
            if (groupData.percentageChange == 0.0) {
                percentageTextView?.visibility = View.GONE
            } else {
                percentageTextView?.visibility = View.VISIBLE

                val percentageValue =
                    AmountFormatter.toPercentText(
                        groupData.percentageChange
                    )
                // Only positive values get an explicit "+". A negative value keeps whatever sign
                // toPercentText produces.
                val sign = if (groupData.percentageChange > 0) "+" else ""
                val percentageText = "$sign$percentageValue"
                percentageTextView?.text = percentageText
            }

            val context = requireContext()

            // 🔹 Percentage color logic (maps to existing colors)
            val percentColorRes =
                when (groupType) {
                    // For EDIT and ARCHIVE groups a rise is shown in red. For every other group a
                    // fall is red. The color is set even when the view is hidden, and 0.0 counts
                    // as a rise.
                    AccountListAdapter3.ACTION_EDIT, AccountListAdapter3.ACTION_ARCHIVE ->
                        if (groupData.percentageChange >= 0) R.color.timely_red else R.color.accounts_text_second
                    else ->
                        if (groupData.percentageChange >= 0) R.color.accounts_text_second else R.color.timely_red
                }
            val percentColor = ContextCompat.getColor(requireContext(), percentColorRes)
            layout.findViewById<TextView>(percentageIdRes)?.setTextColor(percentColor)

            // 🔹 Render top-5 account icons
            val iconsContainer = layout.findViewById<LinearLayout>(accountsTextId)
            if (iconsContainer != null) {
                val imageIds =
                    when (groupType) {
                        AccountListAdapter3.ACTION_EDIT ->
                            listOf(R.id.imgAccountIcon1_edit,
                                R.id.imgAccountIcon2_edit,
                                R.id.imgAccountIcon3_edit,
                                R.id.imgAccountIcon4_edit,
                                R.id.imgAccountIcon5_edit)

                        AccountListAdapter3.ACTION_DELETE ->
                            listOf(R.id.imgAccountIcon1_delete,
                                R.id.imgAccountIcon2_delete,
                                R.id.imgAccountIcon3_delete,
                                R.id.imgAccountIcon4_delete,
                                R.id.imgAccountIcon5_delete)

                        AccountListAdapter3.ACTION_PAY ->
                            listOf(R.id.imgAccountIcon1_pay,
                                R.id.imgAccountIcon2_pay,
                                R.id.imgAccountIcon3_pay,
                                R.id.imgAccountIcon4_pay,
                                R.id.imgAccountIcon5_pay)

                        AccountListAdapter3.ACTION_ARCHIVE ->
                            listOf(R.id.imgAccountIcon1_archive,
                                R.id.imgAccountIcon2_archive,
                                R.id.imgAccountIcon3_archive,
                                R.id.imgAccountIcon4_archive,
                                R.id.imgAccountIcon5_archive)

                        AccountListAdapter3.ACTION_DETAILS ->
                            listOf(R.id.imgAccountIcon1_details,
                                R.id.imgAccountIcon2_details,
                                R.id.imgAccountIcon3_details,
                                R.id.imgAccountIcon4_details,
                                R.id.imgAccountIcon5_details)

                        AccountListAdapter3.ACTION_SHARE ->
                            listOf(R.id.imgAccountIcon1_share,
                                R.id.imgAccountIcon2_share,
                                R.id.imgAccountIcon3_share,
                                R.id.imgAccountIcon4_share,
                                R.id.imgAccountIcon5_share)

                        else -> emptyList()
                    }

                // Hide the parent container (it wraps all icons)
                iconsContainer.visibility = View.GONE

                // 🔹 Hide all account icons before updating them
                imageIds.forEach {
                    layout.findViewById<ImageView>(it)?.visibility = View.GONE
                }

                // Fill top 5
                groupData.accounts.take(5).forEachIndexed { index, account ->
                    if (index < imageIds.size) {
                        layout.findViewById<ImageView>(imageIds[index])?.apply {
                            // Load account icon using UiHelper
                            UiHelper.loadAccountIcon(context, account.icon, this)

                            // ✅ Make the icon visible
                            visibility = View.VISIBLE
                        }
                    }
                }
            }

        } catch (ex: Exception) {
            LogUtil.error(logger, "updateGroupSection()...exception", ex)
        }
    }

    private fun initializeGoBackOldDashboardView2() {
        try {
            // --- Manage cards link ---
            val goBackTextView1 = TextView(requireContext()).apply {
                text = resources.getString(R.string.text_manage_cards_link)
                textSize = 16f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                gravity = Gravity.CENTER
                setPadding(32, 24, 32, 16)
                isClickable = true
                isFocusable = true
                background= ContextCompat.getDrawable(requireContext(), R.drawable.round_button_lite_blue)
                val typedValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                // This replaces the rounded background set a few lines above with the theme's
                // selectable background. The last assignment wins.
                setBackgroundResource(typedValue.resourceId)
                // Both links delegate to handlers that take the fragment explicitly, rather than
                // calling its methods inline.
                setOnClickListener { onFirstGoBackClicked(this@HomeFragment2025, it) }
            }
            addSection(goBackTextView1)

            // --- "Go back to old dashboard" link ---
            val goBackTextView2 = TextView(requireContext()).apply {
                text = resources.getString(R.string.text_go_back_old_dashboard)
                textSize = 16f
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                gravity = Gravity.CENTER
                setPadding(32, 16, 32, 32)
                isClickable = true
                isFocusable = true
                background= ContextCompat.getDrawable(requireContext(), R.drawable.round_button_lite_blue)
                val typedValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                setBackgroundResource(typedValue.resourceId)
                setOnClickListener { onSecondGoBackClicked(this@HomeFragment2025, it) }
            }
            addSection(goBackTextView2)

        } catch (e: Exception) {
            LogUtil.error(logger, "initializeGoBackOldDashboardView()...exception", e)
        }
    }

    private fun refreshNotificationBadge2() {
        // The unread count is read on the IO dispatcher so the alert query stays off the main
        // thread. The badge is only touched back on Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val alertHelper = AlertManager.getInstance()
                val count = alertHelper.getUnreadAlertCount2()

                withContext(Dispatchers.Main) {

                    // The view may have been destroyed while the count was loading. A null view
                    // ends the update quietly instead of throwing.
                    val view = getView() ?: return@withContext
                    val badge = view.findViewById<TextView>(R.id.notificationBadge)

                    // Zero or a negative count hides the badge, so it never shows "0".
                    if (count > 0) {
                        badge?.text = count.toString()
                        badge?.visibility = View.VISIBLE
                    } else {
                        badge?.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "refreshNotificationBadge()...exception", e)
            }
        }
    }

    private fun hideAndRefreshPrimaryCard(view: View, fragment: HomeFragment2025, view2: View?) {
        view.setVisibility(View.GONE)
        fragment.showSmsPermissionDialog()
    }

    private fun updateOverdueUpcomingUI2(overdueUpcomingData: HomeViewModel.OverdueUpcomingData) {
        try {
            // If binding isn't created yet, nothing to update.
            val b = calendarCardBinding ?: return

            val currency = CurrencyFormatter.getCurrencySymbol()

            // Overdue takes precedence. When both flags are set, only the overdue amount is shown
            // and the upcoming one is ignored.
            when {
                overdueUpcomingData.hasOverdue -> {
                    // ---------- OVERDUE (first priority) ----------
                    b.row1.setVisibility(View.VISIBLE)

                    // Caption
                    b.captionText.text =
                        getString(R.string.label_overdue_bills)

                    b.captionText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.icon_red))

                    // Main value
                    val textMonthLabel =
                        CurrencyFormatter.formatWithCurrency(
                            overdueUpcomingData.overdueAmount,
                            currency
                        )

                    b.subtitleText.text = textMonthLabel
                    b.subtitleText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.icon_red))

                    // UI styling for overdue
                    val overdueColor = ContextCompat.getColor(requireContext(), R.color.overdue_icon)

                    b.row1.setBackgroundResource(R.drawable.edit_text_normal_red)
                    b.icon.setImageResource(R.drawable.alert_exclamation)
                    b.icon.setColorFilter(overdueColor, PorterDuff.Mode.SRC_IN)
                    BillNotificationHelper.showBillsInsights(requireActivity(), b.valueText, logger)
                    b.valueText.setTextColor(
                        IconUtils.getTextColorBlack2(requireActivity(), null)
                    )
                }

                overdueUpcomingData.hasUpcoming -> {
                    // ---------- UPCOMING (second priority) ----------
                    b.row1.setVisibility(View.VISIBLE)

                    // Caption
                    b.captionText.text =
                        String.format(
                            resources.getString(R.string.text_upcoming_bill_overview),
                            DateUtils.formatMonthName(Date()))

                    // Main value
                    val textMonthLabel =
                        CurrencyFormatter.formatWithCurrency(
                            overdueUpcomingData.upcomingAmount,
                            currency)

                    b.subtitleText.text = textMonthLabel
                    b.subtitleText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.dark_orange))

                    // Keep the card in "upcoming" visual style

                    val upcomingColor = ContextCompat.getColor(requireContext(), R.color.action_orange)

                    b.row1.setBackgroundResource(R.drawable.edit_text_normal_orange)
                    b.icon.setImageResource(R.drawable.calendar_tick)
                    b.icon.setColorFilter(upcomingColor, PorterDuff.Mode.SRC_IN)
                }

                else -> {
                    // ---------- NONE PENDING: hide row1 ----------
                    b.row1.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateOverdueUpcomingUI()...exception", e)
        }
    }

    /**
     * Handles the manage cards link click
     */
    private fun onFirstGoBackClicked(fragment: HomeFragment2025, view: View?) {
       fragment.handleManageCardsClick2()
    }

    /**
     * Helper: Sets the drawable resource on the ImageView with tint, background and padding
     */
    private fun setIconResource2(imageView: ImageView?, iconRes: Int) {
        if (imageView != null) {
            try {
                // ✅ Set the drawable resource
                imageView.setImageResource(iconRes)

                // 🎨 Apply brand color tint
                imageView.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.bg_blue)

                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.round_button_lite_blue)
                imageView.background = drawable
                imageView.setPadding(5, 5, 5, 5)

            } catch (e: Exception) {
                LogUtil.error(logger, "setIconResource()...exception", e)
            }
        }
    }

    /**
     * Handles dismissal of SMS permission card
     * Records dismissal timestamp for 30-day reminder
     */
    private fun onSmsPermissionDismissed(view: View, fragment: HomeFragment2025, view2: View?) {
        view.setVisibility(View.GONE)
        // Record when the card was dismissed
        DataPurger.saveSmsCardDismissedTime(System.currentTimeMillis())
        LogUtil.info(fragment.logger, "SMS permission card dismissed, will remind after 30 days")
    }

    /**
     * Updates the SMS card progress indicator visibility Shows progress bar when processing,
     * robot icon when ready
     */
    private fun updateSmsCardProgressIndicator2(isProcessing: Boolean) {
        try {
            // If the SMS card has not been created yet, this does nothing.
            val smsCard = smsCardView ?: return
            val progressBar = smsCard.findViewById<ProgressBar>(R.id.smsProgressBar)
            val robotIcon = smsCard.findViewById<ImageView>(R.id.aiAssistantIcon)

            // The progress bar and the robot icon are always toggled as a pair, so exactly one of
            // them is visible, when both views exist.
            if (isProcessing) {
                // Show progress bar, hide robot icon
                progressBar?.visibility = View.VISIBLE
                robotIcon?.visibility = View.GONE
                LogUtil.info(logger, "updateSmsCardProgressIndicator()...showing progress indicator")
            } else {
                // Show robot icon, hide progress bar
                progressBar?.visibility = View.GONE
                robotIcon?.visibility = View.VISIBLE
                LogUtil.info(logger, "updateSmsCardProgressIndicator()...showing AI assistant icon")
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateSmsCardProgressIndicator()...exception", e)
        }
    }

    private fun onSecondGoBackClicked(fragment: HomeFragment2025, view: View?) {
        fragment.handleGoBackOldDashboardClick2()
    }

    /** Sets TextView text with HTML if contains tags; otherwise sets plain text */
    private fun TextView.setMaybeHtmlText2(text: String?) {
        // Null becomes an empty string, which is shown as plain text without HTML parsing.
        val safe = text ?: ""
        val spanned: CharSequence =
            if (safe.isNotEmpty() && StringUtil.containsHtml(safe)) {
                // Parsed HTML is trimmed, which drops the trailing newlines that block tags leave
                // behind.
                HtmlCompat.fromHtml(safe, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
            } else {
                safe
            }
        this.text = spanned
    }

    /** Observes the goals LiveData and passes each update to updateGoals */
    private fun observeGoals() {
        viewModel
            .goals
            .observe(viewLifecycleOwner) { goals -> updateGoals(this, goals) }
    }

    private fun updateSpendingCardUI2(spendingCardData: HomeViewModel.SpendingCardData) {
        try {
            // Keep the shimmer visible for at least 1000 ms after it started
            val now = SystemClock.elapsedRealtime()
            val elapsed: Long = now - accountShimmerStart
            // Worked example: the shimmer started 300 ms ago, so elapsed = 300 and remaining =
            // 700; the data is applied 700 ms from now. If the shimmer started more than 1000 ms
            // ago, remaining goes negative and max clamps the delay to 0. If accountShimmerStart
            // is still 0, elapsed is the whole uptime, so the delay is always 0.
            val remaining: Long = 1000L - elapsed
            val delay = max(0L, remaining)

            // ✅ If old runnable exists stop it
            pendingRunnable?.let { mainHandler.removeCallbacks(it) }

            // ✅ Create new runnable
            pendingRunnable =
                Runnable {
                    // This runs later on the main thread, after the 1000 ms window. It captures
                    // this fragment and the data from this call, so a posted runnable can still
                    // fire after the view is gone unless it is removed from mainHandler.
                    applySpendingCardData(this, spendingCardData)
                }

            // ✅ Reschedule only once
            mainHandler.postDelayed(pendingRunnable!!, delay)
        } catch (e: Exception) {
            LogUtil.error(logger, "updateSpendingCardUI()...exception", e)
        }
    }

    private fun initializeGoalsCardViews2() {
        try {
            // Inflate card view
            val view =
                layoutInflater.inflate(R.layout.layout_budget_card, binding.container, false)
                    ?: return
            budgetCard = view

            // Cache subviews
            goalsRecycler = view.findViewById(R.id.rvGoals)
            containerLayout = view.findViewById(R.id.containerLayout)

            // Setup recycler
            goalsRecycler?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                goalsAdapter =
                    GoalsAdapter(
                        requireContext(),
                        emptyList()) { model -> onGoalClicked(this@HomeFragment2025, model)
                    }
                adapter = goalsAdapter
                addItemDecoration(SpaceItemDecoration(16))
            }

            // Click handler for the container
            containerLayout?.setOnClickListener { onSummaryCardClick(this@HomeFragment2025, it) }

            // Default hidden states
            goalsRecycler?.visibility = View.GONE
            containerLayout?.visibility = View.VISIBLE

            // Attach card to parent — pass view directly
            addSection(view)
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeGoalsCardViews()...exception", e)
        }
    }
}
