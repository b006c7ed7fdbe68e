/*
 * Collects string variables about the user's finances for the chat assistant: currency code,
 * whether an online account exists, the account count, up to three upcoming bills, and two budgets
 * for the current month and two goals. resolveVariables2 runs six helpers in a fixed order against
 * one LinkedHashMap. Each helper logs and swallows its own exceptions, so a failing data source
 * only stops its own entries and the remaining helpers still run.
 */
package `in`.dortavik.timelybills.assistant

import android.content.Context
import app.alerts.AccountDataManager
import app.alerts.BudgetDataManager
import app.alerts.GoalRepository
import app.bill.BillService
import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.DateUtils
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import java.util.Date
import kotlin.math.min

/**
 * Resolves memory.variables for inline chat calls.
 */
object AssistantVariableResolver {

    private val log = LoggerFactory.getLogger(AssistantVariableResolver::class.java)

    /**
     * Returns variables for chat memory.
     */
    fun resolveVariables2(context: Context): Map<String, String> {

        LogUtil.debug(log, "resolveVariables()...start")

        // LinkedHashMap keeps insertion order, so the map lists currency, bank and accounts before
        // bills, budgets and goals; overwriting an existing key keeps its first position.
        val variables: MutableMap<String, String> = LinkedHashMap<String, String>()

        try {

            addCurrencyCode2(variables)
            addBankConnected2(variables)
            addAccountsCount2(variables)
            addUpcomingBills2(context, variables)
            addTopBudgets2(variables)
            addTopGoals2(variables)

        } catch (e: Exception) {
            LogUtil.error(log, "resolveVariables() failed", e)
        }

        LogUtil.debug(log, "resolveVariables()...end, vars: $variables")
        return variables
    }

    private fun addCurrencyCode2(variables: MutableMap<String, String>) {
        LogUtil.debug(log, "addCurrencyCode()...start")
        try {
            val code = CurrencyFormatter.getSelectedCurrencyCode2()
            // A null or empty code adds no currency_code key rather than an empty value.
            if (!code.isNullOrEmpty()) {
                variables["currency_code"] = code
            }
            LogUtil.debug(log, "addCurrencyCode()...end, code: $code")
        } catch (e: Exception) {
            LogUtil.error(log, "addCurrencyCode() failed", e)
        }
    }

    private fun addBankConnected2(variables: MutableMap<String, String>) {
        LogUtil.debug(log, "addBankConnected()...start")
        try {
            val onlineAccounts =
                AccountDataManager.getInstance().getOnlineAccounts2(null, null)
            // Both a null and an empty list give "no"; the key is absent only if the lookup
            // throws.
            variables["bank_connected"] =
                if (onlineAccounts == null || onlineAccounts.isEmpty()) "no" else "yes"
            LogUtil.debug(log, "addBankConnected()...end, bank_connected: ${variables["bank_connected"]}")
        } catch (e: Exception) {
            LogUtil.error(log, "addBankConnected() failed", e)
        }
    }

    private fun addAccountsCount2(variables: MutableMap<String, String>) {
        LogUtil.debug(log, "addAccountsCount()...start")
        try {
            val totalAccounts =
                AccountDataManager.getInstance().myAccountsCount ?: 0
            variables["accounts"] = totalAccounts.toString()
            LogUtil.debug(log, "addAccountsCount()...end, accounts: $totalAccounts")
        } catch (e: Exception) {
            LogUtil.error(log, "addAccountsCount() failed", e)
        }
    }

