package app.report

import android.content.SharedPreferences
import android.graphics.Color
import app.alerts.TransactionQueryService
import app.chart.CashflowEntry
import app.log.LogUtil
import app.util.CategoryHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import `in`.dortavik.timelybills.model.GroupByParamType
import java.util.Date

/**
 * Provides category chart and trend data built from transactions.
 */
class ChartDataProvider {
    companion object {
        private val log: Logger = LoggerFactory.getLogger(TransactionQueryService::class.java)
        
        // Singleton instance - written with @Volatile and protected by double-checked locking in getInstance()
        @Volatile
        private var instance: ChartDataProvider? = null
        
        fun peekInstance(): ChartDataProvider? = instance
        
        fun getInstance(): ChartDataProvider {
            // The first read avoids taking the lock once an instance exists. The second read
            // inside the lock stops two threads that both saw null from each creating a provider.
            return peekInstance() ?: synchronized(this) {
                peekInstance() ?: ChartDataProvider().also { setInstance(it) }
            }
        }
        
        /**
         * Overwrites whatever instance is there, so a provider set here is what getInstance
         * returns from then on.
         */
        fun setInstance(provider: ChartDataProvider) {
            instance = provider
        }
    }
    
    /**
     * Comparator for sorting category totals in descending order
     */
    private class ValueDescComparator : Comparator<Map.Entry<Int, Double>> {
        override fun compare(o1: Map.Entry<Int, Double>, o2: Map.Entry<Int, Double>): Int {
            // Comparing o2 to o1 puts the largest total first. Ties stay in HashMap iteration
            // order, so which of two equal totals makes the top three is not fixed.
            return o2.value.compareTo(o1.value) // o2-o1 for descending order
        }
    }
    
    /**
     * Get up to 3 categories with the highest total transaction amount
     * Returns list of category IDs (0-3 categories)
     */
    private fun getTopCategoryIds(filterModel: FilterModel?, startDate: Date, endDate: Date, currencyCode: Int): List<Int> {
        // Query transactions in the date range
        val transactions = TransactionQueryService.getInstance()
            .getTransactionsBetweenDate2(startDate, endDate, currencyCode, false, null, null, filterModel)
        
        if (transactions == null || transactions.isEmpty()) {
            return emptyList()
        }
        
        // Identify all group category IDs that have transactions
        val groupIdsWithTrans = HashMap<Int, Boolean>()
        
        // A group category counts here even when the amount is null or not positive, so such a
        // transaction still hides that group's chips in the totals loop below.
        for (txn in transactions) {
            val catId = txn.categoryId?.toInt() ?: continue
            val category = CategoryHelper.getInstance().findCategory(catId, currencyCode)
            if (category != null && category.groupCategory == true) {
                groupIdsWithTrans[category.id] = true
            }
        }
        
        // Aggregate by CategoryId - FILTER OUT chip child categories
        // If a group category ID has transactions, exclude all its child chip categories
        val categoryGroupTotals = HashMap<Int, Double>()
        
        for (bill in transactions) {
            // Transactions with a null category, a null amount, or an amount of zero or less are
            // left out of the totals. For a category id that findCategory does not resolve, the
            // two checks below see null and the amount goes straight to that id.
            if (bill.categoryId != null && bill.amount != null && bill.amount!! > 0) {
                val catId = bill.categoryId!!.toInt()
                val category = CategoryHelper.getInstance().findCategory(catId, currencyCode)
                
                // If transaction category IS itself a group header we always include it
                if (category?.groupCategory == true) {
                    val currentGroupSum = categoryGroupTotals.getOrDefault(catId, 0.0)
                    categoryGroupTotals[catId] = currentGroupSum + bill.amount!!
                    continue
                }
                
                // If transaction category is a chip within a group, only include if parent group has NO transactions
                if (category?.groupId != null && category.groupId!! > 0) {
                    // Only chips whose parent group has no transactions are counted, each under
                    // its own id, not the group id. The entry put in groupIdsWithTrans is keyed by
                    // the chip's own id, so it never blocks another chip of the same parent.
                    if (!groupIdsWithTrans.containsKey(category.groupId)) {
                        groupIdsWithTrans[catId] = true
                        categoryGroupTotals[catId] = categoryGroupTotals.getOrDefault(catId, 0.0) + bill.amount!!
                    }
                    // Skip transactions belonging to chips if their parent group also has transactions
                    continue
                }
                
                // Otherwise, just sum the amount for this category ID
                val currentSum = categoryGroupTotals.getOrDefault(catId, 0.0)
                categoryGroupTotals[catId] = currentSum + bill.amount!!
            }
        }
        
        // Sort by total descending and take top 3
        return categoryGroupTotals.entries
            .sortedWith(ValueDescComparator())
            .take(3)
            .map { it.key }
    }
    
