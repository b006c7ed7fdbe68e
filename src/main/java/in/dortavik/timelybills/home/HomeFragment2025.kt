/*
 * Builds the home dashboard as a column of cards added in code to one vertical container: a top
 * info card picked by priority, an SMS detection card, then optional cards enabled in
 * HomeCardVisibilityStore, and two text links at the end. HomeViewModel supplies the data through
 * LiveData. The observers registered in setupAllCards pass each value to an update method, and
 * several of them do so only when the view model's current date matches today. Shimmer
 * placeholders cover the spending and AI insight cards for at least one second, using Runnables
 * posted on mainHandler. EventBus events, received between onStart and onStop, and permission
 * results trigger refreshes; onDestroyView drops the cached views, and the next onViewCreated
 * builds them again.
 */
package `in`.dortavik.timelybills.home

import accounts.list.AccountListAdapter3
import accounts.list.TransactionListAdapter2
import adapters.GoalListAdapter
import adapters.HomeCardVisibilityStore
import adapters.SpacingItemDecoration
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.alerts.AlertManager
import app.alerts.FamilyGroupRepository
import app.alerts.MoneyTipCache
import app.alerts.SmsLearningPatternService
import app.alerts.TransactionQueryService
import app.alerts.UserDao
import app.api.SyncManager
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.common.listener.SaveNotificationTask2
import app.common.listener.TaskListener
import app.log.LogUtil
import app.media.ImageManager
import app.model.CategoryDefaults
import app.sms.DataPurger
import app.sms.SmsReader
import app.ui.binding.DashboardBinding
import app.ui.binding.ColorUtils
import app.ui.binding.HomeFragmentBinding
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.AnalyticsLogger
import app.util.ChartRenderer
import app.util.ChartUtils
import app.util.ContributionUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalHelper
import app.util.IconUtils
import app.util.LanguageSupport
import app.util.LocaleHelper
import app.util.SubscriptionUtils
import app.util.StringUtil
import app.util.TransactionHelper
import app.util.UiHelper
import app.util.UserSession
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.google.gson.Gson
import app.events.AiChatEnabledEvent
import events.ModeChangeNotifier
import app.events.RefreshEvent
import app.events.SmsProcessingCompleteEvent
import app.events.TransactionRefreshEvent
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountDetailActivity
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity
import `in`.dortavik.timelybills.addgoals.GoalDetailActivity
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.ui.AiInsightsDialog
import `in`.dortavik.timelybills.assistant.ui.ChatWithAIDialog
import `in`.dortavik.timelybills.asynchandler.PartnerOfferSyncer
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.CalendarDateTransactionSheetDialog
import `in`.dortavik.timelybills.customcalendar.CustomCalendarActivity
import `in`.dortavik.timelybills.data.smsparser.bottomsheetdialog.DetectedTrnxBottomDialog
import `in`.dortavik.timelybills.data.smsparser.bottomsheetdialog.SMSPermissionAllowBottomDialog
import `in`.dortavik.timelybills.data.smsparser.bottomsheetdialog.ScanPastSMSInfoBottomDialog
import `in`.dortavik.timelybills.expensemanager.TransactionList2026Activity
import `in`.dortavik.timelybills.expensemanager.bottomdialog.TnxListForGroupUserDialog
import `in`.dortavik.timelybills.familygroup.StartGroupActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.bottomdialogs.AlertDetailBottomDialog
import `in`.dortavik.timelybills.home.bottomdialogs.SpendingDialog
import `in`.dortavik.timelybills.home.bottomdialogs.UserModeSelectionBottomDialog
import `in`.dortavik.timelybills.home.update.WhatsNewDialog2026
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.FamilyGroupInfoModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.StackedCardData
import `in`.dortavik.timelybills.model.StackedCardsView
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserExpenseData
import `in`.dortavik.timelybills.model.UserModeSelectionItem
import `in`.dortavik.timelybills.model.UserModel
import `in`.dortavik.timelybills.network.retrofit.model.InsightModel
import `in`.dortavik.timelybills.partneroffers.PartnerOffersActivity
import `in`.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity
import `in`.dortavik.timelybills.reports.monthlyreport.MonthlyReportActivity
import `in`.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity
import `in`.dortavik.timelybills.social.moneytips.MoneyTipActivity
import `in`.dortavik.timelybills.view.AlertModeChangeDialog
import `in`.dortavik.timelybills.view.GroupWelcomeDialog
import java.util.concurrent.TimeUnit
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ui.IconTinter
import util.AnalyticsTracker

/**
 * Home dashboard screen showing the account, AI insight, calendar and report cards.
 */
