/*
 * Two kinds of loan table row, each paired with a display index: a received transaction or a
 * scheduled EMI.
 */
package accounts.list

import `in`.dortavik.timelybills.asynchandler.model.LoanIncomingTransaction
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleEmi

sealed class LoanRowItem {
    data class Incoming(
        val index: Int,
        val transaction: LoanIncomingTransaction
    ) : LoanRowItem()

    data class Emi(
        val index: Int,
        val emi: LoanScheduleEmi
    ) : LoanRowItem()
}