    /**
     * Sum the amounts of all entries in a period data map
     * @param periodData Map of category ID to CashflowEntry
     * @return Total amount over all entries
     */
    fun sumPeriodTotals(periodData: Map<Int, CashflowEntry>): Double {
        var total = 0.0
        for (data in periodData.values) {
            // Entries whose amount is null add nothing. An empty map gives 0.0.
            total += data.getAmount() ?: 0.0
        }
        return total
    }
    
    /**
     * Get the display color for a category
     *
     * @param category Category to get the color for
     * @param index Index of category in list, used for fallback colors
     * @return Color for this category
     */
    fun getCategoryColor(category: CategoryModel?, index: Int): Int {
        if (category != null) {
            try {
                val colorStr = category.getIconColor()
                if (colorStr != null && colorStr.isNotEmpty()) {
                    // Ensure the color string has a leading '#'
                    val colorWithAlpha = app.budget.IconHelper.withAlpha75(category.getIconColor())!!
                    return Color.parseColor(if (colorWithAlpha.startsWith("#")) colorWithAlpha else "#$colorWithAlpha")
                }
            } catch (e: IllegalArgumentException) {
                LogUtil.error(log, "Invalid color format for category: ${category?.getName()}", e)
            }
        }
        
        // Fallback colors when no usable icon color is available
        val primaryColors = intArrayOf(
            android.graphics.Color.parseColor("#FF6B6B"), // Red
            android.graphics.Color.parseColor("#4ECDC4"), // Teal
            android.graphics.Color.parseColor("#45B7D1")  // Blue
        )
        // The index wraps at three, so index 4 gets the second fallback color. A negative index
        // would throw here.
        return primaryColors[index % primaryColors.size]
    }

    /**
     * Get chart categories: the top categories by amount, filled up to 3 with default categories
     * 
     * @param filterModel Optional per-filter configuration
     * @param startDate Start date for analysis
     * @param endDate End date for analysis
     * @param currencyCode Currency code for filtering
     * @return List of up to 3 CategoryModel objects
     */
    fun getChartCategories(
        filterModel: FilterModel?,
        startDate: Date,
        endDate: Date,
        currencyCode: Int
    ): List<CategoryModel> {
        // Get top 0-3 categories by total amount
        var expenseCategoryIds = getTopCategoryIds(filterModel, startDate, endDate, currencyCode)
        
        // Build result list
        val result = mutableListOf<CategoryModel>()
        
        // Default category IDs used to fill empty slots
        val incomeCategoryIds = listOf(32, 965, 935)
        
        // Always fill 3 slots - if we have fewer than 3 categories, pad with default categories
        if (expenseCategoryIds.isEmpty()) {
            // No transactions for this period: use all default categories
            expenseCategoryIds = incomeCategoryIds 
        } else if (expenseCategoryIds.size == 1) {
            // If we have 1 category, pad with the first 2 defaults not already present
            expenseCategoryIds = expenseCategoryIds + incomeCategoryIds.filter { it !in expenseCategoryIds }.take(2)
        } else if (expenseCategoryIds.size == 2) {
            // If we have 2 categories, pad with the last default not already present
            expenseCategoryIds = expenseCategoryIds + incomeCategoryIds.filter { it !in expenseCategoryIds }.takeLast(1)
        }
        
        // Load all categories
        for (categoryId in expenseCategoryIds) {
            // Ids that findCategory does not resolve are dropped, so the result can hold fewer
            // than three categories.
            CategoryHelper.getInstance().findCategory(categoryId, currencyCode)?.let { result.add(it) }
        }
        
        return result
    }

