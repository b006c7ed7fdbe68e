/*
 * Backs the home screen with a ViewModel that loads each card's data on its own and exposes it
 * through separate LiveData streams. loadAllHomeData starts the section loaders. Most of them move
 * to Dispatchers.IO inside viewModelScope and publish with postValue, while the alert cards are
 * built on the calling thread and set with value. The daily insight comes either from a per-day
 * cache in SharedPreferences or from a fresh fetch, and only the first insight not yet clicked is
 * shown; markInsightClicked writes the updated list back and advances to the next one. The
 * spending helpers turn transactions and unpaid bills into a date-keyed map, running totals for
 * the actual and projected lines, and a comparison with an earlier period. _currentDate holds the
 * browsed month, shared by month navigation and the calendar contribution query.
 */
package `in`.dortavik.timelybills.home

import adapters.GoalContributionHelper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertManager
import app.alerts.TransactionQueryService
import app.bill.BillService
import app.budget.BudgetAlertNotifier
import app.budget.BudgetSummary
import app.log.LogUtil
import com.google.gson.Gson
import org.slf4j.LoggerFactory
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.SubscriptionUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.DateExpenseData
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.StackedCardData
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserExpenseData
import `in`.dortavik.timelybills.network.retrofit.model.DailyInsightMetadata
import `in`.dortavik.timelybills.network.retrofit.model.Insight
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each home section has its own pair of fields: a mutable LiveData written here or by internal
 * helpers, and a read-only LiveData that the screen observes. Sections therefore render as soon as
 * their own data is ready instead of waiting for the slowest one.
 */
class HomeViewModel : ViewModel() {
    internal val logger = LoggerFactory.getLogger(HomeViewModel::class.java)

    // Store insights data
    private var insights: List<Insight>? = null

    // List to store alert cards
    internal val alertCards = mutableListOf<StackedCardData>()

    // Current date for tracking month navigation
    private var _currentDate = DateUtils.getCurrentDate()
    val currentDate: Date get() = _currentDate

    // Individual LiveData for each section
    // Alert Cards Section
    internal val _alertCardsLiveData = MutableLiveData<List<StackedCardData>?>()
    val alertCardsLiveData: LiveData<List<StackedCardData>?> = _alertCardsLiveData

    // Loading State
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    // Error State
    internal val _errorLiveData = MutableLiveData<String?>()
    val errorLiveData: LiveData<String?> = _errorLiveData

    // Budget summary Section
    internal val _budgetSummaryLiveData = MutableLiveData<BudgetSummaryUIData?>()
    val budgetSummaryLiveData: LiveData<BudgetSummaryUIData?> = _budgetSummaryLiveData

    // Account Cards Section
    internal val _accountCardsLiveData = MutableLiveData<AccountCardData?>()
    val accountCardsLiveData: LiveData<AccountCardData?> = _accountCardsLiveData

    // Spending Card Section
    internal val _spendingCardLiveData = MutableLiveData<SpendingCardData?>()
    val spendingCardLiveData: LiveData<SpendingCardData?> = _spendingCardLiveData

    // Overdue Upcoming Section
    internal val _overdueUpcomingLiveData = MutableLiveData<OverdueUpcomingData>()
    val overdueUpcomingLiveData: LiveData<OverdueUpcomingData> = _overdueUpcomingLiveData

    // Mark Paid Section
    private val _markPaidLiveData = MutableLiveData<Boolean>()
    val markPaidLiveData: LiveData<Boolean> = _markPaidLiveData

    // Cash Flow Section
    internal val _cashflowLiveData = MutableLiveData<DeltaAmountData?>()
    val cashflowLiveData: LiveData<DeltaAmountData?> = _cashflowLiveData

    internal val _graphLiveData = MutableLiveData<GraphData?>()
    val graphLiveData: LiveData<GraphData?> = _graphLiveData

    private val _spendingStatsLiveData = MutableLiveData<SpendingProcessResult>()
    private val spendingStatsLiveData: LiveData<SpendingProcessResult> = _spendingStatsLiveData

    private val _budgetDeltaLiveData = MutableLiveData<DeltaAmountData?>()
    val budgetDeltaLiveData: LiveData<DeltaAmountData?> = _budgetDeltaLiveData

    /**
     * Written with postValue in updateDailyInsight, so it can be updated from IO, and with value
     * when the feature is off.
     */
    internal val _dailyInsightLiveData = MutableLiveData<HomeUiState?>()
    val dailyInsightLiveData: LiveData<HomeUiState?> = _dailyInsightLiveData

