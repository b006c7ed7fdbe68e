/*
 * Builds the home dashboard as a vertical stack of card views inside the binding's contentLayout,
 * and rebuilds it from scratch whenever the personal or family view mode changes. setupCards runs
 * the build in a fixed order: a prioritised top info card at index 0, the family mode toggles, a
 * backup reminder, one card per configured dashboard code, two navigation buttons, the floating
 * add-transaction menu and a once-a-day rating prompt. addCardView is the only path that attaches
 * cards, and it counts them in cardCount, so a money tip fetched later on an IO coroutine can
 * still be inserted at the slot where it was requested. Dismissing a hint stores a flag in app
 * preferences so the next build picks a different branch, and a sync started from the top card
 * reports back through asyncTaskCompleted to rebuild that card. The binding exists only between
 * onCreateView and onDestroyView, so most view work goes through null-safe calls.
 */
package `in`.dortavik.timelybills.home

import android.animation.AnimatorInflater
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import `in`.dortavik.timelybills.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.activity.OpenWebUrlActivity
import `in`.dortavik.timelybills.activity.SignupActivity
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.alert.AlertActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.calendar.CalendarListActivity
import `in`.dortavik.timelybills.familygroup.StartGroupActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.network.model.MoneyTipResponse
import `in`.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity
import `in`.dortavik.timelybills.social.moneytips.MoneyTipActivity
import `in`.dortavik.timelybills.view.AlertModeChangeDialog
import `in`.dortavik.timelybills.view.ScrollingPagerIndicator
import app.ui.binding.ScrollFabBinding
import app.common.listener.TaskListener
import app.common.listener.SaveNotificationTask2
import app.util2.SnapToCenterHelper
import app.api.SyncManager
import app.bill.BillService
import app.goals.list.GoalAdapter
import app.adapter.AlertAdapter
import ads.consent.AdsConsentManager
import app.log.LogUtil
import sync.BudgetSyncNotifier
import adapters.DashboardAdapter
import adapters.BillsDashboardAdapter
import adapters.DashboardExpenseAdapter
import adapters.CardItem
import adapters.GoalContributionHelper
import adapters.CashflowCardAdapter
import adapters.ReportCardAdapter
import adapters.MenuGridAdapter
import adapters.AccountSummaryAdapter
import adapters.BudgetSummaryAdapter
import app.alerts.TransactionQueryService
import app.alerts.GoalRepository
import app.alerts.AccountDataManager
import app.alerts.AlertManager
import app.alerts.MoneyTipCache
import `in`.dortavik.timelybills.utils.DateTimeUtil
import app.util.UserSession
import app.util.LocaleHelper
import app.util.LanguageSupport
import app.util.NetworkUtils
import util.AnalyticsTracker
import app.util.AnalyticsLogger
import app.util.IconUtils
import com.google.android.gms.ads.AdRequest
import android.content.pm.PackageManager
import java.util.Date

/**
 * Implements TaskListener so SyncManager can report back through asyncTaskCompleted after a sync
 * started from the top info card.
 */
class HomeFragmentNew : AbstractFragmentV4(), TaskListener {

    private var showAppTour = false
    /**
     * Holds the first system alert chosen by loadData. It is read only by handlers that are wired
     * up after loadData returned true, and that is what ensures this lateinit property is
     * initialised before use.
     */
    protected lateinit var alertModel: AlertModel
    /**
     * Null-safe everywhere it is used, so showing or hiding it in onResume and onPause does
     * nothing while it is null.
     */
    private var collapsibleCard: LinearLayout? = null
    private var toolbar: Toolbar? = null
    /**
     * Set after the first family-mode setup so that setupFamilyCard restyles the toolbar toggles
     * only on that first build. Later rebuilds are restyled by the mode click handlers themselves.
     */
    private var familyCardReady = false
    /**
     * Raised when the user starts a sync from the top card. asyncTaskCompleted consumes it, so
     * only the completion of that sync rebuilds the card.
     */
    private var refreshPending = false
    /**
     * Tracks whether the add-transaction row menu is open. onFabClick uses it to choose between
     * showFabMenu and collapseFabMenu.
     */
    private var fabExpanded = false
    /**
     * When true, onPause delays hiding the collapsible card by 500 ms instead of hiding it at
     * once, and then resets the flag.
     */
    private var refreshOnResume = false

    /**
     * Kept so that a second tap on a mode button while its explanation dialog is visible neither
     * rebuilds the cards nor stacks another dialog.
     */
    private var personalModeDialog: AlertModeChangeDialog? = null
    private var familyModeDialog: AlertModeChangeDialog? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run after the view is
     * gone, such as delayed posts and callbacks, reaches views through safe calls on it.
     */
    private var binding: ScrollFabBinding? = null
    /**
     * Dashboard card codes in display order. The list is refilled on every setupCards call and may
     * be reordered before any cards are built.
     */
    private lateinit var dashboardOptionModelList: MutableList<CardItem>
    /**
     * Number of calls to addCardView since the last reset. It is reset to 0 together with
     * removeAllViews before a mode-switch rebuild.
     */
    private var cardCount = 0
    /**
     * Index in contentLayout where the money tip card goes. It is captured when the tip's code is
     * reached, so a tip that arrives later still lands in its configured slot. Example: the top
     * info and backup cards are always added first, so a tip listed first is inserted at index 2.
     */
    private var moneyTipPosition = 0

    /**
     * Root view saved in onViewCreated. setupCards finds the FAB through it, so it must be
     * assigned before setupCards runs.
     */
    private lateinit var mView: View
    /**
     * Full result of the last loadData call; only its first element is shown on the card.
     */
    private var alertModels: List<AlertModel>? = ArrayList()
    private var lastSelectedIndex = -1

