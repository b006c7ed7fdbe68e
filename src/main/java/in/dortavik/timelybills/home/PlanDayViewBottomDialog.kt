/*
 * Shows a bottom-sheet dialog that lists one day's items, or a date range's items, grouped per
 * user, followed by one summary card. newInstance or newWeeklyInstance stores arguments, and
 * onCreate reads them into fields and sets isRangeMode. For today's date, onCreate also merges
 * unpaid bills into the matching user groups. onViewCreated binds views and then takes one of two
 * paths: the day path renders transactionData at once, while the range path fetches bills and
 * transactions through CalendarBillHandler, regroups them per active user in displayWeeklyData,
 * and stores the result back into transactionData. Both paths end in setupUserTransactionGroups,
 * which builds each user section and appends the summary. Tapping a row opens a detail activity.
 */
package `in`.dortavik.timelybills.home

import accounts.list.TransactionListAdapter2
import app.alerts.AccountDataManager
import app.alerts.GoalRepository
import app.alerts.TransactionQueryService
import app.alerts.UserDao
import app.bill.BillService
import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalHelper
import app.util.IconUtils
import app.util.TransactionHelper
import app.util.UserSession
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bills.BillItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import exception.ApiException
import goals.GoalContributionAdapter
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.addgoals.GoalDetailActivity
import `in`.dortavik.timelybills.asynchandler.CalendarBillHandler
import `in`.dortavik.timelybills.asynchandler.model.CalendarBillAndTrnxWrapper
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import models.DayDetails
import models.UserItems
import java.util.ArrayList
import java.util.Date

/**
 * Bottom dialog for viewing day transaction details and goal contributions
 */
class PlanDayViewBottomDialog : AbstractBottomDialog() {

    // UI Components
    private lateinit var tvDateHeader: TextView
    /**
     * The lateinit views below are assigned only in bindViews, so reading them before
     * onViewCreated throws; the nullable ones are always used through safe calls.
     */
    private var subHeaderTv: TextView? = null
    private lateinit var alertCardContainer: LinearLayout
    private lateinit var ivAlertIcon: ImageView
    private lateinit var tvAlertMessage: TextView
    private lateinit var usersContainer: LinearLayout
    private lateinit var closeIv: ImageView
    /**
     * Shown only while range-mode data is being fetched, and hidden again in both result
     * callbacks.
     */
    private var loadingOverlay: FrameLayout? = null
    /**
     * In range mode this scroll view starts at alpha 0 (set in bindViews) and fades back to 1 when
     * the fetch reports success or error.
     */
    private var contentView: View? = null

    // Data
    private var transactionData: DayDetails? = null

    // Weekly mode data
    private var startDate: Date? = null
    /**
     * Range mode is chosen whenever both date keys exist, yet either date can still end up null if
     * the stored value is not a Date; loadWeeklyData then returns early.
     */
    private var endDate: Date? = null
    private var filterModel: FilterModel? = null
    /**
     * Star-projected because it arrives as an untyped serialized list; it is only checked for
     * emptiness and has its size logged.
     */
    private var goalList: ArrayList<*>? = null
    private var customTitle: String? = null
    private var subTitle: String? = null
    /**
     * Selects the path in onViewCreated, the alpha fade in bindViews, and whether
     * addSummarySection hides the day-wise plan view.
     */
    private var isRangeMode = false