@ExperimentalBadgeUtils
class HomeFragment2025 : AbstractFragmentV4() {
    /**
     * Holds the listener bodies as static helpers that take the fragment as an argument. Each
     * lambda set up in the instance code passes this, so a helper reaches private members such as
     * viewModel, logger and aiInsightShimmer through that argument. newInstance is the only public
     * entry.
     */
    companion object {

        /**
         * Starts AddTransactionActivity with trans_type 4 through openAddTransactionType04. The
         * spending card's action button and the calendar card's action button both route here.
         */
        private fun onBudgetCardClick(fragment: HomeFragment2025, v: View) =
            fragment.openAddTransactionType04()

        /**
         * The recent transactions footer uses this until updateRecentTransactionsCard replaces its
         * listener with onRecentTransactionsFooterClicked. Both paths end in
         * navigateToAllTransactions3.
         */
        private fun onRecentTransactionsClicked(fragment: HomeFragment2025, v: View) =
            fragment.navigateToAllTransactions3()

        /**
         * startMonthlyReportActivity2 catches its own exceptions. This outer try also covers the
         * logging call, so nothing thrown here reaches the click dispatcher.
         */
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

        /**
         * Opens the subscription plans screen; used by the pro features card, which
         * initializeCards adds only for users who are not pro.
         */
        private fun onProFeaturesClicked(fragment: HomeFragment2025, v: View) =
            fragment.navigateToSubscriptions2()

        /**
         * Differs from the card click only by the analytics action recorded before the report
         * screen starts.
         */
        private fun onMonthlyReportDownloadClick(fragment: HomeFragment2025, v: View) {
            try {
                AnalyticsTracker.trackAction2("Monthly-Report-Download-Home-Screen-Alert")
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

        /**
         * Opens the pricing web page through openWebPage. The optional notification hint card set
         * up in bindDismissibleCard uses this as its click action.
         */
        private fun onHomeCardClicked(fragment: HomeFragment2025, v: View) =
            fragment.openWebPage()

        /**
         * Only the partner offers card uses this. That card is built only when
         * CurrencyFormatter.isPartnerOfferSupported2() is true.
         */
        private fun onPartnerOfferClicked(fragment: HomeFragment2025, v: View) =
            fragment.navigateToPartnerOffers2()

        /**
         * The card body and its action text share one handler. handleSmsDetectedCardClick2 opens
         * the dialog only when smsDetectedCount is above zero, so a card shown while processing
         * with no results does nothing on tap.
         */
        private fun onSmsDetectedCardClicked(fragment: HomeFragment2025, v: View) =
            fragment.handleSmsDetectedCardClick2()

        private fun onSmsDetectedActionClicked(fragment: HomeFragment2025, v: View) =
            fragment.handleSmsDetectedCardClick2()

        /**
         * Swipe-to-refresh calls this. The refresh spinner stays on until the TaskListener
         * callback in startDataSync2 turns it off.
         */
        private fun reloadHomeData(fragment: HomeFragment2025) =
            fragment.startDataSync2()

        /**
         * Hides the card and stores notificationAndroid9HintShown = true, the flag that case 6 of
         * setupTopInfoCard2 checks. With null preferences, the card is hidden only until
         * setupTopInfoCard2 rebuilds it, for example on the next onResume.
         */
        private fun hideNotificationHint(
            view: View,
            preferences: SharedPreferences?,
            v: View?
        ) {
            view.visibility = View.GONE
            if (preferences == null) return
            preferences.edit()?.putBoolean("notificationAndroid9HintShown", true)?.apply()
        }

        /**
         * The bill id goes in as a string, or as null when the model has no id. The bill type
         * extra is the localized recurring label, so the detail screen gets the same string the
         * resources give here.
         */
        private fun onRecurringBillExpiredCardClick(
            fragment: HomeFragment2025,
            model: RecurringNotificationModel,
            v: View?
        ) {
            try {
                val intent = Intent(fragment.requireActivity(), BillNotificationDetailActivity::class.java)
                intent.putExtra("item_id", model.id?.toString())
                intent.putExtra("billNotification_type", fragment.getString(R.string.bill_type_recurring))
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

        /**
         * Accounts data has no date gate, unlike the summary handlers below. Every non-null value
         * reaches updateAccountCardUI2.
         */
        private fun onAccountDataLoaded(fragment: HomeFragment2025, data: HomeViewModel.AccountCardData) =
            fragment.updateAccountCardUI2(data)

        /**
         * Updates pass only when the view model's currentDate gives the same
         * DateUtils.getMonthWiseIndex value as now. Values computed for any other selected date
         * are dropped, and the card keeps what it showed.
         */
        private fun onSummaryDataChanged(fragment: HomeFragment2025, data: HomeViewModel.SpendingCardData) {
            val vm = fragment.viewModel
            val today = vm.currentDate
            if (fragment.isSameDay(today)) fragment.updateSpendingCardUI2(data)
        }

        /**
         * Uses the same date gate as onSummaryDataChanged. A graph computed for another date
         * leaves the chart unchanged.
         */
        private fun onGraphDataChanged(fragment: HomeFragment2025, data: HomeViewModel.GraphData) {
            val vm = fragment.viewModel
            val today = vm.currentDate
            if (fragment.isSameDay(today)) fragment.updateGraphUI2(data)
        }

        /**
         * A null value passes the gate. updateDeltaAmountUI2 then hides the icon and shows the
         * no-change message.
         */
        private fun onDeltaDataChanged(fragment: HomeFragment2025, data: HomeViewModel.DeltaAmountData?) {
            val vm = fragment.viewModel
            val today = vm.currentDate
            if (fragment.isSameDay(today)) fragment.updateDeltaAmountUI2(data)
        }

        /**
         * A null value passes the gate. updateBudgetSummaryUI2 then hides the budget header row.
         */
        private fun onBudgetDataChanged(fragment: HomeFragment2025, data: HomeViewModel.BudgetSummaryUIData?) {
            val vm = fragment.viewModel
            val today = vm.currentDate
            if (fragment.isSameDay(today)) fragment.updateBudgetSummaryUI2(data)
        }

        /**
         * Uses the same date gate as the other dashboard handlers. The update itself only changes
         * row1 of the calendar card binding.
         */
        private fun onOverdueDataChanged(fragment: HomeFragment2025, data: HomeViewModel.OverdueUpcomingData) {
            val vm = fragment.viewModel
            val today = vm.currentDate
            if (fragment.isSameDay(today)) fragment.updateOverdueUpcomingUI2(data)
        }

        /**
         * A null list becomes empty. updateUserContributionUI2 then hides the transaction list of
         * the spending card.
         */
        private fun onContributionDataChanged(fragment: HomeFragment2025, data: List<UserExpenseData>?) {
            val vm = fragment.viewModel
            val today = vm.currentDate
            if (fragment.isSameDay(today)) fragment.updateUserContributionUI2(data.orEmpty())
        }

        /**
         * Passes every state, not just Ready. updateAiInsightCardUI2 decides whether to reveal the
         * card, restart the shimmer or hide both.
         */
        private fun onStateChanged(fragment: HomeFragment2025, state: HomeViewModel.HomeUiState) =
            fragment.updateAiInsightCardUI2(state)

        /**
         * No date gate applies here. Each non-null calendar value rebuilds the panels of the
         * calendar card.
         */
        private fun onCalendarInfoChanged(fragment: HomeFragment2025, data: HomeViewModel.CalendarInfoData) =
            fragment.setupCalendarCard(data)

        /**
         * The flag is stored in the arguments so it survives recreation. onCreate copies it into
         * modeChanged, and onResume shows the mode change dialog once and then resets the field to
         * false.
         */
        fun newInstance(modeChanged: Boolean): HomeFragment2025 {
            val fragment = HomeFragment2025()
            val args = Bundle()
            args.putBoolean("mode_changed", modeChanged)
            fragment.arguments = args
            return fragment
        }

        /**
         * Rebuilds the top info card, which removes the previous one and picks a case again from
         * the current permissions and preferences.
         */
        private fun onRetryRequested(fragment: HomeFragment2025){
            fragment.setupTopInfoCard2()}

        /**
         * Does the same work as onRetryRequested: a fresh top info card from current state.
         */
        private fun onRefreshRequested(fragment: HomeFragment2025){
            fragment.setupTopInfoCard2()
        }

        /**
         * Routes to navigateToAddAccount2, which chooses bank sync or an offline account based on
         * currency and plan.
         */
        private fun onAddAccountButtonClicked(fragment: HomeFragment2025, it: View) {
            fragment.navigateToAddAccount2()
        }

        /**
         * Tapping the header of the accounts card opens the accounts tab of AppStartupActivity.
         */
        private fun onAccountCardClicked(fragment: HomeFragment2025, it: View) {
          fragment.navigateToAccountTab2()
        }

        /**
         * The empty-accounts layout and its add button both route to navigateToAddAccount2.
         */
        private fun onEmptyAccountCardClicked(fragment: HomeFragment2025, it: View) {
         fragment.navigateToAddAccount2()
        }

        /**
         * Used as the whole-card click of the monthly report variant of the top info card.
         * Exceptions are logged and the click is dropped.
         */
        private fun onMonthlyReportCardClicked(fragment: HomeFragment2025, view: View) {
            try {
                fragment.startMonthlyReportActivity2()
                LogUtil.info(fragment.logger, "setupMonthlyReportCard()...card clicked")
            } catch (e: Exception) {
                LogUtil.error(fragment.logger, "setupMonthlyReportCard()...navigation exception", e)
            }
        }

        /**
         * Handles the view button of the monthly report variant of the top info card, with the
         * same behaviour as a tap on the card.
         */
        private fun onMonthlyReportViewClicked(fragment: HomeFragment2025, it: View) {
            try {
                fragment.startMonthlyReportActivity2()
                LogUtil.info(fragment.logger, "setupMonthlyReportCard()...view report action triggered")
            } catch (e: Exception) {
                LogUtil.error(fragment.logger, "setupMonthlyReportCard()...view report action exception", e)
            }
        }

        /**
         * The card is hidden before the permission request. If the user denies, it stays hidden
         * until setupTopInfoCard2 rebuilds it, and case 1 then shows it again.
         */
        private fun onNotificationPromptActionClicked(card: View, fragment: HomeFragment2025, it: View) {
            card.visibility = View.GONE
            fragment.askNotificationPermission()
        }

        /**
         * Does the same as the action button. askNotificationPermission requests only when the
         * permission is still missing, so a tap after granting just hides the card.
         */
        private fun onNotificationPromptLayoutClicked(card: View, fragment: HomeFragment2025, it: View) {
            card.visibility = View.GONE
            fragment.askNotificationPermission()
        }

        /**
         * Analytics records the currently shown insight text, or the fixed label when none has
         * been bound yet. The chat opens with no query, so it starts empty.
         */
        private fun onAiInsightCardClicked(fragment: HomeFragment2025, it: View) {
            val query = fragment.aiInsightQuery

            val bundle = mapOf("value" to (query ?: "AI Insight"))
            AnalyticsTracker.trackActionWithAttributes("Home-AI-Insight-Card-Click", bundle)
            fragment.openAiChatDialog2(null)
        }

        /**
         * getText() returns an Editable here, so the "no query" fallback applies only to a null
         * result. Empty input is logged as an empty value, and openAiChatDialog2 turns blank text
         * into a null query.
         */
        private fun onAiInsightSendClicked(input: EditText, fragment: HomeFragment2025, it: View) {
            val userMessage = input.getText()?.toString() ?: "no query"

            val bundle = mapOf("value" to userMessage)
            AnalyticsTracker.trackActionWithAttributes("Home-AI-Insight-Sent-Click", bundle)
            fragment.openAiChatDialog2(userMessage)
            input.setText("")
        }

		/**
		 * A null LiveData value counts as false, which hides the progress bar.
		 */
		@JvmStatic
        private fun loadingVisibilityRef(fragment: HomeFragment2025, visible: Boolean?) {
            fragment.setLoadingVisibility(fragment, visible ?: false)
        }

        /**
         * Null messages are ignored, so clearing the error LiveData to null shows nothing.
         */
        @JvmStatic
        private fun errorMessageRef(fragment: HomeFragment2025, value: String?) {
            fragment.showMessageIfPresent(fragment, value)
        }

        /**
         * Same behaviour as errorMessageRef: a snack message only for a non-null value.
         */
        @JvmStatic
        private fun generalMessageRef(fragment: HomeFragment2025, value: String?) {
            fragment.showMessageIfPresent(fragment, value)
        }

        /**
         * Applies the same date gate as onDeltaDataChanged before updating the delta row.
         */
        @JvmStatic
        private fun deltaDataChangedRef(fragment: HomeFragment2025, delta: HomeViewModel.DeltaAmountData) {
            onDeltaDataChanged(fragment, delta)
        }

		/**
		 * Invokes the onStackClick lambda property, so it behaves the same as a tap on a stacked
		 * card.
		 */
		@JvmStatic
        private fun onStackedCardClickRef(fragment: HomeFragment2025, position: Int, card: StackedCardData) {
            fragment.onStackClick(position, card)
        }

        /**
         * Same target as onAccountCardClicked: the accounts tab of the host activity.
         */
        private fun onAccountCardClick2(fragment: HomeFragment2025, it: View) {
            fragment.navigateToAccountTab2()
        }

        /**
         * Runs from a Runnable delayed by up to one second, so it checks isAdded first; the view
         * may be gone by then. The cast holds because updateAiInsightCardUI2 posts this Runnable
         * only for Ready states.
         */
        private fun onRevealAiInsight(
            fragment: HomeFragment2025,
            cardView: View,
            readyState: HomeViewModel.HomeUiState
        ) {
            if (!fragment.isAdded) return
            fragment.aiInsightShimmer?.stopShimmer()
            fragment.aiInsightShimmer?.visibility = View.GONE
            fragment.bindInsightCard(cardView, readyState as HomeViewModel.HomeUiState.Ready)
            cardView.visibility = View.VISIBLE
        }

        /**
         * Only IME_ACTION_SEND is consumed. Returning false for other actions lets the keyboard's
         * default handling run. Unlike the send button, this path records no analytics event.
         */
        private fun onAiInsightEditorAction(
            fragment: HomeFragment2025,
            input: EditText,
            v: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                fragment.openAiChatDialog2(input.text?.toString())
                input.setText("")
                return true
            }
            return false
        }
    }
    /**
     * The companion helpers log through fragment.logger, which is why this is visible outside the
     * class's private scope.
     */
    internal val logger: Logger = LoggerFactory.getLogger(HomeFragment2025::class.java)
    /**
     * A main-looper Handler carries the delayed reveals of the spending card (pendingRunnable) and
     * the AI insight card (refreshRunnable). onDestroyView removes those two, and onDestroy clears
     * every callback and message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by initializeMonthlyReportCardViews and cleared in onDestroyView, together with the
     * three text views below.
     */
    private var monthlyReportCard: View? = null
    private var downloadButton: TextView? = null
    private var recurringDescriptionView: TextView? = null
    private var recurringAmountView: TextView? = null

    /**
     * Stays null when the currency does not support partner offers, because the card is then never
     * inflated.
     */
    private var partnerOfferCard: View? = null

    /**
     * Placeholder placed just before the spending card. applySpendingCardData stops it and hides
     * it once data is applied.
     */
    private var shimmerLayout: ShimmerFrameLayout? = null

    /**
     * Binding of the spending card. It is null until initializeSpendingCardViews runs, or when
     * that card is disabled, and again after onDestroyView; every use goes through a null-safe
     * call.
     */
    private var dashboardBinding: DashboardBinding? = null

    /**
     * Created in onCreate with the fragment as owner, so it outlives view recreation. Observers
     * are attached in onViewCreated, after it exists.
     */
    private lateinit var viewModel: HomeViewModel
    /**
     * Index at which setupTopInfoCard2 inserts its card. Nothing shown here changes it from 0, so
     * the top info card goes first in the container.
     */
    private var pendingCardIndex: Int = 0
    /**
     * The single scheduled spending card update. Each new value removes the previous Runnable, so
     * only the latest data is applied when the delay ends.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Set in onCreateView and cleared at the end of onDestroyView. The binding getter throws while
     * it is null.
     */
    private var _binding: HomeFragmentBinding? = null

    /**
     * The scheduled AI insight reveal. It is replaced on every Ready state and removed on other
     * non-error states and when the view is destroyed.
     */
    private var refreshRunnable: Runnable? = null
    private var loadingView: View? = null
    private var contentView: View? = null
    private var refreshStartTime: Long = 0
    /**
     * Stack view inside the info alerts card. It is null when that card is disabled, so
     * setupClickListeners4 and updateStackedCards skip it.
     */
    private var stackedCards: StackedCardsView? = null
    private var stackedCardsContainer: View? = null
    /**
     * Calendar card binding made by ColorUtils.inflate. setupCalendarCard and
     * updateOverdueUpcomingUI2 return early while it is null.
     */
    private var calendarCardBinding: ColorUtils? = null
    private var recentTransactionsCard: View? = null
    /**
     * Holds the rvTransactions list of the recent transactions card; the goals list is
     * goalsRecycler.
     */
    private var goalsRecyclerView: RecyclerView? = null
    private var goalsTitleView: TextView? = null
    private var recentTransactionsFooter: LinearLayout? = null
    private var budgetCard: View? = null
    private var budgetRecyclerView: RecyclerView? = null
    private var containerLayout: LinearLayout? = null
    private var budgetTitleView: TextView? = null
    /**
     * Adapter of goalsRecycler, created once per view with an empty list. updateGoalsCard2 pushes
     * new goals through setGoals.
     */
    private var goalsAdapter: GoalListAdapter? = null
    private var proFeaturesCard: View? = null
    private var aiInsightCard: View? = null
    private var moneyTipCard: View? = null
    private var calendarCard: View? = null
    private var smsCardView: View? = null
    private var isDataLoaded = false
    private var isRefreshing = false
    private var groupWelcomeDialog: GroupWelcomeDialog? = null
    private var whatsNewDialog: WhatsNewDialog2026? = null
    /**
     * Hidden by clearNotificationBadge and dropped in onDestroyView. The unread count itself is
     * shown through the notificationBadge TextView in refreshNotificationBadge2.
     */
    internal var badgeDrawable: BadgeDrawable? = null
    private var lastCardCount: Int = 0
    private var selectedItemId: String? = null
    private var dashboardShimmerLayout: ShimmerFrameLayout? = null
    private var lastLoadTime: Long = 0


    // === Data Binding ===
    private val binding get() = _binding!!
    // The FAB menu panel: the root of emptyStateBinding, whose rows are the menu items.
    private val fabMenuPanel: View get() = binding.root.findViewById(R.id.empty_state_binding)
    /**
     * Starts GONE and becomes visible only when displayMoneyTipData2 receives a non-null tip.
     */
    private var dailyMoneyTipsCard: View? = null

    // === Calendar Card ===
    private var calendarSectionView: View? = null

    // FAB menu state
    private var fabMenuOpen = false
    /**
     * Text of the last bound insight. It becomes the analytics value when the insight card is
     * tapped.
     */
    private var aiInsightQuery: String? = null
    /**
     * elapsedRealtime at which the spending shimmer started. updateSpendingCardUI2 measures from
     * it to keep the shimmer on for at least 1000 ms.
     */
    private var accountShimmerStart: Long = 0L

    // Callback for StackedCardsView
    private val onStackClick: (Int, StackedCardData) -> Unit = { _, cardData: StackedCardData ->
        if (StringUtil.containsHtml(cardData.alertModel?.message ?: "")) {
            // Alerts whose message contains HTML carry an InsightModel as JSON in htmlMessage. It
            // is parsed and shown in AiInsightsDialog. When Gson yields null, for example for null
            // JSON, nothing opens.
            val alertModel = Gson().fromJson(cardData.alertModel?.htmlMessage, InsightModel::class.java)
            if (alertModel != null) {
                val insightsList = listOf(alertModel)
                AiInsightsDialog.newInstance(cardData.alertModel?.title, insightsList).show(
                    parentFragmentManager, "aiInsightsDialog"
                )
            }
        } else {
            // Alerts without HTML open AlertDetailBottomDialog through handleCardClick2. Either of
            // its actions reloads all view model data.
            handleCardClick2(cardData.alertModel)
        }
    }
    /**
     * On a dismissal, marks the alert of the last card in the current list as read, then asks the
     * view model to reload the budget summary with the Int the stack passes to onCardDismissed. A
     * null or empty list skips both steps.
     */
    private val onStackSwipe: (Int) -> Unit = { right ->
        // When a user swipes a card
        if (viewModel.alertCardsLiveData.value?.size ?: 0 > 0) {
            // The last entry is the one marked read. The list is read again from the LiveData each
            // time, so it reflects the value at the moment of the swipe.
            viewModel.alertCardsLiveData.value?.get((viewModel.alertCardsLiveData.value?.size ?: 0) - 1)?.alertModel?.let { alert ->
                 AlertManager.getInstance().markAlertAsRead(alert.alertId)
            }
             viewModel.loadBudgetSummaryForMonth(right)
        }
    }

    // Raises the toolbar once the content is scrolled away from the top
    private val onContentScrollChange = View.OnScrollChangeListener { _, _, scrollY, _, _ ->
        val startupActivity = activity as? AppStartupActivity
        // Has an effect only when the host is AppStartupActivity. scrollY 0 gives elevation 0, and
        // any positive offset gives 12.
        if (startupActivity != null) {
            val elevation = if (scrollY > 0) 12.0f else 0.0f
            startupActivity.setToolbarElevation(elevation)
            // Logs on every scroll event, not only when the elevation changes.
            LogUtil.info(logger, "Toolbar elevation set to: $elevation based on scrollY: $scrollY")
        }
    }
    /**
     * Set by loadSmsDetectedCount2 and read by handleSmsDetectedCardClick2 to decide whether a tap
     * opens the detected transactions dialog.
     */
    private var smsDetectedCount: Int = 0
    /**
     * Reads through binding, which requires _binding to be set. Call it only between onCreateView
     * and onDestroyView.
     */
    val layoutBinding: ViewBinding?
        get() = binding
    private var headerView: View? = null

    // === AI Insights ===
    private var aiInsightCardView: View? = null
    /**
     * Placeholder shown before the AI insight card. onRevealAiInsight hides it, and an Error state
     * starts it again.
     */
    private var aiInsightShimmer: ShimmerFrameLayout? = null
    /**
     * elapsedRealtime of the last time the insight shimmer started. updateAiInsightCardUI2
     * subtracts it from now to work out the reveal delay.
     */
    private var aiInsightShimmerStart: Long = 0L
    private var goalsRecycler: RecyclerView? = null
    /**
     * Cleared with the other cached views in onDestroyView, like most fields in this block.
     */
    private var accountShimmerLayout: ShimmerFrameLayout? = null
    private var cardsContainer: LinearLayout? = null

    // =====================================================================
    // Cached views
    // =====================================================================
    private var recentLayout: LinearLayout? = null
    private var transactionsEmptyView: TextView? = null
    private var budgetCardView: View? = null
    private var deltaCard: View? = null
    /**
     * Copied from the mode_changed argument in onCreate and reset to false after onResume shows
     * the dialog, so the dialog appears once per instance.
     */
    private var modeChanged = false

    /**
     * Inflates with the container as parent but does not attach, so the card gets the container's
     * layout params. addViewToContainerLayout2 then appends it at the end.
     */
    private fun initializeMonthlyReportCardViews() {
        try {
            monthlyReportCard = layoutInflater.inflate(R.layout.card_monthly_report, binding.container, false)

            monthlyReportCard?.let { card ->
                downloadButton = card.findViewById(R.id.btnDownloadMonthlyReport)
                recurringDescriptionView = card.findViewById(R.id.tvDescription)
                recurringAmountView = card.findViewById(R.id.tvMonthlyReport)
                // The message names the previous month, formatted by DateUtils from today's date.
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

    /**
     * Null values are dropped, so the header keeps its current content until real data arrives.
     */
    private fun observeAccountData() {
        viewModel.accountCardsLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) onAccountDataLoaded(this, data)
        }
    }

    /**
     * Null spending and graph values are dropped. Null cashflow, budget, overdue and contribution
     * values are passed on, so their cards can fall back to an empty or hidden state.
     */
    private fun observeHomeData() {
        viewModel.spendingCardLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) onSummaryDataChanged(this, data)
        }
        viewModel.graphLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) onGraphDataChanged(this, data)
        }
        viewModel.cashflowLiveData.observe(viewLifecycleOwner) { data ->
            onDeltaDataChanged(this, data)
        }
        viewModel.budgetSummaryLiveData.observe(viewLifecycleOwner) { data ->
            onBudgetDataChanged(this, data)
        }
        viewModel.overdueUpcomingLiveData.observe(viewLifecycleOwner) { data ->
            onOverdueDataChanged(this, data)
        }
        viewModel.contributionData.observe(viewLifecycleOwner) { data ->
            onContributionDataChanged(this, data)
        }
    }