    // Calendar section
    internal val _calendarLiveData = MutableLiveData<CalendarInfoData?>()
    val calendarLiveData: LiveData<CalendarInfoData?> = _calendarLiveData

    // Account Groups Section
    private val _accountGroupsLiveData = MutableLiveData<List<AccountGroupData>?>()
    val accountGroupsLiveData: LiveData<List<AccountGroupData>?> = _accountGroupsLiveData

    // Set by the goals, recent-transactions and spending loaders (Show*Coroutine.kt)
    internal val activeGoals = MutableLiveData<List<GoalModel>>()
    internal val recentTransactions = MutableLiveData<List<TransactionModel>?>()
    internal val spendingError = MutableLiveData<String?>()

    // Month-to-date cashflow per group member for the spending card; set with the spending card.
    internal val _contributionData = MutableLiveData<List<UserExpenseData>?>()
    val contributionData: LiveData<List<UserExpenseData>?> = _contributionData

    // UI State for Insights
    sealed class HomeUiState {
        object Idle : HomeUiState()
        /**
         * Empty is set when the feature is off, when the list is null or empty, or when the first
         * unclicked insight lacks html or text; retryIfNeeded reloads only from this state.
         */
        object Empty : HomeUiState()
        object Error : HomeUiState()
        /**
         * Ready with insightIndex -1 and empty strings means every insight has been clicked;
         * otherwise insightIndex points into the stored list and is what markInsightClicked
         * expects back.
         */
        data class Ready(
            val html: String,
            val text: String,
            val pills: List<String>,
            val chartValues: List<Double>,
            val insightIndex: Int,
        ) : HomeUiState()
    }

    /**
     * Reload the daily insight if it is currently empty.
     */
    fun retryIfNeeded() {
        // Error and Ready are left alone, so a retry never replaces an insight that is already on
        // screen.
        if (_dailyInsightLiveData.value is HomeUiState.Empty) {
            loadDailyInsight()
        }
    }

    /**
     * Main function to load all home screen data progressively.
     * Each section updates independently as data becomes available.
     */
    fun loadAllHomeData() {
        // Each load call below launches its own coroutine and returns at once. The loading flag
        // therefore drops to false once all loaders have been started, not when their data
        // arrives. The catch sees only exceptions thrown before a loader's own coroutine begins,
        // such as those from the alert cards built inline.
        viewModelScope.launch {
            try {
                _loadingLiveData.value = true
                _errorLiveData.value = null

                loadAccountCards()

                loadSpendingCards()

                // Load calendar items
                loadCalendarItems()

                loadAiInsights()

                loadBudgetSummary()

                reloadAlertCards()

                loadDailyInsight()

                // Goals and recent transactions are read on IO; their loaders post back on Main.
                launch(Dispatchers.IO) { loadActiveGoalsCoroutine() }
                launch(Dispatchers.IO) { loadRecentTransactionsCoroutine() }

                _loadingLiveData.value = false
            } catch (e: Exception) {
                _loadingLiveData.value = false
                _errorLiveData.value = e.message ?: "An error occurred while loading data"
            }
        }
    }

    /**
     * Mark an insight as clicked and persist the change to SharedPreferences
     */
    fun markInsightClicked(insightIndex: Int) {
        // A null list means no insight has been loaded yet, so there is nothing to mark.
        val dailyInsights = insights ?: return

        // Validate index
        if (insightIndex < 0 || insightIndex >= dailyInsights.size) return

        // Mark as clicked using data class copy
        val insight = dailyInsights[insightIndex]
        // An insight that is already clicked is left as is, which avoids a second preferences
        // write and repost.
        if (!insight.isClicked) {
            // A copy is edited because the stored value is a read-only List; the copy becomes the
            // new stored list through updateDailyInsight.
            val updatedList = dailyInsights.toMutableList()
            updatedList[insightIndex] = insight.copy(isClicked = true)

            // Save to SharedPreferences
            val preferences = TimelyBillsApplication.getPreferences()
            // The whole list is rewritten under the cache key, but the last-day key is left
            // untouched, so the same-day cache check in loadDailyInsight still passes. apply
            // writes asynchronously. With no preferences object the save is skipped, but the
            // screen still advances to the next insight.
            preferences
                ?.edit()
                ?.putString("home_ai_insight_cached_data", Gson().toJson(updatedList))
                ?.apply()

            // Update live data to reflect the change
            updateDailyInsight(updatedList)
        }
    }

    fun loadBudgetSummaryForMonth(month: Int) {
        viewModelScope.launch {
            removeCard(month)
        }
    }

    /**
     * Reload alert cards
     */
    fun refreshAll() {
        reloadAlertCards()
    }

