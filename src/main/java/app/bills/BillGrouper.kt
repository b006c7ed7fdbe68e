package app.bills

import app.cashflow.CashflowDateModel
import app.util.DateUtils
import bills.BillItem
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.FilterModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns one page of bills into the rows of the bill lists: for each calendar month a total row
 * (BillItem.TYPE_TOTAL: the month as title, the summed amount of its bills on the page, the month's
 * start and end) followed by the bill rows (BillItem.TYPE_BILL) of that month, which carry the same
 * range so paging can go on from any row. Unpaid bills are placed by due date, paid bills by paid
 * date, in the order the page holds them. With lastBillItem (a later page), bills of the month that
 * row belongs to continue it without a second total row.
 */
object BillGrouper {

    private const val TITLE_PATTERN = "MMMM yyyy"

    /**
     * Unpaid bills, grouped by due month in the order the page holds them (its query's, the nearest
     * first, so page after page runs in date order); reverseOrder does not turn the page around.
     */
    @JvmStatic
    fun groupBills(
        bills: List<BillNotificationModel?>?,
        lastBillItem: BillItem?,
        dateModel: CashflowDateModel?,
        filterModel: FilterModel?,
        billCategory: String?,
        reverseOrder: Boolean
    ): List<BillItem> {
        return group(bills.orEmpty().filterNotNull(), lastBillItem, billCategory ?: dateModel?.groupCategory,
            { it.billDueDate }, { it.billAmountDue ?: 0.0 })
    }

    /** Paid bills, grouped by the month they were paid in (due month when no paid date is set). */
    @JvmStatic
    fun groupPaidBills(
        bills: List<BillNotificationModel?>?,
        lastBillItem: BillItem?,
        dateModel: CashflowDateModel?,
        filterModel: FilterModel?
    ): List<BillItem> {
        return group(bills.orEmpty().filterNotNull(), lastBillItem, dateModel?.groupCategory,
            { it.paidDate ?: it.billDueDate }, { BillHelper.getEffectiveAmountPaid(it) })
    }

    private fun group(
        bills: List<BillNotificationModel>,
        lastBillItem: BillItem?,
        category: String?,
        dateOf: (BillNotificationModel) -> Date?,
        amountOf: (BillNotificationModel) -> Double
    ): List<BillItem> {
        val rows = ArrayList<BillItem>()
        val titleFormat = SimpleDateFormat(TITLE_PATTERN, Locale.getDefault())
        // The month the previous page ended in, if any: its bills need no new total row.
        var monthStart: Date? = lastBillItem?.startDate?.let { DateUtils.startOfMonth(it) }
        var monthEnd: Date? = lastBillItem?.endDate
        var totalIndex = -1
        var total = 0.0
        for (bill in bills) {
            val date = dateOf(bill)
            val billMonthStart = date?.let { DateUtils.startOfMonth(it) }
            if (billMonthStart != null && billMonthStart != monthStart) {
                closeGroup(rows, totalIndex, total, monthStart, monthEnd, category)
                monthStart = billMonthStart
                monthEnd = DateUtils.endOfMonthEndOfDay(billMonthStart)
                rows.add(BillItem(titleFormat.format(billMonthStart), 0.0, monthStart, monthEnd, null, BillItem.TYPE_TOTAL))
                totalIndex = rows.size - 1
                total = 0.0
            }
            val amount = amountOf(bill)
            total += amount
            val row = BillItem("", amount, monthStart, monthEnd, bill, BillItem.TYPE_BILL)
            row.category = category
            rows.add(row)
        }
        closeGroup(rows, totalIndex, total, monthStart, monthEnd, category)
        return rows
    }

    /** Replaces the open group's total row with one holding the summed amount. */
    private fun closeGroup(rows: ArrayList<BillItem>, totalIndex: Int, total: Double,
                           start: Date?, end: Date?, category: String?) {
        if (totalIndex < 0) return
        val open = rows[totalIndex]
        val closed = BillItem(open.title, total, start, end, null, BillItem.TYPE_TOTAL)
        closed.category = category
        rows[totalIndex] = closed
    }
}
