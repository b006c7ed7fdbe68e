/*
 * Orders expense items by amount, largest first, and puts items that have neither a note nor a
 * title after all others.
 */
package app.util

import app.model.MerchantExpenseItem

class AmountComparator : Comparator<MerchantExpenseItem> {
    override fun compare(o1: MerchantExpenseItem, o2: MerchantExpenseItem): Int {
        if (o1.getNote() == null && o2.getNote() == null && o1.getTitle() == null && o2.getTitle() == null) {
            return 0
        }
        if (o1.getNote() == null && o1.getTitle() == null) {
            return 1
        }
        if (o2.getNote() == null && o2.getTitle() == null) {
            return -1
        }
        // The operands are reversed to give descending order: with amounts 10 and 5, the 10 comes
        // first.
        return o2.getAmount().compareTo(o1.getAmount())
    }
}