    /**
     * Adds up to three upcoming bills with the highest amounts due.
     */
    private fun addUpcomingBills2(context: Context, variables: MutableMap<String, String>) {
        LogUtil.debug(log, "addUpcomingBills()...start")

        try {
            // The weekly bill-type label is read from string resources and passed as the first
            // argument of the notification query.
            val weekType = context.getString(R.string.msg_bill_type_weekly)

            val bills = BillService.getInstance()
                .getBillNotifications2(weekType, 0, null)

            // Unlike budgets and goals, an empty or null result writes bills = "no"; when bills
            // exist no bills key is written, and each bill adds an entry under its own title
            // instead.
            if (bills.isNullOrEmpty()) {
                variables["bills"] = "no"
                LogUtil.debug(log, "addUpcomingBills()...end, no upcoming bills")
                return
            }

            // Sorted by amount due, highest first with null amounts last; e.g. amounts 30, 200,
            // 75, 10 give 200, 75, 30, 10 and the first three are examined.
            val sortedBills = bills.sortedWith(BillAmountComparator())

            val count = min(sortedBills.size, 3)

            for (i in 0..<count) {
                val bill = sortedBills[i]

                val title = bill.getDisplayTitle()
                val amount = bill.billAmountDue

                // A skipped bill is not replaced by the fourth one, so fewer than three entries
                // may be added, while count still reports the slots examined.
                if (title.isNullOrEmpty() || amount == null) {
                    continue
                }

                variables[title] = CurrencyFormatter.formatAmount(amount)

                LogUtil.debug(log, "name: $title , amount: ${CurrencyFormatter.formatAmount(amount)}")
            }

            LogUtil.debug(log, "addUpcomingBills()...end, count: $count")

        } catch (e: Exception) {
            LogUtil.error(log, "addUpcomingBills() failed", e)
        }
    }

    /**
     * Adds the two highest-target budgets for the current month.
     */
    private fun addTopBudgets2(variables: MutableMap<String, String>) {
        LogUtil.debug(log, "addTopBudgets()...start")

        try {

            val now = Date()
            // Start and end are both derived from the same now, so the range is the month
            // containing the current moment.
            val start = DateUtils.startOfMonth(now)
            val end = DateUtils.endOfMonthEndOfDay(now)

            val budgets = BudgetDataManager.getInstance()
                .getBudgetList2(now, start, end, 1, null)

            if (budgets.isNullOrEmpty()) {
                LogUtil.debug(log, "addTopBudgets()...end, no budgets")
                return
            }

            // Budgets are ordered by effectiveBudgetAmount, highest first, with a null amount
            // counting as 0.0; only the first two are examined, and one with a blank title or null
            // amount is skipped without a replacement.
            val sortedBudgets = budgets.sortedWith(BudgetAmountComparator())

            val count = min(sortedBudgets.size, 2)

            for (i in 0..<count) {
                val budget = sortedBudgets[i]

                val name = budget.title
                val amount = budget.effectiveBudgetAmount

                if (name.isNullOrEmpty() || amount == null) {
                    continue
                }

                variables[name] = CurrencyFormatter.formatAmount(amount)

                LogUtil.debug(log, "name: $name , amount: ${CurrencyFormatter.formatAmount(amount)}")
            }

            LogUtil.debug(log, "addTopBudgets()...end, count: $count")

        } catch (e: Exception) {
            LogUtil.error(log, "addTopBudgets() failed", e)
        }
    }

    /**
     * Adds the two highest-target goals.
     */
    private fun addTopGoals2(variables: MutableMap<String, String>) {
        LogUtil.debug(log, "addTopGoals()...start")
        try {
            val goals = GoalRepository.getInstance().getGoalList(null)
            if (goals.isNullOrEmpty()) {
                LogUtil.debug(log, "addTopGoals()...end, no goals")
                return
            }
            // Same selection as budgets: target amount highest first with null as 0.0, first two
            // examined, entries without a name or amount skipped.
            val sortedGoals = goals.sortedWith(GoalAmountComparator())
            val count = min(sortedGoals.size, 2)
            for (i in 0..<count) {
                val goal = sortedGoals[i]
                val name = goal.getName()
                val target = goal.getAmount()
                if (name.isNullOrEmpty() || target == null) {
                    continue
                }
                // A goal named like a bill or budget already in the map overwrites that value.
                variables[name] = CurrencyFormatter.formatAmount(target)
                LogUtil.debug(log, "name: $name , amount: ${CurrencyFormatter.formatAmount(target)}")
            }
            LogUtil.debug(log, "addTopGoals()...end, count: $count")
        } catch (e: Exception) {
            LogUtil.error(log, "addTopGoals() failed", e)
        }
    }
}
