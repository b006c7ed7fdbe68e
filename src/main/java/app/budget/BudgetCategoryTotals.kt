package app.budget

import app.alerts.BudgetDataManager
import app.log.LogUtil
import app.util.AmountFormatter
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.model.BudgetModel
import `in`.dortavik.timelybills.model.CategoryBudgetData
import org.slf4j.LoggerFactory
import java.util.Date

/**
 * The "category total": one budget line that adds up the category budgets marked
 * includeInCatTotal. The budget list screen, the home budget card and the budget widget show it.
 */
object BudgetCategoryTotals {

    private val logger = LoggerFactory.getLogger(BudgetCategoryTotals::class.java)

    /** Budget type of spending budgets (2 is earning). */
    private const val BUDGET_TYPE_EXPENSE = 1

    /** Text colour codes the screens read from getTextColor(): 1 green, 2 red. */
    private const val TEXT_COLOR_GREEN = 1
    private const val TEXT_COLOR_RED = 2

    @JvmStatic
    fun getInstance(): BudgetCategoryTotals = this

    /** The budgets of the list whose includeInCatTotal is set; anything else is left out. */
    @JvmStatic
    fun getIncludedCategoryBudgets(budgetList: List<*>?): MutableList<CategoryBudgetData> {
        val included = ArrayList<CategoryBudgetData>()
        budgetList?.forEach { item ->
            if (item is CategoryBudgetData && item.includeInCatTotal == true) {
                included.add(item)
            }
        }
        return included
    }

    /**
     * Adds up the given budgets into one CategoryBudgetData for the period that holds
     * billSummaryReferenceDate. The recurrence and period come from the first budget (the
     * included budgets share one recurrence). An empty list gives a total of zero.
     */
    @JvmStatic
    fun createCategoryTotal(
        billSummaryReferenceDate: Date?,
        budgetList: List<*>?,
        categoryType: Int
    ): CategoryBudgetData {
        val total = CategoryBudgetData()
        var budgetAmount = 0.0
        var expenseAmount = 0.0
        var first: CategoryBudgetData? = null
        budgetList?.forEach { item ->
            if (item is CategoryBudgetData) {
                if (first == null) first = item
                budgetAmount += item.effectiveBudgetAmount ?: item.budgetAmount ?: 0.0
                expenseAmount += spentAmount(item)
            }
        }
        total.budgetType = categoryType
        total.setDate(billSummaryReferenceDate)
        total.budgetAmount = budgetAmount
        total.effectiveBudgetAmount = budgetAmount
        total.expenseAmount = expenseAmount
        total.includeInCatTotal = true
        total.title = TimelyBillsApplication.getAppContext().getString(R.string.title_category_budget_category_total)
        first?.let {
            total.recurringCategoryId = it.recurringCategoryId
            total.recurringCount = it.recurringCount
            total.dayOfMonth = it.dayOfMonth
            total.startDateLong = it.startDateLong
            total.endDateLong = it.endDateLong
            total.currencyCode = it.currencyCode
        }
        if (total.currencyCode.isNullOrEmpty()) {
            total.currencyCode = CurrencyFormatter.getDefaultCurrencyCode()
        }

        applyProgress(total, expenseAmount, budgetAmount, categoryType)
        return total
    }

    /**
     * Sets the progress a budget line shows (percentage, bar, colours, "x of y" text) from what
     * was spent or earned against its amount. Used for the total and for each budget of the list.
     */
    @JvmStatic
    fun applyProgress(total: CategoryBudgetData, expenseAmount: Double, budgetAmount: Double, categoryType: Int) {
        val percentage = AmountFormatter.calculatePercentage(expenseAmount, budgetAmount).toDouble()
        total.percentage = percentage
        total.progressPercent = percentage
        total.progressPercentage = Math.min(100.0, Math.ceil(percentage)).toInt()
        // Spending over its budget is red; earning short of its budget is red too.
        val overBudget = expenseAmount > budgetAmount
        val bad = if (categoryType == BUDGET_TYPE_EXPENSE) overBudget else expenseAmount < budgetAmount
        total.progressColor = if (bad) ChartUtils.colorRed else ChartUtils.colorGreen
        total.textColor = if (bad) TEXT_COLOR_RED else TEXT_COLOR_GREEN
        total.expenseInfoText = CurrencyFormatter.formatCurrencyAmount(expenseAmount, total.currencyCode) + " " +
                TimelyBillsApplication.getAppContext().getString(R.string.label_of) + " " +
                CurrencyFormatter.formatCurrencyAmount(budgetAmount, total.currencyCode)
    }

