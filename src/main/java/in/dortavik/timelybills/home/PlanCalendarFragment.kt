/*
 * Shows a calendar grid of bills, transactions and active goals, as a full month or as one or two
 * weeks starting at the current week. Data is loaded into two date-keyed maps in onCreate, and
 * again on each refresh event while the fragment is added and visible. generateMonthDays2 then
 * reads those maps to build the cells that updateAdapter submits to the grid. Loading must run
 * before the grid is built, because cells built from empty maps show no items. Tapping a day
 * groups that day's transactions by user and opens one of two bottom sheets, depending on the
 * group session state.
 */
package `in`.dortavik.timelybills.home

import models.DayDetails
import models.UserItems
import app.events.TransactionRefreshEvent
import adapters.CalendarAdapter
import adapters.CalendarDay
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.UserDao
import app.log.LogUtil
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.GoalHelper
import app.util.IconUtils
import app.util.LocaleHelper
import app.util.TransactionHelper
import app.util.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.CalendarDateTransactionSheetDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserModel
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.LinkedHashMap

class PlanCalendarFragment : AbstractFragmentV4() {

    /**
     * Set in onViewCreated; updateAdapter touches it, so updateAdapter must not run before the
     * view exists.
     */
    private lateinit var calendarAdapter: CalendarAdapter
    private lateinit var calendarRecyclerView: RecyclerView
    /**
     * Items per day, keyed by each item's dateLong. A lookup only finds items when
     * DateUtils.toCompactLong produces the same encoding for the cell's date.
     */
    private var dayItemMap: Map<Long, List<TransactionModel>> = emptyMap()

    /**
     * Active goals per day, filled by loadCalendarData2 over the same query window as dayItemMap.
     */
    private var holidaysByDate: Map<Long, List<GoalModel>> = emptyMap()

    private val calendarDays: MutableList<CalendarDay> = ArrayList()

    /**
     * Sets the cell count: 7, 14, or enough whole weeks to hold the month.
     */
    enum class CalendarMode {
        ONE_WEEK,
        TWO_WEEKS,
        FULL_MONTH
    }

    private val logger: Logger = LoggerFactory.getLogger(PlanCalendarFragment::class.java)

