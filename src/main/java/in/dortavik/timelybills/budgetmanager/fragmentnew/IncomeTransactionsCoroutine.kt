/*
 * Returns transactions between two dates from TransactionQueryService, or an empty list when the
 * query yields null.
 */
package `in`.dortavik.timelybills.budgetmanager.fragmentnew

import app.alerts.TransactionQueryService
import java.util.Date

fun incomeTransactions(periodStart: Date, periodEnd: Date) =
    TransactionQueryService.getInstance()
        .getTransactionsBetweenDate2(periodStart, periodEnd, 2, false, null, null, null)
        ?: emptyList()
