package `in`.dortavik.timelybills.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.ui.binding.DashboardBinding
import app.ui.binding.HomeFragmentBinding
import app.log.LogUtil
import app.util.AccountUtils
import app.util.AnalyticsLogger
import utils.DateUtils
import app.util.GoalHelper
import app.util.IconUtils
import app.util.PurchaseChecker
import app.util.UserSession
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.ExperimentalBadgeUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import processing.DataPurger
import app.bill.BillService
import app.alerts.SmsLearningPatternService
import app.alerts.UserDao
import accounts.list.AccountListAdapter3
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.CalendarDateTransactionSheetDialog
import `in`.dortavik.timelybills.expensemanager.TransactionList2026Activity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.bottomdialogs.AlertDetailBottomDialog
import `in`.dortavik.timelybills.home.bottomdialogs.UserModeSelectionBottomDialog
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.UserModeSelectionItem
import `in`.dortavik.timelybills.view.AlertModeChangeDialog
import java.util.Date

@ExperimentalBadgeUtils
/**
 * Home screen fragment with mode switching, alerts and quick actions.
 */
class HomeFragment2025 : AbstractFragmentV4() {

    private var binding: HomeFragmentBinding? = null

    private lateinit var viewModel: HomeViewModel
    private lateinit var dashboardBinding: DashboardBinding

    private var shimmerLayout: ShimmerFrameLayout? = null

    private var accountShimmerStart: Long = 0L

    private var fabMenuOpen = false


    private fun loadUserSelectionItems(): List<UserModeSelectionItem> {
        val items = mutableListOf<UserModeSelectionItem>()
        try {
            // Load group members from local storage
            val groupMembers = UserDao.getInstance().allActiveGroupUsers
            val preferences = TimelyBillsApplication.getDefaultPreferences()
            val currentSelectedUserId = preferences?.getString("selected_group_member_id", null)
            val isJointView = UserSession.isFamilyViewTypeMine2()
            val signedInUserId = UserSession.getSignedInUserId2()

            if (!groupMembers.isNullOrEmpty()) {
                // Find the signed-in user and add them as Personal
                val currentUser = groupMembers.firstOrNull { it.userId != null && it.userId.equals(signedInUserId, true) }
                if (currentUser != null) {
                    // Personal is marked selected only in joint view, and only when no member id
                    // is stored or the stored id is this user's; in the other view the family card
                    // carries the selection.
                    val isPersonalSelected = isJointView && (currentSelectedUserId == null || currentSelectedUserId == currentUser.userId)
                    items.add(
                        UserModeSelectionItem(
                            userId = currentUser.userId,
                            displayName = getString(R.string.label_mode_personal),
                            image = currentUser.image ?: "",
                            isGroupCard = false,
                            isSelected = isPersonalSelected
                        )
                    )
                }
            }

            // Add Family ("Mine") item
            val isFamilySelected = !isJointView
            items.add(
                UserModeSelectionItem(
                    userId = "family_joint", // Special ID for family mode
                    displayName = getString(R.string.label_mode_mine),
                    image = "",
                    isGroupCard = true,
                    isSelected = isFamilySelected
                )
            )

            // The list order is fixed: Personal first (when the signed-in user is among the group
            // members), then the family card, then every other member in the order the store
            // returns them.
            if (!groupMembers.isNullOrEmpty()) {
                // Add all other group members (excluding signed-in user)
                groupMembers.forEach { user ->
                    if (user.userId != null && !user.userId.equals(signedInUserId, true)) {
                        // A member is selected only in joint view and only on an exact id match;
                        // unlike the Personal check, a null stored id selects no member.
                        val isMemberSelected = isJointView && (currentSelectedUserId == user.userId)
                        // Use firstName, fallback to 'Member' if null or blank
                        val memberName = user.firstName?.takeIf { !it.isBlank() } ?: "Member"
                        items.add(
                            UserModeSelectionItem(
                                userId = user.userId,
                                displayName = memberName,
                                image = user.image ?: "",
                                isGroupCard = false,
                                isSelected = isMemberSelected
                            )
                        )
                    }
                }
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "loadUserSelectionItems()...exception", e)
            return emptyList()
        }

        return items
    }

    private val logger: Logger = LoggerFactory.getLogger(HomeFragment2025::class.java)
    private var smsDetectedCount: Int = 0
    private var smsCardView: View? = null
    private var dailyMoneyTipsCard: View? = null

