/*
 * Stateless helpers for bill notifications. They find the previous occurrence of a recurring bill,
 * measure how its amount differs from the current bill, and test whether a due date falls within a
 * 30-day window. calculateAmountChange uses getEffectiveAmountPaid for the previous bill. The
 * lookup, comparison and window check catch exceptions, log them, and return null or false instead
 * of throwing.
 */
package app.bills

import app.bill.BillService
import app.log.LogUtil
import app.util.DateUtils
import `in`.dortavik.timelybills.model.BillNotificationModel
import kotlin.math.abs

object BillHelper {
    private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(BillHelper::class.java)

    /**
     * Length in days of the window used by isDueWithinDays.
     */
    private val daysWindow = 30

    // Finds the most recent recurring bill occurrence before the given due date.
    @JvmStatic
    fun findPreviousRecurringBill(currentBill: BillNotificationModel): BillNotificationModel? {
        return try {
            val previousBills = BillService.getInstance().getPreviousInstanceOfRecurringBill2(
                currentBill.recurringIdLong,
                currentBill.billDueDate
            )
            // The !! turns a null result into an exception that the catch logs and converts to
            // null; otherwise the first element is taken as the previous occurrence.
            if (previousBills!!.isNotEmpty())
                previousBills[0] as BillNotificationModel?
             else null
        } catch (e: Exception) {
            LogUtil.error(logger, "Error fetching previous recurring bill", e)
            null
        }
    }

    // Calculates the difference between current and previous bill amounts.
    @JvmStatic
    fun calculateAmountChange(
        currentBill: BillNotificationModel,
        previousBill: BillNotificationModel
    ): Double? {
        return try {
            val currentAmount = currentBill.billAmountDue ?: 0.0
            // The previous side uses the paid amount when the bill was paid, so the change is
            // measured against what was actually paid.
            val prevAmount = getEffectiveAmountPaid(previousBill)

            val difference = currentAmount - prevAmount
            // Differences of 0.1 or less count as no change: 100.05 due against 100.00 paid gives
            // 0.05, which returns null, while 120 against 100 returns 20.0. A positive result
            // means the current bill is larger.
            if (abs(difference) <= 0.1) null else difference
        } catch (e: Exception) {
            LogUtil.error(logger, "Error displaying amount change", e)
            null
        }
    }

    // Checks if the bill is due within the configured window.
    @JvmStatic
    fun isDueWithinDays(billObj: BillNotificationModel): Boolean {
        try {
            if (billObj.billDueDate == null) {
                return false
            }

            // Current time
            val currentTime = DateUtils.toCompactLong(DateUtils.now())

            // 30 days
            val daysLater = DateUtils.toCompactLong(DateUtils.daysFromNow(daysWindow))

            // Bill due date
            val billDueDateTime = DateUtils.toCompactLong(billObj.billDueDate)

            // Compare
            val isInRange =
                billDueDateTime >= currentTime &&
                        billDueDateTime <= daysLater

            LogUtil.info(logger,
                "Bill " + billObj.displayTitle + ": " +
                        "Current: " + currentTime +
                        ", Bill Due: " + billDueDateTime +
                        ", 30 Days: " + daysLater +
                        ", Within 30 days: " + isInRange
            )

            return isInRange

        } catch (e: Exception) {
            LogUtil.error(logger, "Error checking if bill is due within 30 days", e)
            return false
        }
    }

    // Returns the paid amount when available, otherwise the due amount.
    @JvmStatic
    fun getEffectiveAmountPaid(bill: BillNotificationModel): Double {
        // The paid amount is used only when hasPaid is true and the amount is positive; hasPaid
        // true with amountPaid 0 falls back to billAmountDue, and a null due amount gives 0.0.
        val amountPaid = if (bill.hasPaid == true) bill.amountPaid else null

        return if (amountPaid != null && amountPaid > 0)
            amountPaid
          else
            bill.billAmountDue ?: 0.0
    }
}
