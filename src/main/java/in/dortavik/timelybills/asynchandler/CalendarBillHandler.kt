/*
 * Loads the unpaid bills and the transactions for a date range, sums them and hands the result to
 * a callback. fetchCalendarBills starts a coroutine on the main thread and awaits
 * loadCalendarBills, which does all queries and totals on a worker dispatcher and returns an
 * ApiResult instead of throwing. Bills are sorted, reduced to their outstanding amounts and
 * summed; transactions are kept only inside the range, then split into expense and income lists
 * with separate totals. No state is held between calls, so each call is independent.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.TransactionQueryService
import app.bill.BillComparator
import bills.BillItem
import app.bill.BillService
import app.log.LogUtil
import app.util.ContactFetcher
import app.util.DateUtils
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.model.CalendarBillAndTrnxWrapper
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarBillHandler {
    /**
     * If the result is null or its code is not above zero, neither onSuccess nor onError is
     * called, so the caller hears nothing back.
     */
    fun fetchCalendarBills(
        filter: FilterModel?,
        startDate: Date,
        endDate: Date,
        taskResult: TaskResult<Any?>
    ) {
        // Fire-and-forget: the scope is never kept or cancelled, so the callback can arrive after
        // the caller has gone away. The load runs on a worker; the result comes on the main
        // thread, where the caller shows it.
        CoroutineScope(Dispatchers.Main).launch {

            when (val result = loadCalendarBills(filter, startDate, endDate)) {
                is ApiResult.SuccessResult -> {
                    val data = result.value
                    if (data!=null && data.code>0){
                        taskResult.onSuccess(data)
                    }
                }

                is ApiResult.ErrorResult -> {
                    // The cast holds for results from loadCalendarBills, because its catch block
                    // only builds ErrorResult with a BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Any Exception raised while loading is caught and returned as an ErrorResult with code 1003
     * and the original message. The success path builds the wrapper with 900 as its first
     * argument.
     */
    suspend fun loadCalendarBills(
        filter: FilterModel?,
        start: Date?,
        end: Date?
    ): ApiResult<CalendarBillAndTrnxWrapper?> {
        LogUtil.info(
            ContactFetcher.log,
            "getCalendarDateBillAndTrnxAsync()...start range=" + start + " to " + end
        )

        // The bill and transaction queries run on the Default dispatcher, so a caller on the main
        // thread is suspended rather than blocked.
        return withContext(Dispatchers.Default) {

            val billList = ArrayList<BillItem>()

            try {
                // Transaction dates are compared against these compact values, so the bounds must
                // use the same conversion as each transaction's dateLong.
                val startLong = DateUtils.toCompactLong(start)
                val endLong = DateUtils.toCompactLong(end)

                var totalExpenseAmount = 0.0
                var totalIncomeAmount = 0.0
                var totalBillAmount = 0.0

                var billAmount: Double
                var filterStartDate: Date? = null
                val myBills = ArrayList<BillNotificationModel>()

                // A range covering only today loads bills without a start bound
                if (DateUtils.toCompactLong(start) != DateUtils.toCompactLong(end) ||
                    DateUtils.toCompactLong(end) != DateUtils.toCompactLong(DateUtils.now())
                ) {
                    // For example, a range from today to today leaves the start null, while a
                    // one-day range on any other day, or a range spanning several days, keeps the
                    // start.
                    filterStartDate = start
                }

                val billService = BillService.getInstance()

                val bills = billService.getUnpaidBills2(filterStartDate, end, null, filter)
                // Sorting happens before the loop, so billList comes out in BillComparator order.
                Collections.sort(bills, BillComparator())
                bills.forEach { model ->
                        if (model.hasPaid == true) return@forEach
                        val amountDue = model.billAmountDue
                        val paid = model.amountPaid
                        // The outstanding amount is the amount due minus the amount paid. For
                        // example, due 100 and paid 30 gives 70, and due 100 with paid null gives
                        // 100.
                        billAmount =
                            if (paid != null) amountDue - paid else amountDue
                        totalBillAmount += billAmount

                        billList.add(BillItem("", billAmount, null, null, model, 2))
                    }

                // The !! throws if the service returns null; the catch below turns that into an
                // ErrorResult with code 1003.
                val trnxList = TransactionQueryService.getInstance()
                    .getMonthlyTransactions2(
                        start,
                        end,
                        null,
                        null
                    )!!
                    .filter {
                        // Transactions without a dateLong are dropped, and both bounds are
                        // inclusive.
                        val date = it.dateLong ?: return@filter false
                        date >= startLong && date <= endLong
                    }

                // If no transactions are found, these lists stay empty and both totals stay 0.0.
                var expenseList: ArrayList<TransactionModel> = arrayListOf()
                var incomeList: ArrayList<TransactionModel> = arrayListOf()

                // Type 1 is an expense and type 2 an income. Transfers are excluded from both totals
                // but still appear in the lists, as expense when type is 1 (the leg out) and as
                // income for any other type.
                if (trnxList.isNotEmpty()) {

                    val expenses = trnxList.filter { model ->
                        model.type == 1 &&
                                (model.isTransfer == null || model.isTransfer == false)
                    }
                    // The list is copied into a mutable ArrayList because transfers are appended
                    // to it further down.
                    expenseList = ArrayList(expenses)
                    // The total is summed before the transfers are appended, which keeps transfers
                    // out of it. Moving this line below the transfer loop would count them.
                    totalExpenseAmount =
                        expenseList.stream().mapToDouble(TransactionModel::getAmount).sum()

                    val incomes = trnxList.filter { model ->
                        model.type == 2 &&
                                (model.isTransfer == null || model.isTransfer == false)
                    }
                    incomeList = ArrayList(incomes)
                    totalIncomeAmount =
                        incomeList.stream().mapToDouble(TransactionModel::getAmount).sum()

                    val transferTransactions =
                        trnxList.filter { it.isTransfer == true }

                    if (transferTransactions.isNotEmpty()) {
                        transferTransactions.forEach { transfer ->
                            if (transfer.type == 1) {
                                expenseList.add(transfer)
                            } else {
                                incomeList.add(transfer)
                            }
                        }
                    }
                }

                val wrapper = CalendarBillAndTrnxWrapper(
                    900,
                    totalIncomeAmount,
                    totalExpenseAmount,
                    totalBillAmount,
                    incomeList,
                    expenseList,
                    billList
                )

                LogUtil.info(
                    ContactFetcher.log,
                    "getCalendarDateBillAndTrnxAsync()...Exit "
                )

                ApiResult.SuccessResult(wrapper)

            } catch (e: Exception) {
                LogUtil.error(
                    ContactFetcher.log,
                    "Error loading bills",
                    e
                )

                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003,
                        e.message
                    )
                )
            }
        }
    }


}