    /**
     * Refreshes the SMS card: loads count, shows/hides card, updates UI and progress indicator.
     */
    private fun loadSmsDetectedCount() {
        try {
            val userId = UserSession.getSignedInUserId2()
            // With no signed-in user there is nothing to count, so the card is hidden and no
            // lookup is made.
            if (userId.isNullOrEmpty()) {
                smsCardView?.visibility = View.GONE
                return
            }
            val allPatterns = SmsLearningPatternService.getInstance().findPatternsForSms(userId)
            // A null result from the pattern lookup counts as zero patterns.
            smsDetectedCount = allPatterns?.size ?: 0
            LogUtil.info(logger, "loadSmsDetectedCount()...count: $smsDetectedCount")
            val isProcessing: Boolean = DataPurger.isProcessing()
            LogUtil.info(logger, "loadSmsDetectedCount()...isProcessing: $isProcessing")
            smsCardView?.let { card ->
                if (smsDetectedCount > 0 || isProcessing) {
                    val smsCardTitle = card.findViewById<TextView>(R.id.text_sms_card_title)
                    // A positive count takes priority over the processing message; the progress
                    // indicator still follows the processing flag.
                    if (smsDetectedCount > 0) {
                        smsCardTitle?.text = TimelyBillsApplication.getAppContext().getString(R.string.msg_other_sms_received, smsDetectedCount.toString())
                    } else {
                        if (isProcessing)
                            smsCardTitle?.text = TimelyBillsApplication.getAppContext().getString(R.string.msg_fetching_sms)
                    }
                    updateSmsCardProgressIndicator(isProcessing)
                    card.visibility = View.VISIBLE
                } else {
                    card.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "loadSmsDetectedCount()...exception", ex)
            // On failure the card is hidden rather than left showing a stale count.
            smsCardView?.visibility = View.GONE
        }
    }

    /**
     * Asks the user to confirm dismissing the expiry alert card of a recurring bill.
     */
    private fun showExpireAlertDialog(recurringBill: RecurringNotificationModel?, layoutTopInfoCard: View) {
        try {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            val inflater = LayoutInflater.from(activity)
            if (inflater != null) {
                alertDialogBuilder.setIcon(R.drawable.ic_logo_timelybills)
                alertDialogBuilder.setTitle(R.string.dialog_title_expire_remider_alert)
                alertDialogBuilder.setMessage(R.string.msg_confirmation_remove_upcoming_reminder_card)
                alertDialogBuilder.setPositiveButton(R.string.menu_action_title_dismiss
                ) { di, which -> dismissExpireAlert(layoutTopInfoCard, recurringBill, di, which) }
                alertDialogBuilder.setNegativeButton(R.string.no, DialogInterface.OnClickListener { di, i -> dismissDialog(di, i) })
                alertDialogBuilder.create()
                alertDialogBuilder.show()
            }
        } catch (e: Throwable) {
            // Any throwable, not only exceptions, ends in a general error toast.
            LogUtil.error(AbstractFragmentV4.LOGGER, "showSelectFamilyDataOrMy()...unknown exception:", e)
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Factory for creating HomeFragment2025 instances.
     */
    companion object Factory {
        fun newInstance(value: Boolean): HomeFragment2025 {
            val fragment = HomeFragment2025()
            val args = Bundle()
            // The flag is passed as an argument so it is still available when the fragment is
            // recreated.
            args.putBoolean("mode_changed", value)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Sets up FAB click listeners and the transaction menu.
     */
    private fun setupFab() {
        try {
            getBinding().imageView.setOnClickListener { view ->
                onFabClicked(this@HomeFragment2025, view)
            }
            getBinding().divider.setOnClickListener { view ->
                onFabSecondaryClicked(this@HomeFragment2025, view)
            }

            setupTransactionMenuClickListeners()
            LogUtil.info(logger, "setupFab()...completed")
        } catch (e: Exception) {
            LogUtil.error(logger, "setupFab()...exception", e)
        }
    }

    /**
     * Checks if the Monthly Report Card should be shown for the current month.
     */
    private fun shouldShowMonthlyReportCard(prefs: SharedPreferences?): Boolean {
        try {
            val lastDismissedMonth = prefs?.getInt("key_monthly_report_alert_dismissed_month", 0) ?: 0
            // A stored value of zero means the card was never dismissed, so the month check is
            // skipped.
            if (lastDismissedMonth != 0) {
                val currentMonth = DateUtils.getMonthIndex(Date())
                // Dismissal only applies to the month it was made in; a value saved in an earlier
                // month no longer matches, so the card can return.
                if (currentMonth != null && lastDismissedMonth == currentMonth) {
                    return false
                }
            }
            // The double-bang throws when no day is returned; the catch below turns that into
            // false.
            val dayOfMonth: Int = DateUtils.dayOfMonth(DateUtils.now())!!
            // The card shows only from the 2nd to the 7th of the month, both days included: on the
            // 1st or the 8th it is hidden.
            return dayOfMonth in 2..7
        } catch (e: Exception) {
            LogUtil.error(logger, "shouldShowMonthlyReportCard()...exception", e)
            return false
        }
    }

    /**
     * Dismisses the dialog, hides the card and marks the bill's expiry alert as dismissed.
     */
    private fun dismissExpireAlert(cardHeaderView: View?, model: RecurringNotificationModel?, dialog: DialogInterface, which: Int) {
        // The dialog is closed before the card is hidden and the bill is saved.
        dialog?.dismiss()
        cardHeaderView?.visibility = View.GONE
        model?.let {
            // The flag is set on the model before the update so the saved bill keeps the
            // dismissal.
            it.setExpireAlertDismissed(true)
            BillService.getInstance().updateRecurringBill2(model)
        }
    }

    /**
     * Navigate to Bank Accounts tab.
     */
    private fun navigateToAccountTab() {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Home_Networth_Card_Click", "NETWORTH_CARD_CLICKED")
            (requireActivity() as AppStartupActivity).openAccountTab()
        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToAccountTab()...exception", e)
        }
    }

    /**
     * Show mode change alert dialog.
     */
    private fun showAlertModeChangeDialog(isModeChanged: Boolean) {
        try {
            // Nothing is shown unless the caller reports that the mode changed.
            if (isModeChanged) {
                if (UserSession.isFamilyViewTypeMine2()) {
                    // ✅ CHECK: If family view selects another member (not self)
                    val preferences = TimelyBillsApplication.getDefaultPreferences()
                    // Without preferences no dialog is shown in this view type, and the log line
                    // below still runs.
                    if (preferences != null) {
                        val selectedMemberId = preferences.getString("selected_group_member_id", "")
                        val signedInUserId = UserSession.getSignedInUserId2()

                        // An empty or different stored id, compared case-insensitively against the
                        // signed-in user, shows the reminders-unavailable message. An empty string
                        // never equals a real user id, so a missing preference falls into this
                        // branch, not the self branch.
                        if (selectedMemberId != null && !selectedMemberId.equals(signedInUserId, true)) {
                            // Different member selected for reminders
                            val title = resources.getString(R.string.title_please_wait)
                            val message = resources.getString(R.string.msg_family_reminder_unavailable)
                            AlertModeChangeDialog(title, message, true)
                                .show(parentFragmentManager, "AlertModeChangeDialog")

                        } else {
                            // ✅ Family view + self selected (or no member selected)
                            val title = resources.getString(R.string.title_family_view_selected)
                            val message = resources.getString(R.string.msg_family_view_selected)
                            AlertModeChangeDialog(title, message, true)
                                .show(parentFragmentManager, "AlertModeChangeDialog")

                        }
                    }
                } else {
                    // Personal view
                    val title = resources.getString(R.string.title_personal_view_selected)
                    val message = resources.getString(R.string.msg_personal_view_selected)
                    AlertModeChangeDialog(title, message, false)
                        .show(parentFragmentManager, "AlertModeChangeDialog")

                }
            }
            LogUtil.info(logger, "showAlertModeChangeDialog()...called")
        } catch (e: Exception) {
            LogUtil.error(logger, "showAlertModeChangeDialog()...exception", e)
        }
    }


    /**
     * Show mode selection dialog for family/joint/individual.
     */
    private fun showModeSelectionDialog() {
        try {
            // Load family members from local DB
            val familyUsers = loadUserSelectionItems()
            val dlg = UserModeSelectionBottomDialog.newInstance(familyUsers)
            dlg.setOnModeSelected { selectedMode -> onModeSelected(this@HomeFragment2025, selectedMode) }
            dlg.show(parentFragmentManager, "UserModeSelectionBottomDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "showModeSelectionDialog()...exception", e)
        }
    }

    /**
     * Handles click on the current week card and shows the week's plan or transactions.
     */
    private fun onCurrentWeekCardClick() {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Calendar_This_Week_Click", "CALENDAR_THIS_WEEK_CLICKED")

            val currentDate = DateUtils.now()
            val weekStart = DateUtils.getStartOfWeek(currentDate)
            val weekEnd = DateUtils.getEndOfWeek(currentDate)
            val goalTransactions = GoalHelper.getActiveGoalsByDateLong(weekStart, weekEnd)
            // The range is shown in parentheses, for example "(Mar 3 - Mar 9)" for a week from the
            // 3rd to the 9th.
            val dateRange = "(" + DateUtils.formatMonthDayAlt(weekStart) + " - " + DateUtils.formatMonthDayAlt(weekEnd) + ")"
            val emptyListMsg = resources.getString(R.string.msg_empty_week_plan)
            // In a group and not in the family-mine view, the week opens in the plan dialog;
            // otherwise the calendar sheet is used. Both receive the same range, message and
            // flattened goal transactions.
            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                val summaryDialog = PlanDayViewBottomDialog.newWeeklyInstance(null, DateUtils.getStartOfWeek(currentDate),
                    DateUtils.getEndOfWeek(currentDate), emptyListMsg, dateRange,
                    ArrayList(goalTransactions.values.flatten())
                )
                summaryDialog.show(childFragmentManager, summaryDialog.tag)
            } else {
                val calendarSheet = CalendarDateTransactionSheetDialog.newInstanceWithTitle(null, DateUtils.getStartOfWeek(currentDate),
                    DateUtils.getEndOfWeek(currentDate), emptyListMsg, dateRange,
                    ArrayList(goalTransactions.values.flatten()), "weekly")
                calendarSheet.show(childFragmentManager, calendarSheet.tag)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "currentWeekCardClick()...unknown exception:", ex)
        }
    }

    /**
     * Navigate to Add Account screen.
     */
    private fun navigateToAddAccount() {
        try {
            // A supported base currency without a premium plan opens the bank-sync-needed dialog;
            // with premium it starts bank sync; an unsupported currency always goes to the offline
            // account screen, whatever the plan.
            if (AccountUtils.isBaseCurrencySupported() && !PurchaseChecker.hasPremiumPlan()) {
                IconUtils.showBankSyncNeededDialogFor(activity, AppStartupActivity::class.simpleName)
            } else if (AccountUtils.isBaseCurrencySupported() && PurchaseChecker.hasPremiumPlan()) {
                (activity as AppStartupActivity).startBankSync()
            } else {
                (activity as AppStartupActivity).openOfflineAccountActivity()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToAddAccount()...exception", e)
        }
    }

    /**
     * Observes the loading state and the messages of the view model.
     */
    private fun setupLoadingAndMessageObservers() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed while
        // the fragment lives on.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading -> setLoadingVisibility(this, isLoading) }
        viewModel.message.observe(viewLifecycleOwner) { msg -> showMessageIfPresent(this, msg) }
    }

    /**
     * Shows the greeting on the card and hides its subtitle and icon.
     */
    private fun showGreetingOnCard(cardLayout: View) {
        val greetingText = cardLayout.findViewById<TextView>(R.id.text_greeting)
        val subtitleText: View = cardLayout.findViewById<TextView>(R.id.text_greeting_subtitle)
        val cardIcon = cardLayout.findViewById<View>(R.id.image_card_icon)
        subtitleText.visibility = View.GONE
        cardIcon.visibility = View.GONE
        // The subtitle and icon are hidden so only the greeting shows.
        greetingText.text = getGreeting()
        greetingText.visibility = View.VISIBLE
    }

    /**
     * Shows the daily money tip on its card.
     */
    private fun displayMoneyTipData(moneyTip: MoneyTip?) {
        try {
            // Views are touched only while the fragment is attached to an activity.
            if (activity != null && isAdded) {
                dailyMoneyTipsCard?.let { card ->
                    val tipContainer = card.findViewById<View>(R.id.layout_money_tip)
                    val tipTitle = card.findViewById<TextView>(R.id.text_tip_title)
                    val tipDate = card.findViewById<TextView>(R.id.text_tip_date)
                    val tipCategory = card.findViewById<TextView>(R.id.text_tip_category)
                    // A null tip leaves the card in whatever state it already has; it is neither
                    // shown nor hidden here.
                    if (moneyTip != null) {
                        card.visibility = View.VISIBLE
                        tipContainer?.visibility = View.VISIBLE
                        tipDate?.text = DateUtils.formatFullDate(DateUtils.getDateFromDayOfYear(moneyTip.dayOfYear, moneyTip.year)).toString()
                        // The category is prefixed with a middle dot so it reads as a separator
                        // after the date.
                        tipCategory?.text = "\u00b7 " + moneyTip.categoryName
                        tipTitle?.text = moneyTip.title
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "displayMoneyTipData()...exception", ex)
        }
    }

    /**
     * Handles click events for a single alert card, launching the alert detail dialog for actionable items.
     */
    private fun handleCardClick(alert: AlertModel?) {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Alerts_Insights_Item_Click", "ALERT_AND_INSIGHTS_CLICKED")
            val dialog = AlertDetailBottomDialog.newInstance(alert)
            dialog.setListener(object : AlertDetailBottomDialog.AlertActionListener {
                override fun onPrimaryAction() {
                    // Both actions reload everything, because either one may change the alerts
                    // shown.
                    viewModel.refreshAll()
                }
                override fun onSecondaryAction() {
                    viewModel.refreshAll()
                }
            })
            dialog.show(parentFragmentManager, "AlertDetailBottomDialog")
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleCardClick()...exception", ex)
        }
    }

    /**
     * Dismisses any dialog.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog?.dismiss()
    }


    private fun openAddTransactionType01() {
        val intent = Intent(context, AddTransactionActivity::class.java)
        intent.putExtra("trans_type", 1)
        startActivity(intent)
    }

    private fun openAddTransactionType04() {
        val intent = Intent(context, AddTransactionActivity::class.java)
        intent.putExtra("trans_type", 4)
        startActivity(intent)
    }

    private fun onFabClicked(fragment: HomeFragment2025, view: View) {
        // The same button toggles the menu; the secondary view only ever closes it.
        if (fragment.fabMenuOpen) {
            fragment.closeFabMenu()
        }
        else {
            fragment.openFabMenu()
        }
    }

    private fun onFabSecondaryClicked(fragment: HomeFragment2025, view: View) {
        fragment.closeFabMenu()
    }

    private fun getBinding(): HomeFragmentBinding {
        // Valid only between view creation and destruction; a call outside that window throws
        // instead of returning a stale binding.
        return binding ?: throw IllegalStateException("Fragment binding is null")
    }

    private fun showMessageIfPresent(fragment: HomeFragment2025, msg: String?) {
        // A null message means there is nothing to show, so no snackbar appears.
        if (msg != null) {
            fragment.showSnackMessage(msg)
        }
    }

    private fun setLoadingVisibility(
        fragment: HomeFragment2025,
        isLoading: Boolean
    ) {
        fragment.getBinding().progressBar.visibility =
            if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun onModeSelected(fragment: HomeFragment2025, selectedMode: UserModeSelectionItem) {
        fragment.handleModeChange(selectedMode)
    }

    private fun navigateToAllTransactions() {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Home_Recent_Trnx_View_All", "RECENT_TNX_CLICKED")
            startActivity(Intent(requireContext(), TransactionList2026Activity::class.java))
        } catch (ex: Exception) {
            LogUtil.error(logger, "navigateToAllTransactions()...exception", ex)
        }
    }

    /**
     * Observes the alert list of the view model.
     */
    private fun setupAlertObserver() {
        viewModel.alerts.observe(viewLifecycleOwner) { alerts -> onAlertListChanged(this, alerts) }
    }

    // Returns the group display name for accounts, based on the group type when no custom name is set
    private fun getAccountGroupDisplayName(groupType: Int, customGroupName: String?): String {
        var groupName = customGroupName
        try {
            // A custom name, when set and not empty, always wins over the group-type label.
            if (groupName.isNullOrEmpty()) {
                // Set more meaningful group names based on group type
                groupName =
                    when (groupType) {
                        AccountListAdapter3.ACTION_EDIT -> resources.getString(R.string.account_group_recently_updated)
                        AccountListAdapter3.ACTION_DELETE -> resources.getString(
                            R.string.account_group_recently_deleted
                        )

                        AccountListAdapter3.ACTION_DETAILS -> resources.getString(R.string.account_group_your_account)
                        AccountListAdapter3.ACTION_ARCHIVE -> resources.getString(R.string.account_group_archived)
                        AccountListAdapter3.ACTION_PAY -> resources.getString(R.string.account_group_need_payment)
                        AccountListAdapter3.ACTION_SHARE -> resources.getString(R.string.account_group_shared_accounts)
                        else -> "Account"
                    }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "getAccountGroupDisplayName()...exception", ex)
            // If the label lookup fails, a custom name is kept; a missing name becomes "Account",
            // which keeps the non-null assertion below from throwing.
            if (groupName == null) {
                groupName = "Account"
            }
        }

        return groupName!!
    }
}