    fun refreshAiInsights() {
        loadAiInsights()
    }

    fun refreshAlertCards() {
        loadCalendarItems()
    }

    fun refreshAccountCards() {
        loadAccountCards()
    }

    /**
     * Only the account cards are refreshed after the month moves; other sections keep their data
     * until they are reloaded.
     */
    fun moveToPreviousMonth() {
        _currentDate = DateUtils.previousMonth(_currentDate)
        refreshAccountCards()
    }

    fun moveToNextMonth() {
        _currentDate = DateUtils.nextMonth(_currentDate)
        refreshAccountCards()
    }

    /**
     * Reset to current date (today)
     */
    fun resetCurrentDate() {
        // Unlike the month moves, this reloads no section, so callers that need fresh data must
        // refresh afterwards.
        _currentDate = DateUtils.getCurrentDate()
    }

    /**
     * Chooses between the per-day cache and a fresh fetch by comparing today's day of year with
     * the day stored at the last fetch.
     */
    private fun loadDailyInsight() {
        if (!isAiChatEnabled()) {
            _dailyInsightLiveData.value = HomeUiState.Empty
            return
        }

        val preferences = TimelyBillsApplication.getPreferences()
        val currentDay = DateUtils.dayOfYear(DateUtils.getCurrentDate())
        // A missing preferences object or a missing key falls back to 0.
        val lastAiInsightDay = preferences?.getInt("home_ai_insight_last_day_of_year", 0) ?: 0

        // A null currentDay skips the cache and takes the fetch branch, which receives that null
        // day.
        if (currentDay != null && lastAiInsightDay == currentDay) {
            // Cache data is still valid, load cached data
            viewModelScope.launch {
                loadCachedInsights(preferences)
            }
        } else {
            // Cache data is stale or missing, fetch fresh data
            viewModelScope.launch {
                // The fetch runs on IO; updateDailyInsight posts with postValue, so it can be
                // called from this context.
                withContext(Dispatchers.IO) {
                    loadAiInsightCardCoroutine(preferences, currentDay)
                }
            }
        }
    }

    /**
     * Update daily insight state and calculate chart values
     */
    internal fun updateDailyInsight(dailyInsights: List<Insight>?) {
        // Update stored insights immediately so navigation always uses latest data
        insights = dailyInsights
        // Null and empty lists both become Empty, after the stored list has already been replaced.
        if (dailyInsights.isNullOrEmpty()) {
            _dailyInsightLiveData.postValue(HomeUiState.Empty)
            return
        }

        // Get first unreviewed insight
        val firstUnreviewedIndex = dailyInsights.indexOfFirst { !it.isClicked }

        // Example: for insights [clicked, unclicked, unclicked] the index is 1 and that insight is
        // shown; if all three are clicked, indexOfFirst gives -1 and the Ready state below carries
        // no content.
        if (firstUnreviewedIndex == -1) {
            // All insights have been reviewed
            _dailyInsightLiveData.postValue(
                HomeUiState.Ready(
                    html = "",
                    text = "",
                    pills = emptyList(),
                    chartValues = emptyList(),
                    insightIndex = -1,
                ),
            )
            return
        }

        val dailyInsight = dailyInsights[firstUnreviewedIndex]

        // Validate data
        if (dailyInsight.html.isNullOrEmpty() || dailyInsight.text.isNullOrEmpty()) {
            // Only the first unclicked insight is checked, so the state is Empty if that one lacks
            // html or text, even when a later insight is complete.
            _dailyInsightLiveData.postValue(HomeUiState.Empty)
            return
        }

        // Calculate chart values
        val chartValues = buildInsightChartValues(dailyInsight.metadata)

        // Missing pills become an empty list, so Ready never carries null.
        val pills = dailyInsight.pills ?: emptyList()

        _dailyInsightLiveData.postValue(
            HomeUiState.Ready(
                html = dailyInsight.html,
                text = dailyInsight.text,
                pills = pills,
                chartValues = chartValues,
                insightIndex = firstUnreviewedIndex,
            ),
        )
    }

