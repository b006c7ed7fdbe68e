package `in`.dortavik.timelybills.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.badge.ExperimentalBadgeUtils
import app.ui.binding.DashboardBinding
import events.ModeChangeNotifier
import app.common.listener.TaskListener
import app.log.LogUtil
import logs.Logger
import logs.LoggerFactory
import app.api.SyncManager
import app.util.AnalyticsLogger
import util.AnalyticsTracker
import util.CurrencyFormatter
import util.DateUtils
import app.util.TransactionHelper
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountDetailActivity
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity
import `in`.dortavik.timelybills.addgoals.GoalDetailActivity
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.customcalendar.CustomCalendarActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.update.WhatsNewDialog2026
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.StackedCardsView
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserModeSelectionItem
import `in`.dortavik.timelybills.partneroffers.PartnerOffersActivity
import `in`.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity
import `in`.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity
import `in`.dortavik.timelybills.social.moneytips.MoneyTipActivity
import `in`.dortavik.timelybills.view.GroupWelcomeDialog
import java.util.Calendar
import java.util.Date
import kotlin.math.min

// HomeFragment2025, the home screen. This part holds the dialog and
// navigation actions, the mode selector, the monthly report card, the data sync
// callbacks and the observers for the home items. Members used here but declared in other parts:
// val binding: HomeBinding
// fun showModeSelectionDialog2()
// fun onMonthlyReportViewClicked(view: View)
// fun onMonthlyReportCardClicked(view: View)
// fun openDetectedSms2()
// fun updateCurrentModeIcon2(icon: ImageView)
// fun updateCurrentModeText2(text: TextView)
@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {

    private lateinit var viewModel: HomeViewModel
    private var dashboardBinding: DashboardBinding? = null

    private var pendingRunnable: Runnable? = null
    private var stackedCards: StackedCardsView? = null
    private var budgetCard: View? = null
    private var smsDetectedCount: Int = 0

    private val logger: Logger = LoggerFactory.getLogger(HomeFragment2025::class.java)

    private var groupWelcomeDialog: GroupWelcomeDialog? = null

    private var whatsNewDialog: WhatsNewDialog2026? = null

    // ===================== WELCOME DIALOG =====================
    private fun showWhatsNewDialog2(): Boolean {
        // The return value reports whether a dialog was shown here. It stays false when
        // preferences are null, the flag is already set, a copy is still visible, or an exception
        // is caught.
        var showedDialog = false
        try {
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs != null) {
                val isShownWhatsNewChat = prefs.getBoolean("is_whats_new_ai_chat_shown_2026", false)
                if (!isShownWhatsNewChat) {
                    // A new instance is built only when none exists or the current one is not
                    // visible, so repeated calls do not stack a second copy over a dialog that is
                    // showing.
                    if (whatsNewDialog == null || whatsNewDialog?.isVisible == false) {
                        whatsNewDialog = WhatsNewDialog2026.newInstance()
                        whatsNewDialog?.show(parentFragmentManager, WhatsNewDialog2026::class.java.name)

                        // The flag is written right after show() and is written only when a dialog
                        // was shown, so the dialog appears at most once. The synchronous commit
                        // stores the flag before the method returns.
                        prefs.edit().putBoolean("is_whats_new_ai_chat_shown_2026", true).commit()
                        showedDialog = true
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.info(LOGGER, "showWhatsNewDialog()...ex: $e")
        }
        return showedDialog
    }

    /**
     * Returns true only when a new dialog was shown. A null preferences object, a missing group or
     * a caught exception all give false.
     */
    private fun showWelcomeToFamilyDialogOnce2(): Boolean {
        var showedDialog = false

        try {
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs == null) {
                return false
            }

            val isShownWelcomeToFamilyDialog = prefs.getBoolean("is_welcome_to_family_dialog_shown", false)

            // The group check runs before the dialog is built. A user outside a group never sees
            // it, whatever the stored flag says.
            if (!UserSession.isInGroup() || isShownWelcomeToFamilyDialog) {
                return false
            }

            // This method reads the shown flag but never writes it. Whether the dialog appears
            // only once depends on the flag being set somewhere else.
            if (groupWelcomeDialog == null || groupWelcomeDialog?.isVisible == false) {
                groupWelcomeDialog = GroupWelcomeDialog.newInstance()
                groupWelcomeDialog?.show(parentFragmentManager, "groupWelcomeDialog")
                showedDialog = true
            }

        } catch (ex: Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "showWelcomeToFamilyDialogOnce()...unknown exception ", ex)
        }

        return showedDialog
    }

    // ===================== HELPERS =====================

    private fun getGreeting(): String =
        when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 0..11 -> getString(2131953084) + " ☀️"
            in 12..16 -> getString(2131953082) + " 🌤️"
            else -> getString(2131953083) + " 🌙"
        }

    /**
     * Observing with viewLifecycleOwner ties updates to the view's lifetime, so no update runs
     * after the view is destroyed.
     */
    private fun observeHomeItems() {
        viewModel.getHomeItems()
            .observe(viewLifecycleOwner) { items ->
                updateStackedCards(items)
            }
    }

    private fun updateStackedCards(items: List<HomeItem>) {
        stackedCards?.setCards(items)
    }

    /**
     * Builds a sentence such as "A, B, C" plus a count phrase for the rest, ending with a period.
     * Five items give three titles, a space, the count string formatted with 2, then ".".
     */
    private fun buildCalendarItemsMessage(itemsList: List<HomeViewModel.CalendarItem>): String {
        var message = ""
        try {
            val stringBuilder = StringBuilder("")
            // An empty list skips every append, so the result is an empty string with no period.
            if (itemsList.isNotEmpty()) {
                // At most three items are named, the rest are counted
                for (i in 0 until min(itemsList.size, 3)) {
                    val item = itemsList[i]

                    val titleText =
                        when (item.type) {
                            // Transaction and bill items share one branch, and both fall back to
                            // "Transaction" when the model or its title is null.
                            HomeViewModel.CalenderActivityItemType.TRANSACTION,
                            HomeViewModel.CalenderActivityItemType.BILL -> {
                                val txn = item.transaction
                                if (txn != null) {
                                    TransactionHelper.getTransactionTitle2(txn) ?: "Transaction"
                                } else {
                                    "Transaction" // fallback if null
                                }
                            }
                            HomeViewModel.CalenderActivityItemType.GOAL -> {
                                val goal = item.goal
                                goal?.name ?: "Goal" // fallback if null
                            }
                        }

                    stringBuilder.append(titleText)

                    // A separator is added after every named title except the last one shown. Two
                    // items give "A, B." and one item gives "A.".
                    if (i != min(itemsList.size, 3) - 1) {
                        stringBuilder.append(", ")
                    }
                }
                // The leftover count is always the list size minus the three named items. Lists of
                // three or fewer add no count phrase.
                if (itemsList.size > 3) {
                    val remainingCount = itemsList.size - 3
                    stringBuilder.append(" ")
                    stringBuilder.append(getString(2131955365, remainingCount))
                }

                stringBuilder.append(".")
            }
            // A caught exception leaves message as its initial empty string, even when part of the
            // builder was already filled.
            message = stringBuilder.toString()
        } catch (ex: Exception) {
            LogUtil.error(logger, "getCalendarItemsMessage()...exception", ex)
        }

        return message
    }

    // ===================== NAVIGATION =====================

    private fun navigateToBills() {
        val intent = Intent(context, AppStartupActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings back an existing AppStartupActivity. The extras then
        // reach it as a new intent instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("view_updated", true)
        intent.putExtra("menu_bill", true)
        startActivity(intent)
    }

    private fun navigateToCalendar() {
        startActivity(Intent(requireActivity(), CustomCalendarActivity::class.java))
    }

    private fun startAccountTransferActivity() {
        try {
            // The activity is started only while the fragment is attached and its host is not
            // finishing. Otherwise requireContext could throw or the launch would be lost.
            if (isAdded && !requireActivity().isFinishing) {
                val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                intent.putExtra("trans_type", 6)
                startActivity(intent)
                LogUtil.info(logger, "startAccountTransferActivity()...started")
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "startAccountTransferActivity()...exception", ex)
        }
    }

    private fun startAddBillActivity() {
        try {
            if (isAdded && !requireActivity().isFinishing) {
                val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                intent.putExtra("trans_type", 4)
                startActivity(intent)
                LogUtil.info(logger, "startAddBillActivity()...started")
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "startAddBillActivity()...exception", ex)
        }
    }

    private fun startAddExpenseActivity() {
        try {
            if (isAdded && !requireActivity().isFinishing) {
                val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                intent.putExtra("trans_type", 1)
                startActivity(intent)
                LogUtil.info(logger, "startAddExpenseActivity()...started")
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "startAddExpenseActivity()...exception", ex)
        }
    }

    private fun startAddIncomeActivity() {
        try {
            if (isAdded && !requireActivity().isFinishing) {
                val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                intent.putExtra("trans_type", 2)
                startActivity(intent)
                LogUtil.info(logger, "startAddIncomeActivity()...started")
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "startAddIncomeActivity()...exception", ex)
        }
    }

    private fun navigateToCreateGoal2() {
        try {
            startActivity(Intent(requireActivity(), ChoosePersonalFamilyGoalActivity::class.java))
        } catch (ex: Exception) {
            LogUtil.error(logger, "navigateToCreateGoal()...exception", ex)
        }
    }

    private fun navigateToGoalDetail2(goalModel: GoalModel) {
        try {
            val intent = Intent(requireActivity(), GoalDetailActivity::class.java)
            intent.putExtra("goalmodel", goalModel)
            startActivity(intent)
        } catch (ex: Exception) {
            LogUtil.error(logger, "navigateToGoalDetail()...exception", ex)
        }
    }

    private fun navigateToPartnerOffers2() {
        try {
            val intent = Intent(requireActivity(), PartnerOffersActivity::class.java)
            // The two empty strings fill format arguments in the URL resource, between the
            // currency code and the signed-in user id.
            val urlStr =
                getString(
                    2131954994, CurrencyFormatter.getCurrencyCode(), "", "", UserSession.getSignedInUserId(),
                )
            intent.putExtra("url", urlStr)
            startActivity(intent)
        } catch (ex: Exception) {
            LogUtil.error(logger, "navigateToPartnerOffers()...exception", ex)
        }
    }

    private fun navigateToSubscriptions2() {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Home_Pro_Banner_Click", "BANNER_CLICKED")
            LogUtil.info(logger, "navigateToSubscriptions()...clicked")
            // The activity is read once and captured, so a detach between the analytics call and
            // the launch skips the start instead of crashing.
            activity?.let {
                val intent = Intent(it, StartSubscriptionPurchaseActivity::class.java)
                intent.putExtra("operation_name", "show_plans")
                startActivity(intent)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "navigateToSubscriptions()...exception", ex)
        }
    }

    private fun onListItemClick(itemId: String?, itemType: Int, transactionModel: TransactionModel?) {
        LogUtil.info(logger, "onListItemClick()...start, itemId: $itemId")
        // A transaction model takes precedence over the item id. Type 4 opens the bill
        // notification screen by id, and other types pass the whole model.
        if (transactionModel != null) {
            try {
                if (itemType == 4) {
                    val billNotificationType = TimelyBillsApplication.getAppContext().getString(2131951790)
                    val intent = Intent(requireActivity(), BillNotificationDetailActivity::class.java)
                    intent.putExtra("item_id", itemId)
                    intent.putExtra("billNotification_type", billNotificationType)
                    startActivity(intent)
                } else {
                    val intent = Intent(requireActivity(), TransactionDetailActivity::class.java)
                    intent.putExtra("caller_activity", requireActivity().javaClass.name)
                    intent.putExtra("transaction_obj", transactionModel)
                    startActivity(intent)
                }
            } catch (ex: Exception) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", ex)
            }
        } else if (!itemId.isNullOrEmpty()) {
            try {
                val intent = Intent(requireActivity(), TransactionDetailActivity::class.java)
                intent.putExtra("caller_activity", AccountDetailActivity::class.java.name)
                intent.putExtra("item_id", itemId)
                startActivity(intent)
            } catch (ex: Exception) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", ex)
            }
        }
    }

    private fun setupMonthlyReportCard2(
        monthlyReportCard: View,
        monthlyReportTitle: TextView,
        monthlyReportDescription: TextView,
        monthlyReportIcon: ImageView?,
        closeButton: ImageView?,
        viewButton: TextView?
    ) {
        try {
            monthlyReportCard.visibility = View.VISIBLE
            // The title names the previous month, relative to the current date when the card is
            // set up.
            val prevDate = DateUtils.previousMonth(Date())
            val title = String.format(
                resources.getString(2131955651),
                DateUtils.formatMonthName(prevDate)
            )
            monthlyReportTitle.text = title
            monthlyReportTitle.visibility = View.VISIBLE
            // The description is cleared and hidden, so text left from an earlier setup does not
            // show.
            monthlyReportDescription.text = ""
            monthlyReportDescription.visibility = View.GONE
            monthlyReportIcon?.setImageResource(2131231813)
            closeButton?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    onMonthlyReportDismissClick(monthlyReportCard)
                }
            }
            viewButton?.apply {
                text = resources.getString(2131952959)
                visibility = View.VISIBLE
                setOnClickListener {
                    onMonthlyReportViewClicked(it)
                }
            }
            monthlyReportCard.setOnClickListener {
                onMonthlyReportCardClicked(it)
            }
            LogUtil.info(logger, "setupMonthlyReportCard()...completed")
        } catch (ex: Exception) {
            LogUtil.error(logger, "setupMonthlyReportCard()...exception", ex)
        }
    }

    private fun onMonthlyReportDismissClick(monthlyReportCard: View) {
        try {
            AnalyticsLogger.logUserAction(
                requireActivity(), "Home_Monthly_Report_Click", "MONTHLY_REPORT_CLICKED"
            )
            AnalyticsTracker.trackEvent("Monthly-Report-Download-Home-Screen")
            // The card is hidden before preferences are touched, so it disappears even if the
            // write fails.
            monthlyReportCard.visibility = View.GONE
            val prefs = TimelyBillsApplication.getAppPreferences()
            // The dismissal stores the current month of the year. Each month number fits an Int,
            // and a null preferences object skips the write without an error.
            prefs?.edit()
                ?.putInt("key_monthly_report_alert_dismissed_month", DateUtils.getMonthOfYear(Date()).toInt())
                ?.apply()
            LogUtil.info(logger, "setupMonthlyReportCard()...dismissed")
        } catch (ex: Exception) {
            LogUtil.error(logger, "setupMonthlyReportCard()...dismiss exception", ex)
        }
    }

    private fun handleDailyMoneyTipsCardClick2() {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Home_Daily_Money_Tip_Click", "DAILY_MONEY_TIPS_CLICKED")
            LogUtil.info(logger, "handleDailyMoneyTipsCardClick()...clicked")
            startActivity(Intent(activity, MoneyTipActivity::class.java))
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleDailyMoneyTipsCardClick()...exception", ex)
        }
    }

    private fun handleGoBackOldDashboardClick() {
        try {
            LogUtil.info(logger, "handleGoBackOldDashboardClick()...clicked")
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs != null) {
                val editor = prefs.edit()
                // The preference is committed synchronously before the restart, so
                // AppStartupActivity reads the new value when it rebuilds.
                editor.putBoolean("use_new_dashboard_2025", false)
                editor.commit()
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing AppStartupActivity and removes
            // activities above it rather than stacking a new one.
            val intent = Intent(requireActivity(), AppStartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleGoBackOldDashboardClick()...exception", ex)
        }
    }

    private fun handleManageCardsClick() {
        try {
            LogUtil.info(logger, "handleManageCardsClick()...clicked")
            startActivity(Intent(requireActivity(), ManageHomeCards2025Activity::class.java))
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleManageCardsClick()...exception", ex)
        }
    }

    private fun handleSmsDetectedCardClick() {
        try {
            LogUtil.info(logger, "handleSmsDetectedCardClick()...opening detected transactions dialog")
            // The dialog opens only when at least one detected SMS is counted. A count of zero
            // makes the click do nothing beyond logging.
            if (smsDetectedCount > 0 && activity != null) {
                openDetectedSms2()
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleSmsDetectedCardClick()...exception", ex)
        }
    }

    private fun handleModeChange(selectedMode: UserModeSelectionItem) {
        try {
            LogUtil.info(logger, "handleModeChange()...mode: " + selectedMode.name)
            val prefs = TimelyBillsApplication.getAppPreferences()
            // In family mode the stored member id is removed. In individual mode it is replaced
            // with the selected item's id, so the key always matches the chosen mode.
            if (selectedMode.isFamilyMode) {
                UserSession.setUserMode(UserSession.MODE_FAMILY)
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.remove("selected_group_member_id")
                    editor.apply()
                }
            } else {
                UserSession.setUserMode(UserSession.MODE_INDIVIDUAL)
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putString("selected_group_member_id", selectedMode.id)
                    editor.apply()
                }
            }
            // Listeners are notified after the session mode and preferences are updated, so they
            // read the new mode.
            ModeChangeNotifier.notifyModeChanged(UserSession.getUserMode())
            // The mode label and icon are refreshed only when dashboardBinding is set. When it is
            // null the header keeps its old text until the reload.
            dashboardBinding?.let {
                val currentModeText = it.root.findViewById<TextView>(R.id.current_mode_text)
                val currentModeIcon = it.root.findViewById<ImageView>(R.id.current_mode_icon)
                updateCurrentModeText2(currentModeText)
                updateCurrentModeIcon2(currentModeIcon)
            }
            (activity as? AppStartupActivity)?.setModeChanged(true)
            (activity as? AppStartupActivity)?.reloadHomeScreen()
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleModeChange()...exception", ex)
        }
    }

    private fun setupModeSelector2(binding: DashboardBinding) {
        try {
            val modeSelector = binding.root.findViewById<android.widget.LinearLayout>(R.id.mode_selector)
            val currentModeText = binding.root.findViewById<TextView>(R.id.current_mode_text)
            val currentModeIcon = binding.root.findViewById<ImageView>(R.id.current_mode_icon)

            // The explicit comparison with true keeps the selector hidden unless the result is
            // exactly true.
            if (UserSession.isInGroup() == true) {
                modeSelector.visibility = View.VISIBLE
                updateCurrentModeText2(currentModeText)
                updateCurrentModeIcon2(currentModeIcon)

                modeSelector.setOnClickListener {
                    showModeSelectionDialog2()
                }

            } else {
                modeSelector.visibility = View.GONE
            }

        } catch (ex: Exception) {
            LogUtil.error(logger, "setupModeSelector()...exception", ex)
        }
    }

    // ===================== DATA SYNC =====================

    private fun startDataSync() {
        try {
            LogUtil.info(logger, "startDataSync()...start")
            // The boolean and null arguments are passed to SyncManager positionally. Their order
            // must match its signature.
            SyncManager.startSync(requireActivity(), object : TaskListener {
                override fun asyncTaskCompleted(resultCode: Int) {
                    try {
                        // The callback can arrive after the fragment has left its view. The guard
                        // keeps binding from being touched once the view is gone.
                        if (isAdded && view != null) {
                            binding.swipeRefreshLayout.setRefreshing(false)
                            // Only result code 501 is logged as success. Every other code reaches
                            // the failure log, and the spinner stops in both cases.
                            if (resultCode == 501) {
                                LogUtil.info(logger, "startDataSync()...success, refreshing UI")
                            } else {
                                LogUtil.info(logger, "startDataSync()...failed with code: $resultCode")
                            }
                        }
                    } catch (ex: Exception) {
                        LogUtil.error(logger, "startDataSync()...callback exception", ex)
                        // The spinner is stopped again here because an exception thrown before the
                        // earlier call would otherwise leave it spinning.
                        if (isAdded && view != null) {
                            binding.swipeRefreshLayout.setRefreshing(false)
                        }
                    }
                }
            }, true, false, true, false, null)
        } catch (ex: Exception) {
            LogUtil.error(logger, "startDataSync()...exception", ex)
            // If startSync throws, the callback never runs, so the refresh indicator has to be
            // cleared in this path.
            binding.swipeRefreshLayout.setRefreshing(false)
        }
    }

    companion object Factory {
        fun newInstance(hasSwitchedDashboard: Boolean): HomeFragment2025 {
            val fragment = HomeFragment2025()
            val args = Bundle()
            // The flag is stored in arguments so it survives fragment recreation, which a
            // constructor parameter would not.
            args.putBoolean("mode_changed", hasSwitchedDashboard)
            fragment.arguments = args
            return fragment
        }
    }
}