    /**
     * Returns before inflating anything when the currency does not support partner offers.
     * Otherwise it asks PartnerOfferSyncer to sync offers for a signed-in user, then builds the
     * card whatever the sync outcome.
     */
    private fun initializePartnerOffersCardViews() {
        try {
            if (!CurrencyFormatter.isPartnerOfferSupported2()) {
                LogUtil.info(logger, "initializePartnerOfferCardViews()...partner offers not supported for current currency")
                return
            }

            val userId = UserSession.getSignedInUserId2()
            if (!userId.isNullOrEmpty()) {
                PartnerOfferSyncer.getInstance().syncPartnerOffersIfNeeded(userId)
            }

            // The card is appended at the current end of the container, after the cards that
            // initializeCards created before it.
            partnerOfferCard = layoutInflater.inflate(R.layout.card_home_personal_loan2, binding.container, false)
            partnerOfferCard?.let { card ->
                val textView = card.findViewById<TextView>(R.id.tvLoanOfferMessage)
                if (textView != null) {
                    val bigGreen = getString(R.string.msg_big_text_10k_loan)
                    val fullText = getString(R.string.msg_home_loan_meassage2)
                    val highlightColor = ContextCompat.getColor(requireContext(), R.color.textLoanHighlightColor)
                    // setHighlightedText gives the text its primary colour and marks the bigGreen
                    // part with the highlight colour. The span below is added on top of the
                    // result.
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

    /**
     * Null states are dropped. Every other state goes to updateAiInsightCardUI2 through
     * onStateChanged.
     */
    private fun observeDashboardState() {
        viewModel.dailyInsightLiveData.observe(viewLifecycleOwner) { state ->
            if (state != null) onStateChanged(this, state)
        }
    }

    /**
     * Shown only to users who are not pro; initializeCards checks SubscriptionUtils.isProUser()
     * before calling this.
     */
    private fun initializeProFeaturesCardViews() {
        try {
            proFeaturesCard = layoutInflater.inflate(R.layout.card_get_pro_features, binding.container, false)
            val promo = proFeaturesCard ?: return
            // Before the card is added, rootView is the card itself, because the view has no
            // parent yet. So the listener lands on the card.
            promo.rootView.setOnClickListener { view -> onProFeaturesClicked(this, view) }
            addViewToContainerLayout2(promo)
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeProFeaturesCardViews()...exception", e)
        }
    }

    /**
     * Fills the top info card with the optional notification hint. The close icon hides it and
     * stores the flag that keeps case 6 from being picked again, and a tap on the card opens the
     * pricing page.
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

    /**
     * The card starts visible with an empty list. updateRecentTransactionsCard fills it with at
     * most three items, or hides it when the list is empty.
     */
    private fun initializeRecentTransactionsCardViews() {
        try {
            recentTransactionsCard = layoutInflater.inflate(R.layout.card_recent_transactions, binding.container, false)
            recentTransactionsCard?.let { card ->
                goalsRecyclerView = card.findViewById(R.id.rvTransactions)
                goalsTitleView = card.findViewById(R.id.tvSectionTitle)
                recentTransactionsFooter = card.findViewById(R.id.llFooter)

                // A vertical LinearLayoutManager is set once here. Each update then only swaps in
                // a new adapter.
                goalsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
                recentTransactionsFooter?.setOnClickListener { v -> onRecentTransactionsClicked(this@HomeFragment2025, v) }

                addViewToContainerLayout2(card)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeRecentTransactionsCardViews()...exception", e)
        }
    }

    /**
     * Null calendar data is dropped, so the calendar card keeps its panels as they were.
     */
    private fun observeCalendarInfo() {
        viewModel.calendarLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) onCalendarInfoChanged(this, data)
        }
    }

    /**
     * A pull starts startDataSync2. Its callback clears the spinner, and so does its catch block
     * when starting the sync throws.
     */
    private fun setupSwipeRefresh2() {
        try {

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

    /**
     * The card is added hidden. loadSmsDetectedCount2 at the end shows it when patterns were found
     * or processing is running.
     */
    private fun initializeSmsDetectedCardViews2() {
        try {
            smsCardView = layoutInflater.inflate(R.layout.card_sms_detected_promo, binding.container, false)
            val card = smsCardView ?: return

            val actionView = card.findViewById<TextView>(R.id.tvSmsDetectedAction)
            card.setOnClickListener { view -> onSmsDetectedCardClicked(this, view) }
            actionView.setOnClickListener { view -> onSmsDetectedActionClicked(this, view) }

            containerLayout?.setOnClickListener { view -> onBudgetCardClick(this, view) }
            card.visibility = View.GONE
            addViewToContainerLayout2(card)
            loadSmsDetectedCount2()
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeSmsDetectedCardViews()...exception", e)
        }
    }

    /**
     * A null index appends. An index beyond the child count makes addView throw, and the catch
     * logs it, so the card is simply missing instead of failing the whole setup.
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

    /**
     * Runs after initializeCards, so stackedCards and dashboardBinding exist if their cards were
     * enabled. Otherwise the null-safe calls skip them.
     */
    private fun setupClickListeners4() {
        try {
            stackedCards?.onCardDismissed = { position ->
                onStackSwipe(position)
            }
            stackedCards?.onCardClicked = { index, data ->
                onStackClick(index, data)
            }
            // A tap anywhere on the spending card opens SpendingDialog. The action button inside
            // it has its own listener, which opens add transaction instead.
            dashboardBinding?.root?.setOnClickListener { showGroupUserTransactionsDialog() }
            dashboardBinding?.actionButton?.setOnClickListener { view -> onBudgetCardClick(this, view) }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupClickListeners()...exception", e)
        }
    }

    /**
     * Looks up the scroll view by id. If it is absent, the null-safe call adds no listener and the
     * toolbar keeps its elevation.
     */
    private fun setupToolbarElevation2() {
        try {
            binding.root.findViewById<NestedScrollView?>(R.id.scrollView)?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onContentScrollChange.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
            LogUtil.info(logger, "setupToolbarElevation()...completed")
        } catch (e: Exception) {
            LogUtil.error(logger, "setupToolbarElevation()...exception", e)
        }
    }

    /**
     * Fills the insight card from a Ready state: greeting, message and pill buttons.
     * aiInsightQuery takes the state's text, which the card click then reports.
     */
    private fun bindInsightCard(cardLayout: View, state: HomeViewModel.HomeUiState.Ready) {
        val messageView = cardLayout.findViewById<TextView>(R.id.state)
        val subtitleView: View = cardLayout.findViewById<TextView>(R.id.subtitle_view_2)
        val pillsSection = cardLayout.findViewById<View>(R.id.pills_section)
        val pillsContainer: ViewGroup = cardLayout.findViewById<LinearLayout>(R.id.pills_container)
        showGreetingOnCard(cardLayout)
        subtitleView.visibility = View.VISIBLE
        if (!state.text.isNullOrEmpty()) {
            // Whether the message shows depends on state.text, but the displayed content comes
            // from state.html through setMaybeHtmlText.
            messageView.setMaybeHtmlText(state.html)
            messageView.visibility = View.VISIBLE
        } else {
            messageView.visibility = View.GONE
        }
        aiInsightQuery = state.text
        // Pills are rebuilt from scratch, so repeated Ready states do not stack duplicate buttons.
        pillsContainer.removeAllViews()
        if (state.pills.isNotEmpty()) {
            val inflater = LayoutInflater.from(requireContext())
            for (pill in state.pills) {
                val pillView = inflater.inflate(R.layout.layout_home_fragment_2025_pill, pillsContainer, false) as TextView
                pillView.text = pill
                // Each pill keeps its own state and label. A tap sends the insight text plus the
                // pill label as the chat query.
                pillView.setOnClickListener { onInsightPillClick(state, pill, it) }
                pillsContainer.addView(pillView)
            }
            pillsSection.visibility = View.VISIBLE
        } else {
            pillsSection.visibility = View.GONE
        }
    }

    /**
     * Called from initializeCards, onResume and delayed permission callbacks. Each call removes
     * the previous card and inflates a fresh one, so the container holds at most one card from
     * this method.
     */
    private fun setupTopInfoCard2() {
        try {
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

                // All three flags default to false when the shared preferences are unavailable,
                // which leaves cases 6 and 7 open.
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
                // Pending transactions are counted only when an upload time exists. Otherwise the
                // count stays 0, and case 3 cannot be chosen.
                if (lastUploadTime > 0) {
                    pendingTnxsCount = TransactionQueryService.getInstance().getTnxCountForAccountCreatedByMe2(lastUploadTime)
                }
                val recurringBillModel = BillService.getInstance().getRecurringBillForAlert2()
                // All three conditions must hold: a positive pending count, a last sync at least
                // DateUtils.millisIn5Mins before now, and either group membership or sync allowed.
                // No recorded sync time gives false at once.
                val hasPendingSync = if (lastSyncTime > 0) shouldSyncPendingTransactions(pendingTnxsCount, lastSyncTime) else false // Date Check + Count Check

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

                // The return in the last branch skips this, so a card with no matching case is
                // inflated but never attached.
                addViewToContainerLayout2(cardLayout, pendingCardIndex)
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "setupTopInfoCard()...unknown exception:", e)
        }
    }

    /**
     * Returns at once if the menu is already closed. The flag is cleared before the 200 ms
     * animation starts, so the next FAB tap opens the menu again.
     */
    private fun closeFabMenu3() {
        try {
            if (!fabMenuOpen) return
            fabMenuOpen = false

            val iconAnim = ObjectAnimator.ofFloat(binding!!.imageView, "rotation", 45f, 0f)
            iconAnim.setDuration(200)
            iconAnim.setInterpolator(AccelerateDecelerateInterpolator())

            val dividerAnim = ObjectAnimator.ofFloat(binding!!.divider, "alpha", 1f, 0f)
            dividerAnim.setDuration(200)

            // The panel slides 100 px down while it fades out, the reverse of openFabMenu's
            // slide-up.
            val panelTransAnim = ObjectAnimator.ofFloat(
                fabMenuPanel,
                "translationY",
                0f,
                100f
            )
            val panelAlphaAnim = ObjectAnimator.ofFloat(
                fabMenuPanel,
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
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // The divider and panel are hidden only when the animation ends, so they stay
                // visible while they fade.
                override fun onAnimationEnd(animation: Animator) {
                    binding!!.divider.visibility = View.GONE
                    fabMenuPanel.visibility = View.GONE
                }
            })
            
            animatorSet.start()
            LogUtil.info(logger, "closeFabMenu()...completed")
        } catch (e: Exception) {
            LogUtil.error(logger, "closeFabMenu()...exception", e)
        }
    }

    /**
     * Each row closes the menu first, so the menu is already animating shut when the next screen
     * opens.
     */
    private fun setupTransactionMenuClickListeners() {
        try {
            binding!!.emptyStateBinding.row1.setOnClickListener { onAddMenuClick(it) }
            binding!!.emptyStateBinding.row2.setOnClickListener { onMenuItem2Click(it) }
            binding!!.emptyStateBinding.row3.setOnClickListener { onMenuItem3Click(it) }
            binding!!.emptyStateBinding.row4.setOnClickListener { onBudgetMenuClick(it) }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupTransactionMenuClickListeners()...exception", e)
        }
    }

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
        startAccountTransferActivity()
    }

    private fun onBudgetMenuClick(view: View?) {
        closeFabMenu3()
        startAddBillActivity2()
    }

    /**
     * The shimmer is added before the card, so it occupies the card's slot. The card is added
     * hidden with a zero balance, and the start time is stored afterwards for the minimum-display
     * delay.
     */
    private fun initializeSpendingCardViews() {
        try {
            // Inflate shimmer first
            val shimmerView = LayoutInflater.from(requireContext()).inflate(R.layout.container_shimmer_view, binding!!.container, false)
            shimmerLayout = shimmerView as? ShimmerFrameLayout
            shimmerLayout?.startShimmer()
            addViewToContainerLayout2(shimmerView)

            dashboardBinding = DashboardBinding.inflate(layoutInflater, binding!!.container, false)
            dashboardBinding?.apply {
                // Hide the whole card initially
                root.visibility = View.GONE

                // The mode selector is shown only to group members. Its text and icon come from
                // the stored view type and member id.
                setupModeSelector2(this)
                // Set Balance Text Initial
                balanceText.text = CurrencyFormatter.formatAmount(0.0)

                // Add to container
                addViewToContainerLayout2(root)
            }
            
            accountShimmerStart = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeSpendingCardViews()...exception", e)
        }
    }

    /**
     * The SMS permission card is skipped when SMS detection is unavailable, READ_SMS is already
     * granted, the permission dialog was turned off, or the card was dismissed in the last 30 days.
     */
    private fun shouldSkipReadSmsProcessing(): Boolean {
        // Returns true without a context, which keeps the SMS card out of case 2 in
        // setupTopInfoCard2.
        val context = context ?: return true
        if (!DataPurger.isSmsFeatureAvailable() || SmsReader.hasSmsPermission(context)) return true
        if (!DataPurger.isSmsPermissionDialogEnabled()) return true
        // A dismissal 10 days ago gives true, so the card is skipped; after 31 days the difference
        // is past 30 days and the card can show again.
        return System.currentTimeMillis() - DataPurger.getRemindLastTimestamp() < TimeUnit.DAYS.toMillis(30)
    }

    /**
     * Looks up the tag that showSmsPermissionDialog uses in the activity's fragment manager. Any
     * exception counts as not showing.
     */
    private fun isSmsPermissionDialogShowing2(): Boolean {
        try {
            val dialog = activity?.supportFragmentManager?.findFragmentByTag("SMSPermissionAllowBottomDialog")
            return dialog != null && dialog.isAdded
        } catch (e: Exception) {
            LogUtil.error(logger, "isSmsPermissionDialogShowing()...exception", e)
        }
        return false
    }

    /**
     * The footer and action button show only when both the total and the projected amount are zero
     * or less. A total of 0 with a projected 150 hides them and shows emptyLayout instead.
     */
    private fun updateSpendingCard(data: HomeViewModel.SpendingCardData) {
        dashboardBinding?.apply {
            totalText.text = CurrencyFormatter.formatAmount(data.totalAmount)
            dateText.text = String.format(resources.getString(R.string.monthly_summary_of), data.monthLabel)

            // Logic for Empty State vs List
            if (data.totalAmount <= 0.0 && data.projectedAmount <= 0.0) {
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

    // Notifications need a runtime grant only from Android 13 (API 33); earlier they count as allowed.
    private fun checkNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /**
     * The request code is 11. Only the codes 101 and 16 are handled in onRequestPermissionsResult.
     */
    private fun askNotificationPermission() {
        if (!checkNotificationPermission()) {
            requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 11)
        }
    }

    /**
     * Compares the DateUtils.getMonthWiseIndex value of the given date with that of now. The
     * dashboard handlers use it to drop data computed for another date.
     */
    private fun isSameDay(timestamp: Date): Boolean {
        val cal = DateUtils.getMonthWiseIndex(timestamp)
        return cal == DateUtils.getMonthWiseIndex(Date())
    }

    /**
     * A null or zero count gives false at once. Otherwise the last sync must be old enough, and
     * the user must be in a group or have sync allowed.
     */
    private fun shouldSyncPendingTransactions(pendingTnxsCount: Int?, lastSyncTime: Long): Boolean {
        return (pendingTnxsCount != null && pendingTnxsCount > 0 &&
                lastSyncTime <= (DateUtils.now().time - DateUtils.millisIn5Mins) &&
                (UserSession.isInGroup() || TimelyBillsApplication.isSyncAllowed()))
    }

    /**
     * The close icon hides the card and stores key_create_family_group = true, which case 7
     * checks, so the card stops appearing.
     */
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
            // MULTIPLY tints the add icon green over its existing colours.
            it.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_green),
                PorterDuff.Mode.MULTIPLY
            )
        }
        layout.setOnClickListener { onStartGroupClick(it) }
        dismiss?.setOnClickListener { v: View? ->
            layout.visibility = View.GONE
            prefs?.edit()?.putBoolean("key_create_family_group", true)?.apply()
        }
    }

    /**
     * Catches Throwable, so a failure to start StartGroupActivity is logged and the click does
     * nothing.
     */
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