    /**
     * Build chart values for daily insight based on metadata
     */
    private fun buildInsightChartValues(metadata: DailyInsightMetadata?): List<Double> {
        // Any missing piece of metadata (the object itself, numeric categories, or either date)
        // gives an empty chart rather than an error.
        if (metadata == null) {
            return emptyList()
        }

        // The whole computation is wrapped, so any exception from date conversion or the query is
        // logged and yields an empty chart while the insight still shows.
        return try {
            // Category entries that are not integers are dropped, so ["3", "x", "7"] becomes [3,
            // 7]; if none parse, no query is made.
            val categoryList =
                metadata.category?.mapNotNull { categoryStr ->
                    categoryStr.toIntOrNull()
                } ?: emptyList()

            if (categoryList.isEmpty()) {
                return emptyList()
            }

            // Transaction type (defaults to 1)
            val isIncome: Int = if (metadata.type == 2) 2 else 1

            // Parse start and end dates
            val fromDate: Date? = metadata.startDate?.let { startDate -> DateUtils.dateFromMillis(startDate.toLong()) }
            val toDate: Date? = metadata.endDate?.let { endDate -> DateUtils.dateFromMillis(endDate.toLong()) }

            // Without both bounds there is no range to query, so the chart is empty.
            if (fromDate == null || toDate == null) {
                return emptyList()
            }

            // Calculate days difference
            val days = (toDate.time - fromDate.time) / DateUtils.millisInDay

            // Ranges longer than 31 days are totalled per month (grouping 1), shorter ones per day
            val expensesList =
                if (days > 31) {
                    // Example: bounds 45 days apart give days = 45, so grouping 1 is used; 31 days
                    // or fewer use grouping 0. The division truncates, so a span of 31.9 days
                    // counts as 31.
                    TransactionQueryService.getInstance().getCategoryExpensesByMonth2(
                        categoryList,
                        isIncome,
                        fromDate,
                        toDate,
                        1,
                    )
                } else {
                    // Whichever grouping is used, the result is filtered to DateExpenseData rows,
                    // sorted with DateExpenseComparator and mapped to amounts, with a null amount
                    // counted as 0.0; a null result gives an empty chart.
                    TransactionQueryService.getInstance().getCategoryExpensesByMonth2(
                        categoryList,
                        isIncome,
                        fromDate,
                        toDate,
                        0,
                    )
                }

            // Sort and extract amounts

            expensesList?.filterIsInstance<DateExpenseData>()?.sortedWith(DateExpenseComparator())?.map { it.expenseAmount ?: 0.0 }
                ?: emptyList()
        } catch (e: Exception) {
            LogUtil.error(logger, "buildInsightChartValues()...exception", e)
            emptyList()
        }
    }

    internal fun handleStackedCardData(item: StackedCardData?) {
    }

    /**
     * Load up to three alert cards
     */
    private fun loadAlertCards2() {
        // Runs on the calling thread and sets the LiveData with value, so it must be called on the
        // main thread, as loadAllHomeData does from viewModelScope.
        try {
            val notifications = AlertManager.getInstance().getLandingAlertList()

            // take(3) keeps the first three alerts in list order. A null or empty list still
            // publishes whatever alertCards holds, which after reloadAlertCards is an empty list.
            if (!notifications.isNullOrEmpty()) {
                // Add up to 3 alert cards
                for (billModel in notifications.take(3)) {
                    // createTime is required: a null value throws, the catch below logs it, and
                    // the LiveData keeps its previous value while cards added before the failure
                    // stay in alertCards.
                    val cardData =
                        StackedCardData(
                            id = billModel.alertId,
                            cardTitle = TimelyBillsApplication.getAppContext().resources.getString(R.string.bills_upcoming_page_title),
                            titleText = billModel.title ?: "System Alert",
                            timeText = DateUtils.formatAlertDate(Date(billModel.createTime!!.toLong())),
                            descriptionText = billModel.message ?: "",
                            iconRes = R.drawable.ic_round_notification_important_24,
                            iconTint = R.color.icon_background_circle,
                            backgroundRes =
                                ContextCompat.getDrawable(
                                    TimelyBillsApplication.getAppContext(),
                                    R.drawable.ic_navigate_next_24,
                                ),
                            alertModel = billModel,
                        )

                    alertCards.add(cardData)
                }
            }

            // Reversing puts the last of the added alerts first; toList hands observers a snapshot
            // that later edits of alertCards do not change.
            _alertCardsLiveData.value = alertCards.reversed().toList()
        } catch (e: Exception) {
            LogUtil.error(logger, "loadAlertCards()...exception", e)
        }
    }