    /**
     * Builds the single top hint card and always inserts it at index 0, whether it ends up visible
     * or not. Conditions are tested in priority order, and only the first match fills the card:
     * deleted account, an unacknowledged recurring-bill expiry, a pending transaction sync,
     * missing notification permission, sign-in needed, the private-mode trial, and then a group
     * that is checked at most once per day of month. Each branch sets its own text, icon and click
     * handlers on the freshly inflated layout.
     */
    private fun setupTopInfoCard() {
        // Removing the previous card by id lets this method run again, for example after a sync
        // completes, without stacking a second card.
        var infoCard = binding?.contentLayout?.findViewById<View>(R.id.info_card)

        // remove the existing view
        if (infoCard != null) {
            binding?.contentLayout?.removeView(infoCard)
        }

        val inflater = layoutInflater
        // Inflated with the container only for layout params and with attachToRoot false, because
        // addCardView attaches it at index 0 at the end.
        val alertLayout: View = inflater.inflate(R.layout.layout_home_fragment_new_alert_2, binding?.contentLayout, false)
        val tvTitle = alertLayout.findViewById<View>(R.id.tv_title_2) as TextView
        val tvMsg = alertLayout.findViewById<View>(R.id.tv_msg) as TextView
        val alertLayoutLeft = alertLayout.findViewById<View>(R.id.alert_layout_left) as LinearLayout
        val btnAction = alertLayout.findViewById<View>(R.id.btn_action_2) as TextView
        val ivImage = alertLayout.findViewById<View>(R.id.iv_image_2) as ImageView
        LogUtil.info(AbstractFragmentV4.LOGGER, "setupTopInfoCard()...start ")
        val currentTime = Date(System.currentTimeMillis())
        // Day of month, from 1 to 31, compared with the stored last-shown day that gates the
        // lower-priority hints.
        val currentDay: Int = DateTimeUtil.getDayOfMonthFromDate(currentTime)
        val currentUser = UserSession.getSignedInUserId2()
        try {

            // These defaults apply when preferences are missing. notificationPermissionGranted
            // then stays false, so the allow-notifications branch is chosen if nothing above it
            // matches.
            var hint_sign_up_status = 0
            var isAccountDeleted: Boolean? = false
            var isNotificationHintShown = false
            var lastHomeScreenHintDay = -1
            var showSignInNeeded = false
            var showServerError = false
            var privatePlanEnabled = false
            var trialModeStartTime: Long = 0
            var lastTnxSyncTime: Long = 0
            var lastTnxUploadTime: Long = 0
            var showFamilyBudgetingHint = false
            var showCreateFamilyGroupHint = false
            var notificationPermissionGranted = false
            var calendarSyncErrorCode: String? = ""

            val appPref = TimelyBillsApplication.getAppPreferences()
            if (appPref != null) {

                notificationPermissionGranted = checkNotificationPermission()
                hint_sign_up_status = appPref.getInt("sign_up_status", 0)
                isAccountDeleted = appPref.getBoolean("isAccountDeleted", false)

                isNotificationHintShown = appPref.getBoolean("notificationAndroid9HintShown", false)

                // The default of 0 never equals a day of month, so on first run the once-a-day
                // group is always eligible.
                lastHomeScreenHintDay = appPref.getInt("homeScreenHintLastShownDay", 0)
                showSignInNeeded = appPref.getBoolean("sign_in_needed", false)
                showServerError = appPref.getBoolean("show_server_error", false)
                appPref.getBoolean("show_app_tour", false)
                privatePlanEnabled = appPref.getBoolean("private_mode", false)
                trialModeStartTime = appPref.getLong("privateModeTrialStartTime", 0)
                val showProExpiryHint = appPref.getBoolean("proExpiryHintShown", false)
                val showWidgetHint =
                    appPref.getBoolean("key_whats_new_widgets_new", false)
                showFamilyBudgetingHint =
                    appPref.getBoolean("key_whats_new_family_budgeting", false)
                showCreateFamilyGroupHint =
                    appPref.getBoolean("key_create_family_group", false)
                val alertPopupLastShowTime = appPref.getLong("pro_expiry_time", 0)

                val loggedInUser = appPref.getString("firstName", "")
                lastTnxSyncTime =
                    appPref.getLong("lastTransactionSyncTime", 0)
                lastTnxUploadTime = appPref.getLong("lastTransactionUploadTime", 0)
                calendarSyncErrorCode =
                    appPref.getString("calendar_sync_error_code", "")
            }

            // The count is taken relative to the last upload time. shouldSyncTransactions treats a
            // null or zero count as nothing pending.
            val pendingTnxSyncCount =
                TransactionQueryService.getInstance().getTnxCountForAccountCreatedByMe2(lastTnxUploadTime)
            // A non-null result whose expireAlertDismissed is null or false drives the bill branch
            // below. onRecurringBillConfirm is what sets that flag.
            val expireRecurringBill = BillService.getInstance().getRecurringBillForAlert2()
            // The card and message start hidden; each branch that has something to show makes them
            // visible again.
            alertLayout.visibility = View.GONE
            tvMsg?.visibility = View.GONE

            // Shown only to a signed-out user whose account was deleted and who has not signed up
            // again (sign_up_status 0). The action button is hidden, and tapping the left area
            // clears isAccountDeleted so this branch is not chosen again.
            if (isAccountDeleted != null && isAccountDeleted && currentUser == null && hint_sign_up_status == 0) {
                tvTitle?.text = resources.getString(
                    R.string.hint_account_deleted
                )
                alertLayout.visibility = View.VISIBLE
                ivImage?.setImageResource(R.drawable.ic_alert_bill)
                alertLayoutLeft?.setOnClickListener { v ->
                    onAccountDeletedHintClick(alertLayout, appPref, v)
                }
                btnAction?.visibility = View.GONE
            } else if (expireRecurringBill != null && (expireRecurringBill.expireAlertDismissed == null || expireRecurringBill.expireAlertDismissed == false)) {
                // A missing next due date falls back to the current date. Because both sides are
                // compared at start of day, this produces the expiring message rather than the
                // expired one.
                val billDueDate = expireRecurringBill.nextDueDate ?: DateTimeUtil.getCurrentDate()
                val dueDate = DateTimeUtil.getStartOfDayMillis(billDueDate)
                val today = DateTimeUtil.getTodayStartMillis()

                // A strictly earlier day means the bill has expired. Example: a bill due yesterday
                // gets the expired text, while one due today or later gets the expiring text with
                // its formatted date.
                val showDueBillHintAgain = dueDate < today
                alertLayout.visibility = View.VISIBLE
                tvTitle?.visibility = View.GONE
                if (showDueBillHintAgain) {
                    tvMsg?.text = String.format(
                        resources.getString(R.string.message_recurring_bill_expired),
                        expireRecurringBill.displayTitle
                    )
                } else {
                    tvMsg?.text = String.format(
                        resources.getString(R.string.message_recurring_bill_expiring),
                        expireRecurringBill.displayTitle,
                        DateTimeUtil.formatDate(expireRecurringBill.nextDueDate ?: DateTimeUtil.getCurrentDate())
                    )
                }
                tvMsg?.visibility = View.VISIBLE
                btnAction?.text = resources.getString(
                    R.string.text_review
                )
                btnAction?.visibility = View.VISIBLE
                // The Review button saves the bill's reminder at once. Tapping the left area
                // instead asks for confirmation before marking the expiry alert dismissed.
                btnAction?.setOnClickListener { v ->
                    onExpireBillClick(
                    expireRecurringBill, alertLayout, v
                    )
                }

                alertLayoutLeft?.setOnClickListener { v ->
                    onBillCardClick(
                    expireRecurringBill, alertLayout, v
                    )
                }
            } else if (shouldSyncTransactions(pendingTnxSyncCount, lastTnxSyncTime)) {
                // Deferred by 2 seconds and re-checked in checkAnyTnxToSync, and the card stays
                // hidden until then. No lower branch is tried, even if the deferred check decides
                // that no sync is needed.
                Handler(Looper.getMainLooper()).postDelayed({
                    checkAnyTnxToSync(
                        lastTnxSyncTime,
                        this@HomeFragmentNew,
                        pendingTnxSyncCount,
                        alertLayout,
                        tvTitle,
                        tvMsg,
                        btnAction,
                        alertLayoutLeft
                    )
                }, 2000)
            } else if (!notificationPermissionGranted) {
                // Reached only when POST_NOTIFICATIONS is not granted, which
                // checkNotificationPermission can report only on Android 13 and later. The left
                // area is hidden, so the Allow button is the only action.
                tvTitle?.text = resources.getString(R.string.hint_allow_notifications)
                alertLayout.visibility = View.VISIBLE
                ivImage?.setImageResource(R.drawable.ic_alert_budget)
                alertLayoutLeft?.visibility = View.GONE
                btnAction?.text = resources.getString(R.string.label_allow)
                btnAction?.visibility = View.VISIBLE
                btnAction?.setOnClickListener { v ->
                    onNotificationPermissionClick(alertLayout, this@HomeFragmentNew, v)
                }
            } else if (showSignInNeeded) {
                // A message stored under sign_in_needed_message takes precedence over the default
                // sign-in text.
                val msg = appPref?.getString("sign_in_needed_message", null)
                if (msg != null) {
                    tvTitle?.text = msg
                } else {
                    tvTitle?.text = resources.getString(
                        R.string.message_sign_in_again
                    )
                }
                alertLayout.visibility = View.VISIBLE
                ivImage?.setImageResource(R.drawable.ic_alert_dialog)
                alertLayoutLeft?.visibility = View.GONE
                btnAction?.text = resources.getString(
                    R.string.label_set_up
                )
                btnAction?.visibility = View.VISIBLE
                btnAction?.setOnClickListener { view -> onSignInClick(this@HomeFragmentNew, view) }
            } else if (privatePlanEnabled && trialModeStartTime > 0
                && !TimelyBillsApplication.isPrivatePlanPurchased()
                && !UserSession.isUserSignedUpOnServer()
            ) {
                // Days left in a 15-day trial, counted in whole days through integer division.
                // Example: a trial started 3.5 days ago gives 15 - 3 = 12. After day 15 the value
                // goes negative and is displayed as 0.
                val elapsedTime = System.currentTimeMillis() - trialModeStartTime
                var daysLeft = 15 - elapsedTime / DateTimeUtil.millisInDay
                val privateModeStr = resources.getString(R.string.label_private_mode)

                var remainingDays: String? = ""
                // While the trial is active, the title joins the private-mode label, the day count
                // and the days-remaining text. Otherwise the expired label is shown; either way
                // the button opens the subscription plans.
                if (TimelyBillsApplication.isPrivateModeTrialActive()) {
                    remainingDays = privateModeStr + ", " + (if (daysLeft >= 0) daysLeft else 0L) + " " + resources.getString(
                        R.string.text_days_remaining
                    )
                } else
                    remainingDays = resources.getString(
                        R.string.label_private_mode_expired
                    )
                tvTitle?.text = remainingDays
                alertLayout.visibility = View.VISIBLE
                ivImage?.setImageResource(R.drawable.ic_alert_sync)
                alertLayoutLeft?.visibility = View.GONE
                btnAction?.text = resources.getString(
                    R.string.button_sign_up
                )
                btnAction?.visibility = View.VISIBLE
                btnAction?.setOnClickListener { view -> onPlansClick(this@HomeFragmentNew, view) }
            } else if (lastHomeScreenHintDay != currentDay) {
                // Within the once-per-day group, a server error wins. If its stored message is
                // missing, the card stays hidden and no other hint in the group is tried.
                if (showServerError) {
                    val message = appPref?.getString("server_error_msg", null)
                    if (message != null) {
                        tvTitle?.text = message
                        alertLayout.visibility = View.VISIBLE
                        ivImage?.setImageResource(R.drawable.ic_alert_dialog)
                        alertLayoutLeft?.visibility = View.VISIBLE
                        // Dismissing stores today's day of month, which suppresses this whole
                        // group until the day changes.
                        alertLayoutLeft?.setOnClickListener { v ->
                            onServerErrorClick(
                            alertLayout, appPref, currentDay, v
                            )
                        }

                        // The Check-now button is offered only for calendar sync error codes that
                        // start with 101 or 102, and it opens the calendar list. Any other code
                        // hides the button.
                        if (calendarSyncErrorCode != null && !calendarSyncErrorCode.isEmpty() &&
                            (calendarSyncErrorCode.startsWith("102", true) ||
                                    calendarSyncErrorCode.startsWith("101", true))
                        ) {
                            btnAction?.visibility = View.VISIBLE
                            btnAction?.text =
                                TimelyBillsApplication.getAppContext().resources.getString(R.string.label_check_now)
                            btnAction?.setOnClickListener { v ->
                                this@HomeFragmentNew.onCalendarSyncErrorClick(
                                v
                            )
                            }
                        } else {
                            btnAction?.visibility = View.GONE
                        }
                    }
                } else if (loadData()) {
                    // loadData has just set alertModel to the first system alert, so the lateinit
                    // property is initialised here.
                    val msgTitle = alertModel.title
                    val msgText = alertModel.message
                    val msgImage = alertModel.imageUrl

                    tvTitle?.text = msgTitle
                    alertLayout.visibility = View.VISIBLE
                    tvMsg?.text = msgText
                    tvMsg?.visibility = View.VISIBLE
                    // A remote image URL is loaded into the card's icon with Glide; without one, a
                    // built-in info icon is used.
                    if (msgImage != null) {
                        Glide.with(requireActivity())
                            .load(alertModel.imageUrl)
                            .into(ivImage)
                    } else {
                        ivImage?.setImageResource(R.drawable.ic_alert_info)
                    }
                    // Tapping the left area hides the card and marks the shown alert as read
                    // through deleteAlert.
                    alertLayoutLeft?.setOnClickListener { v ->
                        this@HomeFragmentNew.onAlertDismissClick(
                        alertLayout, this@HomeFragmentNew, v
                        )
                    }

                    // The More info button is set up only when the alert carries a URL, which
                    // opens in OpenWebUrlActivity.
                    if (alertModel.url != null) {
                        val label = resources.getString(
                            R.string.label_more_info
                        )
                        btnAction?.text = label
                        btnAction?.visibility = View.VISIBLE
                        btnAction?.setOnClickListener { v ->
                            this@HomeFragmentNew.onOpenUrlClick(
                            this@HomeFragmentNew, v
                        )
                        }
                    }
                } else if (!isNotificationHintShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && TimelyBillsApplication.isNotificationHintNeeded()) {
                    // Shown from Android 9 (API 28) onwards when the application reports that the
                    // hint is needed and it has not yet been dismissed. Dismissing sets
                    // notificationAndroid9HintShown, and the button goes through openPlayStore.
                    tvTitle?.text =
                        resources.getString(R.string.hint_sign_in_to_sync)
                    alertLayout.visibility = View.VISIBLE
                    ivImage?.setImageResource(R.drawable.ic_alert_dialog)
                    alertLayoutLeft?.visibility = View.VISIBLE
                    alertLayoutLeft?.setOnClickListener { v ->
                        onNotificationHintClick(
                        alertLayout, appPref, v
                        )
                    }
                    btnAction?.text =
                        resources.getString(R.string.label_learn) +
                                " " + resources.getString(R.string.text_now)
                    btnAction?.visibility = View.VISIBLE
                    btnAction?.setOnClickListener { v ->
                        onNotificationHelpClick(
                        this@HomeFragmentNew, v
                    )
                    }
                } else if (!showFamilyBudgetingHint) {
                    // Shown until the user dismisses it, which sets
                    // key_whats_new_family_budgeting. The button opens the page from
                    // link_family_budgeting_info inside the app.
                    tvTitle?.text = resources.getString(R.string.hint_verify_email)
                    alertLayout.visibility = View.VISIBLE
                    ivImage?.setImageResource(R.drawable.ic_alert_info)
                    val label = resources.getString(
                        R.string.message_backup_reminder
                    )
                    btnAction?.text = label
                    btnAction?.visibility = View.VISIBLE
                    btnAction?.setOnClickListener { v ->
                        this@HomeFragmentNew.onFamilyBudgetingInfoClick(
                        this@HomeFragmentNew, v
                    )
                    }

                   alertLayoutLeft?.setOnClickListener { v ->
                        onFamilyBudgetingHintClick(
                        alertLayout, appPref, v
                    )
                    }
                } else if (TimelyBillsApplication.isFamilyGroupSupported() && !UserSession.isInGroup() && !showCreateFamilyGroupHint) {
                    // Offered only when family groups are supported, the user is not in a group
                    // and has not dismissed this hint. The icon is tinted with MULTIPLY, and the
                    // button opens StartGroupActivity.
                    tvTitle?.text = resources.getString(R.string.message_storage_permission)
                    alertLayout.visibility = View.VISIBLE
                    ivImage?.setImageResource(R.drawable.ic_family_group)
                    ivImage?.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.tab_selected_text),
                        PorterDuff.Mode.MULTIPLY
                    )
                    val label = resources.getString(R.string.button_upgrade)
                    btnAction?.text = label
                    btnAction?.visibility = View.VISIBLE
                    btnAction?.setOnClickListener { v -> this@HomeFragmentNew.onFamilyGroupClick(this@HomeFragmentNew, v) }
                   alertLayoutLeft?.setOnClickListener { v ->
                        onCreateFamilyGroupHintClick(
                        alertLayout, appPref, v
                    )
                    }
                }
            } else {
                // Already dismissed for today, so the card stays hidden.
                alertLayout.visibility = View.GONE
            }
        } catch (e: Throwable) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setupTopInfoCard()...unknown exception:", e)
        }
        // Index 0 keeps this card first, even when it is rebuilt after other cards already exist.
        addCardView(alertLayout, 0)
    }

    /**
     * Hides the card and clears the stored flag so the deleted-account branch is not chosen on
     * later builds. commit writes synchronously before returning.
     */
    private fun onAccountDeletedHintClick(
        layoutTopInfoCard: View,
        appPref: SharedPreferences?,
        v: View
    ) {
        layoutTopInfoCard.visibility = View.GONE
        appPref!!.edit().putBoolean("isAccountDeleted", false).commit()
    }

    /**
     * Hides the card right away and hands the bill to SaveNotificationTask2 on the shared
     * AsyncTask pool. Before that, it copies nextDueDate into both the task's reminder date and
     * the bill's due date. Nothing happens while the fragment is detached.
     */
    private fun onExpireBillClick(
        expireRecurringBill: RecurringNotificationModel,
        layoutTopInfoCard: View, v: View
    ) {
        if (this.activity != null) {
            val task = SaveNotificationTask2(activity, AppStartupActivity::class.simpleName)
            task.reminderDate = expireRecurringBill.nextDueDate
            expireRecurringBill.setBillDueDate(expireRecurringBill.nextDueDate)
            task.setShowToast(true)
            task.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                expireRecurringBill
            )
            layoutTopInfoCard.visibility = View.GONE
        }
    }

    /**
     * Tapping the left area of a bill card asks for confirmation instead of acting at once.
     */
    private fun onBillCardClick(
        expireRecurringBill: RecurringNotificationModel?,
        layoutTopInfoCard: View, v: View
    ) {
        showRecurringBillDialog(expireRecurringBill, layoutTopInfoCard)
    }

    /**
     * Runs 2 seconds after the top card was built. It re-reads lastTransactionSyncTime from
     * preferences, so a sync that finished in the meantime suppresses the prompt. It fills the
     * card only while the binding's root still exists and is visible, leaving a destroyed or
     * hidden view untouched. The pending count passed in is not queried again.
     */
    private fun checkAnyTnxToSync(
        lastTnxSyncTime: Long,
        fragment: HomeFragmentNew,
        pendingTnxSyncCount: Int?,
        layoutTopInfoCard: View,
        tvTitle: TextView?,
        tvMsg: TextView?,
        btnAction: TextView?,
        alertLayoutLeft: LinearLayout?
    ) {
        var tnxLastSyncTime = lastTnxSyncTime
        try {
            val appPref = TimelyBillsApplication.getAppPreferences()
            if (appPref != null) {
                tnxLastSyncTime =
                    appPref.getLong("lastTransactionSyncTime", 0)
            }
        } catch (e: Throwable) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "checkAnyTnxToSync()...unknown exception:", e)
        }
        if (shouldSyncTransactions(pendingTnxSyncCount, tnxLastSyncTime) &&
            binding?.root != null &&
            binding?.root?.visibility == View.VISIBLE
        ) {
            layoutTopInfoCard.visibility = View.VISIBLE
            if (tvTitle != null) {
                tvTitle.text = fragment.context?.resources?.getString(
                    R.string.label_sync_pending_title
                )
                tvTitle.visibility = View.VISIBLE
            }
            if (tvMsg != null) {
                tvMsg.text =
                    fragment.context?.resources?.getString(R.string.message_sync_pending)
                tvMsg.visibility = View.VISIBLE
            }
            if (btnAction != null) {
                btnAction.text =
                    fragment.context?.resources?.getString(R.string.label_sync_now)
                btnAction.visibility = View.VISIBLE
                btnAction.setOnClickListener { v -> onSyncPromptClick(fragment, v) }
            }
            alertLayoutLeft?.visibility = View.GONE
        }
    }

    /**
     * Sets refreshPending before starting the sync, so that asyncTaskCompleted rebuilds the top
     * card when SyncManager reports code 501 to this fragment as its listener.
     */
    private fun onSyncPromptClick(fragment: HomeFragmentNew, v: View) {
        if (fragment.activity != null) {
            fragment.refreshPending = true
            SyncManager.runWithDialog(
                fragment.activity, fragment, true, false, true, true,
                fragment.requireActivity().resources.getString(R.string.message_syncing)
            )
        }
    }

    /**
     * Hides the card before requesting. It reappears only on a later rebuild if the permission is
     * still missing.
     */
    private fun onNotificationPermissionClick(
        layoutTopInfoCard: View,
        fragment: HomeFragmentNew,
        v: View
    ) {
        layoutTopInfoCard.visibility = View.GONE
        fragment.askNotificationPermission()
    }

    // Notifications need a runtime grant only from Android 13 (API 33); earlier they count as allowed.
    private fun checkNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks through the fragment for POST_NOTIFICATIONS with request code 11, and only when it is
     * not yet granted.
     */
    private fun askNotificationPermission() {
        if (!checkNotificationPermission()) {
            requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 11)
        }
    }

    private fun onSignInClick(fragment: HomeFragmentNew, v: View) {
        fragment.openSignIn()
    }

    private fun onPlansClick(fragment: HomeFragmentNew, v: View) {
        fragment.openSubscriptionPlans()
    }

    /**
     * Clears the server error flag and stores today's day of month, which hides the once-per-day
     * group for the rest of that day.
     */
    private fun onServerErrorClick(
        layoutTopInfoCard: View,
        appPref: SharedPreferences?,
        currentDay: Int,
        v: View
    ) {
        layoutTopInfoCard.visibility = View.GONE
        UserSession.clearServerErrorFlag()
        appPref?.edit()?.putInt("homeScreenHintLastShownDay", currentDay)
            ?.commit()
    }

    private fun onCalendarSyncErrorClick(v: View) {
        if (this@HomeFragmentNew.activity != null) {
            this@HomeFragmentNew.startActivity(
                Intent(
                    this@HomeFragmentNew.requireActivity(),
                    CalendarListActivity::class.java
                )
            )
        }
    }

    /**
     * Storing true under key_whats_new_family_budgeting makes the family budgeting branch fail its
     * check on every later build.
     */
    private fun onFamilyBudgetingHintClick(
        layoutTopInfoCard: View,
        appPref: SharedPreferences?,
        v: View
    ) {
        layoutTopInfoCard.visibility = View.GONE
        appPref!!.edit().putBoolean("key_whats_new_family_budgeting", true).commit()
    }

    /**
     * Acts on the alertModel that was captured on the fragment when the card was built.
     */
    private fun onAlertDismissClick(layoutTopInfoCard: View, fragment: HomeFragmentNew, v: View) {
        layoutTopInfoCard.visibility = View.GONE
        fragment.deleteAlert(fragment.alertModel)
    }

    /**
     * Builds the alerts card from AlertManager's landing list and adds it only when the list has
     * entries. With an empty list nothing is added and cardCount is unchanged, so a money tip slot
     * reserved afterwards moves up by one.
     */
    private fun setupAlertsCard() {
        val inflater = layoutInflater
        val layoutAlertCard = inflater.inflate(
            R.layout.layout_home_fragment_new_layout_alert_card,
            binding?.contentLayout, false
        )
        try {
            layoutAlertCard.setOnClickListener { v -> onAlertsCardClick(this@HomeFragmentNew, v) }
            val alertList: List<AlertModel?> =
                AlertManager.getInstance().getLandingAlertList()

            val recyclerView = layoutAlertCard.findViewById<View>(R.id.recycler_view_8) as RecyclerView
            recyclerView.isClickable = false
            if (alertList.isEmpty() == false) {
                recyclerView.setVisibility(View.VISIBLE)
                val linearLayoutManager = LinearLayoutManager(getActivity())
                val isAlertAdapter = AlertAdapter(getActivity(), R.layout.layout_home_fragment_new_is_alert_adapter, alertList)
                recyclerView.setLayoutManager(linearLayoutManager)
                recyclerView.setAdapter(isAlertAdapter)
                addCardView(layoutAlertCard, null)
            } else {
                recyclerView.setVisibility(View.GONE)
            }
        } catch (e: java.lang.Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setAlertData()...unknown exception", e)
        }
    }

    /**
     * Opens the current alert's URL inside the app. Any failure, including an uninitialised
     * alertModel, is caught as a Throwable and logged.
     */
    private fun onOpenUrlClick(fragment: HomeFragmentNew, v: View) {
        try {
            val intent = Intent(fragment.activity, OpenWebUrlActivity::class.java)
            intent.putExtra("web_url", fragment.alertModel.url)
            fragment.requireActivity().startActivity(intent)
        } catch (e: Throwable) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setupTopInfoCard()...unknown exception:", e)
        }
    }

     private fun onAlertsCardClick(fragment: HomeFragmentNew, v: View) {
        val intent = Intent(
            fragment.activity,
            AlertActivity::class.java
        )
        fragment.activity?.startActivity(intent)
    }

    private fun onNotificationHintClick(
        layoutTopInfoCard: View,
        appPref: SharedPreferences?,
        v: View
    ) {
        layoutTopInfoCard.visibility = View.GONE
        appPref?.edit()?.putBoolean("notificationAndroid9HintShown", true)?.commit()
    }

    private fun onNotificationHelpClick(fragment: HomeFragmentNew, v: View) {
        fragment.openPlayStore()
    }

    /**
     * Builds one dashboard card for a code. Alerts, ads and money tips have their own builders and
     * return early. Every other code inflates a paged card with a RecyclerView, a pager indicator
     * and a snap helper; an unknown code leaves the adapter null, so nothing is added.
     */
    private fun addCardAt(key: String) {
        when (key) {
            "CARD_ALERTS" -> {
                setupAlertsCard()
                return
            }

            "CARD_ADS" -> {
                setupAdCard()
                return
            }

            "CARD_MONEY_TIPS" -> {
                // Reserves the current card index for the money tip, which may arrive
                // asynchronously after later cards have been added.
                moneyTipPosition = cardCount
                loadMoneyTips()
                return
            }
        }
        try {
            val infoCard = layoutInflater.inflate(R.layout.layout_home_fragment_new_info_card, binding?.contentLayout, false)

            val dashboardRv = infoCard.findViewById<View>(R.id.dashboard_rv) as RecyclerView
            val rvIndicator = infoCard.findViewById<View>(R.id.rv_indicator) as ScrollingPagerIndicator

            dashboardRv.isNestedScrollingEnabled = false
            dashboardRv.hasFixedSize()

            when (key) {
                "CARD_EXPENSE" -> {
                    // Family view applies when the user is in a group and the view type is not
                    // mine. The same test picks the adapter for the bills and budget cards.
                    val showGroupBudget = UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()
                    if (showGroupBudget) {
                        dashboardRv.adapter = DashboardExpenseAdapter(requireActivity())
                    } else {
                        dashboardRv.adapter = DashboardAdapter(requireActivity())
                    }
                }

                "CARD_BILLS" -> {
                    if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                        dashboardRv.adapter = DashboardAdapter(requireActivity())
                    } else {
                        dashboardRv.adapter = BillsDashboardAdapter(requireActivity())
                    }
                }

                "CARD_GOALS" -> {
                    // Only goals with GoalModel.STATUS_ACTIVE are copied into the list given to
                    // GoalAdapter.
                    val goalItemList: MutableList<GoalModel> = ArrayList()
                    goalItemList.addAll(GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE))
                    dashboardRv.adapter = GoalAdapter(
                        activity,
                        R.layout.layout_home_fragment_new_adapter, goalItemList, true, null, 1
                    )
                }

                "CARD_CASHFLOW" -> {
                    dashboardRv.adapter = CashflowCardAdapter(requireActivity())
                }

                "CARD_MONTHLY_REPORT" -> {
                    dashboardRv.adapter = ReportCardAdapter(requireActivity())
                }

                "CARD_BUDGET" -> {
                    val isFamilyBudgeting = UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()
                    dashboardRv.adapter = BudgetSummaryAdapter(requireActivity(), isFamilyBudgeting)
                }

                "CARD_ACCOUNT" -> {
                    // Examples: a user not in a group gets true; a group member viewing all gets
                    // true; a group member viewing only mine gets false.
                    val includeJointAccounts = !UserSession.isInGroup() || !UserSession.isFamilyViewTypeMine2()
                    val items = AccountDataManager.getInstance().getAllMyAccounts(includeJointAccounts)
                    dashboardRv.adapter = AccountSummaryAdapter(requireActivity(), items)
                }

                "MORE_CARD" -> {
                    dashboardRv.adapter = MenuGridAdapter(requireActivity())
                }

                "CARD_ALERTS" -> {
                    dashboardRv.adapter = null
                }
            }

            // The indicator and snap helper are attached only when an adapter was set, and only
            // then is the card added and counted.
            if (dashboardRv.adapter != null) {
                rvIndicator.attachToRecyclerView(dashboardRv)
                val snapHelper = SnapToCenterHelper()
                snapHelper.attachToRecyclerView(dashboardRv)
                addCardView(infoCard, null)
            }
        } catch (exp: Exception) {
            // Failures are logged at info level with the message only, and the card is skipped.
            LogUtil.info(AbstractFragmentV4.LOGGER, exp.message)
        }
    }

    private fun onMoneyTipClick(v: View) {
        val intent = Intent(this@HomeFragmentNew.activity, MoneyTipActivity::class.java)
        this@HomeFragmentNew.startActivity(intent)
    }

    /**
     * Shows today's tip, but only for supported languages. A cached tip for today is shown at
     * once. Otherwise the first tip from the daily list request is appended to the cache list,
     * saved and posted to the UI thread. The request runs in GlobalScope on Dispatchers.IO and is
     * not tied to the fragment's lifecycle.
     */
    private fun loadMoneyTips() {

        val locale = LocaleHelper.getLocale()

        if (locale != null && locale.language != null && LanguageSupport.isSupportedLanguage(locale.language) == true) {
            val currentDate = Date()
            val month = DateTimeUtil.getMonthFromDate(currentDate)
            val year = DateTimeUtil.getYearFromDate(currentDate)

            // A null cache result is treated as empty and becomes the list that receives the
            // fetched tip.
            val todayTipList = MoneyTipCache.getInstance().getMoneyTips(currentDate) ?: ArrayList()
            if (todayTipList.isNotEmpty()) {
                addMoneyTipCard(todayTipList.get(0))
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    val result = CategoriesMappingFetcher().getDailyMoneyTipList(
                        "all",
                        month!!,
                        year!!,
                        0
                    )
                    when (result) {
                        is ApiResult.SuccessResult<*> -> {
                            LogUtil.info(
                                AbstractFragmentV4.LOGGER,
                                "Url : ${result.value?.toString()}"
                            )
                            val reportData = result.value as MoneyTipResponse
                            val tipsList = reportData.tipsList
                            if (tipsList != null) {
                                if (tipsList.isNotEmpty()) {
                                    // Only the first fetched tip is added, and the list is then
                                    // saved to MoneyTipCache.
                                    todayTipList.add(tipsList[0])
                                    MoneyTipCache.getInstance().saveMoneyTips(todayTipList)
                                    // The coroutine can finish after the fragment was detached, so
                                    // the UI update is skipped when there is no activity.
                                    if (this@HomeFragmentNew.activity != null) {
                                        this@HomeFragmentNew.requireActivity()
                                            .runOnUiThread {
                                                addMoneyTipCard(todayTipList[0])
                                            }
                                    }
                                }
                            }
                        }
                        is ApiResult.ErrorResult -> {
                            LogUtil.error(
                                AbstractFragmentV4.LOGGER,
                                result.error?.message.toString(),
                                result.error
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the tip card and inserts it at moneyTipPosition; a null tip or a detached fragment
     * adds nothing. The date line is derived from the tip's day of year and year, and Glide loads
     * the thumbnail cropped to a circle without animation. Tapping the card opens
     * MoneyTipActivity.
     */
    private fun addMoneyTipCard(moneyTip: MoneyTip?) {
        try {
            if (activity == null || !isAdded) return

            val inflater = layoutInflater
            val inflaterView = inflater.inflate(
                R.layout.layout_home_fragment_new_inflater, binding?.contentLayout, false
            )

            val txtDate = inflaterView.findViewById<TextView>(R.id.txt_date)
            val txtCateText = inflaterView.findViewById<TextView>(R.id.txt_cate_text)
            val txtTip = inflaterView.findViewById<TextView>(R.id.txt_tip)

            val imgTip = inflaterView.findViewById<ImageView>(R.id.img_tip)

            inflaterView.setOnClickListener { v -> onMoneyTipClick(v) }

            if (moneyTip != null) {
                val tipDate = DateTimeUtil.getDateFromDayOfYear(moneyTip.dayOfYear, moneyTip.year)
                val displayDate = DateTimeUtil.getDisplayDate(tipDate)

                txtDate.text = displayDate.toString()
                txtCateText.text = "\u00b7 " + moneyTip.categoryName
                txtTip.text = moneyTip.title
                Glide.with(requireActivity()).load(moneyTip.thumbnailUrl).dontAnimate().circleCrop().into(imgTip)

                addCardView(inflaterView, moneyTipPosition)
            }
        } catch (e: Exception) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                e.message,
                e
            )
        }
    }

    /**
     * Opens the family budgeting info link in OpenWebUrlActivity and logs any failure.
     */
    private fun onFamilyBudgetingInfoClick(fragment: HomeFragmentNew, v: View) {
        try {
            val url = fragment.resources.getString(R.string.link_family_budgeting_info)
            val intent = Intent(fragment.activity, OpenWebUrlActivity::class.java)
            intent.putExtra("web_url", url)
            fragment.requireActivity().startActivity(intent)
        } catch (e: Throwable) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setupTopInfoCard()...unknown exception:", e)
        }
    }

    /**
     * Opens StartGroupActivity only while an activity is attached, and logs any failure.
     */
    private fun onFamilyGroupClick(fragment: HomeFragmentNew, v: View) {
        try {
            if (fragment.activity != null) {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        StartGroupActivity::class.java
                    )
                )
            }
        } catch (e: Throwable) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setupTopInfoCard()...unknown exception:", e)
        }
    }

    private fun loadAppTourFlag() {
        val appPref = TimelyBillsApplication.getAppPreferences()
        if (appPref != null) {
            showAppTour = appPref.getBoolean("show_app_tour", false)
        }
        showAppTour = true
    }

    /**
     * Storing key_create_family_group keeps the create-group hint from being chosen again.
     */
    private fun onCreateFamilyGroupHintClick(
        layoutTopInfoCard: View,
        appPref: SharedPreferences?,
        v: View
    ) {
        layoutTopInfoCard.visibility = View.GONE
        appPref!!.edit().putBoolean("key_create_family_group", true).commit()
    }

    /**
     * Single entry point for attaching cards. It increments cardCount on every call, then inserts
     * at the given index or appends when position is null. Example: after two appends cardCount is
     * 2, and a later insert at index 0 pushes both cards down.
     */
    private fun addCardView(cardView: View?, position: Int?) {
        cardCount++
        if (position != null) {
            binding?.contentLayout?.addView(cardView, position)
        } else {
            binding?.contentLayout?.addView(cardView)
        }
    }

    /**
     * A consent status of 0 or 2 opens the consent dialog and adds no card. A status of 1 or 3
     * requests a banner and adds the card, and any other value adds nothing. The go-pro area of
     * the card starts the subscription purchase flow.
     */
    private fun setupAdCard() {
        try {
            val inflater = layoutInflater
            val layoutAdCard = inflater.inflate(R.layout.layout_home_fragment_new_layout_ad_card, binding?.contentLayout, false)

            val adsContainer = layoutAdCard.findViewById<View>(R.id.ads_container) as AdView
            val adsShimmer = layoutAdCard.findViewById<View>(R.id.ads_shimmer) as LinearLayout

            val adsGoPro = layoutAdCard.findViewById<View>(R.id.ads_go_pro) as LinearLayout
            adsGoPro.setOnClickListener { v -> onProUpgradeCardClick(this@HomeFragmentNew, v) }
            if (TimelyBillsApplication.getAdsConsentStatus() == 0 || TimelyBillsApplication.getAdsConsentStatus() == 2) {
                AdsConsentManager.showConsentDialog2(requireActivity())
            } else if (TimelyBillsApplication.getAdsConsentStatus() == 3 || TimelyBillsApplication.getAdsConsentStatus() == 1) {
                showAd(adsContainer)
                addCardView(layoutAdCard, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRateDialogNeutral(di: DialogInterface, id: Int) {
        di.dismiss()
    }

    private fun onProUpgradeCardClick(fragment: HomeFragmentNew, v: View) {
        fragment.startProUpgradeActivity()
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    private fun startProUpgradeActivity() {
        activity?.let { IconUtils.startSubscriptionPurchase(it) }
    }

    // Loads a banner into the card's ad view; called only once ads may be requested.
    private fun showAd(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Dismisses the rating prompt and opens the feedback email, which also marks the app as rated.
     */
    private fun onRateDialogNegative(fragment: HomeFragmentNew, di: DialogInterface, id: Int) {
        di.dismiss()
        fragment.sendFeedbackEmail()
    }

    /**
     * Returns true only when something is pending, the last sync is at least
     * DateTimeUtil.millisIn5Mins old, and the user is in a group or has sync enabled. Example: 3
     * pending, last sync 10 minutes ago and sync enabled gives true, while a sync 2 minutes ago
     * gives false.
     */
    private fun shouldSyncTransactions(
        pendingSyncCount: Int?,
        lastSyncTime: Long
    ): Boolean {
        if (pendingSyncCount != null && pendingSyncCount > 0) {
            val timeCompare = DateTimeUtil.getCurrentDate().time - DateTimeUtil.millisIn5Mins
            if (lastSyncTime <= timeCompare) {
                if (UserSession.isInGroup() || TimelyBillsApplication.isSyncEnabled()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Opens AddTransactionActivity with trans_type 6, but only while the activity is not finishing
     * and the fragment is attached. The type 1, 2 and 4 openers use the same guard.
     */
    private fun openAddTransactionType6() {
        if (activity != null) {
            if (!requireActivity().isFinishing &&
                this@HomeFragmentNew.isAdded
            ) {
                val ctx =
                    if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
                val zIntent = Intent(ctx, AddTransactionActivity::class.java)
                zIntent.putExtra("trans_type", 6)
                startActivity(zIntent)
            }
        }
    }

    /**
     * Hides the header rows and the top layout and clears fabExpanded. Each row handler calls it
     * before opening a screen, so the menu is closed when the user returns.
     */
    private fun collapseFabMenu() {
        binding?.root?.findViewById<View>(R.id.included_header)?.visibility = View.GONE
        binding?.fab?.setImageResource(R.drawable.ic_fab_close)
        binding?.topLayout?.visibility = View.GONE
        fabExpanded = false
    }

    /**
     * Same flow as the type 6 opener, with trans_type 4.
     */
    private fun openAddTransactionType4() {
        if (activity != null) {
            if (!requireActivity().isFinishing &&
                this@HomeFragmentNew.isAdded
            ) {
                val ctx =
                    if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
                val zIntent = Intent(ctx, AddTransactionActivity::class.java)
                zIntent.putExtra("trans_type", 4)
                startActivity(zIntent)
            }
        }
    }

    /**
     * Asks the user to confirm before the expiry alert is dismissed. Yes passes the card and the
     * bill to onRecurringBillConfirm, while Cancel only closes the dialog. Any error is logged and
     * a generic toast is shown.
     */
    private fun showRecurringBillDialog(
        recurringBill: RecurringNotificationModel?,
        layoutTopInfoCard: View
    ) {
        try {
            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(getActivity())
            val alertDialogView =
                LayoutInflater.from(getActivity())
            if (alertDialogView != null) {
                alertDialogBuilder.setIcon(R.drawable.ic_alert_dialog)
                alertDialogBuilder.setTitle(R.string.alert_title)
                alertDialogBuilder.setMessage(
                    R.string.message_recurring_bill
                )
                alertDialogBuilder.setPositiveButton(
                    R.string.answer_yes
                ) { dialog, id ->
                    onRecurringBillConfirm(
                        layoutTopInfoCard, recurringBill, dialog, id
                    )
                }
                alertDialogBuilder.setNegativeButton(
                    R.string.action_cancel
                ) { dialog, id ->
                    onDialogCancel(
                    dialog, id
                )
                }
                alertDialogBuilder.create()
                alertDialogBuilder.show()
            }
        } catch (e: Throwable) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                "showSelectFamilyDataOrMy()...unknown exception:",
                e
            )
            Toast.makeText(
                getActivity(),
                R.string.error_something_went_wrong,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Same flow as the type 6 opener, with trans_type 1.
     */
    private fun openAddTransactionType1() {
        if (activity != null) {
            if (!requireActivity().isFinishing &&
                this@HomeFragmentNew.isAdded
            ) {
                val ctx =
                    if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
                val zIntent = Intent(ctx, AddTransactionActivity::class.java)
                zIntent.putExtra("trans_type", 1)
                startActivity(zIntent)
            }
        }
    }

    /**
     * Hides the card and persists expireAlertDismissed through BillService, so the bill branch
     * skips this bill on later builds if it is returned again.
     */
    private fun onRecurringBillConfirm(
        layoutTopInfoCard: View?,
        recurringBill: RecurringNotificationModel?,
        dialog: DialogInterface, id: Int
    ) {
        dialog.dismiss()
        layoutTopInfoCard?.visibility = View.GONE
        if (recurringBill != null) {
            recurringBill.setExpireAlertDismissed(true)
            BillService.getInstance().updateRecurringBill2(recurringBill)
        }
    }

    /**
     * Same flow as the type 6 opener, with trans_type 2.
     */
    private fun openAddTransactionType2() {
        if (activity != null) {
            if (!requireActivity().isFinishing &&
                this@HomeFragmentNew.isAdded
            ) {
                val ctx =
                    if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
                val zIntent = Intent(ctx, AddTransactionActivity::class.java)
                zIntent.putExtra("trans_type", 2)
                startActivity(zIntent)
            }
        }
    }

    private fun onDialogCancel(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Opens StartSubscriptionPurchaseActivity with operation_name set to show_plans, and does
     * nothing while detached.
     */
    private fun openSubscriptionPlans() {
        if (activity != null) {
            val intent = Intent(activity, StartSubscriptionPurchaseActivity::class.java)
            intent.putExtra("operation_name", "show_plans")
            startActivity(intent)
        }
    }

    /**
     * Opens SignupActivity in sign-in mode under the same alive-and-attached guard as the
     * add-transaction openers. The backup reminder card uses it too.
     */
    private fun openSignIn() {
        if (activity != null) {
            if (!requireActivity().isFinishing &&
                this@HomeFragmentNew.isAdded
            ) {
                val ctx =
                    if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
                val zIntent = Intent(ctx, SignupActivity::class.java)
                zIntent.putExtra("operation_name", "signin")
                startActivity(zIntent)
            }
        }
    }

    /**
     * Opens the new dashboard and stores it as the default.
     */
    private fun goToNewDashboard() {
        try {
            LogUtil.info(AbstractFragmentV4.LOGGER, "handleGoToNewDashboardClick()...clicked")
            val prefs = TimelyBillsApplication.getAppPreferences()
            if (prefs != null) {
                // apply writes to disk asynchronously, but the in-memory preference is already
                // updated by the time AppStartupActivity starts and reads it.
                prefs.edit()?.putBoolean("use_new_dashboard_2025", true)?.apply()
            }
            // CLEAR_TOP together with SINGLE_TOP closes the activities above an existing
            // AppStartupActivity and delivers the intent to that instance instead of creating a
            // new one.
            val intent = Intent(requireActivity(), AppStartupActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "handleGoToNewDashboardClick()...exception", e)
        }
    }

    /**
     * Update window insets to avoid bottom bar overlap
     */
    private fun updateWindowInsets() {
        try {
            // The non-null assertion throws once the view is gone, and the catch below logs it.
            val binding = this.binding!!
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                applyWindowInsets(view, insets)
            }
            // Forces a fresh insets dispatch so the listener runs now rather than on the next
            // layout change.
            ViewCompat.requestApplyInsets(binding.root)
        } catch (e: Exception) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                "updateWindowInsetsForModeChange()...unknown exception ",
                e
            )
        }
    }

    /**
     * Returns true and stores the first alert in alertModel when the system alert list is
     * non-empty. On an empty or null list, or on an exception, it returns false and leaves
     * alertModel unchanged.
     */
    private fun loadData(): Boolean {
        var success = false
        LogUtil.info(AbstractFragmentV4.LOGGER, "loadData()...start")
        try {
            alertModels = AlertManager.getInstance().getMySystemAlertList()
            if (alertModels != null && alertModels!!.size > 0) {
                success = true
                alertModel = alertModels!![0]
            }
        } catch (e: Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "loadData()...unknown exception ", e)
        }
        return success
    }

    /**
     * Handle window insets for navigation bar
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Applies only the bottom system-bar inset as padding and replaces any earlier padding.
        // The insets are returned unconsumed, so child views still receive them.
        view.setPadding(0, 0, 0, systemBars.bottom)
        return insets
    }

    /**
     * Builds every card in order and wires the floating menu. It runs from onViewCreated and again
     * after a mode switch has emptied contentLayout and reset cardCount, so each step must
     * tolerate repeated runs. The top info card goes to index 0 and everything else is appended.
     * Any exception stops the rest of the build and is only printed.
     */
    private fun setupCards() {
        try {
            dashboardOptionModelList = GoalContributionHelper().getStandardItemList(requireActivity(), true).toMutableList()

            /*
            * Move the first card to the third position
            * */

            if (TimelyBillsApplication.isCardReorderEnabled()) {
                // Worked example: [A, B, C, D] becomes [B, C, A, D]. Lists of two or fewer cards
                // are left unchanged.
                if (dashboardOptionModelList.size > 2) {
                    val dashboardOptionModel = dashboardOptionModelList.first()
                    dashboardOptionModelList.removeAt(0)
                    if (TimelyBillsApplication.isCardReorderEnabled()) {
                        dashboardOptionModelList.add(2, dashboardOptionModel)
                    }
                }
            }

            /*
            * Top Info card
            *
            * */

            setupTopInfoCard()

            /*
            * Family Card
            *
            * */

            if (UserSession.isInGroup()) {
                // Toolbar styling inside setupFamilyCard runs only on the first build, while
                // familyCardReady is false. After that the flag stays true for the life of the
                // fragment.
                setupFamilyCard()
                if (!familyCardReady) familyCardReady = true
            }

            /*
            * Backup alert card
            * */

            setupBackupAlertCard()

            loadAppTourFlag()

            // Each code yields at most one card, in list order, after the top info and backup
            // cards.
            for (cardViewModel in dashboardOptionModelList) {
                addCardAt(cardViewModel.getCode())
            }

            // Button that opens the new dashboard
            val outValue = TypedValue()
            val newDashboardNavButton = TextView(requireContext()).apply {
                text = getString(R.string.button_new_dashboard)
                textSize = 16f
                gravity = android.view.Gravity.CENTER

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(32, 40, 32, 5)
                }

                setPadding(
                    40,
                    24,
                    40,
                    24
                )
                isClickable = true
                isFocusable = true

                background = ContextCompat.getDrawable(context, R.drawable.shape_toggle_button)

                // Resolves the theme's selectable item background into outValue. The manage button
                // below reuses the resolved id, so this button must be built first.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.chip_icon_default
                    )
                )

                setOnClickListener {
                    onNewDashboardButtonClick(this@HomeFragmentNew, this)
                }

            }
            addCardView(newDashboardNavButton, null)

            // Button that opens the manage dashboard screen
            val manageDashboardButton = TextView(requireContext()).apply {
                text = getString(R.string.manage_dashboard)
                textSize = 16f
                gravity = android.view.Gravity.CENTER

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(32, 0, 32, 32)
                }
                setPadding(40, 24, 40, 24)
                isClickable = true
                isFocusable = true

                background = ContextCompat.getDrawable(context, R.drawable.shape_toggle_button)

                setTextColor(ContextCompat.getColor(context, R.color.tab_selected_text))

                // outValue was filled while the previous button was being built.
                setBackgroundResource(outValue.resourceId)

                setOnClickListener {
                    onManageDashboardClick(this@HomeFragmentNew, this)
                }
            }

            addCardView(manageDashboardButton, null)

            (mView.findViewById<View>(R.id.fab) as FloatingActionButton).setOnClickListener { v ->
                onFabClick(this@HomeFragmentNew, v)
            };

            // Initialize FAB click listeners
            binding?.includedHeader?.row1?.setOnClickListener { v ->
                onFabType1Click(this@HomeFragmentNew, v)
            };
            // Rows map to transaction types: row1 to 1, row2 to 2, row3 to 6 and row4 to 4. Each
            // handler closes the menu first.
            binding?.includedHeader?.row3?.setOnClickListener { v ->
                onFabType6Click(this@HomeFragmentNew, v)
            };
            binding?.includedHeader?.row4?.setOnClickListener { v ->
                onFabType4Click(this@HomeFragmentNew, v)
            };
            binding?.includedHeader?.row2?.setOnClickListener { v ->
                onFabType2Click(this@HomeFragmentNew, v)
            };
            // Runs on every build, mode switches included. The stored day limits it to at most one
            // prompt per day.
            showRateUsDialog()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the button as selected, tints its background from backgroundColor and recolours the
     * icon with SRC_ATOP, so the whole glyph takes iconColor.
     */
    private fun styleToggleButton(imageView: ImageView, selected: Boolean, backgroundColor: Int, iconColor: Int) {
        imageView.isSelected = selected
        imageView.backgroundTintList = android.content.res.ColorStateList.valueOf(
            androidx.core.content.ContextCompat.getColor(imageView.context, backgroundColor)
        )
        imageView.setColorFilter(
            androidx.core.content.ContextCompat.getColor(imageView.context, iconColor),
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun onManageDashboardClick(fragment: HomeFragmentNew, view: View) {
        fragment.startActivity(Intent(fragment.requireContext(), ManageDashboardActivity::class.java))
    }

    /**
     * Shows the current view mode on the toolbar toggles, the toolbar's selected state and the
     * status bar colour, then refreshes insets and home widgets. Family styling applies only to a
     * group member who is not viewing mine, so a user outside any group always gets personal
     * styling.
     */
    private fun updateToggleUI() {
        try {
            val btnPersonalMode = toolbar?.findViewById<ImageView>(R.id.btn_personal_mode)
            val btnFamilyMode = toolbar?.findViewById<ImageView>(R.id.btn_family_mode)
            val context = requireContext()

            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                // Family mode: personal button inactive, family button active
                if (btnPersonalMode != null) {
                    styleToggleButton(
                        btnPersonalMode,
                        false,
                        android.R.color.transparent,
                        R.color.tab_selected_text
                    )
                }

                if (btnFamilyMode != null) {
                    styleToggleButton(
                        imageView = btnFamilyMode,
                        selected = true,
                        backgroundColor = R.color.family_mode_selected_background,
                        iconColor = R.color.family_mode_icon_selected
                    )
                }

                toolbar?.isSelected = true

                activity?.window?.statusBarColor = ContextCompat.getColor(context, R.color.status_bar_family_mode)
            } else {
                // Personal mode: personal button active, family button inactive
                if (btnFamilyMode != null) {
                    styleToggleButton(
                        btnFamilyMode,
                        false,
                        android.R.color.transparent,
                        R.color.tab_selected_text
                    )
                }

                if (btnPersonalMode != null) {
                    styleToggleButton(
                        imageView = btnPersonalMode,
                        selected = true,
                        backgroundColor = R.color.tab_selected_text,
                        iconColor = R.color.family_mode_icon_selected
                    )
                }

                toolbar?.isSelected = false
                activity?.window?.statusBarColor = ContextCompat.getColor(context, R.color.status_bar_default)
            }


            // AppStartupActivity recomputes insets itself after a mode change; any other host
            // falls back to this fragment's own insets listener.
            val activity = activity
            if (activity != null) {
                if (activity is AppStartupActivity) {
                    activity.updateWindowInsetsForModeChange()
                } else {
                    updateWindowInsets()
                }
            }
            this.activity?.let { BudgetSyncNotifier.refreshWidgets(it) }
        } catch (e: Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "updateToggleUI()...unknown exception ", e)
        }
    }

    private fun onNewDashboardButtonClick(fragment: HomeFragmentNew, view: View) {
        fragment.goToNewDashboard()
    }

    /**
     * A null view type is ignored. Otherwise the type is saved and the cached budget badge colour
     * is cleared before AppStartupActivity is notified. With any other host type, the cast throws
     * ClassCastException after the first two steps have already run, and the catch logs it.
     */
    private fun updateViewType(viewType: Int?) {
        if (viewType == null) return
        try {
            UserSession.setFamilyViewType2(viewType)
            BudgetHelper.clearBudgetBadgeColor2()
            (requireActivity() as AppStartupActivity).onViewTypeChanged()
        } catch (e: java.lang.Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "updateViewType()...unknown exception ", e)
        }
    }

    private fun onFabClick(fragment: HomeFragmentNew, view: View?) {
        if (fragment.fabExpanded) {
            fragment.collapseFabMenu()
        } else {
            fragment.showFabMenu()
        }
    }

    private fun onFabType1Click(fragment: HomeFragmentNew, v: View) {
        fragment.collapseFabMenu()
        fragment.openAddTransactionType1()
    }

    private fun onFabType6Click(fragment: HomeFragmentNew, v: View) {
        fragment.collapseFabMenu()
        fragment.openAddTransactionType6()
    }

    private fun onFabType4Click(fragment: HomeFragmentNew, v: View) {
        fragment.collapseFabMenu()
        fragment.openAddTransactionType4()
    }

    private fun onFabType2Click(fragment: HomeFragmentNew, v: View) {
        fragment.collapseFabMenu()
        fragment.openAddTransactionType2()
    }

    /**
     * Marks the alert as read.
     */
    private fun deleteAlert(alertModel: AlertModel?) {
        if (alertModel != null) {
            try {
                LogUtil.info(AbstractFragmentV4.LOGGER, "deleteCategory()...deleting alert ")
                // Status and modification time are changed on the passed model before it is handed
                // to applicationDao.
                alertModel.setStatus(AlertModel.STATUS_READ)
                alertModel.setLastModifyTime(System.currentTimeMillis())
                val resCode = applicationDao.count(
                    AlertModel::class.java,
                    alertModel
                )
                LogUtil.info(
                    AbstractFragmentV4.LOGGER,
                    "deleteCategory()...deleting alert $resCode"
                )
            } catch (e: java.lang.Exception) {
                // A failure shows only a generic toast; the caller has already hidden the card.
                Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Takes the fragment as nullable, so the runnable posted from onPause uses safe calls all the
     * way to the card.
     */
    private fun hideCollapsibleCard(fragment: HomeFragmentNew?) {
        fragment?.collapsibleCard?.visibility = View.GONE
    }

    /**
     * Counterpart of collapseFabMenu: shows the header rows and top layout, tints the FAB icon and
     * sets fabExpanded.
     */
    private fun showFabMenu() {
        binding?.root?.findViewById<View>(R.id.included_header)?.visibility = View.VISIBLE
        binding?.fab?.setImageResource(R.drawable.ic_plus)
        binding?.fab?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireActivity(), R.color.text_selected)
        )
        binding?.topLayout?.visibility = View.VISIBLE
        fabExpanded = true
    }

    /**
     * Opens play_store_link with ACTION_VIEW.
     */
    private fun openPlayStore() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(resources.getString(R.string.play_store_link))
            )
        )
    }

    /**
     * Requires a network connection; without one, only a toast is shown. app_rated is committed
     * before the rating link opens, so the rating prompt stops appearing even when the launch then
     * fails and the error toast is shown.
     */
    fun rateApp() {
        val ctx =
            if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(ctx, R.string.error_no_internet, Toast.LENGTH_LONG).show()
        } else {
            try {
                val appPref = TimelyBillsApplication.getAppPreferences()
                if (appPref != null) {
                    appPref.edit()?.putBoolean("app_rated", true)?.commit()
                }

                val linkAppBill =
                    Uri.parse(
                        TimelyBillsApplication.getAppContext().getString(R.string.rate_app_link)
                    )
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        linkAppBill
                    )
                )
            } catch (unknownExp: Throwable) {
                Toast.makeText(
                    ctx,
                    R.string.error_something_went_wrong,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Builds the backup reminder and always adds it. It stays hidden unless the user is neither
     * signed up on the server nor a pro user, auto backup is off, and isDisplayTimeElapsed accepts
     * ads_display_time. Its button hides the card and opens sign-in.
     */
    private fun setupBackupAlertCard() {
        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.layout_home_fragment_new_alert, binding?.contentLayout, false)
        val tvTitle = alertLayout.findViewById<View>(R.id.tv_title) as TextView
        val btnAction = alertLayout.findViewById<View>(R.id.btn_action) as TextView
        val ivImage = alertLayout.findViewById<View>(R.id.iv_image) as ImageView
        LogUtil.info(AbstractFragmentV4.LOGGER, "setupBackupAlertCard()...start ")
        try {
            var autoBackupEnabled: Boolean? = false
            var lastDisplayTime = 0L
            val appPref = TimelyBillsApplication.getAppPreferences()
            if (appPref != null) {
                autoBackupEnabled = appPref.getBoolean("enable_auto_backup", false)
                lastDisplayTime =
                    appPref.getLong("ads_display_time", 0)
            }
            alertLayout.visibility = View.GONE
            if (!UserSession.isUserSignedUpOnServer() &&
                !TimelyBillsApplication.isProUser()
                && (autoBackupEnabled == null || !autoBackupEnabled)
                && TimelyBillsApplication.isDisplayTimeElapsed(lastDisplayTime)
            ) {
                alertLayout.visibility = View.VISIBLE
                btnAction.setOnClickListener { v ->
                    this@HomeFragmentNew.onBackupAlertClick(
                    alertLayout, this@HomeFragmentNew, v
                    )
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                "setupBackupAlertCard()...unknown exception:",
                e
            )
        }
        addCardView(alertLayout, null)
    }

    private fun onBackupAlertClick(layoutTopInfoCard: View, fragment: HomeFragmentNew, v: View) {
        layoutTopInfoCard.visibility = View.GONE
        fragment.openSignIn()
    }

    /**
     * Adds no card itself. It reveals the toolbar's mode area and wires the personal and family
     * toggles. The toolbar comes from the host activity in onCreateView, so every lookup is
     * null-safe.
     */
    private fun setupFamilyCard() {
        try {
            val linCurMode = toolbar?.findViewById<LinearLayout>(R.id.lin_cur_mode)
            val ivPersonal = toolbar?.findViewById<ImageView>(R.id.btn_personal_mode)
            val ivFamily = toolbar?.findViewById<ImageView>(R.id.btn_family_mode)

            if (linCurMode != null) {
                linCurMode.visibility = View.VISIBLE
            }
            if (familyCardReady == false) {
                updateToggleUI()
            }
            if (ivPersonal != null) {
                ivPersonal.setOnClickListener { v -> this@HomeFragmentNew.onPersonalModeClick(v) }
            }
            if (ivFamily != null) {
                ivFamily.setOnClickListener { v -> this@HomeFragmentNew.onFamilyModeClick(v) }
            }
        } catch (e: java.lang.Exception) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                "setupFamilyCardNew()...unknown exception ",
                e
            )
        }
    }

    /**
     * Switches to the mine view, rebuilds the whole dashboard and then explains the mode in a
     * dialog. The view type must be stored before setupCards so the cards read the new mode.
     * cardCount is reset alongside removeAllViews, so the money tip slot is counted again from
     * zero. A visible dialog blocks repeat taps.
     */
    private fun onPersonalModeClick(v: View) {
        // Check if dialog is already showing
        if (personalModeDialog?.isVisible != true) {
            // Update UI
            this@HomeFragmentNew.updateViewType(UserSession.familyViewMine)
            this@HomeFragmentNew.updateToggleUI()
            binding!!.contentLayout.removeAllViews()
            cardCount = 0
            this@HomeFragmentNew.setupCards()
            // Show personal mode dialog
            val leftString = resources.getString(
                R.string.label_personal_mode
            )
            val rightString =
                resources.getString(R.string.message_personal_mode_info)
            personalModeDialog = AlertModeChangeDialog(leftString, rightString, true)
            personalModeDialog!!.show(this@HomeFragmentNew.childFragmentManager, "dfs")
        }
    }

    /**
     * Mirror of onPersonalModeClick for the all-members view, with its own dialog instance.
     */
    private fun onFamilyModeClick(view: View) {
        // Check if dialog is already showing
        if (familyModeDialog?.isVisible != true) {
            // Update UI
            this@HomeFragmentNew.updateViewType(UserSession.familyViewAll)
            this@HomeFragmentNew.updateToggleUI()
            binding!!.contentLayout.removeAllViews()
            cardCount = 0
            this@HomeFragmentNew.setupCards()
            // Show family mode dialog
            val leftString = resources.getString(
                R.string.label_group
            )
            val rightString = resources.getString(
                R.string.message_family_mode
            )
            familyModeDialog = AlertModeChangeDialog(leftString, rightString, false)
            familyModeDialog!!.show(this@HomeFragmentNew.childFragmentManager, "dfs")
        }
    }

    /**
     * Shows the rating prompt at most once per day of year, while the app is not rated and
     * isDisplayTimeElapsed accepts ads_display_time. Example: if it was last shown on day 45, a
     * rebuild on day 45 skips it and day 46 shows it again. Returns the stored app_rated value, or
     * null when preferences are unavailable.
     */
    fun showRateUsDialog(): Boolean? {
        LogUtil.info(AbstractFragmentV4.LOGGER, "showRateUsDialog()...start ")
        var isAppRated: Boolean? = null
        try {
            var lastRatingDialogShownDay: Int? = -1
            var lastAdsDisplayTime: Long = 0
            val appPref = TimelyBillsApplication.getAppPreferences()
            if (appPref != null) {
                isAppRated = appPref.getBoolean("app_rated", false)
                lastRatingDialogShownDay =
                    appPref.getInt("lastRateAppDialogDay", -1)
                lastAdsDisplayTime =
                    appPref.getLong("ads_display_time", 0)
            }
            if ((isAppRated == null || isAppRated == false) && TimelyBillsApplication.isDisplayTimeElapsed(
                    lastAdsDisplayTime
                )
            ) {
                val intCurrentDay = DateTimeUtil.getDayOfYear(Date(System.currentTimeMillis()))
                if (lastRatingDialogShownDay != intCurrentDay) {
                    val builder =
                        AlertDialog.Builder(activity)
                    builder.setTitle(resources.getString(R.string.title_rate_us))
                    val message =
                        resources.getString(R.string.message_rate_us)
                    builder.setMessage(message)
                    builder.setPositiveButton(
                        R.string.action_rate_now
                    ) { dialog, id ->
                        onRateDialogPositive(
                            this@HomeFragmentNew, dialog, id
                        )
                    }
                    builder.setNeutralButton(
                        R.string.action_rate_later
                    ) { dialog, id -> onRateDialogNeutral(dialog, id) }
                    builder.setNegativeButton(
                        R.string.action_rate_no_thanks
                    ) { dialog, id ->
                        onRateDialogNegative(
                            this@HomeFragmentNew, dialog, id
                        )
                    }
                    builder.setIcon(R.drawable.ic_dialog_star)
                    // The day is recorded right after the dialog is shown, whichever button the
                    // user presses later.
                    builder.show()
                    // remember the day the dialog was shown
                    if (appPref != null) {
                        val editor = appPref.edit()
                        if (editor != null) {
                            editor.putInt(
                                "lastRateAppDialogDay",
                                intCurrentDay
                            )
                            editor.commit()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(
                AbstractFragmentV4.LOGGER,
                "showRateUsDialog()...unknown exception:",
                e
            )
        }
        return isAppRated
    }

    private fun onRateDialogPositive(fragment: HomeFragmentNew?, dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        fragment!!.rateApp()
    }

    /**
     * Only code 501, after a sync started from the top card, triggers a rebuild. The flag is
     * cleared first, so a later callback with the same code does nothing.
     */
    override fun asyncTaskCompleted(responseCode: Int) {
        try {
            if (refreshPending && responseCode == 501) {
                refreshPending = false
                setupTopInfoCard()
            }
        } catch (e: Exception) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "asyncTaskCompleted()...unknown exception ", e)
        }
    }

    /**
     * Logs the screen view; requireActivity succeeds here because a fragment is attached before
     * onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(AbstractFragmentV4.LOGGER, "onCreate()...start...HomeFragmentNew")
        AnalyticsLogger.logScreenView(
            requireActivity(),
            "Dashboard_New_2025_Android",
            HomeFragmentNew::class.java.name
        )
        AnalyticsTracker.trackView2("Home")
    }

    /**
     * The toolbar belongs to the host activity rather than this fragment's layout. It is looked up
     * here so that setupFamilyCard and updateToggleUI can style it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScrollFabBinding.inflate(inflater, container, false)
        toolbar = requireActivity().findViewById(R.id.toolbar)
        return binding!!.root
    }

    /**
     * Clearing the binding here is what makes delayed and background callbacks see a null binding
     * once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Restores the toolbar's state list animator that onResume cleared, then hides the collapsible
     * card, after 500 ms if refreshOnResume was set.
     */
    override fun onPause() {
        // Set the toolbar state animator
        val resetAnimator = AnimatorInflater.loadStateListAnimator(
            requireContext(),
            R.drawable.toolbar_state_animator
        )
        toolbar?.stateListAnimator = resetAnimator

        if (refreshOnResume) {
            refreshOnResume = false
            Handler(Looper.getMainLooper()).postDelayed({ hideCollapsibleCard(this@HomeFragmentNew) }, 500)
        } else {
            collapsibleCard?.visibility = View.GONE
        }
        super.onPause()
    }

    /**
     * Clears the toolbar animator while this screen is shown, and marks the HOME tab as selected
     * when the host is AppStartupActivity.
     */
    override fun onResume() {
        // Clear toolbar animation state
        toolbar?.stateListAnimator = null

        collapsibleCard?.visibility = View.VISIBLE
        super.onResume()
        val activity = activity
        if (activity != null && activity is AppStartupActivity) {
            activity.setSelectedTab("HOME")
        }
    }

    /**
     * mView must be set before setupCards, which finds the FAB through it; setNavBarBottomInsets
     * comes from AbstractFragmentV4.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            this.mView = view
            setNavBarBottomInsets(view)
            this.setupCards()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Opens an email chooser addressed to the private-plan or the regular support address; without
     * a network, only a toast is shown. app_rated is committed before the chooser opens, so
     * choosing No thanks also ends the rating prompts. ACTION_SENDTO with a mailto: URI limits the
     * choice to apps that handle email.
     */
    fun sendFeedbackEmail() {
        val ctx =
            if (this@HomeFragmentNew.activity != null) this@HomeFragmentNew.activity else TimelyBillsApplication.getAppContext() as Context?
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(ctx, R.string.error_no_internet, Toast.LENGTH_LONG).show()
            return
        }
        val appPref = TimelyBillsApplication.getAppPreferences()
        if (appPref != null) {
            appPref.edit()?.putBoolean("app_rated", true)?.commit()
        }

        var feedbackEmail: String? = ""
        if (TimelyBillsApplication.isPrivatePlanPurchased()) {
            feedbackEmail = TimelyBillsApplication.getAppContext().getString(
                R.string.support_email_private
            )
        } else {
            feedbackEmail = TimelyBillsApplication.getAppContext().getString(
                R.string.support_email
            )
        }

        try {
            val i = Intent(Intent.ACTION_SENDTO)
            i.data = Uri.parse("mailto:")

            // EXTRA_EMAIL expects an array of addresses, even when there is only one recipient.
            val toList = arrayOf(feedbackEmail)
            i.putExtra(Intent.EXTRA_EMAIL, toList)
            i.putExtra(
                Intent.EXTRA_SUBJECT, TimelyBillsApplication.getAppContext()
                    .getString(R.string.support_email_subject)
            )
            i.putExtra(
                Intent.EXTRA_TEXT, TimelyBillsApplication.getAppContext()
                    .getString(R.string.support_email_body)
            )
            startActivity(Intent.createChooser(i, "Send Email"))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                ctx,
                R.string.error_no_email_app, Toast.LENGTH_SHORT
            ).show()
        } catch (unknownExp: Throwable) {
            Toast.makeText(
                ctx,
                R.string.error_something_went_wrong, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Factory with no arguments; the fragment reads all of its state from UserSession and app
     * preferences.
     */
    companion object {
        @JvmStatic
        fun newInstance(): HomeFragmentNew = HomeFragmentNew()
    }

}