    /**
     * Get chart categories for the current date range
     * Returns null if loading fails
     */
    suspend fun getCurrentMonthCategories(
        filterModel: FilterModel?
    ): List<CategoryModel>? {
        return try {

            // Compute the date range
            val prevMonth = app.util.DateUtils.previousMonth(app.util.DateUtils.now())
            // The range runs from the start of the previous month to the end of the current month,
            // so it spans two months.
            val startDate = app.util.DateUtils.getMonthStartDate(prevMonth)
            val endDate = app.util.DateUtils.getDayEndDate(app.util.DateUtils.endOfMonthEndOfDay(app.util.DateUtils.now()))
            // Currency code 1 is passed every time, whatever the filter.
            getChartCategories(filterModel, startDate, endDate, 1)
        } catch (e: Exception) {

            // Any failure yields null instead of an empty list, so callers can tell a failed load
            // from having no categories.
            null
        }
    }
    
    /**
     * Get income and expense totals per selected category for the given date range.
     */
    fun getChartData2(
        selectedCategoryList: List<CategoryModel>,
        startDate: Date,
        endDate: Date,
        isMultiLineMode: Boolean,
        filterModel: FilterModel?
    ): Map<Int, CashflowEntry> {
        val periodData = HashMap<Int, CashflowEntry>()
        
        try {
            // 1. Group selected categories
            val allVisibleCatIds = mutableListOf<Int>()
            // Map of Selected ID -> List of Child IDs in that group
            val groupMapping = HashMap<Int, MutableList<Int>>()

            if (selectedCategoryList.isNotEmpty()) {
                for (cat in selectedCategoryList) {
                    val ids = mutableListOf<Int>()
                    // A selected group expands to the ids from getVisibleCategoryIds, and its
                    // totals are the sum over those children. A plain category maps only to
                    // itself.
                    if (cat.groupCategory == true) {
                        val budgetCategoryCache = app.alerts.BillCategoryCache.getInstance()
                        val visibleIds = budgetCategoryCache.getVisibleCategoryIds(cat.id)
                        ids.addAll(visibleIds)
                        allVisibleCatIds.addAll(visibleIds)
                    } else {
                        ids.add(cat.id)
                        allVisibleCatIds.add(cat.id)
                    }
                    // A category selected twice overwrites its own mapping, but allVisibleCatIds
                    // still holds its ids twice.
                    groupMapping[cat.id] = ids
                }
            }
            
            // 2. Query totals grouped by category via Transaction Query Service
            val results = TransactionQueryService.getInstance().getTotalTrnxGroupByParam2(
                startDate,
                endDate,
                allVisibleCatIds,
                null,
                GroupByParamType.CATEGORY, // Grouping by category
                filterModel
            )
            
            // 3. Process results into O(1) map
            val sumMap = HashMap<Int, Double>()
            val expenseMap = HashMap<Int, Double>()
            
            results?.forEach { cf ->
                val catId = cf.getCategoryId()
                val inc = cf.getIncomeAmount() ?: 0.0
                val exp = cf.getExpenseAmount() ?: 0.0
                // One value per category id is kept. If results held two rows for the same id, the
                // later row replaces the earlier one.
                sumMap[catId] = inc
                expenseMap[catId] = exp
            }
            
            // 4. Aggregate for the UI (Map each selected Category ID back to its summed value)
            groupMapping.forEach { (selectedId, childIds) ->
                var totalInc = 0.0
                var totalExp = 0.0
                childIds.forEach { cid ->
                    val inc = sumMap.getOrDefault(cid, 0.0)
                    val exp = expenseMap.getOrDefault(cid, 0.0)
                    totalInc += inc
                    totalExp += exp
                    // One log line is written per child id per selected category, and again for
                    // every period in getTrendData.
                    LogUtil.info(log, "Category ID: $cid, Income: $inc, Expense: $exp")
                }
                
                // Convert to CashflowEntry model
                val chartData = CashflowEntry()
                chartData.setIncome(totalInc)
                chartData.setExpense(totalExp)
                chartData.setDate(startDate)
                chartData.setCategoryId(selectedId)
                periodData[selectedId] = chartData
            }
            
        } catch (e: Exception) {
            // On failure the entries built so far are still returned, so the map can be partial.
            LogUtil.error(log, "getChartData()...unknown exception ", e)
        }
        
        return periodData
    }
    