    private val logger: Logger = LoggerFactory.getLogger(PlanDayViewBottomDialog::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created in onCreateDialog, for it to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // Read either the date range arguments or a serialized DayDetails
        val args = arguments
        // With no arguments at all, both modes stay unset and transactionData stays null, so
        // bindTransactionData returns early and the sheet shows only its layout defaults.
        if (args != null) {
            // Range mode needs both dates; if either key is missing, the arguments are read as a
            // single-day DayDetails instead.
            if (args.containsKey("arg_start_date") && args.containsKey("arg_end_date")) {
                isRangeMode = true
                // The safe casts give null instead of throwing when a stored value has another
                // type.
                startDate = args.getSerializable("arg_start_date") as? Date
                endDate = args.getSerializable("arg_end_date") as? Date
                customTitle = args.getString("arg_custom_title")
                subTitle = args.getString("arg_sub_title")
                filterModel = args.getParcelable("arg_filter_model")
                goalList = args.getSerializable("arg_goal_list") as? ArrayList<*>
            } else {
                isRangeMode = false
                // A missing or mistyped value leaves transactionData null, which the rest of the
                // single-day path treats as nothing to show.
                transactionData = args.getSerializable("transaction_data") as? DayDetails
            }
        }

        // Add unpaid bills to the matching user groups when viewing today
        if (!isRangeMode && transactionData != null) {
            // This merge mutates the DayDetails taken from the arguments, so that
            // bindTransactionData and addSummarySection later see the added bills as ordinary
            // group items.
            val item = transactionData!!
            // Runs only when the day's date, converted by toCompactLong, equals
            // DateUtils.nowAsLong(); any other day gets no bill merge.
            if (item.date != null && DateUtils.toCompactLong(item.date!!) == DateUtils.nowAsLong()) {
                val nowMs = DateUtils.now()
                val yesterdayMs = DateUtils.yesterday(nowMs)
                // The end of the previous day is passed as the second argument of getUnpaidBills2;
                // the other arguments are null.
                val dayEnd = DateUtils.getDayEndDate(yesterdayMs)
                val unpaidBills = BillService.getInstance().getUnpaidBills2(null, dayEnd, null, null)
                // Bills are only attached to groups that already exist; when the day has no
                // groups, the unpaid bills are dropped and no new group is created.
                if (!item.userWiseList.isNullOrEmpty()) {
                    for (bill in unpaidBills) {
                        // The assigned user takes precedence over the creator. For example, a bill
                        // created by user A and assigned to B goes to B's group, while one with an
                        // empty assignee goes to A's group.
                        val billUserId = if (!bill.assignedUserId.isNullOrEmpty()) bill.assignedUserId else bill.createdUserId
                        for (group in item.userWiseList.orEmpty()) {
                            // Keys are compared without regard to case, and the loop does not stop
                            // at the first match, so a bill is added to every group whose key
                            // matches.
                            if (group.key != null && billUserId != null && group.key.equals(billUserId, ignoreCase = true)) {
                                if (group.list == null) group.list = ArrayList()
                                // convert BillNotificationModel to TransactionModel via TransactionHelper
                                group.list?.add(TransactionHelper.fromBillNotification(bill))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base dialog is not a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet container is looked up when the dialog is shown; if design_bottom_sheet is not
        // found, the default behavior is kept.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // start expanded
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // allow draggable
                behavior.isDraggable = true
                // prevent swiping to hidden
                behavior.isHideable = false

                // Set bottom sheet height to wrap content
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_transaction_view_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindViews must run first, because every later step reads the lateinit views it assigns.
        bindViews(view)
        setupCloseButton()

        // Range mode renders only the header here; the user sections and the summary appear once
        // the fetch in loadWeeklyData calls displayWeeklyData.
        if (isRangeMode) {
            bindWeeklyHeader()
            loadWeeklyData()
        } else {
            bindTransactionData()
        }
    }

    private fun bindViews(view: View) {
        tvDateHeader = view.findViewById(R.id.tvDateHeader)
        subHeaderTv = view.findViewById(R.id.subHeaderTv)
        alertCardContainer = view.findViewById(R.id.alertCardContainer)
        ivAlertIcon = view.findViewById(R.id.ivAlertIcon)
        tvAlertMessage = view.findViewById(R.id.tvAlertMessage)
        usersContainer = view.findViewById(R.id.usersContainer)
        closeIv = view.findViewById(R.id.closeIv)
        loadingOverlay = view.findViewById(R.id.loadingOverlay)
        contentView = view.findViewById(R.id.scrollView)

        // Hides the content until fetched data arrives, so the empty layout does not flash before
        // the fade-in.
        if (isRangeMode && contentView != null) {
            contentView?.alpha = 0f
        }
    }

    private fun setupCloseButton() {
        closeIv.setOnClickListener {
            dismiss()
        }
    }

    private fun bindTransactionData() {
        // A null transactionData leaves the header, alert card and user list exactly as inflated.
        val data = transactionData ?: return

        // Bind date header
        if (!data.formattedDate.isNullOrEmpty()) {
            tvDateHeader.text = data.formattedDate
            // Show sub header if provided, else derive weekly range if startDate present
            if (!data.subHeader.isNullOrEmpty()) {
                subHeaderTv?.text = data.subHeader
                subHeaderTv?.visibility = View.VISIBLE
            } else if (data.startDate != null) {
                // For example, a startDate on the 1st and a date on the 7th produce "(" + the 1st
                // formatted + " - " + the 7th formatted + ")" through formatMonthDayAlt.
                val subFormatted = "(" + DateUtils.formatMonthDayAlt(data.startDate) + " - " + DateUtils.formatMonthDayAlt(data.date) + ")"
                subHeaderTv?.text = subFormatted
                subHeaderTv?.visibility = View.VISIBLE
            } else {
                subHeaderTv?.visibility = View.GONE
            }
        } else {
            // Without a formatted header, the date is formatted by formatUIDate; fallbackHeader is
            // used when date is null or the formatter returns null.
            val dateText = data.date?.let { DateUtils.formatUIDate(it) } ?: data.fallbackHeader
            tvDateHeader.text = dateText
            subHeaderTv?.visibility = View.GONE
        }

        // Bind alert message (hide if empty)
        if (!data.alertMessage.isNullOrEmpty()) {
            alertCardContainer.visibility = View.VISIBLE
            tvAlertMessage.text = data.alertMessage
            // alertIcon is a resource id; when it is null, the icon already in the layout stays.
            data.alertIcon?.let {
                ivAlertIcon.setImageResource(it)
            }
        } else {
            alertCardContainer.visibility = View.GONE
        }

        // Setup user containers
        setupUserTransactionGroups(data.userWiseList.orEmpty())
    }

    /**
     * Clears usersContainer and adds one inflated section per group that has transactions or goal
     * contributions, then appends a single summary card. The same method serves the day path and
     * displayWeeklyData. An exception is logged and leaves whatever sections were already added,
     * without the summary.
     */
    private fun setupUserTransactionGroups(groups: List<UserItems>) {
        try {
            usersContainer.removeAllViews()

            for (group in groups) {
                // Inflate item_user_single layout with full dynamic data
                val inflater = LayoutInflater.from(requireContext())
                val userView = inflater.inflate(R.layout.item_user_single, usersContainer, false)

                // Find all views in the item_user_single layout
                val userRow: LinearLayout = userView.findViewById(R.id.userRow)
                val userImageIv: ImageView = userView.findViewById(R.id.userImageIv)
                val userInitialsBox: LinearLayout = userView.findViewById(R.id.userInitialsBox)
                val userInitialsInfo: TextView = userView.findViewById(R.id.userInitialsInfo)
                val userNameTv: TextView = userView.findViewById(R.id.userNameTv)
                val transactionsRv: RecyclerView = userView.findViewById(R.id.transactionsRv)
                val goalsContributionRv: RecyclerView = userView.findViewById(R.id.goalsContributionRv)
                val noTransactionsTv: TextView = userView.findViewById(R.id.noTransactionsTv)

                // Handle empty transactions
                if (group.list.isNullOrEmpty()) {
                    // The empty message only becomes visible to the user when the group still has
                    // goal contributions, because a group with neither is skipped below.
                    noTransactionsTv.visibility = View.VISIBLE
                }

                // Hide user row if in "My View" mode
                if (UserSession.isFamilyViewTypeMine2()) {
                    // In this family view type, each user header row is hidden and only the lists
                    // remain.
                    userRow.visibility = View.GONE
                }

                // Setup transactions RecyclerView
                // Skip bills (type 4 or 5) that are already paid
                val filteredTransactions = group.list?.let { list ->
                    val result = ArrayList<TransactionModel>()
                    for (element in list) {
                        // Items of type 4 or 5 with a non-null hasPaid are kept only when hasPaid
                        // is false; everything else is kept. For example, type 4 with hasPaid true
                        // is dropped, type 5 with hasPaid false is kept, and type 4 with hasPaid
                        // null or type 1 is kept.
                        if ((element.type != null && element.type == 4 || element.type != null && element.type == 5) && element.hasPaid != null) {
                            if (element.hasPaid != true) {
                                result.add(element)
                            }
                        } else {
                            result.add(element)
                        }
                    }
                    result
                }
                // When group.list is null, filteredTransactions is null and the adapter receives
                // null rather than an empty list.
                val transactionAdapter = TransactionListAdapter2(
                    requireContext(),
                    R.layout.row_list_item_with_bills_updated,
                    filteredTransactions?.toMutableList(),
                    object : TransactionListAdapter2.ItemClickListener {
                        // Only the tapped model is used; the data string and the position are
                        // ignored, and null items do nothing.
                        override fun onItemSelected(data: String?, selectPosition: Int, item: TransactionModel?) {
                            item?.let {
                                onTransactionClicked(item)
                            }
                        }
                    },
                    true
                )
                transactionsRv.layoutManager = LinearLayoutManager(requireContext())
                transactionsRv.adapter = transactionAdapter

                // Setup goal contributions RecyclerView (if available)
                val hasGoalContributions = setupGoalContributions(group, goalsContributionRv)

                // Skip this user when there are no goal contributions and no transactions
                if (!hasGoalContributions && group.list.isNullOrEmpty()) {
                    continue
                }

                // Setup user information
                setupUserInfo(group, userRow, userInitialsBox, userInitialsInfo, userImageIv, userNameTv)

                // Add this user section to the main container
                usersContainer.addView(userView)
            }

            // Added exactly once, after all user sections, even when no group produced a section.
            addSummarySection()

        } catch (e: Exception) {
            LogUtil.error(logger, "setupUserTransactionGroups()...exception", e)
        }
    }

    /**
     * Builds the summary card for the day held in transactionData. Remaining is the day's income
     * minus expense across groups. Balance in hand is the month-to-date totals from the month's
     * first day to the end of the displayed day, minus the bill total. Errors are logged and the
     * card is not added.
     */
    private fun addSummarySection() {
        try {
            val inflater = LayoutInflater.from(requireContext())
            val summaryView = inflater.inflate(R.layout.item_income_expense_summary, usersContainer, false)

            val viewTypeIndicator = summaryView.findViewById<LinearLayout>(R.id.view_type_indicator)
            val monthlyPlannedDate = summaryView.findViewById<TextView>(R.id.monthly_planned_date)
            val incomeAmountTv = summaryView.findViewById<TextView>(R.id.monthly_income_amount_label)
            val totalIncomeTv = summaryView.findViewById<TextView>(R.id.monthly_income_amount)
            val balanceInHandTv = summaryView.findViewById<TextView>(R.id.monthly_balance_amount)
            val totalExpenseTv = summaryView.findViewById<TextView>(R.id.monthly_expense_amount)
            val totalIncomeTitleTv = summaryView.findViewById<TextView>(R.id.monthly_exp_plus_bills_amount_label)
            val monthlyRemaining = summaryView.findViewById<TextView>(R.id.monthly_remaining_amount)
            val dateRangeTv = summaryView.findViewById<TextView>(R.id.monthly_date_range)
            val daywisePlanView = summaryView.findViewById<LinearLayout>(R.id.viewPlanMonthlyDetails)

            // Falls back to the current time when there is no day data or no date.
            val displayDate = transactionData?.date ?: DateUtils.now()
            val monthStart = DateUtils.startOfMonth(displayDate)

            // Compute the remaining amount for the selected day
            var totalRemaining = 0.0
            // compute remaining by summing per-group day income/expense
            transactionData?.userWiseList?.forEach { group ->
                val dayIncome = group.list?.filter { it.type != null && it.type == 2 && (it.isTransfer == null || it.isTransfer == false) }?.sumOf { it.amount ?: 0.0 } ?: 0.0
                // Type 2 items count as income and any other non-null type as expense, transfers
                // excluded on both sides; items with a null type are in neither sum. For example,
                // income 500, expense 200 and a 100 transfer give a remaining of 300. The
                // unfiltered group.list is used, so paid bills still in the list are included.
                val dayExpense = group.list?.filter { it.type != null && it.type != 2 && (it.isTransfer == null || it.isTransfer == false) }?.sumOf { it.amount ?: 0.0 } ?: 0.0
                totalRemaining += (dayIncome - dayExpense)
            }

            UserSession.getSignedInUserId2()
            if (UserSession.isInGroup()) {
                UserSession.getGroupOwnerUserId()
            }

            var totalDueOrPaidBillsAmount = 0.0
            val current = DateUtils.toCompactLong(displayDate)
            val now = DateUtils.nowAsLong()
            // The bill total is fetched only when the displayed day's compact value is at or after
            // nowAsLong(); for past days it stays 0.0.
            if (current >= now) {
                // Covers the span from the month's first day to the end of the displayed day.
                totalDueOrPaidBillsAmount = BillService.getInstance().getTotalBillDueOrPaidAmountSum2(
                    monthStart,
                    DateUtils.getDayEndDate(displayDate),
                    false,
                    null
                )
            }

            val linkedAccountIds: List<String>? = null
            var todayTotalIncome = 0.0
            var todayTotalExpense = 0.0
            // Summed over the same month-start to day-end span as the bill total.
            val totals = TransactionQueryService.getInstance().sumIncomeAndExpenseByFilter(
                monthStart,
                DateUtils.getDayEndDate(displayDate),
                false, false, null, null
            )
            // When totals is null, both amounts stay 0.0, and the assignments further down still
            // write zero-based amounts into the labels.
            if (totals != null) {
                todayTotalIncome = totals.incomeAmount ?: 0.0
                todayTotalExpense = totals.expenseAmount ?: 0.0
                totalExpenseTv.text = CurrencyFormatter.formatAmountSymbolAuto(todayTotalIncome)
                totalIncomeTv.text = CurrencyFormatter.formatAmountSymbolAuto(todayTotalExpense + totalDueOrPaidBillsAmount)
            }

            // A remaining of exactly zero keeps the text color from the layout; only positive
            // values turn green and only negative values take the alert color.
            monthlyRemaining?.text = CurrencyFormatter.formatAmount(totalRemaining)
            if (totalRemaining > 0.0) {
                monthlyRemaining?.setTextColor(IconUtils.getTextColorGreen2(appContext, null))
            } else if (totalRemaining < 0.0) {
                monthlyRemaining?.setTextColor(IconUtils.getTextColorAlert(appContext, null))
            }

            // Calculate balance in hand (income - expense - bills)
            val balanceInHand = todayTotalIncome - todayTotalExpense - totalDueOrPaidBillsAmount
            // For example, income 1000, expense 400 and bills 250 give 350, shown in green; income
            // 100 with bills 250 gives -150, shown in the alert color.
            balanceInHandTv?.text = CurrencyFormatter.formatAmount(balanceInHand)
            // Set color based on positive/negative value
            if (balanceInHand > 0.0) {
                balanceInHandTv?.setTextColor(IconUtils.getTextColorGreen2(appContext, null))
            } else if (balanceInHand < 0.0) {
                balanceInHandTv?.setTextColor(IconUtils.getTextColorAlert(appContext, null))
            }

            totalExpenseTv?.text = CurrencyFormatter.formatAmountSymbolAuto(todayTotalIncome)
            totalIncomeTv?.text = CurrencyFormatter.formatAmountSymbolAuto(todayTotalExpense + totalDueOrPaidBillsAmount)

            // Set date labels
            transactionData?.let {
                val currentDate = it.date ?: DateUtils.now()
                // Without a startDate, the range starts at the first day of the displayed month.
                // For example, a date on the 18th shows the 1st to the 18th.
                val derivedStart = it.startDate ?: DateUtils.startOfMonth(currentDate)
                val derivedRange = DateUtils.formatMonthDay(derivedStart) + " - " + DateUtils.formatMonthDay(currentDate)
                // With no formatted header, the label is the single formatted date or
                // fallbackHeader; with one, it is the range from derivedStart to the current date.
                val formattedDateHeader = if (it.formattedDate.isNullOrEmpty()) {
                    if (it.date != null) (DateUtils.formatUIDate(it.date!!) ?: it.fallbackHeader) else it.fallbackHeader
                } else {
                    // When a dateHeader is provided, show the start-day to end-day range
                    DateUtils.formatMonthDay(derivedStart) + " - " + DateUtils.formatMonthDayAlt(currentDate)
                }
                monthlyPlannedDate?.text = formattedDateHeader

                // These two label texts are cleared so that only the amounts remain in those rows.
                incomeAmountTv?.text = ""
                totalIncomeTitleTv?.text = ""
                dateRangeTv?.text = derivedRange
            }

            // The indicator appears only when the day data's date falls on today per
            // DateUtils.isToday on its millisecond value.
            if (transactionData?.date != null && DateUtils.isToday(transactionData!!.date!!.time)) {
                viewTypeIndicator?.visibility = View.VISIBLE
            } else {
                viewTypeIndicator?.visibility = View.GONE
            }
            if (isRangeMode) {
                // daywisePlanView is used without a null check, so a missing view throws and is
                // caught below, which skips adding the card.
                daywisePlanView.visibility = View.GONE
            }
            usersContainer.addView(summaryView)
        } catch (e: Exception) {
            LogUtil.error(logger, "addSummarySection()...exception", e)
        }
    }

    /**
     * Returns one contribution item for each active goal created by this group's user that
     * GoalHelper places within startDate..transactionData.date. An empty list comes back when
     * there are no active goals or no date, and a partial list comes back if an exception stops
     * the loop.
     */
    private fun extractGoalContributions(userGroup: UserItems): List<GoalContributionAdapter.GoalContributionItem> {
        val contributions = mutableListOf<GoalContributionAdapter.GoalContributionItem>()

        try {
            val activeGoals = GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE)

            // In range mode this date is the week end that displayWeeklyData stores, so goals are
            // checked there too.
            if (activeGoals.isNullOrEmpty() || transactionData?.date == null) {
                return contributions
            }

            // Filter goals by created user
            val userGoals = activeGoals.filter {
                // Goals are matched to the group by creator id, compared without regard to case.
                userGroup.key != null && it.createdUserId != null && userGroup.key.equals(it.createdUserId, ignoreCase = true)
            }

            val transactionDate = transactionData!!.date

            // Calculate goal contributions and add each to contributions list if goal is scheduled for transactionDate
            for (goal in userGoals) {
                // Fetch account for goal
                val account = AccountDataManager.getInstance().getAccountByCompositeId(goal.accountId, goal.accountUserId)

                // Calculate achieved amount
                var achievedAmount = 0.0
                // Achieved goals use their stored amount. Others use GoalHelper.getSavedAmount
                // when an account is found, falling back to 0.0 if that throws, and stay at 0.0
                // without an account.
                if (goal.status == GoalModel.STATUS_ACHIEVED) {
                    achievedAmount = goal.achievedAmount ?: 0.0
                } else if (account != null) {
                    try {
                        achievedAmount = GoalHelper.getSavedAmount(goal, account)
                    } catch (e: Exception) {
                        achievedAmount = 0.0
                    }
                }

                // Get current due bill/amount
                val currentDue = GoalHelper.computeGoalProgress(account, achievedAmount, goal)

                // Check if goal is scheduled for transactionDate
                if (GoalHelper.isGoalInDateRange(goal, startDate, transactionDate)) {
                    // The current due amount is used when it is positive, then monthlyAmount, then
                    // 0.0. For example, a due amount of 150 gives 150, while a due of 0 with
                    // monthlyAmount 200 gives 200.
                    val reqAmount = currentDue?.currentDueAmount?.takeIf { it > 0.0 } ?: (goal.monthlyAmount ?: 0.0)

                    // Missing names and types fall back to "Goal" and "Savings Goal"; the goal
                    // itself is kept so that a tap can open its detail page.
                    contributions.add(
                        GoalContributionAdapter.GoalContributionItem(
                            goal.goalId,
                            goal.name ?: "Goal",
                            goal.goalType ?: "Savings Goal",
                            reqAmount,
                            goal,
                            null,
                            goal.imageUrl,
                            goal.goalTypeImage
                        )
                    )
                }
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "extractGoalContributions()...exception", e)
        }

        return contributions
    }

    /**
     * Fills a section header from group.key: IconUtils chooses the image or initials, and UserDao
     * supplies the name. On any exception, it shows the group name (or "Unknown User") with the
     * default image and no initials.
     */
    private fun setupUserInfo(
        group: UserItems,
        userRow: LinearLayout,
        userInitialsBox: LinearLayout,
        userInitialsInfo: TextView,
        userImageIv: ImageView,
        userNameTv: TextView
    ) {
        try {
            // Use IconUtils.bindUserById to properly set user image or initials
            IconUtils.bindUserById(
                group.key,
                userRow,
                userInitialsBox,
                userInitialsInfo,
                userImageIv,
                requireContext()
            )

            // Get user name from UserDao
            val userModel = UserDao.getInstance().getUser(group.key)

            // The name is picked in this order: full name, first name, last name, email, the
            // group's own name, and finally "Unknown User".
            val displayName = when {
                userModel != null && !userModel.firstName.isNullOrEmpty() && !userModel.lastName.isNullOrEmpty() -> {
                    "${userModel.firstName} ${userModel.lastName}"
                }
                userModel != null && !userModel.firstName.isNullOrEmpty() -> {
                    userModel.firstName
                }
                userModel != null && !userModel.lastName.isNullOrEmpty() -> {
                    userModel.lastName
                }
                userModel != null && !userModel.email.isNullOrEmpty() -> {
                    userModel.email
                }
                !group.name.isNullOrEmpty() -> {
                    group.name
                }
                else -> "Unknown User"
            }

            userNameTv.text = displayName

        } catch (e: Exception) {
            LogUtil.error(logger, "setupUserInfo()...exception", e)
            // Fallback to group's username if available
            userRow.visibility = View.VISIBLE
            userNameTv.text = group.name.orEmpty().ifEmpty { "Unknown User" }
            // Show the default user image and hide the initials box
            userImageIv.setImageResource(R.drawable.ic_user_no_image)
            userInitialsBox.visibility = View.GONE
        }
    }

    /**
     * Turns fetched range data into per-user groups, stores them as transactionData, and renders
     * them through the same path as single-day data.
     */
    private fun displayWeeklyData(
        incomeList: List<TransactionModel>?,
        expenseList: List<TransactionModel>?,
        billList: List<BillItem>?,
        totalIncome: Double,
        totalExpense: Double,
        totalBills: Double
    ) {
        try {
            usersContainer.removeAllViews()

            // The combined list holds all income and expense items, followed by the converted
            // unpaid bills.
            val combined = ArrayList<TransactionModel>()
            if (incomeList != null) {
                combined.addAll(incomeList)
            }
            if (expenseList != null) {
                combined.addAll(expenseList)
            }

            if (billList != null) {
                // Bills whose hasPaid is null or false are kept, and items with no bill model are
                // skipped.
                for (billItem in billList.filter { it.bill?.hasPaid != true }) {
                    val billModel = billItem.bill
                    if (billModel != null) {
                        combined.add(TransactionHelper.fromBillNotification(billModel))
                    }
                }
            }

            // Each transaction is placed with the user it is assigned to, or with its creator when
            // unassigned, compared without regard to case. Transactions matching no active group
            // user appear in no section.
            val users = UserDao.getInstance().getAllActiveGroupUsers()
            val groups = ArrayList<UserItems>()
            // With no active users, groups stays empty and only the summary card is shown.
            if (users != null && users.isNotEmpty()) {
                for (user in users) {
                    val userTransactions = ArrayList<TransactionModel>()
                    for (transaction in combined) {
                        val createdUserId = transaction.createdUserId
                        val isAssigned = if (!transaction.assignedUserId.isNullOrEmpty()) {
                            transaction.assignedUserId.equals(user.userId, ignoreCase = true)
                        } else {
                            createdUserId != null && createdUserId.equals(user.userId, ignoreCase = true)
                        }
                        if (isAssigned) {
                            userTransactions.add(transaction)
                        }
                    }
                    // A user with no matches gets a null list, so the section is skipped unless
                    // that user has goal contributions.
                    groups.add(UserItems(user.userId, UserDao.getUserDisplayName(user), user.image, if (userTransactions.isNotEmpty()) ArrayList(userTransactions) else null))
                }
            }

            // Uses the current time when endDate is null.
            val weekEnd = endDate ?: DateUtils.now()
            val dateHeaderString = DateUtils.formatUIDate(weekEnd)
            // Rebuilding transactionData from the week end, its formatted header, the groups,
            // startDate and the titles lets the summary, goal extraction and transaction
            // navigation read range data through the same field as the day path.
            transactionData = DayDetails(weekEnd, dateHeaderString, null, null, groups, startDate, customTitle, subTitle)

            setupUserTransactionGroups(groups)

        } catch (e: Exception) {
            LogUtil.error(logger, "displayWeeklyData()...exception", e)
        }
    }

    /**
     * Routes types 4 and 5 to the bill detail page and everything else to the transaction detail
     * page, then closes the dialog. Both helpers catch their own errors, so dismiss still runs
     * when navigation fails.
     */
    private fun onTransactionClicked(transaction: TransactionModel) {
        try {
            LogUtil.info(logger, "onTransactionClicked()...transaction: ${transaction.id}")

            if (transaction.type != null && (transaction.type == 4 || transaction.type == 5)) {
                navigateToBillDetail(transaction)
            } else {
                navigateToTransactionDetail(transaction)
            }

            dismiss()
        } catch (e: Exception) {
            LogUtil.error(logger, "onTransactionClicked()...exception", e)
        }
    }

    /**
     * Starts the range fetch from the start of startDate to the end of endDate, with the overlay
     * shown, and reports the result through the TaskResult callbacks below.
     */
    private fun loadWeeklyData() {
        try {
            if (startDate == null || endDate == null) return
            loadingOverlay?.visibility = View.VISIBLE
            val filterCtx = this.filterModel
            val start = startDate!!
            val end = endDate!!
            val dateFrom = DateUtils.getDayStartDate(start)
            val dateEnd = DateUtils.getDayEndDate(end)

            val handler = CalendarBillHandler()
            handler.fetchCalendarBills(filterCtx, dateFrom, dateEnd, object : TaskResult<CalendarBillAndTrnxWrapper> {
                override fun onSuccess(result: CalendarBillAndTrnxWrapper) {
                    // The callbacks return early once the fragment is no longer added, so a late
                    // result does not touch detached views or a missing context.
                    if (!this@PlanDayViewBottomDialog.isAdded) return
                    // Only a result code of 900 is rendered; any other code just removes the
                    // overlay and fades in the content as it was.
                    if (result.code == 900) {
                        displayWeeklyData(
                            result.incomeList,
                            result.expenseList,
                            result.billList,
                            result.totalIncomeAmount,
                            result.totalExpenseAmount,
                            result.totalBillAmount
                        )
                    }
                    loadingOverlay?.visibility = View.GONE
                    // Fades the content from the alpha 0 set in bindViews to fully visible over
                    // 200 ms.
                    contentView?.animate()?.alpha(1f)?.setDuration(200)?.start()
                }

                override fun onError(e: ApiException) {
                    if (!this@PlanDayViewBottomDialog.isAdded) return
                    LogUtil.error(logger, "loadWeeklyData()...error loading data", e)
                    loadingOverlay?.visibility = View.GONE
                    contentView?.animate()?.alpha(1f)?.setDuration(200)?.start()
                }
            })

            // Called right after the fetch is requested, without waiting for its result.
            loadWeeklyGoalContributions()

        } catch (e: Exception) {
            LogUtil.error(logger, "loadWeeklyData()...exception", e)
        }
    }

    /**
     * Opens the transaction detail page only when the item has an id. The model and its id go in
     * as extras, plus the item's dateTime, or the dialog's date when dateTime is null.
     */
    private fun navigateToTransactionDetail(transaction: TransactionModel) {
        try {
            if (transaction.id != null) {
                val billDetailIntent = Intent(requireActivity(), TransactionDetailActivity::class.java)
                billDetailIntent.putExtra("transaction_obj", transaction)
                if (transaction.id != null) {
                    billDetailIntent.putExtra("item_id", transaction.id.toString())
                }

                val transactionDate = transaction.dateTime ?: transactionData?.date
                if (transactionDate != null) {
                    billDetailIntent.putExtra("date", transactionDate)
                }
                startActivity(billDetailIntent)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToTransactionDetail()...exception", e)
        }
    }

    /**
     * Opens the goal detail page with the tapped goal model; a contribution without a goal does
     * nothing.
     */
    private fun onGoalContributionClicked(contribution: GoalContributionAdapter.GoalContributionItem) {
        try {
            LogUtil.info(logger, "onGoalContributionClicked()...goalId: ${contribution.goalId}")
            val goalModel = contribution.goal
            if (goalModel != null) {
                val goalDetailIntent = Intent(requireActivity(), GoalDetailActivity::class.java)
                goalDetailIntent.putExtra("goalmodel", goalModel)
                startActivity(goalDetailIntent)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onGoalContributionClicked()...exception", e)
        }
    }

    /**
     * Range mode header: customTitle replaces the date header text when present. The sub-header
     * prefers subTitle, then a formatted start-to-end range, and otherwise keeps its layout
     * visibility. The alert card is always hidden.
     */
    private fun bindWeeklyHeader() {
        // If customTitle provided, use it
        customTitle?.let { tvDateHeader.text = it }

        // If subTitle provided, prefer that; else if start/end available, show formatted range in subHeader
        if (!subTitle.isNullOrEmpty()) {
            subHeaderTv?.text = subTitle
            subHeaderTv?.visibility = View.VISIBLE
        } else if (startDate != null && endDate != null) {
            val start = startDate!!
            val end = endDate!!
            val rangeReadable = "(" + DateUtils.formatMonthDayAlt(start) + " - " + DateUtils.formatMonthDayAlt(end) + ")"
            subHeaderTv?.text = rangeReadable
            subHeaderTv?.visibility = View.VISIBLE
        }
        alertCardContainer.visibility = View.GONE
    }

    /**
     * Returns when there are no goals or no end date, and otherwise only logs the goal list size;
     * no views are changed.
     */
    private fun loadWeeklyGoalContributions() {
        try {
            if (goalList.isNullOrEmpty() || endDate == null) return
            LogUtil.info(logger, "loadWeeklyGoalContributions()...goalList size: ${goalList?.size}")
        } catch (e: Exception) {
            LogUtil.error(logger, "loadWeeklyGoalContributions()...exception", e)
        }
    }

    /**
     * Opens the bill detail page, passing only the id as a string, and only when the id is
     * non-null.
     */
    private fun navigateToBillDetail(transaction: TransactionModel) {
        try {
            if (transaction.id != null) {
                val billDetailIntent = Intent(requireActivity(), BillNotificationDetailActivity::class.java)
                billDetailIntent.putExtra("item_id", transaction.id.toString())
                startActivity(billDetailIntent)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToTransactionDetail()...exception", e)
        }
    }

    companion object {

        /**
         * Single-day entry point; storing only "transaction_data" makes onCreate choose the day
         * path.
         */
        fun newInstance(transactionData: DayDetails): PlanDayViewBottomDialog {
            val fragment = PlanDayViewBottomDialog()
            val args = Bundle()
            args.putSerializable("transaction_data", transactionData)
            fragment.arguments = args
            return fragment
        }

        /**
         * Range entry point. Both dates are always stored, which is what makes onCreate choose
         * range mode. The filter, subtitle and goal list are stored only when non-null, so their
         * keys are absent otherwise and read back as null.
         */
        fun newWeeklyInstance(filterModel: FilterModel?, startDate: Date, endDate: Date, customTitle: String, subTitle: String?, goalList: ArrayList<*>?): PlanDayViewBottomDialog {
            val fragment = PlanDayViewBottomDialog()
            val args = Bundle()
            if (filterModel != null) args.putParcelable("arg_filter_model", filterModel)
            args.putSerializable("arg_start_date", startDate)
            args.putSerializable("arg_end_date", endDate)
            args.putString("arg_custom_title", customTitle)

            if (subTitle != null) args.putString("arg_sub_title", subTitle)
            if (goalList != null) args.putSerializable("arg_goal_list", goalList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Fills the goal list for one user section and returns whether it has any items. The divider
     * is looked up two parents above the RecyclerView, so it depends on the nesting in
     * item_user_single; if it is not found, its visibility is simply left alone.
     */
    private fun setupGoalContributions(
        userGroup: UserItems,
        goalsContributionRv: RecyclerView
    ): Boolean {
        return try {
            val goalsDivider =
                ((goalsContributionRv.parent as? ViewGroup)?.parent as? View)?.findViewById<TextView>(R.id.goalsDivider)

            val contributions = extractGoalContributions(userGroup)

            LogUtil.info(logger, "setupGoalContributions()...found ${contributions.size} goal contributions for user ${userGroup.key}")

            if (contributions.isNotEmpty()) {
                goalsDivider?.visibility = View.VISIBLE

                val adapter = GoalContributionAdapter(
                    requireContext(),
                    contributions
                ) { contribution -> onGoalContributionClicked(contribution) }

                goalsContributionRv.layoutManager = LinearLayoutManager(requireContext())
                goalsContributionRv.adapter = adapter
                goalsContributionRv.visibility = View.VISIBLE
                // Nested scrolling is turned off so the list scrolls with the dialog's outer
                // scroll view instead of on its own.
                goalsContributionRv.isNestedScrollingEnabled = false
                true
            } else {
                goalsDivider?.visibility = View.GONE
                goalsContributionRv.visibility = View.GONE
                false
            }
        } catch (e: Exception) {
            // On failure, both the divider and the list are hidden and false is returned, so the
            // section is kept only if the group has transactions.
            LogUtil.error(logger, "setupGoalContributions()...exception", e)
            ((goalsContributionRv.parent as? ViewGroup)?.parent as? View)?.findViewById<TextView>(R.id.goalsDivider)?.visibility =
                View.GONE
            goalsContributionRv.visibility = View.GONE
            false
        }
    }
}