    companion object {

        // The argument keys written here must match the keys onCreate reads back.
        fun newInstance(
            mode: CalendarMode,
            selectedDate: Date
        ): PlanCalendarFragment {
            return PlanCalendarFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("calendar_mode", mode)
                    putSerializable("selected_date", selectedDate)
                }
            }
        }
    }
    private var calendarMode: CalendarMode = CalendarMode.FULL_MONTH // default
    private var selectedDate: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")
        // A missing key keeps the FULL_MONTH default or a null date, and a null date later falls
        // back to today.
        arguments?.let {
            if (it.containsKey("calendar_mode"))
                calendarMode = it.getSerializable("calendar_mode") as CalendarMode
            if (it.containsKey("selected_date"))
                selectedDate = it.getSerializable("selected_date") as Date
        }
        // Data is loaded here, before the view exists, so that onViewCreated's first updateAdapter
        // already has the maps filled.
        try {

            loadCalendarData2()

        } catch (e: Exception) {
            LogUtil.info(logger, "onCreate()...exit.. exception occurs ex: $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the start/stop pair, so refresh events are only received while
        // the fragment is started.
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

    @Subscribe
    fun onTransactionUpdated(event: TransactionRefreshEvent) {
        if (!event.isRefreshedNeeded()) {
            return
        }
        // Checking isVisible also guarantees onViewCreated has already set calendarAdapter before
        // updateAdapter uses it.
        if (!isAdded || !isVisible) {
            return
        }
        // Reload first, because updateAdapter only reads the cached maps.
        loadCalendarData2()
        updateAdapter()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        calendarRecyclerView = view.findViewById(R.id.calendarRecyclerView)

        // Each tapped cell's CalendarDay is passed to showDateWiseTransactions.
        calendarAdapter = CalendarAdapter(requireContext()) { dayModel ->
            showDateWiseTransactions(dayModel)
        }
        // Seven columns, so every seven cells from generateMonthDays2 form one row.
        val layoutManager = GridLayoutManager(requireContext(), 7)
        calendarRecyclerView.layoutManager = layoutManager
        calendarRecyclerView.adapter = calendarAdapter
        val weekdayHeader = view.findViewById<LinearLayout>(R.id.weekdayHeader)
        populateWeekdayHeaders(weekdayHeader, DateUtils.getFirstDayOfWeekPref())

        updateAdapter()
    }

    private fun updateAdapter() {
        // The month is taken from the selected date, but one-week and two-week cells are still
        // anchored on today inside generateMonthDays2.
        val date = selectedDate ?: DateUtils.now()
        val year = DateUtils.getYear(date)
        val month = DateUtils.getMonthOfYear(date)

        val days = generateMonthDays2(
            year = year,
            month = month,
            firstDayOfWeek = DateUtils.getFirstDayOfWeekPref(),
            mode = calendarMode
        )
        calendarAdapter.submitList(days)
    }

    private fun loadCalendarData2() {
        try {
            val date = selectedDate ?: DateUtils.now()
            val monthStart = DateUtils.startOfMonth(date)

            // Query window: from the month start to the end of the last visible week,
            // or the displayed week(s) starting at the current week of today.
            var queryStart = monthStart

            // # Ensure the last visible calendar week is fully included
            var queryEnd = DateUtils.endOfWeekSaturday(DateUtils.startOfMonth(DateUtils.nextMonth(date)))
            // In one-week and two-week mode the query covers the days shown, starting at the
            // current week of today, as the grid does.
            // Otherwise it runs to the end of the week that holds the first day of the next month.
            if (calendarMode == CalendarMode.ONE_WEEK || calendarMode == CalendarMode.TWO_WEEKS) {
                val weekStart = DateUtils.startOfWeek(DateUtils.now())
                queryStart = weekStart
                queryEnd = DateUtils.endOfDayPlusDays(weekStart, if (calendarMode == CalendarMode.ONE_WEEK) 7 else 14)
            }

            // Both maps are replaced together, so cells built afterwards see data from one window.
            dayItemMap = buildDayItemMap(queryStart, queryEnd)

            holidaysByDate = GoalHelper.getActiveGoalsByDateLong(queryStart, queryEnd)
        } catch (e: java.lang.Exception) {
            LogUtil.info(logger, "loadCalendarData()...exit.. exception occurs ex: $e")
        }

    }

    /**
     * Errors are logged and no sheet opens, so a failed tap leaves the screen unchanged.
     */
    private fun showDateWiseTransactions(dayModel: CalendarDay) {
        try {
            val parentActivity: FragmentActivity = requireActivity()
            AnalyticsLogger.logUserAction(parentActivity, "Calendar_Date_Click", "CALENDAR_DATE_CLICKED")
            val dateString = DateUtils.formatMonthDaySmartRange(dayModel.date)
            val usersList: List<UserModel> = UserDao.getInstance().getAllActiveGroupUsers() ?: emptyList()

            val sortedUserItems = mutableListOf<UserItems>()

            // With no active group users the list stays empty, and the group sheet then gets no
            // user sections.
            if (usersList.isNotEmpty()) {
                // Group transactions by user
                usersList.forEach { userModel ->
                    val userTransactions = dayModel.transactionList
                        ?.filterIsInstance<TransactionModel>()
                        ?.filter { it.assignedUserId.isNullOrEmpty().not() &&  it.assignedUserId.equals(other = userModel.userId, ignoreCase = true) ||
                                  it.assignedUserId.isNullOrEmpty() &&  it.createdUserId?.equals(other = userModel.userId, ignoreCase = true) == true}
                        ?.let { if (it.isNotEmpty()) ArrayList(it) else null }

                    sortedUserItems.add(
                        UserItems(
                            key = userModel.userId,
                            name = UserDao.getUserDisplayName(userModel),
                            image = userModel.image,
                            list = userTransactions
                        )
                    )
                }
            }

            val dayDetails = DayDetails(
                date = dayModel.date,
                formattedDate = dateString,
                sections = null,
                aggregatedList = null,
                userWiseList = sortedUserItems
            )

            // The per-user DayDetails is only used by the group branch. The other branch passes
            // the tapped date, the start of the selected month and the cell's goals.
            if(UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()){

                val sheet = PlanDayViewBottomDialog.newInstance(dayDetails)
                sheet.show(parentFragmentManager, "DateWiseTransactionBottomSheet")
            }else {
                val toDate = DateUtils.startOfMonth(selectedDate)
                val fromDate = dayModel.date
                val holidays = dayModel.goalList?.filterIsInstance<GoalModel>() ?: emptyList()

                val dialog = CalendarDateTransactionSheetDialog.newInstanceWithGoals (
                    null,
                    toDate,
                    fromDate,
                    ArrayList(holidays)
                )
                dialog.show(childFragmentManager, dialog.tag)
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "showDateWiseTransactions()...exception", e)
        }
    }


    /**
     * Builds the cells in order: leading days of the previous month, every day of the month, then
     * days of the next month up to totalCells. For one-week and two-week modes, that list is then
     * thrown away and rebuilt from today's week. The month value goes straight into Calendar.set,
     * so it must use Calendar's month numbering.
     */
    fun generateMonthDays2(
        year: Int,
        month: Int,
        firstDayOfWeek: Int,
        mode: CalendarMode
    ): List<CalendarDay> {
        val calendar = Calendar.getInstance().apply {
            this.firstDayOfWeek = firstDayOfWeek
            set(year, month, 1)
        }

        var days = mutableListOf<CalendarDay>()
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // This gives the number of leading cells before day 1. Example: the month starts on a
        // Wednesday (DAY_OF_WEEK 4) with Sunday (1) as first day, so (4 - 1 + 7) % 7 = 3 cells
        // come from the previous month.
        val firstDayOffset =
            (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7

        // # Previous month days
        val prevCal = Calendar.getInstance()
        prevCal.set(year, month, 1)
        prevCal.add(Calendar.MONTH, -1)

        val prevMonthDays = prevCal.getActualMaximum(Calendar.DAY_OF_MONTH)

        for (i in 0 until firstDayOffset) {
            // This fills the last offset days of the previous month in order. With offset 3 and a
            // 30-day previous month it gives days 28, 29 and 30.
            val day = prevMonthDays - firstDayOffset + i + 1
            prevCal.set(Calendar.DAY_OF_MONTH, day)

            // Leading cells carry no items or goals and are marked as not in the current month.
            days.add(
                CalendarDay(
                    prevCal.time,
                    day,
                    null,
                    false
                )
            )
        }

        // # Current month days
        for (day in 1..daysInMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
            // The cell date keeps the time of day from Calendar.getInstance, so the key encoding
            // must ignore the time for lookups to match.
            var key = DateUtils.toCompactLong(calendar.time)

            val list = dayItemMap.get(key)
            // Get holidays for this day
            val holidayKey = DateUtils.toCompactLong(calendar.time)

            val dayHolidays = holidaysByDate.get(holidayKey)

            days.add(CalendarDay(calendar.time, day, list, true, dayHolidays))
        }

        // # Next month days
        val nextCal = Calendar.getInstance()
        nextCal.set(year, month, 1)
        nextCal.add(Calendar.MONTH, 1)
        var day = 1

        val totalCells = when (mode) {
            CalendarMode.ONE_WEEK -> 7
            CalendarMode.TWO_WEEKS -> 14
            // Rounds up to whole weeks. With offset 3 and 31 days, (3 + 31 + 6) / 7 = 5 rows, or
            // 35 cells, so 35 - 34 = 1 cell is taken from the next month.
            CalendarMode.FULL_MONTH -> ((firstDayOffset + daysInMonth + 6) / 7) * 7
        }

        // In one-week and two-week modes the list usually already holds more than 7 or 14 cells,
        // so this loop adds nothing and the list is replaced below.
        while (days.size < totalCells) {
            nextCal.set(Calendar.DAY_OF_MONTH, day)
            var key = DateUtils.toCompactLong(nextCal.time)

            val list = dayItemMap.get(key)
            // Get holidays for this day
            val holidayKey = DateUtils.toCompactLong(nextCal.time)

            val dayHolidays = holidaysByDate.get(holidayKey)

            // Trailing cells do look up items and goals, unlike leading cells, and are marked as
            // outside the month.
            days.add(CalendarDay(nextCal.time, day, list, false, dayHolidays))
            day++
        }

        when (mode) {

            CalendarMode.ONE_WEEK -> {
                val today = DateUtils.now()
                val cal = Calendar.getInstance().apply {
                    this.firstDayOfWeek = firstDayOfWeek
                    time = today
                    // This steps back to the configured first day of the current week. Example:
                    // Friday (6) with Monday (2) as first day gives (6 - 2 + 7) % 7 = 4 days back.
                    val offset = (get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
                    add(Calendar.DAY_OF_MONTH, -offset)
                }

                days = mutableListOf()

                repeat(7) {
                    val date = cal.time
                    val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
                    var key = DateUtils.toCompactLong(date)

                    val dayItemList = dayItemMap.get(key)
                    // Get holidays for this day
                    val holidayKey = DateUtils.toCompactLong(date)

                    val dayHolidays = holidaysByDate.get(holidayKey)

                    // Every cell in the week views is marked as in the month, even when the week
                    // crosses a month boundary.
                    days.add(CalendarDay(date, dayOfMonth, dayItemList, true, dayHolidays))
                    cal.add(Calendar.DAY_OF_MONTH, 1)
                }
            }

            CalendarMode.TWO_WEEKS -> {
                val today = DateUtils.now()
                val cal = Calendar.getInstance().apply {
                    this.firstDayOfWeek = firstDayOfWeek
                    time = today
                    val offset = (get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
                    add(Calendar.DAY_OF_MONTH, -offset)
                }

                days = mutableListOf()

                // Same as the one-week branch, but for 14 consecutive days starting at the current
                // week.
                repeat(14) {
                    val date = cal.time
                    val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
                    var key = DateUtils.toCompactLong(date)

                    val dayItemList = dayItemMap.get(key)
                    // Get holidays for this day
                    val holidayKey = DateUtils.toCompactLong(date)

                    val dayHolidays = holidaysByDate.get(holidayKey)

                    days.add(CalendarDay(date, dayOfMonth, dayItemList, true, dayHolidays))
                    cal.add(Calendar.DAY_OF_MONTH, 1)
                }
                LogUtil.info(logger, "TWO_WEEKS: Generated ${days.size} days")
            }

            // Full-month cells are already complete, so this branch leaves the list unchanged.
            CalendarMode.FULL_MONTH -> {
            }
        }

        LogUtil.info(logger,"generateMonthDays() mode: $mode, result size: ${days.size}")

        return days
    }

    /**
     * Collects unpaid bills and transactions in the window, groups them by dateLong, and sorts
     * each day by type rank.
     */
    fun buildDayItemMap(
        monthStartDate: Date,
        monthEndDate: Date
    ): Map<Long, List<TransactionModel>> {

        val items = mutableListOf<TransactionModel>()
        val todayLong = DateUtils.nowAsLong()

        val dueTodayNotifications = emptyList<BillNotificationModel>()

        //1. Due bills
        billNotificationDS.getUnpaidBills2(
            monthStartDate,
            monthEndDate,
            null,
            null
        )?.forEach {
            // A null hasPaid counts as unpaid, so such bills are kept.
            val isPaid = it.hasPaid == true
            if (!isPaid) {
                items.add(TransactionHelper.fromBillNotification(it))
            }
        }

        //2. Transactions
        expenseDS.getMonthlyTransactions2(
            monthStartDate,
            monthEndDate,
            null,
            null
        )?.filterIsInstance<TransactionModel>()?.let {
            items.addAll(it)
        }

        // # Custom comparator: type priority then dateLong
        val comparator = Comparator<TransactionModel> { a, b ->
            // 1. Type priority
            val typeCompare = transactionTypeRank(a).compareTo(transactionTypeRank(b))
            // 2. Date (secondary)
            if (typeCompare != 0) typeCompare else a.dateLong.compareTo(b.dateLong)
        }

        // # Group items by dateLong
        val grouped = LinkedHashMap<Long, MutableList<TransactionModel>>()
        for (item in items) {
            grouped.getOrPut(item.dateLong) { ArrayList() }.add(item)
        }
        // # Sort each group
        val result = LinkedHashMap<Long, List<TransactionModel>>(grouped.size)
        for ((key, list) in grouped) {
            result[key] = list.sortedWith(comparator)
        }
        // A mutable copy, so today's entry can be merged and re-sorted below.
        val dayItemMap = result.toMutableMap()


        if (dueTodayNotifications.isNotEmpty()) {
            val billNotifications = dueTodayNotifications.map { TransactionHelper.fromBillNotification(it) }
            dayItemMap[todayLong] =
                (dayItemMap[todayLong] ?: emptyList())
                    .plus(billNotifications)
                    .sortedWith(comparator)
        }

        return dayItemMap.toMap()
    }


    /**
     * Lower ranks sort first. Types 4 and 5 come first, then type 2, then type 1, then transfers
     * or type 6, then everything else. Example: on one day, a type 2 item is listed before a type
     * 1 item whatever their times.
     */
    private fun transactionTypeRank(item: TransactionModel): Int {
        return when (item.type) {
            4,
            5 -> 1
            2 -> 2
            1 -> 3
            else -> if (item.isTransfer == true || item.type == 6) 4 else 5
        }
    }

    fun populateWeekdayHeaders(container: LinearLayout, firstDayOfWeek: Int) {
        val weekdays = DateUtils.weekdayNamesFrom(firstDayOfWeek, LocaleHelper.getLocale())

        // Clearing first means repeated calls replace the labels instead of adding a second row.
        container.removeAllViews()

        for (day in weekdays) {
            val textView = TextView(requireContext()).apply {
                // Zero width with weight 1 gives each label an equal share of the row, lining the
                // labels up with the seven grid columns when seven names are returned.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
                gravity = Gravity.CENTER
                text = day
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(IconUtils.getTextColorRed2(null, null))
                textSize = 12f
            }
            container.addView(textView)
        }
    }

}