    /**
     * The category total of the spending budgets of the month that holds forDate, or null when
     * none of them is included in the total.
     */
    fun getCategoryBudgetTotal(forDate: Date): CategoryBudgetData? {
        try {
            val included = getIncludedCategoryBudgets(monthBudgets(forDate, BUDGET_TYPE_EXPENSE))
            if (included.isEmpty()) {
                return null
            }
            return createCategoryTotal(forDate, included, BUDGET_TYPE_EXPENSE)
        } catch (e: Exception) {
            LogUtil.error(logger, "getCategoryBudgetTotal()...unknown exception ", e)
        }
        return null
    }

    /**
     * Whether a new budget joins the category total. It does when no other budget of its type
     * exists in its month, or when the total already holds budgets and all of them repeat like
     * the new one (a total adds up budgets of one recurrence only).
     */
    fun getIncludeCatTotalBasedOnExistingBudgets(budgetModel: BudgetModel?): Boolean {
        if (budgetModel == null) {
            return false
        }
        try {
            val date = DateUtils.parseCompactDate(budgetModel.startDateLong) ?: Date()
            val existing = monthBudgets(date, budgetModel.budgetType ?: BUDGET_TYPE_EXPENSE)
                .filter { it.recurringIdLong == null || it.recurringIdLong != budgetModel.recurringIdLong }
            if (existing.isEmpty()) {
                return true
            }
            val included = getIncludedCategoryBudgets(existing)
            if (included.isEmpty()) {
                return false
            }
            return included.all {
                it.recurringCategoryId == budgetModel.recurringCategoryId &&
                        it.recurringCount == budgetModel.recurringCount
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "getIncludeCatTotalBasedOnExistingBudgets()...unknown exception ", e)
        }
        return false
    }

    /**
     * Budgets stored before the includeInCatTotal column existed hold null there. Each such main
     * budget gets the value a new budget would get (getIncludeCatTotalBasedOnExistingBudgets) and
     * is written locally only, as the flag is not synced. Budgets with a value are left alone, so
     * later calls change nothing.
     */
    fun migrateIncludeTotalBudget2() {
        try {
            BudgetDataManager.getInstance().getMainBudgetListOnlyFamilyOrAll()
                ?.filter { it.includeInCatTotal == null }
                ?.forEach { budget ->
                    budget.includeInCatTotal = getIncludeCatTotalBasedOnExistingBudgets(budget)
                    BudgetDataManager.getInstance().updateBudget(budget)
                }
        } catch (e: Exception) {
            LogUtil.error(logger, "migrateIncludeTotalBudget()...unknown exception ", e)
        }
    }

    private fun monthBudgets(date: Date, budgetType: Int): List<CategoryBudgetData> {
        val monthStart = DateUtils.startOfMonth(date)
        val monthEnd = DateUtils.endOfMonthEndOfDay(date)
        val models = BudgetDataManager.getInstance().getBudgetList2(date, monthStart, monthEnd, budgetType, null)
        return BudgetHelper.getInstance().buildSortedBudgetData(models, null, date)
            .filterIsInstance<CategoryBudgetData>()
    }

    private fun spentAmount(budget: CategoryBudgetData): Double {
        budget.expenseAmount?.let { return it }
        val spent = BudgetHelper.getInstance().getBudgetIncomeExpenseAmount2(budget) ?: 0.0
        budget.expenseAmount = spent
        return spent
    }
}
