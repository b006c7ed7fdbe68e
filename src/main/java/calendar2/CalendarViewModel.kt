/*
 * Holds the state behind a month view: the month label, that month's income and expense totals, a
 * loading flag, an error message and the date the totals belong to. The month methods move
 * calendarSelectedDate and then call loadCalendarData3. That call sets the label on the main
 * thread, sums transactions and bills for the month on the IO dispatcher, and switches back to
 * Main to publish the results. Each MutableLiveData is written only inside the class and is
 * exposed through a LiveData field assigned in init.
 */
package calendar2

import app.alerts.TransactionQueryService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bill.BillService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.DateUtils
import java.util.Date

class CalendarViewModel : ViewModel() {

    private val logger: Logger = LoggerFactory.getLogger(CalendarViewModel::class.java)

    // LiveData for UI state
    val calendar: LiveData<String>
    val income: LiveData<Double>
    val expenses: LiveData<Double>
    val loading: LiveData<Boolean>
    private val error: LiveData<String?>
    val dateState: LiveData<Date>

    // MutableLiveData for internal state management
    private val calendarState = MutableLiveData<String>()
    private val incomeData = MutableLiveData<Double>()
    private val expensesData = MutableLiveData<Double>()
    private val loadingData = MutableLiveData<Boolean>()
    private val errorData = MutableLiveData<String?>()
    private val dateData = MutableLiveData<Date>()

    /**
     * Assigned in init, so it holds a value before any method can read it; callers may also set it
     * directly before loading.
     */
    lateinit var calendarSelectedDate: Date

    /**
     * The coroutine of the latest load, kept so the next call can cancel it.
     */
    private var loadJob: Job? = null

    init {
        calendar = calendarState
        income = incomeData
        expenses = expensesData
        loading = loadingData
        error = errorData
        dateState = dateData
        calendarSelectedDate = DateUtils.now()
    }

    fun getCurrentDate(): Date {
        return calendarSelectedDate
    }

    fun showNextMonth() {
        // Reloads right after moving the date, so the label and totals follow the new month.
        calendarSelectedDate = DateUtils.nextMonth(calendarSelectedDate ?: DateUtils.now())
        loadCalendarData3()
    }

    fun showPreviousMonth() {
        calendarSelectedDate = DateUtils.previousMonth(calendarSelectedDate ?: DateUtils.now())
        loadCalendarData3()
    }

    /**
     * A second call while one is running cancels the earlier coroutine, so the latest call wins.
     */
    fun loadCalendarData3() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // viewModelScope launches on the main dispatcher, so these writes happen before
                // any background work starts.
                loadingData.value = true
                errorData.value = null

                // Update calendar
                updateCalendar()

                // Compute heavy operations in background using IO dispatcher
                withContext(Dispatchers.IO) {
                    // The date is read once, so the range and the published dateState refer to the
                    // same month even if calendarSelectedDate changes mid-load.
                    val newDate = calendarSelectedDate
                    val startDate = DateUtils.startOfMonth(newDate)
                    val endDate = DateUtils.endOfMonthEndOfDay(newDate)

                    // Compute both income and expenses
                    val incomeResult = computeIncome(startDate, endDate)
                    // Income and expenses are computed one after the other, not in parallel.
                    val expensesResult = computeExpenses(startDate, endDate)

                    // Update UI on main thread using Main dispatcher
                    withContext(Dispatchers.Main) {
                        // All results are published in one main-thread block, so observers see the
                        // new totals as loading turns false.
                        incomeData.value = incomeResult
                        expensesData.value = expensesResult
                        dateData.value = newDate
                        loadingData.value = false
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing lets a load cancelled by a newer call or by clearing the ViewModel
                // end quietly, instead of setting an error.
                throw e
            } catch (e: Exception) {
                // The compute methods catch their own exceptions, so this branch mostly sees
                // failures from updateCalendar or the DateUtils range calls.
                LogUtil.error(logger, "loadCalendarData()...exception", e)
                loadingData.value = false
                errorData.value = e.message ?: "An error occurred while loading calendar data"
            }
        }
    }

    /**
     * Sums the amounts of transactions queried with the type argument 2. A failure is logged and
     * the sum reached so far is returned, so errors show up as lower totals rather than in the
     * error state.
     */
    private fun computeIncome(fromDate: Date, toDate: Date): Double {
        var income = 0.0
        try {
            val transactions = TransactionQueryService.getInstance()
                .getTransactionsBetweenDate2(fromDate, toDate, 2, false, null,null, null)
            if (transactions != null) {
                for (trans in transactions) {
                    income += trans.amount
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadIncomeData()...exception", e)
        }
        return income
    }

    /**
     * Adds the bill total to the transactions queried with the type argument 1. For example,
     * transactions of 40.0 and 10.0 plus bills of 25.0 give 75.0. If the bill query throws,
     * nothing has been summed yet, so 0.0 is returned.
     */
    private fun computeExpenses(fromDate: Date, toDate: Date): Double {
        var expenses = 0.0
        try {
            val transactions = TransactionQueryService.getInstance()
                .getTransactionsBetweenDate2(fromDate, toDate, 1, false, null, null, null)

            val totalPayBills = BillService.getInstance()
                .getTotalBillDueOrPaidAmountSum2(fromDate, toDate, false, null)

            if (transactions != null) {
                for (trans in transactions) {
                    expenses += trans.amount
                }
            }
            expenses += totalPayBills
        } catch (e: Exception) {
            LogUtil.error(logger, "loadExpensesData()...exception", e)
        }
        return expenses
    }


    /**
     * Runs on the main thread before the IO work, so the label changes at once.
     */
    private fun updateCalendar() {
        calendarState.value = DateUtils.formatMonthWithYearIfNeeded(calendarSelectedDate)
    }
}