    /**
     * Get trend data for multiple categories over time periods
     * Aggregates category data across all periods for trend analysis
     */
    suspend fun getTrendData(
        preferences: SharedPreferences,
        fre: FreqRangeEnum,
        selectedCategoryList: List<CategoryModel>,
        targetDate: Date,
        filterModel: FilterModel?
    ): Map<Int, List<CashflowEntry>> {
        val trendData = HashMap<Int, List<CashflowEntry>>()
        
        val rangeEndDate = DateRangeHelper.getInstance().getRangeEnd(preferences, fre, targetDate, selectedCategoryList.size)
        val rangeStartDate = DateRangeHelper.getInstance().getRangeStart(preferences, fre, targetDate, selectedCategoryList.size)
        
        LogUtil.info(log, "Start processTrendData")
        
        val customDuration = app.util.CalendarDayUtil.getCashflowRangeDiffDays(preferences)
        // Iteration begins at rangeEndDate, the earlier bound (getRangeEnd looks back), and, with
        // the last argument true, each step moves toward rangeStartDate, the later bound. The
        // do-while fetches at least one period even when the range is empty.
        var currentProcessingStartDate = rangeEndDate
        
        try {
            // Map to store data for each period: PeriodStartDate -> Map<CategoryId, CashflowEntry>
            val allPeriodsData = HashMap<Date, Map<Int, CashflowEntry>>()
            
            // 1. Fetch data for all required periods
            do {
                val calculatedEnd = app.util.CalendarDayUtil.getCashflowRangeData(customDuration, currentProcessingStartDate, fre)
                val currentProcessingEndDate = calculatedEnd.getEndDate()
                
                val periodMetrics = getChartData2(selectedCategoryList, currentProcessingStartDate, currentProcessingEndDate, false, filterModel)
                // Each period is keyed by its start date. Two periods with the same start would
                // overwrite each other.
                allPeriodsData[currentProcessingStartDate] = periodMetrics
                
                // Next period
                currentProcessingStartDate = app.util.CalendarDayUtil.getRangeDate(fre, customDuration, currentProcessingStartDate, true)
            } while (!currentProcessingStartDate.after(rangeStartDate))
            
            // 2. Reorganize by category ID
            val categoryIds = allPeriodsData.values.flatMap { it.keys }.toSet()
            
            categoryIds.forEach { categoryId ->
                val categoryTimeline = mutableListOf<CashflowEntry>()
                // HashMap keys have no order, so the timeline is sorted oldest to newest. The same
                // sort is redone for every category.
                val sortedPeriodDates = allPeriodsData.keys.sortedBy { it } // Sort dates to ensure correct order (past -> future)
                
                sortedPeriodDates.forEach { date ->
                    val periodMap = allPeriodsData[date]
                    if (periodMap != null && periodMap.containsKey(categoryId)) {
                        val data = periodMap[categoryId]!!
                        // Ensure the entry carries this period's date
                        data.setDate(date)
                        categoryTimeline.add(data)
                    } else {
                        // Category doesn't exist/active in this period, add empty data point
                        categoryTimeline.add(createEmptyPeriod(categoryId, date))
                    }
                }
                
                trendData[categoryId] = categoryTimeline
                
                // This message is logged once per category, not once at the end.
                LogUtil.info(log, "End processTrendData")
            }
            
        } catch (e: Exception) {
            // On failure, the categories finished before the error stay in the returned map.
            LogUtil.error(log, "processTrendData()...unknown exception.", e)
        }
        
        return trendData
    }
    
    /**
     * The categoryId argument is not stored on the entry. Zero-filled entries carry only the date,
     * with a zero income and expense.
     */
    private fun createEmptyPeriod(categoryId: Int, date: Date): CashflowEntry {
        val emptyEntry = CashflowEntry()
        emptyEntry.setIncome(0.0)
        emptyEntry.setExpense(0.0)
        emptyEntry.setDate(date)
        return emptyEntry
    }
}