    /**
     * Hides the badge at once, then marks every alert as read on the IO dispatcher. The coroutine
     * belongs to the view lifecycle scope, so it is cancelled if the view is destroyed first.
     */
    private fun clearNotificationBadge() {
            // Remove the badge from the UI
            badgeDrawable?.setVisible(false)
            // Also mark all current alerts as read in DB so the badge doesn't reappear
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    AlertManager.getInstance().markAlertsAsRead()
                } catch (e: Exception) {
                    LogUtil.error(logger, "clearNotificationBadgeAndMarkRead()...exception", e)
                }
            }
    }

    /**
     * Does nothing for locales whose language LanguageSupport does not list, so the tips card
     * stays hidden. The cached tip counts as valid only when both its year and its day of the year
     * match today.
     */
    private fun loadDailyMoneyTip() {
        try {
            val locale = LocaleHelper.getLocale()
            if (locale == null || locale.language == null || !LanguageSupport.isSupportedLanguage(locale.language)) {
                return
            }
            val date = Date()
            val dayOfTheYear = DateUtils.dayOfYear(date)
            val year = DateUtils.getYear(date)
            var isTipCacheValid = false

            // Check if cache exists and is valid for *today*
            val moneyTip = MoneyTipCache.getInstance().getTopMoneyTip()
            if (moneyTip != null) {
                if (moneyTip.year == year && moneyTip.dayOfYear == dayOfTheYear) {
                    isTipCacheValid = true
                }
            }

            // A cached tip from an earlier day is still shown, so the card is not empty while a
            // fresh tip is fetched.
            if (moneyTip != null) {
                // Show the cached tip, even if it is not from today
                displayMoneyTipData2(moneyTip)
            }

            // Fetch a fresh tip when the cached one isn't from today
            if (!isTipCacheValid) {
                // The fetch gets today's day of the year and year, the same values used in the
                // cache check above.
                GlobalScope.launch(Dispatchers.Main) {
                    this@HomeFragment2025.fetchDailyMoneyTips(dayOfTheYear, year)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadDailyMoneyTipData()...exception", e)
        }
    }

    /**
     * Loads the profile image and removes the tint that setIconResource2 may have applied. If
     * loading fails, the fallback icon from setIconResource2 is used.
     */
    private fun loadPersonalModeIcon2(ivModeIcon: ImageView?) {
        if (ivModeIcon == null) return
        try {
            ImageManager.loadProfileImage(ivModeIcon, requireContext())
            ivModeIcon.imageTintList = null // Remove tint
            ivModeIcon.setPadding(2, 2, 2, 2)
        } catch (e: Exception) {
            LogUtil.error(logger, "loadPersonalModeIcon()...exception", e)
            setIconResource2(ivModeIcon, R.drawable.userhome_profile_man_icon_256)
        }
    }

    /**
     * Marks the insight as clicked by its index, then opens the chat with the insight text, a
     * space and the pill. For example, "Spending up" and "Why?" give the query "Spending up Why?".
     */
    private fun onInsightPillClick(
        readyState: HomeViewModel.HomeUiState.Ready,
        pill: String,
        v: View?
    ) {
        AnalyticsTracker.trackActionWithAttributes(
            "Home-AI-Insight-Pill-Click",
            mapOf("value" to (readyState.text + " " + pill))
        )
        viewModel.markInsightClicked(readyState.insightIndex)
        openAiChatDialog2(readyState.text + " " + pill)
    }

    /*
     * Home screen fragment with mode switching, alerts and quick actions.
     */

    private fun loadUserSelectionItems(): List<UserModeSelectionItem> {
        // Builds the list in this order: the signed-in user as Personal (only if found among the
        // group members), the family item with id family_joint, then every other member. Any
        // exception returns an empty list instead.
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
                    // Personal is selected in the "mine" view type when no member is stored, or
                    // when the stored member is the user. The user id match here is
                    // case-insensitive.
                    val isPersonalSelected = isJointView && (currentSelectedUserId == null || currentSelectedUserId == currentUser.userId)
                    items.add(
                        UserModeSelectionItem(
                            id = currentUser.userId,
                            name = getString(R.string.label_mode_personal),
                            imageName = currentUser.image ?: "",
                            isFamilyMode = false,
                            isSelected = isPersonalSelected
                        )
                    )
                }
            }

            // Add Family ("Mine") item
            val isFamilySelected = !isJointView
            items.add(
                UserModeSelectionItem(
                    id = "family_joint", // Special ID for family mode
                    name = getString(R.string.label_mode_mine),
                    imageName = "",
                    isFamilyMode = true,
                    isSelected = isFamilySelected
                )
            )

            if (!groupMembers.isNullOrEmpty()) {
                // Add all other group members (excluding signed-in user)
                groupMembers.forEach { user ->
                    if (user.userId != null && !user.userId.equals(signedInUserId, true)) {
                        // A member is selected only in the "mine" view type and only when its id
                        // equals the stored id exactly. With member B stored, only B's item is
                        // marked.
                        val isMemberSelected = isJointView && (currentSelectedUserId == user.userId)
                        // Use firstName, fallback to 'Member' if null or blank
                        val memberName = user.firstName?.takeIf { !it.isBlank() } ?: "Member"
                        items.add(
                            UserModeSelectionItem(
                                id = user.userId,
                                name = memberName,
                                imageName = user.image ?: "",
                                isFamilyMode = false,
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

    /**
     * Refreshes the SMS card: loads count, shows/hides card, updates UI and progress indicator.
     */
    private fun loadSmsDetectedCount2() {
        try {
            // Null for a user who is not signed in: the lookup then counts that user's rows.
            val userId = UserSession.getSignedInUserId2()
            val allPatterns = SmsLearningPatternService.getInstance().findPatternsForSms(userId)
            // A null result from the pattern lookup counts as zero detections.
            smsDetectedCount = allPatterns?.size ?: 0
            LogUtil.info(logger, "loadSmsDetectedCount()...count: $smsDetectedCount")
            val isProcessing: Boolean = DataPurger.isProcessingInProgress()
            LogUtil.info(logger, "loadSmsDetectedCount()...isProcessing: $isProcessing")
            smsCardView?.let { card ->
                if (smsDetectedCount > 0 || isProcessing) {
                    val smsCardTitle = card.findViewById<TextView>(R.id.text_sms_card_title)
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
            // On any failure the card is hidden, so a lookup error never shows a stale count.
            smsCardView?.visibility = View.GONE
        }
    }

    /**
     * Asks the user to confirm dismissing the expiry alert card of a recurring bill.
     */
    private fun showExpireAlertDialog(recurringBill: RecurringNotificationModel?, layoutTopInfoCard: View) {
        try {
            // Built from the activity. The confirm button calls dismissExpireAlert, which stores
            // the dismissal; the negative button only closes the dialog.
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
            // On failure, a general error toast appears, and the card that
            // onRecurringBillDismissClick already hid stays hidden until the next rebuild.
            LogUtil.error(AbstractFragmentV4.LOGGER, "showSelectFamilyDataOrMy()...unknown exception:", e)
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets up FAB click listeners and the transaction menu.
     */
    private fun setupFab4() {
        // The FAB toggles the menu. The divider acts as an overlay that closes it. The menu rows
        // get their listeners last.
        try {
            binding.imageView.setOnClickListener { view ->
                onFabClicked(this@HomeFragment2025, view)
            }
            binding.divider.setOnClickListener { view ->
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
    private fun shouldShowMonthlyReportCard2(prefs: SharedPreferences?): Boolean {
        try {
            // A stored month of 0 means the card was never dismissed, and the comparison is
            // skipped.
            val lastDismissedMonth = prefs?.getInt("key_monthly_report_alert_dismissed_month", 0) ?: 0
            if (lastDismissedMonth != 0) {
                val currentMonth = DateUtils.getMonthIndex(Date())
                if (currentMonth != null && lastDismissedMonth == currentMonth) {
                    return false
                }
            }
            // A null day from DateUtils throws at the double-bang, and the catch returns false.
            // Day 5 shows the card; day 1 or day 8 does not.
            val dayOfMonth: Int = DateUtils.dayOfMonth(DateUtils.now())!!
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
        // Stores expireAlertDismissed = true through BillService. Case 4 of setupTopInfoCard2 only
        // picks bills where it is null or false, so this bill no longer appears there.
        dialog?.dismiss()
        cardHeaderView?.visibility = View.GONE
        model?.let {
            it.setExpireAlertDismissed(true)
            BillService.getInstance().updateRecurringBill2(model)
        }
    }

    /**
     * Navigate to Bank Accounts tab.
     */
    private fun navigateToAccountTab2() {
        try {
            // The cast throws ClassCastException if the host is not AppStartupActivity, and the
            // catch logs it.
            AnalyticsLogger.logUserAction(requireActivity(), "Home_Networth_Card_Click", "NETWORTH_CARD_CLICKED")
            (requireActivity() as AppStartupActivity).openAccountTab()
        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToAccountTab()...exception", e)
        }
    }

    /**
     * Show mode change alert dialog.
     */
    private fun showAlertModeChangeDialog2(isModeChanged: Boolean) {
        try {
            // With isModeChanged false, nothing is shown apart from the log line. Otherwise one of
            // three dialogs appears, depending on the stored view type and member.
            if (isModeChanged) {
                if (UserSession.isFamilyViewTypeMine2()) {
                    // ✅ CHECK: If family view selects another member (not self)
                    val preferences = TimelyBillsApplication.getDefaultPreferences()
                    if (preferences != null) {
                        val selectedMemberId = preferences.getString("selected_group_member_id", "")
                        val signedInUserId = UserSession.getSignedInUserId2()

                        // A stored member id differing from the signed-in id, ignoring case, gives
                        // the "please wait" dialog. A match gives the family-view dialog.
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
    private fun showModeSelectionDialog2() {
        try {
            // Load family members from local DB
            val familyUsers = loadUserSelectionItems()
            // Items come from loadUserSelectionItems. The chosen item goes through onModeSelected
            // to handleModeChange, which stores the choice and reloads the home screen.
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
            // Goals for the week come back grouped in a map. Their values are flattened into one
            // list for the dialog.
            val goalTransactions = GoalHelper.getActiveGoalsByDateLong(weekStart, weekEnd)
            val dateRange = "(" + DateUtils.formatMonthDayAlt(weekStart) + " - " + DateUtils.formatMonthDayAlt(weekEnd) + ")"
            val emptyListMsg = resources.getString(R.string.msg_empty_week_plan)
            // Group members outside the "mine" view type get PlanDayViewBottomDialog. Everyone
            // else gets CalendarDateTransactionSheetDialog in weekly mode with the same range and
            // goals.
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
    private fun navigateToAddAccount2() {
        try {
            // Bank-sync currencies need a premium plan: without one, a dialog explains this; with
            // one, bank sync starts. Other currencies open the offline account screen.
            if (AccountUtils.isBankSyncCurrency() && !SubscriptionUtils.hasPremiumPlan()) {
                IconUtils.showBankSyncNeededDialogFor(requireActivity(), AppStartupActivity::class.simpleName)
            } else if (AccountUtils.isBankSyncCurrency() && SubscriptionUtils.hasPremiumPlan()) {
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
        // A null loading value counts as false in loadingVisibilityRef; here the Boolean is passed
        // on directly.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading -> setLoadingVisibility(this, isLoading) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { msg -> showMessageIfPresent(this, msg) }
    }

    /**
     * Shows the greeting on the card and hides its subtitle and icon.
     */
    private fun showGreetingOnCard(cardLayout: View) {
        // Shows the greeting and hides the card's subtitle and icon, giving every Ready state the
        // same header.
        val greetingText = cardLayout.findViewById<TextView>(R.id.text_greeting)
        val subtitleText: View = cardLayout.findViewById<TextView>(R.id.text_greeting_subtitle)
        val cardIcon = cardLayout.findViewById<View>(R.id.image_card_icon)
        subtitleText.visibility = View.GONE
        cardIcon.visibility = View.GONE
        greetingText.text = getGreeting()
        greetingText.visibility = View.VISIBLE
    }

    /**
     * Shows the daily money tip on its card.
     */
    internal fun displayMoneyTipData2(moneyTip: MoneyTip?) {
        try {
            // Does nothing once the fragment is detached, or while the tips card was never
            // inflated. A null tip leaves the card in its current state.
            if (activity != null && isAdded) {
                dailyMoneyTipsCard?.let { card ->
                    val tipContainer = card.findViewById<View>(R.id.layout_money_tip)
                    val tipTitle = card.findViewById<TextView>(R.id.text_tip_title)
                    val tipDate = card.findViewById<TextView>(R.id.text_tip_date)
                    val tipCategory = card.findViewById<TextView>(R.id.text_tip_category)
                    if (moneyTip != null) {
                        card.visibility = View.VISIBLE
                        tipContainer?.visibility = View.VISIBLE
                        // The shown date is rebuilt from the tip's day of the year and year, so it
                        // names the tip's day and not today.
                        tipDate?.text = DateUtils.formatFullDate(DateUtils.getDateFromDayOfYear(moneyTip.dayOfYear, moneyTip.year)).toString()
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
    private fun handleCardClick2(alert: AlertModel) {
        try {
            AnalyticsLogger.logUserAction(requireActivity(), "Alerts_Insights_Item_Click", "ALERT_AND_INSIGHTS_CLICKED")
            // Both dialog actions reload all home data, so the stack and cards reflect whatever
            // the dialog changed.
            val dialog = AlertDetailBottomDialog.newInstance(alert)
            dialog.setListener(object : AlertDetailBottomDialog.AlertActionListener {
                override fun onPrimaryAction() {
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

    /**
     * Starts AddTransactionActivity with trans_type 1 from the fragment's context.
     */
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

    /**
     * Toggles the menu from fabMenuOpen. Both branches return at once when the menu is already in
     * the target state.
     */
    private fun onFabClicked(fragment: HomeFragment2025, view: View) {
        if (fragment.fabMenuOpen) {
            fragment.closeFabMenu3()
        }
        else {
            fragment.openFabMenu()
        }
    }

    private fun onFabSecondaryClicked(fragment: HomeFragment2025, view: View) {
        fragment.closeFabMenu3()
    }

    /**
     * Null messages are skipped, so clearing the error LiveData shows nothing.
     */
    private fun showMessageIfPresent(fragment: HomeFragment2025, msg: String?) {
        if (msg != null) {
            fragment.showSnackMessage(msg)
        }
    }

    private fun setLoadingVisibility(
        fragment: HomeFragment2025,
        isLoading: Boolean
    ) {
        // Goes through binding, which throws after onDestroyView. The LiveData observer is tied to
        // the view lifecycle, so it stops before that happens.
        fragment.binding.progressBar.visibility =
            if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun onModeSelected(fragment: HomeFragment2025, selectedMode: UserModeSelectionItem) {
        fragment.handleModeChange(selectedMode)
    }

    private fun navigateToAllTransactions3() {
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
        // Stacked cards follow each non-null alert list. observeHomeItems registers an observer on
        // the same LiveData that also calls updateStackedCards.
        viewModel.alertCardsLiveData.observe(viewLifecycleOwner) { alerts -> if (alerts != null) updateStackedCards(alerts) }
    }

    // Returns the group display name for accounts, based on the group type when no custom name is set
    private fun getAccountGroupDisplayName2(groupType: Int, customGroupName: String?): String {
        // A non-empty custom name is returned as is. Otherwise the name comes from the
        // AccountListAdapter3 action constant, and any other value gives "Account".
        var groupName = customGroupName
        try {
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
            // If a lookup throws, the custom name is kept when one exists, or else becomes
            // "Account". That keeps the final double-bang from meeting null on that path.
            if (groupName == null) {
                groupName = "Account"
            }
        }

        return groupName!!
    }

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

    // ===================== WELCOME DIALOG =====================
    private fun showWhatsNewDialog2(): Boolean {
        // Shows the dialog only while is_whats_new_ai_chat_shown_2026 is false and no earlier
        // instance is visible. commit writes the flag synchronously right after show, and the
        // method returns true only when it showed the dialog now.
        var showedDialog = false
        try {
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs != null) {
                val isShownWhatsNewChat = prefs.getBoolean("is_whats_new_ai_chat_shown_2026", false)
                if (!isShownWhatsNewChat) {
                    if (whatsNewDialog == null || whatsNewDialog?.isVisible == false) {
                        whatsNewDialog = WhatsNewDialog2026.newInstance()
                        whatsNewDialog?.show(parentFragmentManager, WhatsNewDialog2026::class.java.name)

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
     * Returns false without preferences, outside a group, or when
     * is_welcome_to_family_dialog_shown is set. It shows a new dialog only when no earlier
     * instance is visible.
     */
    private fun showWelcomeToFamilyDialogOnce2(): Boolean {
        var showedDialog = false

        try {
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs == null) {
                return false
            }

            val isShownWelcomeToFamilyDialog = prefs.getBoolean("is_welcome_to_family_dialog_shown", false)

            if (!UserSession.isInGroup() || isShownWelcomeToFamilyDialog) {
                return false
            }

            if (groupWelcomeDialog == null || groupWelcomeDialog?.isVisible == false) {
                groupWelcomeDialog = GroupWelcomeDialog.createInstance()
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
            in 0..11 -> getString(R.string.label_good_morning) + " ☀️"
            in 12..16 -> getString(R.string.label_good_afternoon) + " 🌤️"
            else -> getString(R.string.label_good_evening) + " 🌙"
        }

    private fun observeHomeItems() {
        // Null lists are dropped, so the stack keeps its cards until a new list arrives.
        viewModel.alertCardsLiveData
            .observe(viewLifecycleOwner) { items ->
                if (items != null) updateStackedCards(items)
            }
    }

    private fun updateStackedCards(items: List<StackedCardData>) {
        stackedCards?.setCards(items)
    }

    private fun buildCalendarItemsMessage(itemsList: List<HomeViewModel.CalendarItem>): String {
        // Names at most three items, separated by commas, then appends the count of the rest and a
        // period. Five items A to E give "A, B, C" plus " " plus more_items for 2, then ".". An
        // empty list gives "".
        var message = ""
        try {
            val stringBuilder = StringBuilder("")
            if (itemsList.isNotEmpty()) {
                // At most three items are named, the rest are counted
                for (i in 0 until min(itemsList.size, 3)) {
                    val item = itemsList[i]

                    val titleText =
                        when (item.itemType) {
                            HomeViewModel.CalendarItemType.TRANSACTION,
                            HomeViewModel.CalendarItemType.BILL -> {
                                val txn = item.transaction
                                if (txn != null) {
                                    TransactionHelper.getTransactionTitle2(txn) ?: "Transaction"
                                } else {
                                    "Transaction" // fallback if null
                                }
                            }
                            HomeViewModel.CalendarItemType.GOAL -> {
                                val goal = item.goal
                                goal?.name ?: "Goal" // fallback if null
                            }
                        }

                    stringBuilder.append(titleText)

                    // The comma goes after every named item except the last of the at most three.
                    if (i != min(itemsList.size, 3) - 1) {
                        stringBuilder.append(", ")
                    }
                }
                if (itemsList.size > 3) {
                    val remainingCount = itemsList.size - 3
                    stringBuilder.append(" ")
                    stringBuilder.append(getString(R.string.more_items, remainingCount))
                }

                stringBuilder.append(".")
            }
            message = stringBuilder.toString()
        } catch (ex: Exception) {
            LogUtil.error(logger, "getCalendarItemsMessage()...exception", ex)
        }

        return message
    }

    // ===================== NAVIGATION =====================

    private fun navigateToBills() {
        // CLEAR_TOP with SINGLE_TOP brings an existing AppStartupActivity to the front with the
        // two extras instead of stacking a new one.
        val intent = Intent(context, AppStartupActivity::class.java)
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
            // Each add screen starts only while the fragment is added and the activity is not
            // finishing, so a tap during teardown does nothing.
            if (isAdded && !requireActivity().isFinishing) {
                val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                // The transfer entry sends trans_type 6. The other menu entries send 4, 1 and 2 to
                // the same activity.
                intent.putExtra("trans_type", 6)
                startActivity(intent)
                LogUtil.info(logger, "startAccountTransferActivity()...started")
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "startAccountTransferActivity()...exception", ex)
        }
    }

    private fun startAddBillActivity2() {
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

    private fun startAddExpenseActivity2() {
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

    private fun startAddIncomeActivity2() {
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
            // The goal model goes into the intent as an extra under goalmodel.
            intent.putExtra("goalmodel", goalModel)
            startActivity(intent)
        } catch (ex: Exception) {
            LogUtil.error(logger, "navigateToGoalDetail()...exception", ex)
        }
    }

    private fun navigateToPartnerOffers2() {
        try {
            val intent = Intent(requireActivity(), PartnerOffersActivity::class.java)
            // The URL comes from a format string filled with the currency code, two empty values
            // and the signed-in user id, and is passed to PartnerOffersActivity.
            val urlStr =
                getString(
                    R.string.partner_offers_url, CurrencyFormatter.getSelectedCurrencyCode2(), "", "", UserSession.getSignedInUserId2(),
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
            // With no activity, no screen opens, but the analytics and log calls above still run.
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
        // With a model, itemType 4 opens the bill detail as an upcoming bill, and any other type
        // opens the transaction detail with the model. Without a model, a non-empty id opens the
        // detail by id. With neither, nothing happens.
        LogUtil.info(logger, "onListItemClick()...start, itemId: $itemId")
        if (transactionModel != null) {
            try {
                if (itemType == 4) {
                    val billNotificationType = TimelyBillsApplication.getAppContext().getString(R.string.bill_type_upcoming)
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
            // The title names the previous month. The description is cleared and hidden, so the
            // card shows only the title and the view action.
            monthlyReportCard.visibility = View.VISIBLE
            val prevDate = DateUtils.previousMonth(Date())
            val title = String.format(
                resources.getString(R.string.title_monthly_report),
                DateUtils.formatMonthName(prevDate)
            )
            monthlyReportTitle.text = title
            monthlyReportTitle.visibility = View.VISIBLE
            monthlyReportDescription.text = ""
            monthlyReportDescription.visibility = View.GONE
            monthlyReportIcon?.setImageResource(R.drawable.ic_monthly_report)
            // Closing hides the card and stores the month through onMonthlyReportDismissClick.
            closeButton?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    onMonthlyReportDismissClick(monthlyReportCard)
                }
            }
            viewButton?.apply {
                text = resources.getString(R.string.label_view)
                visibility = View.VISIBLE
                setOnClickListener {
                    onMonthlyReportViewClicked(this@HomeFragment2025, it)
                }
            }
            monthlyReportCard.setOnClickListener {
                onMonthlyReportCardClicked(this@HomeFragment2025, it)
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
            AnalyticsTracker.trackAction2("Monthly-Report-Download-Home-Screen")
            monthlyReportCard.visibility = View.GONE
            val prefs = TimelyBillsApplication.getAppPreferences()
            // Stores the current month under key_monthly_report_alert_dismissed_month, the key
            // that shouldShowMonthlyReportCard2 reads. apply writes it in the background.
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

    /**
     * Clears use_new_dashboard_2025 with commit, which writes before the restart intent is sent.
     * The intent then brings AppStartupActivity back to the top.
     */
    private fun handleGoBackOldDashboardClick2() {
        try {
            LogUtil.info(logger, "handleGoBackOldDashboardClick()...clicked")
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putBoolean("use_new_dashboard_2025", false)
                editor.commit()
            }
            val intent = Intent(requireActivity(), AppStartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleGoBackOldDashboardClick()...exception", ex)
        }
    }

    private fun handleManageCardsClick2() {
        try {
            LogUtil.info(logger, "handleManageCardsClick()...clicked")
            startActivity(Intent(requireActivity(), ManageHomeCards2025Activity::class.java))
        } catch (ex: Exception) {
            LogUtil.error(logger, "handleManageCardsClick()...exception", ex)
        }
    }

    private fun handleSmsDetectedCardClick2() {
        try {
            LogUtil.info(logger, "handleSmsDetectedCardClick()...opening detected transactions dialog")
            // Opens the dialog only when detections exist and an activity is attached. Other taps
            // are just logged.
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
            // The family item selects the "all" view type and removes the stored member. Any other
            // item selects the "mine" view type and stores that item's id as the member.
            if (selectedMode.isFamilyMode) {
                UserSession.setFamilyViewType2(UserSession.familyViewAll)
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.remove("selected_group_member_id")
                    editor.apply()
                }
            } else {
                UserSession.setFamilyViewType2(UserSession.familyViewMine)
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putString("selected_group_member_id", selectedMode.id)
                    editor.apply()
                }
            }
            // After notifying listeners, the selector's text and icon are refreshed from the new
            // preferences. Then the host is told the mode changed and reloads the home screen.
            ModeChangeNotifier.notifyModeChanged(UserSession.isFamilyViewTypeMine2())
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

            // Users outside a group never see the selector, so they cannot reach the mode dialog.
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

    private fun startDataSync2() {
        try {
            LogUtil.info(logger, "startDataSync()...start")
            // The listener stops the refresh spinner only while the fragment still has a view,
            // because the sync may finish after the screen closes. Result code 501 is logged as
            // success and anything else as failure.
            SyncManager.runWithDialog(requireActivity(), object : TaskListener {
                override fun asyncTaskCompleted(resultCode: Int) {
                    try {
                        if (isAdded && view != null) {
                            binding.refreshLayout.setRefreshing(false)
                            if (resultCode == 501) {
                                LogUtil.info(logger, "startDataSync()...success, refreshing UI")
                            } else {
                                LogUtil.info(logger, "startDataSync()...failed with code: $resultCode")
                            }
                        }
                    } catch (ex: Exception) {
                        LogUtil.error(logger, "startDataSync()...callback exception", ex)
                        if (isAdded && view != null) {
                            binding.refreshLayout.setRefreshing(false)
                        }
                    }
                }
            }, true, false, true, false, null)
        } catch (ex: Exception) {
            LogUtil.error(logger, "startDataSync()...exception", ex)
            // If starting the sync throws, the spinner is cleared here, since no callback will
            // arrive.
            binding.refreshLayout.setRefreshing(false)
        }
    }

    fun getFragmentTitle(): String? {
        // Tries the group name for group members, then the first word of the stored firstName,
        // then the home label. A stored "First Last" gives "First".
        var title: String? = null
        if (UserSession.isInGroup()) {
            title = FamilyGroupRepository.getInstance().getGroupInfo(UserSession.getSignedInUserId2())?.groupName
        }
        if (title.isNullOrBlank()) {
            title = TimelyBillsApplication.getPreferenceString("firstName", "")
            if (!title.isNullOrBlank()) {
                val firstName = title.substringBefore(" ")
                if (firstName.isNotBlank()) {
                    title = firstName
                }
            }
        }
        if (title.isNullOrBlank()) {
            title = getString(R.string.menu_label_home)
        }
        return title
    }

    override fun onDestroy() {
        // Removes every pending callback and message on mainHandler, the delayed card reveals
        // included, before the fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        val currentRefreshRunnable = refreshRunnable
        if (currentRefreshRunnable != null) {
            mainHandler.removeCallbacks(currentRefreshRunnable)
        }
        super.onDestroy()
    }

    /**
     * Called when fragment becomes visible - notify activity to handle
     * visibility
     */
    fun onVisible() {
        try {
            // Both notices go to the host only when it is AppStartupActivity; other hosts are
            // ignored.
            val homeActivity = activity as? AppStartupActivity
            homeActivity?.onFragmentVisible(this)
        } catch (e: Exception) {
            LogUtil.error(logger, "onVisible()...exception while notifying activity", e)
        }
    }

    /**
     * Called when fragment becomes invisible - notify activity to handle
     * visibility
     */
    fun onInVisible() {
        try {
            val homeActivity = activity as? AppStartupActivity
            homeActivity?.onFragmentInVisible(this)
        } catch (e: Exception) {
            LogUtil.error(logger, "onVisible()...exception while notifying activity", e)
        }
    }

    private fun startMonthlyReportActivity2() {
        try {
            // Returns quietly when the fragment is detached or the activity is finishing, so
            // report taps during teardown start nothing.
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

    private fun initializeAccountCardViews() {
        try {
            // Inflated with the container as parent but not attached. The header's click opens the
            // accounts tab, and addCardView appends it.
            headerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.home_dashboard_header_load, binding.container, false as Boolean)

            headerView?.let { view ->
                view.setOnClickListener { onAccountCardClicked(this, it) }
                addCardView(view)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeAccountCardViews()...exception", e)
        }
    }

    private fun updateAccountCardUI2(accountData: HomeViewModel.AccountCardData) {
        try {
            val header = headerView ?: return

            // The card counts as having accounts when the net worth is non-zero or any group
            // exists. Zero net worth with no groups shows the empty layout and returns early.
            val hasAccounts = accountData.netWorthAmount != 0.0 || accountData.accountGroups.isNotEmpty()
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

                // The empty state shows a formatted zero amount and an add button whose text is
                // the localized label prefixed with "+ ".
                tvAmount?.text = CurrencyFormatter.formatAmount(0.0)

                ivIcon?.setImageResource(R.drawable.empty_account_orange)
                btnAdd?.text = "+ " +  requireActivity().resources.getString(R.string.dialog_add_account)

                emptyLayout?.setOnClickListener { onEmptyAccountCardClicked(this,it) }
                btnAdd?.setOnClickListener { onAddAccountButtonClicked(this,it) }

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
                val safeTotal = accountData.netWorthAmount
                // The sign is added by hand and the amount formatted as an absolute value. A net
                // worth of -1200.5 shows "-" followed by the formatted 1200.5.
                textRangeLabel.text = (if ((safeTotal) < 0) "-" else "") + CurrencyFormatter.formatAmount(abs(accountData.netWorthAmount))
                // Positive changes get a "+" prefix. Negative ones rely on toPercentText for their
                // sign, and zero shows no sign.
                textMonthlyDiff.text = ((if (accountData.netWorthPercentage > 0) "+" else "") + AmountFormatter.toPercentText(accountData.netWorthPercentage))
                // A rise uses the money-in colour, zero the budget colour and a fall the money-out
                // colour.
                textMonthlyDiff.setTextColor(ContextCompat.getColor(requireContext(), if (accountData.netWorthPercentage > 0) R.color.colorMoneyIn else if (accountData.netWorthPercentage == 0.0) R.color.colorBudget else R.color.colorMoneyOut))

                // With no change the arrow is hidden. Each visible branch sets its own rotation and
                // tint.
                if (accountData.netWorthPercentage == 0.0)
                    currencyIcon?.visibility = View.GONE
                else if (accountData.netWorthPercentage >= 0) {
                    increaseImage.setImageResource(R.drawable.ic_action_up)
                    increaseImage.rotation = 0f
                    increaseImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorMoneyIn), PorterDuff.Mode.SRC_IN)
                    currencyIcon?.visibility = View.VISIBLE
                }
                else {
                    increaseImage.setImageResource(R.drawable.ic_action_up)
                    // The negative case reuses the up-arrow drawable and turns it 180 degrees
                    // instead of using a separate icon.
                    increaseImage.rotation = 180f
                    increaseImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorMoneyOut), PorterDuff.Mode.SRC_IN)
                    currencyIcon?.visibility = View.VISIBLE
                }

                // Hide all group rows first
                hideAllAccountGroupRows2(header)

                // Update each group
                accountData.accountGroups.forEach { groupData ->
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
        // Dispatches only the six CategoryDefaults group types. Any other type leaves its section
        // hidden.
        try {
            val groupType = groupData.groupType
            when {
                groupType == CategoryDefaults.GROUP_TYPE_CASH -> updateGroupSection2(header, CategoryDefaults.GROUP_TYPE_CASH, groupData)
                groupType == CategoryDefaults.GROUP_TYPE_CREDIT -> updateGroupSection2(header, CategoryDefaults.GROUP_TYPE_CREDIT, groupData)
                groupType == CategoryDefaults.GROUP_TYPE_INVESTMENT -> updateGroupSection2(header, CategoryDefaults.GROUP_TYPE_INVESTMENT, groupData)
                groupType == CategoryDefaults.GROUP_TYPE_LOAN -> updateGroupSection2(header, CategoryDefaults.GROUP_TYPE_LOAN, groupData)
                groupType == CategoryDefaults.GROUP_TYPE_ASSET -> updateGroupSection2(header, CategoryDefaults.GROUP_TYPE_ASSET, groupData)
                groupType == CategoryDefaults.GROUP_TYPE_OTHERS -> updateGroupSection2(header, CategoryDefaults.GROUP_TYPE_OTHERS, groupData)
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
            val goalsNextWeek = GoalHelper.getActiveGoalsByDateLong(startOfNextWeek, endOfNextWeek)
            val periodText = "(${DateUtils.formatMonthDayAlt(startOfNextWeek)} - ${DateUtils.formatMonthDayAlt(endOfNextWeek)})"

            // Same dialog choice as onCurrentWeekCardClick, but titled with the next-week label
            // instead of an empty-list message.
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

    /**
     * Case 1 of the top info card. The close view is hidden, so the card can only be acted on, and
     * setupTopInfoCard2 picks it again on every rebuild until notifications are allowed.
     */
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

    private fun initializeAiInsightCardViews() {
        // The shimmer is added first and the real card is added hidden right after it, so the
        // reveal swaps them in the same place. The start time is taken after both are added.
        try {
            val shimmerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.home_insight_shimmer_load, binding.container, false as Boolean)
            aiInsightShimmer = shimmerView as? ShimmerFrameLayout
            aiInsightShimmer?.startShimmer()
            addCardView(shimmerView)

            val cardView = LayoutInflater.from(requireContext())
                .inflate(R.layout.home_insight_card_load, binding.container, false as Boolean)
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
            aiInsightShimmerStart = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeAiInsightCardViews()...exception", e)
        }
    }

    private fun updateAiInsightCardUI2(state: HomeViewModel.HomeUiState) {
        try {
            val cardView = aiInsightCardView ?: return
            // The shimmer stays on for at least 1000 ms from aiInsightShimmerStart.
            val minVisibleMs = 1000L

            if (state is HomeViewModel.HomeUiState.Ready) {

                val elapsed = SystemClock.elapsedRealtime() - aiInsightShimmerStart

                // Ready after 300 ms gives a 700 ms delay, and Ready after 1500 ms gives 0, so the
                // card shows at once.
                val delay = max(0L, minVisibleMs - elapsed)

                // Removing the earlier reveal means only the newest Ready state reaches the card.
                refreshRunnable?.let { mainHandler.removeCallbacks(it) }

                val r = Runnable {
                    onRevealAiInsight(this@HomeFragment2025, cardView, state)
                }
                refreshRunnable = r

                mainHandler.postDelayed(r, delay)

            } else if (state == HomeViewModel.HomeUiState.Error) {
                // On Error, the shimmer restarts only when it is not already showing, and the
                // start time resets, so a later Ready waits the full minimum again.
                if (aiInsightShimmer?.visibility != View.VISIBLE) {
                    // Show the shimmer again
                    aiInsightShimmerStart = SystemClock.elapsedRealtime()
                    aiInsightShimmer?.visibility = View.VISIBLE
                    aiInsightShimmer?.startShimmer()
                }
            } else {
                // Any other state cancels a pending reveal and hides both the shimmer and the
                // card.
                refreshRunnable?.let { mainHandler.removeCallbacks(it) }
                aiInsightShimmer?.stopShimmer()
                aiInsightShimmer?.visibility = View.GONE
                cardView.visibility = View.GONE
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "updateAiInsightCardUI()...exception", e)
        }
    }

    private fun openAiChatDialog2(query: String?) {
        try {
            // Trims the query, and a blank result becomes null, so the chat opens without a
            // prefilled question.
            if (!isAdded) return
            ChatWithAIDialog
                .createWithQuery(query?.trim()?.takeIf { it.isNotEmpty() })
                .show(parentFragmentManager, "ChatWithAIDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "openAiChatDialog()...exception", e)
        }
    }

    private fun addCardView(view: View, index: Int? = null) {
        // A null or negative index appends. Unlike addViewToContainerLayout2, failures are not
        // caught here but by the calling method's own try.
        if (index != null && index >= 0) {
            binding.container.addView(view, index)
        } else {
            binding.container.addView(view)
        }
    }

    private fun openDetectedSms2(){
        try {
            val activity = activity
            val fm = activity?.supportFragmentManager
            // Skips when the fragment manager is missing or its state is saved, because show()
            // after onSaveInstanceState throws IllegalStateException, and also when the fragment
            // is detached.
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
        // Observers are registered after initializeCards, so the views they update already exist
        // when LiveData first delivers.
        setupLoadingAndMessageObservers()
        observeHomeData()
        observeAccountData()
        observeHomeItems()
        observeCalendarInfo()
        observeGoals()
        observeRecentTransactions()
        observeDashboardState()
    }

    private fun openFabMenu() {
        try {
            // Returns at once when the menu is already open, so repeated taps do not restart the
            // animation.
            if (fabMenuOpen) return
            fabMenuOpen = true
            binding.divider.visibility = View.VISIBLE
            fabMenuPanel.visibility = View.VISIBLE
            val rotate = ObjectAnimator.ofFloat(binding.imageView, "rotation", 0f, 45f).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
            }
            val fadeOverlay = ObjectAnimator.ofFloat(binding.divider, "alpha", 0f, 1f).apply {
                duration = 200
            }
            // The panel is set transparent and 100 px low before the animation starts, so it does
            // not flash in its final place for one frame.
            fabMenuPanel.alpha = 0f
            fabMenuPanel.translationY = 100f
            val slideUp = ObjectAnimator.ofFloat(fabMenuPanel, "translationY", 100f, 0f)
            val scaleShow = ObjectAnimator.ofFloat(fabMenuPanel, "alpha", 0f, 1f)
            val showAnim = AnimatorSet().apply {
                playTogether(slideUp, scaleShow)
                // The panel takes 250 ms, while the rotation and the divider fade take 200 ms.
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

    /* -------------------- Card Rendering Orchestration -------------------- */

    private fun initializeCards() {
        // Cards are appended in the order called. The top info card is inserted at
        // pendingCardIndex, and the two links come last.
        setupTopInfoCard2()
        initializeSmsDetectedCardViews2()
        // Optional cards are added only when enabled in the card settings
        val cardSettings = HomeCardVisibilityStore
        if (cardSettings.isCardVisible("ai_insight_card")) {
            initializeAiInsightCardViews()
        }
        if (cardSettings.isCardVisible("spending_card")) {
            initializeSpendingCardViews()
        }
        if (cardSettings.isCardVisible("info_alerts_card")) {
            initializeInfoAlertsCardViews()
        }
        if (cardSettings.isCardVisible("calendar_card")) {
            initializeCalendarCardViews()
        }
        if (cardSettings.isCardVisible("recent_transactions_card")) {
            initializeRecentTransactionsCardViews()
        }
        if (cardSettings.isCardVisible("account_card")) {
            initializeAccountCardViews()
        }
        if (cardSettings.isCardVisible("goals_card")) {
            initializeGoalsCardViews()
        }
        if (cardSettings.isCardVisible("monthly_report_card")) {
            initializeMonthlyReportCardViews()
        }
        // The pro features card needs both a non-pro user and the card setting.
        if (!SubscriptionUtils.isProUser() && cardSettings.isCardVisible("pro_features_card")) {
            initializeProFeaturesCardViews()
        }
        if (cardSettings.isCardVisible("daily_money_tips_card")) {
            initializeDailyMoneyTipsCardViews2()
        }
        if (cardSettings.isCardVisible("partner_offers_card")) {
            initializePartnerOffersCardViews()
        }
        cardSettings.isCardVisible("amazon_gift_card")
        cardSettings.isCardVisible("saving_goal_card")
        initializeGoBackOldDashboardView2()
    }

    /* -------------------- Pending Sync Card -------------------- */
    private fun showPendingSyncCard(pendingTnxsCount: Int?, layout: View, title: TextView, description: TextView, icon: ImageView?, dismiss: ImageView?, actionButton: TextView?){
        try {
            // The sync time is read again from getAppPreferences and the check repeated, because
            // five seconds passed since setupTopInfoCard2 decided to show this card.
            var lastSyncTime: Long = 0L

            val preferences = TimelyBillsApplication.getAppPreferences()
            if (preferences != null) {
                lastSyncTime = preferences.getLong("lastTransactionSyncTime", 0L)
            }

            // Check whether pending transactions need a sync
            val shouldShow = shouldSyncPendingTransactions(pendingTnxsCount, lastSyncTime)

            // Shows the card only if the sync is still due and the fragment still has a view when
            // the delayed call runs.
            if (shouldShow && isAdded() && getView() != null) {
                layout.visibility = View.VISIBLE
                title.text = getString(R.string.lbl_pending_sync_title)
                title.visibility = View.VISIBLE
                // The description gets text but stays hidden, so only the title is visible.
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
                    dismiss.setOnClickListener { view ->
                        layout.visibility = View.GONE
                        LogUtil.info(logger, "setupPendingSyncCard()...dismissed")
                    }
                }

                // Setup action button (if present) - for manual "Sync Now" button
                if (actionButton != null) {
                    actionButton.setText(getString(R.string.lbl_sync_now))
                    actionButton.visibility = View.VISIBLE
                    actionButton.setOnClickListener { view ->
                        try {
                            // Hide the card
                            layout.visibility = View.GONE
                            // Start manual sync
                            startDataSync2()
                            LogUtil.info(logger, "setupPendingSyncCard()...sync now action triggered")
                        } catch (e: Exception) {
                            LogUtil.error(logger, "setupPendingSyncCard()...sync now action exception", e)
                        }
                    }
                }

                // Setup card click to trigger sync
                layout.setOnClickListener { view ->
                    try {
                        layout.visibility = View.GONE
                        startDataSync2()
                        LogUtil.info(logger, "setupPendingSyncCard()...manual sync triggered")
                    } catch (e: Exception) {
                        LogUtil.error(logger, "setupPendingSyncCard()...sync exception", e)
                    }
                }

                // Repeats the VISIBLE set above, after all listeners are wired.
                layout.visibility = View.VISIBLE
                LogUtil.info(logger, "setupPendingSyncCard()...displayed")
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupPendingSyncCard()...delayed handler exception", e)
        }
    }

    private fun setupPendingSyncCard2(layout: View, title: TextView, description: TextView, icon: ImageView?, dismiss: ImageView?, actionButton: TextView?, pendingTnxsCount: Int?, lastSyncTimeParam: Long) {
        try {
            // Hide by default if layout provided
            layout?.visibility = View.GONE

            // Show the card after a delay
            Handler(Looper.getMainLooper()).postDelayed({
                showPendingSyncCard(pendingTnxsCount, layout, title, description, icon, dismiss, actionButton)
            }, 5000) // 5 second delay
        } catch (e: Exception) {
            LogUtil.error(logger, "setupPendingSyncCard()...exception", e)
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

        // Case 2 of the top info card. The action button and the card both hide the card and open
        // the SMS permission dialog.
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

        dismiss?.visibility = View.GONE
        dismiss?.setOnClickListener {
            onSmsPermissionDismissed(layout, this@HomeFragment2025, it)
        }
    }

    /* -------------------- SMS Dialogs -------------------- */

    private fun showScanPastSmsInfoDialog(): Boolean {
        // Returns false when the flag says the dialog was already shown. Then the caller clears
        // the flag with setShowScanPastSmsDialog(false).
        if (!DataPurger.isShowScanPastSmsDialog()) {
            LogUtil.info(logger, "ScanPastSMSInfoBottomDialog already shown before, skipping")
            return false
        }
        val dialog = ScanPastSMSInfoBottomDialog.newInstance(object : ScanPastSMSInfoBottomDialog.DismissListener {
            override fun onDismissed() {
                LogUtil.info(logger, "User dismissed ReadSMSInfo dialog")
            }
        })
        // Returns true only when an activity fragment manager exists and the dialog was shown.
        activity?.supportFragmentManager?.let {
            dialog.show(it, "ReadSMSInfoBottomDialog")
            return true
        }
        return false
    }

    private fun showSmsPermissionDialog() {
        val dialog = SMSPermissionAllowBottomDialog.newInstance(object : SMSPermissionAllowBottomDialog.Listener {
            override fun onDismissed() {
                // Dismissing turns the dialog setting off. shouldSkipReadSmsProcessing then
                // returns true, so case 2 of the top info card no longer appears.
                DataPurger.setSmsPermissionDialogEnabled(false)
                LogUtil.info(logger, "SMS permission dialog dismissed")
            }

            override fun onAllowClicked() {
                // Allow passes the activity to SmsReader.requestSmsPermission. The result is
                // handled under request code 101 in onRequestPermissionsResult.
                SmsReader.requestSmsPermission(requireActivity())
            }
        })
        activity?.supportFragmentManager?.let {
            dialog.show(it, "SMSPermissionAllowBottomDialog")
        }
    }

    /* -------------------- Current Mode -------------------- */

    private fun updateCurrentModeIcon2(ivModeIcon: ImageView?) {
        try {
            val preferences = TimelyBillsApplication.getAppPreferences()
            val selectedMemberId = preferences?.getString("selected_group_member_id", null)
            val userId = UserSession.getSignedInUserId2()
            // The "all" view type shows the family icon. A stored member other than the user shows
            // the member icon, replaced by their photo when one exists. Otherwise the user's own
            // profile image loads.
            if (!UserSession.isFamilyViewTypeMine2()) {
                setIconResource2(ivModeIcon, R.drawable.ic_family_group)
                IconTinter.applyTint(ivModeIcon, requireContext())
            } else if (selectedMemberId != null && selectedMemberId != userId) {
                setIconResource2(ivModeIcon, R.drawable.ic_member_mode)
                if (selectedMemberId.isNotEmpty()) {
                    val member: UserModel? = UserDao.getInstance().getUser(selectedMemberId)
                    if (member != null) {
                        if (!member.image.isNullOrEmpty()) {
                            IconUtils.displayUserPhoto(member.image, member.userId, ivModeIcon, requireContext(), null)
                            // Tint and background are removed so the member photo shows in its own
                            // colours.
                            ivModeIcon?.imageTintList = null
                            ivModeIcon?.background = null
                        }
                    }
                }
            } else {
                loadPersonalModeIcon2(ivModeIcon)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateCurrentModeIcon()...exception", e)
            // On any failure the generic member icon is shown.
            setIconResource2(ivModeIcon, R.drawable.ic_member_mode)
        }
    }

    private fun updateCurrentModeText2(tvCurrentMode: TextView?) {
        try {
            val preferences = TimelyBillsApplication.getAppPreferences()
            val selectedMemberId = preferences?.getString("selected_group_member_id", null)
            val userId = UserSession.getSignedInUserId2()
            if (tvCurrentMode != null) {
                // Group members in the "all" view type see the group name cut to 12 characters, or
                // the shared label. A stored member other than the user shows that member's first
                // name cut to 12. Everyone else sees the personal label.
                val modeText = if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                    val currentUserId = UserSession.getSignedInUserId2()
                    val groupInfo: FamilyGroupInfoModel? =
                        if (currentUserId != null) FamilyGroupRepository.getInstance().getGroupInfo(currentUserId) else null
                    if (groupInfo != null && !groupInfo.groupName.isNullOrEmpty()) {
                        UserSession.truncateText(groupInfo.groupName, 12, true)
                    } else {
                        resources.getString(R.string.label_group_shared)
                    }
                } else if (selectedMemberId != null && selectedMemberId != userId) {
                    val groupUsers: List<UserModel>? = UserSession.getGroupUsers()
                    val member = groupUsers?.firstOrNull { it.userId == selectedMemberId }
                    UserSession.truncateFirstName(member?.firstName, 12)
                } else {
                    resources.getString(R.string.label_personal)
                }
                tvCurrentMode.text = modeText
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateCurrentModeText()...exception", e)
            // On failure the text falls back to the fixed English "Personal".
            tvCurrentMode?.text = "Personal"
        }
    }

    /* -------------------- Card Behaviors -------------------- */

    private fun initializeCalendarCardViews() {
        try {
            // Inflated without a parent, so the root gets default layout params when added to the
            // container.
            val binding = ColorUtils.inflate(layoutInflater, null, false)
            calendarCardBinding = binding
            if (binding != null) {
                addViewToContainerLayout2(binding.root)
                // Add the calendar fragment later on the UI thread
                binding.frame.post { addCalendarFragment(binding) }
                binding.root.setOnClickListener { view -> onCalendarCardClicked(view) }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeCalendarCardViews()...exception", e)
        }
    }

    private fun onCalendarCardClicked(view: View) {
        navigateToCalendar()
    }

    private fun addCalendarFragment(binding: ColorUtils?) {
        try {
            // The post may run after the fragment is detached, so it checks again before
            // committing.
            if (!isAdded() || isDetached) return
            val today = DateUtils.getCurrentDate()
            // Shows two weeks starting from today's date.
            val calendarFragment = PlanCalendarFragment.newInstance(
                PlanCalendarFragment.CalendarMode.TWO_WEEKS, today
            )
            childFragmentManager
                .beginTransaction()
                .replace(binding!!.frame.id, calendarFragment)
                .commit()

            LogUtil.info(logger, "Calendar fragment added successfully")
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeCalendarCardViews()...post exception", e)
        }
    }

    private fun openWebPage() {
        // Opens the pricing URL from resources with ACTION_VIEW in whatever app handles it.
        val defaultBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.website_pricing)))
        startActivity(defaultBrowserIntent)
    }

    /* -------------------- Budget UI -------------------- */

    private fun updateBudgetSummaryUI2(data: HomeViewModel.BudgetSummaryUIData?) {
        try {
            dashboardBinding?.run {
                // Null or invisible data hides the header row.
                if (data == null || !data.isVisible) {
                    headerLayout.visibility = View.GONE
                    return@run
                }

                // The label gets a " : " suffix, and data.info follows it in light grey.
                val budgetContext = resources.getString(data.labelResId) + " : "
                if (budgetContext == null) return@run

                // Red is used only when the data colour equals ChartUtils.colorRed; any other
                // colour gives green.
                val color =
                    if (ChartUtils.colorRed == data.colorInt) IconUtils.getTextColorAlert(requireActivity(), null)
                    else IconUtils.getTextColorGreen2(requireActivity(), null)

                UiHelper.setHighlightedText(
                    requireActivity(),
                    budgetText,
                    budgetContext,
                    color,
                    data.info,
                    IconUtils.getTextColorLightGrey(requireActivity(), null),
                    true
                )

                headerLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateBudgetSummaryUI()...exception", e)
        }
    }

    /* -------------------- Delta UI -------------------- */

    private fun updateDeltaAmountUI2(deltaData: HomeViewModel.DeltaAmountData?) {
        try {
            dashboardBinding?.run {
                // Null or invisible data hides the icon and shows the no-change message.
                if (deltaData == null || !deltaData.isVisible) {
                    iconView.visibility = View.GONE
                    noteText.text = resources.getString(R.string.message_no_change)
                    return@run
                }
                iconView.visibility = View.VISIBLE
                val fragmentActivity = requireActivity()
                // The rise message needs a comparison and both amounts above zero, with current
                // above previous. For example, 1200 against 1000 gives the red "more" message with
                // the icon upright.
                if (deltaData.hasComparison && deltaData.currentAmount > 0.0 && deltaData.previousAmount > 0.0
                    && deltaData.currentAmount > deltaData.previousAmount) {
                    noteText.text = String.format(
                        resources.getString(R.string.message_delta_more),
                        deltaData.amountInfo,
                        deltaData.deltaPercentText
                    )
                    noteText.setTextColor(IconUtils.getTextColorAlert(fragmentActivity, null))
                    iconView.rotation = 0f
                    iconView.backgroundTintList = ColorStateList.valueOf(IconUtils.getTextColorAlert(fragmentActivity, null))
                } else if (DateUtils.getDaysDifference(DateUtils.getMonthStartDate(Date()), DateUtils.getCurrentDate()) > 20
                    && deltaData.previousAmount > 0.0) {
                    noteText.text = String.format(
                        resources.getString(R.string.message_delta_less),
                        deltaData.amountInfo,
                        deltaData.deltaPercentText
                    )
                    noteText.setTextColor(IconUtils.getTextColorGreen2(fragmentActivity, null))
                    // The icon is turned upside down for the lower-spending state. The rise
                    // branch turns it back upright.
                    iconView.rotation = 180.0f
                    iconView.backgroundTintList = ColorStateList.valueOf(IconUtils.getTextColorGreen2(fragmentActivity, null))
                } else {
                    // Otherwise, such as early in the month with no rise, only the current amount
                    // shows and the icon is hidden.
                    noteText.text = String.format(resources.getString(R.string.message_delta_current), deltaData.currentAmountText)
                    iconView.visibility = View.GONE
                    iconView.backgroundTintList = ColorStateList.valueOf(IconUtils.getTextColorGrey2(fragmentActivity, null))
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateDeltaAmountUI()...exception", e)
        }
    }

    /* -------------------- Spending Dialog -------------------- */

    private fun showGroupUserTransactionsDialog() {
        // Opens SpendingDialog, tagged with the name also used by the contribution list's dialog.
        val allTnxsFragment = SpendingDialog.newInstance()
        allTnxsFragment.show(parentFragmentManager, "TnxListForGroupUserDialog")
    }

    /* -------------------- Goals -------------------- */

    private fun updateGoalsCard2(goalsList: List<GoalModel>?) {
        try {

                    // A non-empty list shows the goals and hides the empty-state container. Null
                    // or empty does the reverse.
                    if (!goalsList.isNullOrEmpty()) {

                        goalsRecycler?.setVisibility(View.VISIBLE)

                        containerLayout?.setVisibility(View.GONE)

                        goalsAdapter?.setGoals(goalsList)

                    } else {

                        goalsRecycler?.setVisibility(View.GONE)

                        containerLayout?.setVisibility(View.VISIBLE)

                    }

        } catch (e: Exception) {
            // Any failure falls back to the empty state, so the card never shows a half-filled
            // list.
            LogUtil.error(logger, "updateGoalsCard()...exception", e)

                        goalsRecycler?.setVisibility(View.GONE)

                        containerLayout?.setVisibility(View.VISIBLE)

        }
    }

    /* -------------------- Daily Tips -------------------- */

    private fun initializeDailyMoneyTipsCardViews2() {
        try {
            dailyMoneyTipsCard = layoutInflater.inflate(
                R.layout.home_daily_tips_card,
                binding.container,
                false
            )

            if (dailyMoneyTipsCard != null) {
                // The card starts hidden. loadDailyMoneyTip shows it only when a tip is cached or
                // later fetched.
                dailyMoneyTipsCard!!.visibility = View.GONE
                dailyMoneyTipsCard!!.setOnClickListener { view ->
                    handleDailyMoneyTipsCardClick2()
                }
                addViewToContainerLayout2(dailyMoneyTipsCard!!)
                loadDailyMoneyTip()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeDailyMoneyTipsCardViews()...exception", e)
        }
    }

    /* -------------------- Graph -------------------- */

    private fun updateGraphUI2(graphData: HomeViewModel.GraphData) {
        try {
                    // Does nothing while the spending card binding or the context is missing.
                    dashboardBinding?.chart?.let { chart ->

                        context?.let { ctx ->

                            // Spent so far as the solid line, the projection with the bills still due as
                            // the dashed one; the chart's badge shows the last projected value (0 when
                            // there is none).
                            ChartRenderer.drawMonthlyChart(
                                chart,
                                graphData.actualExpenseList,
                                graphData.projectedBillsList,
                                ctx
                            )
                        }
                    }

        } catch (e: Exception) {
            LogUtil.error(logger, "updateGraphUI()...exception", e)
        }
    }

    /* -------------------- Recent Transactions -------------------- */

    private fun updateRecentTransactionsCard(recentTransactionsList: List<TransactionModel>?) {
        try {
            if (!recentTransactionsList.isNullOrEmpty()) {
                // At most three transactions are shown, and a new adapter is built on every
                // update.
                recentTransactionsCard?.visibility = View.VISIBLE

                // The section title is hidden whenever transactions exist.
                goalsTitleView?.visibility = View.GONE
                goalsRecyclerView?.visibility = View.VISIBLE

                val topRecentList = recentTransactionsList.take(3)
                val fragmentActivity = requireActivity()
                // Clicks reach onListItemClick with the id, type and model of the tapped item.
                val transactionListener = TransactionListAdapter2.ItemClickListener { transactionId, transactionType, transactionModel ->
                    onListItemClick(transactionId, transactionType, transactionModel)
                }

                val transactionListAdapter = TransactionListAdapter2(fragmentActivity, "", R.layout.list_item_transaction_new, topRecentList, false, transactionListener)

                goalsRecyclerView?.setAdapter(transactionListAdapter)

                recentTransactionsFooter?.setOnClickListener { view ->
                    onRecentTransactionsFooterClicked(view)
                }
            } else {
                // An empty or null list hides the whole card, footer included.
                recentTransactionsCard?.visibility = View.GONE
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, "recentTransactionsCard()...exception", exp)
            recentTransactionsCard?.visibility = View.GONE
        }
    }

    private fun onRecentTransactionsFooterClicked(view: View) {
        navigateToAllTransactions3()
    }

    /*
     * Dashboard home fragment.
     */

    private fun hideAndRefreshSecondaryCard(view: View, fragment: HomeFragment2025, clickedView: View?) {
        // Hides the SMS info card, then opens the SMS permission dialog.
        view.setVisibility(View.GONE)
        fragment.showSmsPermissionDialog()
    }

    private fun updateGroupSection2(layout: View, groupType: Int, groupData: HomeViewModel.AccountGroupData) {

        try {
            // Five ids are resolved from the AccountListAdapter3 action constant. A type outside
            // those six returns before anything is shown, leaving the section hidden.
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
                getAccountGroupDisplayName2(groupData.groupType, groupData.groupName)
            // The group's display name comes from getAccountGroupDisplayName2 and goes into the
            // view found under totalAmountIdRes.
            layout.findViewById<TextView>(totalAmountIdRes)?.text = displayName

            // 🔹 Set total amount text
            val prefix = if (groupData.currentAmount < 0) "-" else ""
            layout.findViewById<TextView>(textIdRes)?.text =
                prefix +
                    CurrencyFormatter.formatAmount(
                        abs(groupData.currentAmount))

            // 🔹 Show percentage change
            val percentageTextView = layout.findViewById<TextView>(percentageIdRes)
            // A zero change hides the percentage. Positive changes get a "+" prefix.
            if (groupData.percentage == 0.0) {
                percentageTextView?.visibility = View.GONE
            } else {
                percentageTextView?.visibility = View.VISIBLE

                val percentageValue =
                    AmountFormatter.toPercentText(
                        groupData.percentage
                    )
                val sign = if (groupData.percentage > 0) "+" else ""
                val percentageText = "$sign$percentageValue"
                percentageTextView?.text = percentageText
            }

            val context = requireContext()

            // 🔹 Percentage color logic (maps to existing colors)
            val percentColorRes =
                when (groupType) {
                    AccountListAdapter3.ACTION_EDIT, AccountListAdapter3.ACTION_ARCHIVE ->
                        if (groupData.percentage >= 0) R.color.timely_red else R.color.accounts_text_second
                    else ->
                        if (groupData.percentage >= 0) R.color.accounts_text_second else R.color.timely_red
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
                            UiHelper.loadAccountIcon(context, account.accountModel, this)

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

    /**
     * Both links are built in code and appended last, after every card. The first opens the
     * manage-cards screen and the second switches back to the old dashboard.
     */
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
                // setBackgroundResource replaces the drawable set above with the theme's
                // selectable background.
                setBackgroundResource(typedValue.resourceId)
                setOnClickListener { onFirstGoBackClicked(this@HomeFragment2025, it) }
            }
            addViewToContainerLayout2(goBackTextView1)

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
            addViewToContainerLayout2(goBackTextView2)

        } catch (e: Exception) {
            LogUtil.error(logger, "initializeGoBackOldDashboardView()...exception", e)
        }
    }

    private fun refreshNotificationBadge2() {
        // The count is read on the IO dispatcher and the badge updated on Main. If the view is
        // gone by then, the update is skipped.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val alertHelper = AlertManager.getInstance()
                val count = alertHelper.getUnreadAlertCount()

                withContext(Dispatchers.Main) {

                    val view = getView() ?: return@withContext
                    val badge = view.findViewById<TextView>(R.id.notificationBadge)

                    // Any positive count is shown as its number. Zero hides the badge.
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

    private fun hideAndRefreshPrimaryCard(view: View, fragment: HomeFragment2025, clickedView: View?) {
        // Does the same as hideAndRefreshSecondaryCard: hide the card, then open the SMS
        // permission dialog.
        view.setVisibility(View.GONE)
        fragment.showSmsPermissionDialog()
    }

    private fun updateOverdueUpcomingUI2(overdueUpcomingData: HomeViewModel.OverdueUpcomingData) {
        try {
            // If binding isn't created yet, nothing to update.
            val b = calendarCardBinding ?: return

            val currency = CurrencyFormatter.getCurrencySymbol()

            // Overdue bills take priority over upcoming ones. With neither, row1 is hidden.
            when {
                overdueUpcomingData.hasOverdueData -> {
                    // ---------- OVERDUE (first priority) ----------
                    b.row1.setVisibility(View.VISIBLE)

                    // Caption
                    b.captionText.text =
                        getString(R.string.label_overdue_bills)

                    b.captionText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.icon_red))

                    // Main value
                    val textMonthLabel =
                        CurrencyFormatter.formatWithCurrencyCode(
                            overdueUpcomingData.totalOverdueAmount,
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
                    // Only the overdue branch fills valueText through BillNotificationHelper. The
                    // upcoming branch leaves it as it was.
                    BillNotificationHelper.showBillsInsights(requireActivity(), b.valueText, logger)
                    b.valueText.setTextColor(
                        IconUtils.getTextColorBlack2(requireActivity(), null)
                    )
                }

                overdueUpcomingData.hasUpcomingData -> {
                    // ---------- UPCOMING (second priority) ----------
                    b.row1.setVisibility(View.VISIBLE)

                    // Caption
                    b.captionText.text =
                        String.format(
                            resources.getString(R.string.text_upcoming_bill_overview),
                            DateUtils.formatMonthName(Date()))

                    // Main value
                    val textMonthLabel =
                        CurrencyFormatter.formatWithCurrencyCode(
                            overdueUpcomingData.totalUpcomingAmount,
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
       // Handles the manage-cards link created in initializeGoBackOldDashboardView2.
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
    private fun onSmsPermissionDismissed(view: View, fragment: HomeFragment2025, clickedView: View?) {
        view.setVisibility(View.GONE)
        // Record when the card was dismissed
        DataPurger.setRemindLastTimestamp(System.currentTimeMillis())
        LogUtil.info(fragment.logger, "SMS permission card dismissed, will remind after 30 days")
    }

    /**
     * Updates the SMS card progress indicator visibility Shows progress bar when processing,
     * robot icon when ready
     */
    private fun updateSmsCardProgressIndicator(isProcessing: Boolean) {
        try {
            // Does nothing while the SMS card is not inflated. Exactly one of the progress bar and
            // the icon is visible afterwards.
            val smsCard = smsCardView ?: return
            val progressBar = smsCard.findViewById<ProgressBar>(R.id.smsProgressBar)
            val robotIcon = smsCard.findViewById<ImageView>(R.id.aiAssistantIcon)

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
    private fun TextView.setMaybeHtmlText(text: String?) {
        // Null becomes "". HTML is parsed in legacy mode and trimmed, so "<b>Hi</b>" shows a bold
        // "Hi". Text without tags is set unchanged.
        val safe = text ?: ""
        val spanned: CharSequence =
            if (safe.isNotEmpty() && StringUtil.containsHtml(safe)) {
                HtmlCompat.fromHtml(safe, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
            } else {
                safe
            }
        this.text = spanned
    }

    /** Observes the goals LiveData and passes each update to updateGoalsCard2 */
    private fun observeGoals() {
        // Null goal lists still reach updateGoalsCard2, which then shows the empty state.
        viewModel
            .activeGoals
            .observe(viewLifecycleOwner) { goals -> updateGoalsCard2(goals) }
    }

    private fun observeRecentTransactions() {
        // Every value, null included, goes to updateRecentTransactionsCard; null hides the card.
        viewModel.recentTransactions.observe(viewLifecycleOwner) { list -> updateRecentTransactionsCard(list) }
    }

    private fun updateSpendingCardUI2(spendingCardData: HomeViewModel.SpendingCardData) {
        try {
            // Keep the shimmer visible for at least 1000 ms after it started
            val now = SystemClock.elapsedRealtime()
            val elapsed: Long = now - accountShimmerStart
            // A value 400 ms after the shimmer started waits 600 ms. One arriving after 2000 ms is
            // applied at once, since the delay is clamped to 0.
            val remaining: Long = 1000L - elapsed
            val delay = max(0L, remaining)

            // ✅ If old runnable exists stop it
            pendingRunnable?.let { mainHandler.removeCallbacks(it) }

            // ✅ Create new runnable
            pendingRunnable =
                Runnable {
                    applySpendingCardData(spendingCardData)
                }

            // ✅ Reschedule only once
            mainHandler.postDelayed(pendingRunnable!!, delay)
        } catch (e: Exception) {
            LogUtil.error(logger, "updateSpendingCardUI()...exception", e)
        }
    }

    private fun initializeGoalsCardViews() {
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
                // The goals scroll horizontally with 16 px spacing. The adapter starts empty, and
                // a goal tap opens its detail screen.
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                goalsAdapter =
                    GoalListAdapter(
                        requireContext(),
                        emptyList()) { model -> handleGoalClick(model)
                    }
                adapter = goalsAdapter
                addItemDecoration(SpacingItemDecoration(16))
            }

            // Click handler for the container
            containerLayout?.setOnClickListener { onSummaryCardClick(it) }

            // Default hidden states
            goalsRecycler?.visibility = View.GONE
            // The empty state shows until updateGoalsCard2 receives goals.
            containerLayout?.visibility = View.VISIBLE

            // Attach card to parent — pass view directly
            addViewToContainerLayout2(view)
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeGoalsCardViews()...exception", e)
        }
    }

    private fun setupCalendarCard(calendarInfoData: HomeViewModel.CalendarInfoData) {
        try {
            // Bills feed the header panel, goals feed row3, and row2 is the fallback prompt shown
            // when there are no items and haveAnyBill is false.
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
            // The header opens the current week dialog, row3 the next week dialog and row1 the
            // bills screen.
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
            if (calendarItemsList.isNotEmpty() || goalsList.isNotEmpty() || calendarInfoData.haveAnyBill) {
                // Has calendar items: show calendar items, hide budget bills CTA
                calendarBinding.row2.visibility = View.GONE
                val divider = calendarBinding.root.findViewById<View>(R.id.divider3)
                if (divider != null) {
                    divider.visibility = View.VISIBLE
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
                val divider = calendarBinding.root.findViewById<View>(R.id.divider3)
                if (divider != null) {
                    divider.visibility = View.GONE
                }

                calendarBinding.actionButton.setOnClickListener { v ->
                    onBudgetCardClick(this, v)
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged at info level through the LOGGER field of the base class.
            LogUtil.info(LOGGER, "setUpCalendarCardWithGoals()...unknown exception: $e")
        }
    }

    private fun refreshRecentTransactions(transactionItems: List<TransactionModel>) {
        updateRecentTransactionsCard(transactionItems)
    }

    private fun applySpendingCardData(spendingCardData: HomeViewModel.SpendingCardData?) {
        // Returns if the fragment was removed while the delay ran. Otherwise the card is revealed
        // even for null data, which then leaves the values as they were.
        if (!isAdded) return

        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        dashboardBinding?.root?.visibility = View.VISIBLE

        updateSpendingCard(spendingCardData ?: return)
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

                // The date is the series' next unpaid bill's due date (as its Recurring page row shows it);
                // with none from today on, the series' nextDueDate, the date after its bills already made.
                // A missing date falls back to now, so it is treated as not expired and the due text shows
                // today's date. Dates are compared in compact long form, so expired means strictly earlier than now.
                val dueDate = BillService.getInstance().getNextDueBillsForRecurring2(pendingRecurringBill.id,
                    pendingRecurringBill.serverId, pendingRecurringBill.recurringIdLong)?.billDueDate ?: pendingRecurringBill.nextDueDate
                // Both sides are compared as compact longs. A due date before now marks the bill
                // expired.
                isExpired = DateUtils.toCompactLong(dueDate ?: DateUtils.now()) < DateUtils.nowAsLong()
                expiredCard.visibility = View.VISIBLE
                titleElement.visibility = View.GONE
                subTitleElement.visibility = View.VISIBLE


                var subTitle: String
                // Expired bills show the title only; bills still due also show their due date.
                if(isExpired){
                    subTitle = resources.getString(R.string.text_expired_bill_format_title) ?: ""
                    subTitle = String.format(subTitle,pendingRecurringBill.displayTitle);
                }else {
                    subTitle = resources.getString(R.string.text_due_bill_format_title) ?: ""
                    subTitle = String.format(subTitle,pendingRecurringBill.displayTitle, DateUtils.formatMonthDaySmart(dueDate ?: DateUtils.now()));
                }
                subTitleElement.text = subTitle

                if (iconElement != null) {
                    iconElement.setImageResource(R.drawable.icon_no_bill_large)
                }

                // The close icon hides the card and asks for confirmation before storing the
                // dismissal.
                if (closeElement != null) {
                    closeElement.visibility = View.VISIBLE
                    closeElement.setOnClickListener { v: View? ->
                        onRecurringBillDismissClick( expiredCard, pendingRecurringBill, v)
                    }
                }

                if (actionElement != null) {

                        // The repeat action hides the card and schedules the bill again from its
                        // nextDueDate.
                        actionElement.text = getString(R.string.label_repeat);
                        actionElement.visibility = View.VISIBLE
                        actionElement.setOnClickListener { v: View? -> onRecurringBillRepeatClick(expiredCard, pendingRecurringBill, v) }

                }

                // A tap on the card opens this bill's detail through the companion helper.
                expiredCard.setOnClickListener { v: View? -> onRecurringBillExpiredCardClick(this, pendingRecurringBill, v) }

                LogUtil.info(logger, "setupRecurringBillExpiredCard()...completed")
            } catch (e: Exception) {
                LogUtil.error(logger, "setupRecurringBillExpiredCard()...exception", e)
            }
        }

    private fun updateUserContributionUI2(userExpenseDataList: List<UserExpenseData>) {
            try {
                // The incoming list only decides whether the list is shown. An empty list hides it
                // and returns.
                val b = dashboardBinding ?: return
                if (userExpenseDataList.isEmpty()) {
                    b.transactionList.visibility = View.GONE
                    return
                }
                var cashflowContributionsList: List<UserExpenseData>? = null
                try {

                    val fromDate = DateUtils.startOfMonth(Date())
                    val toDate = DateUtils.endOfDay(Date())

                    // The contributions shown are recomputed from this month's transactions,
                    // fetched with type values 2 and 1 from the start of the month to the end of
                    // today.
                    val incomeList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(fromDate, toDate, 2, false,null, null, null )
                    val expenseList = TransactionQueryService.getInstance().getTransactionsBetweenDate2(fromDate, toDate, 1, false,null, null, null)

                    cashflowContributionsList = ContributionUtils.getCashflowContributions(incomeList, expenseList, ArrayList(),false)
                    if (cashflowContributionsList == null) {
                        cashflowContributionsList = emptyList()
                    }
                } catch (e: Exception) {
                    // If the fetch throws, cashflowContributionsList stays null. The double-bang
                    // below then throws, the outer catch logs it, and the list keeps its earlier
                    // state.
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


                            // A tap on a user opens their transactions for the same month range
                            // used to compute the contributions.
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

    private fun onRecurringBillDismissClick(expiredCard: View, pendingRecurringBill: RecurringNotificationModel, v: View?) {
        try {
            // The card is hidden before the confirmation dialog opens. Choosing no in that dialog
            // leaves it hidden until the next rebuild.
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
    private fun initializeInfoAlertsCardViews() {
        try {
            // Inflate the info card layout without attaching it to the container
            val infoCardView = layoutInflater.inflate(R.layout.card_info, binding!!.container, false)
            // The stack view is cached before the observer is registered, so the first alert list
            // reaches an existing view.
            if (infoCardView != null) {
                // Cache references to views inside the info card
                stackedCards = infoCardView.findViewById<StackedCardsView?>(R.id.stackViewPager)
                // Add the card; its stacked cards follow the alert cards of the view model
                addViewToContainerLayout2(infoCardView)
                setupAlertObserver()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "initializeInfoCardViews()...exception", e)
        }
    }

    private fun onTipCardClick(v: View?) {
        // Row1 of the calendar card opens the bills menu of AppStartupActivity.
        navigateToBills()
    }

    private fun onRecurringBillRepeatClick(expiredCard: View, pendingRecurringBill: RecurringNotificationModel, v: View?) {
        try {
            expiredCard.visibility = View.GONE

            val billNotificationRepeatTask = SaveNotificationTask2(
                requireActivity(), HomeFragment2025::class.simpleName
            )
            // The reminder date and the bill's due date are both set to nextDueDate before the
            // task saves the bill. The task runs silently on the AsyncTask thread pool.
            billNotificationRepeatTask.reminderDate = pendingRecurringBill.nextDueDate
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

    @Subscribe
    fun onAppSettingsSynced(event: AiChatEnabledEvent) {
        // Only a fragment that is added and visible retries. Events arriving while it is hidden
        // are ignored.
        if (isAdded && isVisible) {
            viewModel.retryIfNeeded()
        }
    }

    /**
     * Initialize the ViewModel and read the fragment arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to the fragment, so its data survives view recreation between
        // onDestroyView and onCreateView.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        AnalyticsLogger.logScreenView(requireActivity(), "Dashboard_New_2025_Android", HomeFragment2025::class.java.getName())
        AnalyticsTracker.trackView2("Home")

        val argModeChanged = arguments
        // modeChanged keeps its false default when the arguments lack the key, as with fragments
        // not made through newInstance.
        if (argModeChanged != null && argModeChanged.containsKey("mode_changed")) {
            modeChanged = argModeChanged.getBoolean("mode_changed")
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main_home, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // The badge is refreshed every time the menu is built, as well as on each onResume.
        refreshNotificationBadge2()
    }

    /**
     * Inflate the fragment layout using data binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through DataBindingUtil and gives the layout the view model and the view
        // lifecycle owner, so bound expressions follow the LiveData.
        _binding = DataBindingUtil.inflate<HomeFragmentBinding?>(inflater, R.layout.fragment_home_2025, container, false)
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
            // Resetting the flag makes the rebuilt FAB start closed.
            fabMenuOpen = false
            _binding = null
        } catch (e: Exception) {
            LogUtil.error(logger, "onDestroyView()...exception", e)
        }
    }

    /**
     * Respond to action bar menu item selections.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        // Each handled item returns true after delegating to AppStartupActivity. Other hosts get
        // no action, but the item still counts as handled.
        if (itemId == R.id.helpFragment) {
            LogUtil.info(logger, "Help menu item clicked")

            val activity = getActivity()
            if (activity is AppStartupActivity) {
                activity.openHelp()
            }

            return true
        } else if (itemId == R.id.action_notifications) {
            LogUtil.info(logger, "notification menu item clicked")

            // The badge is cleared before the notifications screen opens.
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
            // READ_SMS, asked for by SmsReader.requestSmsPermission
            101 -> try {
                // A grant sets a lookback of 15 days, enables auto-detect and tries the scan info
                // dialog. When that dialog is not shown, its flag is cleared.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DataPurger.setLookbackDays(15)
                    DataPurger.setAutoDetectEnabled(true)

                    if (showScanPastSmsInfoDialog()) {
                        // will show shortly
                    } else {
                        DataPurger.setShowScanPastSmsDialog(false)
                    }
                } else {
                    LogUtil.info(logger, "onRequestPermissionsResult()...READ_SMS denied, disabling SMS auto-detect")
                    // A denial disables auto-detect and sets the scan dialog flag again, so it can
                    // appear after a later grant.
                    DataPurger.setAutoDetectEnabled(false)
                    DataPurger.setShowScanPastSmsDialog(true)
                }

                val readSmsView = this.view
                if (readSmsView != null) {
                    // After 300 ms the view model retries if needed, giving the permission change
                    // time to settle before data reloads.
                    readSmsView.postDelayed(Runnable { onRetryRequested() }, 300)
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "onRequestPermissionsResult()...exception", e)
            }
            16 -> try {
                val v = this.view
                if (v != null) {
                    // Request code 16 triggers a full reload of the view model data after 300 ms.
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

            // The mode dialog shows once; modeChanged is cleared right after.
            showAlertModeChangeDialog2(modeChanged)
            modeChanged = false

            // What's new appears only when the welcome dialog was not shown for a group member in
            // this call.
            if (showWelcomeToFamilyDialogOnce2() && UserSession.isInGroup()) {
                // Do nothing
            } else {
                showWhatsNewDialog2()
            }
            loadSmsDetectedCount2()

            // The top info card is rebuilt on every resume, so permission or preference changes
            // made elsewhere show up when the user returns.
            setupTopInfoCard2()

            refreshNotificationBadge2()
        } catch (e: Exception) {
            LogUtil.error(logger, "onResume()...exception", e)
        }
    }

    @Subscribe
    fun onSmsProcessingComplete(event: SmsProcessingCompleteEvent) {
        // Ignored unless the fragment is added and visible. Otherwise it reloads the SMS count,
        // the account cards and the alert cards.
        if (isAdded && isVisible) {
            LogUtil.info(logger, "onSmsProcessingComplete()...success: " + event.isSuccess + ", count: " + event.detectedCount)
            loadSmsDetectedCount2()
            viewModel.refreshAccountCards()
            viewModel.refreshAlertCards()
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception. Events are
        // received only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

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
        // Only sync states 3 and 4 refresh, and only while the fragment is added and visible.
        if ((event.syncState == 4 || event.syncState == 3) && isAdded && isVisible) {
            viewModel.refreshAccountCards()
            viewModel.refreshAiInsights()
            viewModel.refreshAlertCards()
        }
    }

    @Subscribe
    fun onTransactionUpdated(event: TransactionRefreshEvent) {
        // Refreshes the same three parts of the view model as the RefreshEvent handler and also
        // reloads the SMS count.
        if (event.isRefreshedNeeded() && isAdded && isVisible) {
            viewModel.refreshAccountCards()
            viewModel.refreshAiInsights()
            viewModel.refreshAlertCards()
            loadSmsDetectedCount2()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cards are built before observers and listeners, and data loads last, so every observer
        // and view exists when the first values arrive.
        super.onViewCreated(view, savedInstanceState)
        setupToolbarElevation2()
        initializeCards()
        setupAllCards()
        setupClickListeners4()
        setupSwipeRefresh2()
        setupFab4()
        viewModel.loadAllHomeData()
    }

    private fun onRefreshRequested() {
        // Returns once the fragment is detached, since the delayed post can run after that.
        if (!isAdded) return
        viewModel.refreshAll()
    }

    private fun onRetryRequested() {
        // Same guard as onRefreshRequested, then the view model retries only what it considers
        // necessary.
        if (!isAdded) return
        viewModel.retryIfNeeded()
    }
}
