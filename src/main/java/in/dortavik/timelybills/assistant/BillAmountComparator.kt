/*
 * Orders bills by amount due, highest first; bills or amounts that are null sort after all
 * non-null amounts.
 */
package `in`.dortavik.timelybills.assistant

import `in`.dortavik.timelybills.model.BillNotificationModel

class BillAmountComparator : Comparator<BillNotificationModel?> {
    override fun compare(
        bill1: BillNotificationModel?,
        bill2: BillNotificationModel?
    ): Int {
        return compareValues(
            bill2?.billAmountDue,
            bill1?.billAmountDue
        )
    }
}