    /**
     * Built on IO and published with postValue, since setting value off the main thread is not
     * allowed.
     */
    private fun loadBudgetSummary() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                _budgetSummaryLiveData.postValue(buildBudgetSummary())
            }
        }
    }

    /**
     * Picks one headline in priority order: overspending, then spending, then on-track, and the
     * first non-empty name wins. A null summary, or one where all three names are empty, gives
     * null.
     */
    internal fun buildBudgetSummary(): BudgetSummaryUIData? {
        var budgetSummaryUIData: BudgetSummaryUIData? = null
        val budgetSummary: BudgetSummary? = BudgetAlertNotifier.getInstance().buildBudgetSummary()

        budgetSummary?.let { summary ->
            val overspending = summary.getOverspendingName()
            if (!overspending.isNullOrEmpty()) {
                budgetSummaryUIData =
                    BudgetSummaryUIData(
                        labelResId = R.string.label_overspending,
                        info = overspending,
                        isVisible = true,
                        colorInt = ChartUtils.colorRed,
                    )
            } else {
                // Both spending cases use red; only the on-track case uses green.
                val spending = summary.getSpendingName()
                if (!spending.isNullOrEmpty()) {
                    budgetSummaryUIData =
                        BudgetSummaryUIData(
                            labelResId = R.string.title_overspend_budget,
                            info = spending,
                            isVisible = true,
                            colorInt = ChartUtils.colorRed,
                        )
                } else {
                    val onTrack = summary.getOnTrackName()
                    if (!onTrack.isNullOrEmpty()) {
                        budgetSummaryUIData =
                            BudgetSummaryUIData(
                                labelResId = R.string.label_on_track,
                                info = onTrack,
                                isVisible = true,
                                colorInt = ChartUtils.colorGreen,
                            )
                    }
                }
            }
        }

        return budgetSummaryUIData
    }

    /**
     * Load account cards with calculated data
     */
    private fun loadAccountCards() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadAccountCardData()
            }
        }
    }

    private fun loadSpendingCards() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadSpendingCardCoroutine()
            }
        }
    }

    /**
     * Load calendar items
     */
    private fun loadCalendarItems() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                TwoWeeksDataLoader.load(this@HomeViewModel)
            }
        }
    }

    /**
     * Returns null unless the user is in a group and isFamilyViewTypeMine2 returns false. For any
     * month other than the current one, the range ends at the end of that month; in the current
     * month it ends at the end of _currentDate's day. For example, browsing a past month ends the
     * range at that month's last day.
     */
    internal fun loadCalendarWeekItems(): List<UserExpenseData>? {
        var calendarItems: List<UserExpenseData>? = null
        if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
            val last = if (!DateUtils.isSameMonthNow(_currentDate)) DateUtils.endOfMonthEndOfDay(_currentDate) else DateUtils.endOfDay(_currentDate)
            calendarItems =
                GoalContributionHelper().getExpenseContributionUsers(last!!, 2L)
        }
        return calendarItems
    }

    /**
     * Load AI insights data
     */
    private fun loadAiInsights() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                TwoWeeksDataLoader.load(this@HomeViewModel)
            }
        }
    }

    /**
     * Reload alert cards
     */
    private fun reloadAlertCards() {
        // Clearing first keeps repeated reloads from stacking duplicate cards, since
        // loadAlertCards2 only appends.
        alertCards.clear()
        loadAlertCards2()
    }

    /**
     * Data class for calendar information
     */
    data class CalendarInfoData(
        val currentWeekItems: List<CalendarItem>,
        val nextWeekItems: List<CalendarItem>,
        val haveAnyBill: Boolean = true,
    ) {
        /** The bills and transactions of both weeks, in date order. */
        val bills: List<CalendarItem>
            get() = (currentWeekItems + nextWeekItems).filter { it.itemType != CalendarItemType.GOAL }

        /** The goal contributions due in both weeks, in date order. */
        val goals: List<CalendarItem>
            get() = (currentWeekItems + nextWeekItems).filter { it.itemType == CalendarItemType.GOAL }
    }

    /**
     * Data class for calendar item
     */
    data class CalendarItem(
        val transaction: TransactionModel? = null,
        val goal: GoalModel? = null,
        val dateLong: Long,
        val itemType: CalendarItemType,
    )

    /**
     * Enum for calendar item type
     */
    enum class CalendarItemType {
        /**
         * CalendarInfoData.bills keeps TRANSACTION and BILL items together; only GOAL items are
         * split out into goals.
         */
        TRANSACTION,
        BILL,
        GOAL,
    }

    data class OverdueUpcomingData(
        val totalOverdueAmount: Double,
        val totalUpcomingAmount: Double,
        val hasOverdueData: Boolean,
        val hasUpcomingData: Boolean,
    )

    /**
     * Chosen by getSpendingMonthType by comparing the selected month with today's month.
     */
    enum class SpendingMonthType {
        PAST,
        CURRENT,
        FUTURE,
    }

    data class SpendingCardData(
        val totalAmount: Double,
        val monthLabel: String,
        val currentDate: Date,
        val projectedAmount: Double,
        val monthType: SpendingMonthType,
    )

    /**
     * Output of buildSpendingProcessResult; spendingMap feeds buildGraphData together with the
     * overdue and current-day bill totals.
     */
    internal data class SpendingProcessResult(
        val totalOverdueAmount: Double,
        val totalExpenseTnxAmount: Double,
        val currentDateBillsAmount: Double,
        val projectedAmount: Double,
        val spendingMap: Map<Long, Double>,
    )

    /**
     * Output of buildGraphData: the actual list holds running totals up to currentDate, and the
     * projected list continues from there.
     */
    internal data class GraphProcessResult(
        val actualExpenseList: List<Double>,
        val projectedBillsList: List<Double>,
    )

    data class AccountCardData(
        val netWorthAmount: Double,
        val netWorthPercentage: Double,
        val accountGroups: List<AccountGroupData>,
    )

    data class AccountGroupData(
        val groupName: String?,
        val groupType: Int,
        val currentAmount: Double,
        val previousAmount: Double,
        val percentage: Double,
        val accounts: List<AccountIconData>,
    )

    data class AccountIconData(
        val accountModel: AccountModel,
        val iconResId: Int,
    )

    /**
     * Built only by buildBudgetSummary; colorInt holds a chart color value, while labelResId is a
     * string resource.
     */
    data class BudgetSummaryUIData(
        val labelResId: Int,
        val info: String,
        val isVisible: Boolean,
        val colorInt: Int,
    )

    /**
     * Check if AI chat feature is enabled
     */
    fun isAiChatEnabled(): Boolean {
        /**
         * A missing preferences object or absent keys count as disabled.
         */
        val preferences = TimelyBillsApplication.getPreferences()
        val isAiChatEnabled = preferences?.getBoolean("ai_chat_feature_enabled", false) ?: false
        val isActiveForNormalUser =
            preferences?.getBoolean(
                "ai_chat_feature_enabled_for_normal_user",
                false,
            ) ?: false

        // Check supported currencies
        val supportedCurrencies = preferences?.getString("ai_chat_bot_supported_currencies", "") ?: ""
        /**
         * An empty stored string gives an empty list, so no currency matches and the feature stays
         * off; an entry ALLL in the list matches every currency.
         */
        val aiBotSupportedCurrencies =
            if (supportedCurrencies.isNotEmpty()) supportedCurrencies.split(",") else emptyList()
        val isCurrentUserCurrencySupported =
            aiBotSupportedCurrencies.contains("ALLL") ||
                aiBotSupportedCurrencies.contains(CurrencyFormatter.getSelectedCurrencyCode2())

        /**
         * All three must hold: the main flag is on, the currency is supported, and either the
         * normal-user flag is on or the user has a pro subscription.
         */
        return isAiChatEnabled && isCurrentUserCurrencySupported && (isActiveForNormalUser || SubscriptionUtils.isProUser())
    }

    /**
     * Sums what is still owed on bills between startDate and endDate that are unpaid and dated now
     * or later. Example: a bill due 50 with 20 paid adds 30.
     */
    internal fun calculateUpcomingBillsAmount2(
        date: Date,
        startDate: Date,
        endDate: Date,
    ): Double {
        var total = 0.0
        try {
            val notifications =
                BillService
                    .getInstance()
                    .getAllBillsForMonth2(startDate, endDate, null)

            if (!notifications.isNullOrEmpty()) {
                for (notification in notifications) {
                    val dateLong = notification.dateLong

                    // Paid bills, undated bills and bills dated before now are skipped; whether a
                    // bill counts as paid is decided by hasPaid alone.
                    if (notification.hasPaid == true || dateLong == null || dateLong < DateUtils.nowAsLong()) {
                        continue
                    }

                    var amountDue = notification.billAmountDue ?: 0.0
                    val paidAmount = notification.amountPaid

                    if (paidAmount != null && paidAmount > 0.0) {
                        amountDue -= paidAmount
                    }

                    total += amountDue
                }
            }
        } catch (e: Exception) {
            // A failing query is logged and the total gathered so far is returned, which is 0.0 if
            // the failure came before any bill.
            LogUtil.info(logger, "calculateUpcomingBillsAmount()...exception: $e")
        }
        return total
    }

    internal fun getSpendingMonthType(month: Date): SpendingMonthType {
        // Months are compared by the yyyyMMdd value of the first of each month, so any day of
        // this month counts as the current month.
        val today: Date = DateUtils.startOfMonth(DateUtils.getCurrentDate())
        val selected: Date = DateUtils.startOfMonth(month)
        return when {
            // Example: a date in an earlier month gives PAST even if its day number is later than
            // today's.
            DateUtils.getYearMonthDateLong(selected) < DateUtils.getYearMonthDateLong(today) -> SpendingMonthType.PAST
            DateUtils.getYearMonthDateLong(selected) > DateUtils.getYearMonthDateLong(today) -> SpendingMonthType.FUTURE
            else -> SpendingMonthType.CURRENT
        }
    }

    /**
     * Compares currentAmount with the total expenses between startDate and endDate; returns null
     * when the query result or its amount is null.
     */
    internal fun buildDeltaAmountData(
        startDate: Date,
        endDate: Date,
        currentAmount: Double,
        projectedAmount: Double,
    ): DeltaAmountData? {
        var deltaAmountData: DeltaAmountData? = null
        val expenseData = TransactionQueryService.getInstance().getTotalExpensesData2(startDate, endDate, false)
        if (expenseData != null) {
            val previousAmount = expenseData.expenseAmount
            if (previousAmount != null) {
                // Example: a current 150 against a previous 120 gives delta 30, amountInfo
                // formatted from 30, and percent text 25%; a current 90 against 120 gives delta
                // -30, the same 25%, and isPositive false.
                val delta = currentAmount - previousAmount
                val amountInfo = CurrencyFormatter.formatAmount(abs(delta))
                val projectedInfo = CurrencyFormatter.formatAmount(abs(projectedAmount))
                // message is the formatted endDate.
                val message = DateUtils.formatShortDate(endDate)
                // The change in percent of the earlier amount; without an earlier amount there is
                // nothing to compare with.
                val hasComparison = previousAmount > 0.0
                // The same check keeps the division away from a previous amount of zero.
                val percentInfo = if (hasComparison) String.format("%.0f%%", abs(delta) * 100.0 / previousAmount) else ""
                val currentInfo = CurrencyFormatter.formatAmount(currentAmount) ?: ""
                val previousInfo = CurrencyFormatter.formatAmount(previousAmount) ?: ""
                deltaAmountData =
                    when {
                        // The three branches differ only in isPositive: false for a drop, true for
                        // no change or a rise; isVisible is true in every branch.
                        delta < 0.0 ->
                            DeltaAmountData(currentAmount, previousAmount, amountInfo!!, projectedInfo!!, message!!, false, true, hasComparison, percentInfo, currentInfo, previousInfo)
                        delta == 0.0 ->
                            DeltaAmountData(currentAmount, previousAmount, amountInfo!!, projectedInfo!!, message!!, true, true, hasComparison, percentInfo, currentInfo, previousInfo)
                        else ->
                            DeltaAmountData(currentAmount, previousAmount, amountInfo!!, projectedInfo!!, message!!, true, true, hasComparison, percentInfo, currentInfo, previousInfo)
                    }
            }
        }
        return deltaAmountData
    }

    /**
     * Gathers one month's spending for the chart: expense transactions between startDate and
     * endDate and, for current and future months, unpaid bills, all split around startAxisDate.
     */
    internal fun buildSpendingProcessResult(
        startAxisDate: Long,
        date: Date,
        startDate: Date,
        endDate: Date,
    ): SpendingProcessResult {
        // Past months load no bills, only transactions. The current month passes null in place of
        // startDate as the start bound, while a future month asks only for its own range.
        val billModels =
            if (DateUtils.isFutureMonth(startDate)) {
                BillService.getInstance().getUnpaidBills2(startDate, endDate, null, null)
            } else if (DateUtils.isSameMonthNow(startDate)) {
                BillService.getInstance().getUnpaidBills2(null, endDate, null, null)
            } else {
                null
            }

        // Transactions whose isTransfer flag is true are dropped; a null flag is kept.
        val transactions =
            TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                startDate,
                endDate,
                1,
                false,
                null,
                null,
                null,
            ).filter { it.isTransfer != true } // a transfer counts only when saved to show as expense

        // LinkedHashMap keeps insertion order, and the zero entries go in ascending from start to
        // end, so each key in that range has a value even without spending. If start is after end,
        // the map begins empty.
        val map = LinkedHashMap<Long, Double>()
        val start = DateUtils.getYearMonthDateLong(startDate)
        val end = DateUtils.getYearMonthDateLong(endDate)

        if (start <= end) {
            for (d in start..end) {
                map[d] = 0.0
            }
        }

        var totalExpenseTxnAmount = 0.0
        var projectedAmount = 0.0
        var currentDateBillsAmount = 0.0
        var overdueAmount = 0.0

        if (!transactions.isNullOrEmpty()) {
            for (transaction in transactions) {
                // Both dateLong and amount must be non-null; a null value throws.
                val longDate = transaction.dateLong!!
                val amount = transaction.amount!!

                // Spent-to-date counts transactions up to startAxisDate in the current month, all
                // of them in a past month, and none in a future month (&& binds before ||). The
                // map and projectedAmount take every transaction either way.
                if (DateUtils.isSameMonthNow(startDate) && longDate <= startAxisDate ||
                    DateUtils.isBeforeCurrentMonth(startDate)
                ) {
                    totalExpenseTxnAmount += amount
                }

                map[longDate] = (map[longDate] ?: 0.0) + amount
                projectedAmount += amount
            }
        }

        if (!billModels.isNullOrEmpty()) {
            for (bill in billModels) {
                // A bill that is marked paid and has a paid amount is skipped. A paid flag without
                // an amount, or a partial payment, still counts what remains. Example: due 100
                // with 30 paid and hasPaid false adds 70.
                if (bill.hasPaid == true && bill.amountPaid != null) continue

                var billAmount = bill.billAmountDue ?: 0.0
                bill.amountPaid?.let { paid ->
                    if (paid > 0.0) {
                        billAmount -= paid
                    }
                }
                val longDate = bill.dateLong!!

                // Bills before startAxisDate go to the overdue total and bills on it go to the
                // current-day total instead of the map, so buildGraphData can add them in one step
                // at the current date. Later bills land on their own date key, and every counted
                // bill also adds to projectedAmount.
                if (longDate < startAxisDate) {
                    overdueAmount += billAmount
                } else if (longDate == startAxisDate) {
                    currentDateBillsAmount += billAmount
                } else {
                    map[longDate] = (map[longDate] ?: 0.0) + billAmount
                }
                projectedAmount += billAmount
            }
        }

        return SpendingProcessResult(
            totalOverdueAmount = overdueAmount,
            totalExpenseTnxAmount = totalExpenseTxnAmount,
            currentDateBillsAmount = currentDateBillsAmount,
            projectedAmount = projectedAmount,
            spendingMap = map,
        )
    }

    /**
     * Turns the date map into two cumulative series: actual up to currentDate and projected from
     * it onward. Example: amounts 10, 5, 7 and 3 on days 1 to 4, currentDate on day 2, overdue 4
     * and today's bills 2 give actual [10, 15] and projected [15, 28, 31]. The projected line
     * starts at 15, so it joins the actual line before the 6 is added.
     */
    internal fun buildGraphData(
        spendingMap: Map<Long, Double>,
        currentDate: Long,
        overdueAmount: Double,
        currentDateBillsAmount: Double,
    ): GraphProcessResult {
        // Sorting by key puts the dates in order regardless of the order of the map passed in.
        val grouped = spendingMap.toSortedMap()

        var runningTotal = 0.0
        var actualList: MutableList<Double> = mutableListOf()
        var projectedList: MutableList<Double> = mutableListOf()

        grouped.entries.forEach { (date, amount) ->
            when {
                date < currentDate -> {
                    runningTotal += amount
                    actualList.add(runningTotal)
                }

                date == currentDate -> {
                    runningTotal += amount
                    actualList.add(runningTotal)

                    val monthEnd = DateUtils.getYearMonthDateLong(DateUtils.endOfMonthEndOfDay(DateUtils.fromYyyyMmDd(currentDate)))

                    // On any day but the last of the month, the projected series starts at today's
                    // actual value, and overdue plus today's bills move into the next point. On
                    // the last day there is no next point, so they are added first; with the
                    // example above that gives projected [21]. A null month end takes the first
                    // path.
                    if (monthEnd == null || currentDate != monthEnd) {
                        projectedList.add(runningTotal)
                        runningTotal += (overdueAmount + currentDateBillsAmount)
                    } else {
                        runningTotal += (overdueAmount + currentDateBillsAmount)
                        projectedList.add(runningTotal)
                    }
                }

                else -> {
                    runningTotal += amount
                    projectedList.add(runningTotal)
                }
            }
        }

        return GraphProcessResult(
            actualExpenseList = actualList,
            projectedBillsList = projectedList,
        )
    }

    /**
     * Data class for delta amounts
     */
    data class DeltaAmountData(
        val currentAmount: Double,
        val previousAmount: Double,
        val amountInfo: String,
        val projectedAmount: String,
        val message: String,
        val isPositive: Boolean,
        val isVisible: Boolean,
        val hasComparison: Boolean,
        val deltaPercentText: String,
        val currentAmountText: String,
        val previousAmountText: String,
    )

    /**
     * Data class for graph
     */
    data class GraphData(
        val actualExpenseList: List<Double>,
        val projectedBillsList: List<Double>,
    )
}
