/*
 * Pairs a balance amount with the date of a payment transaction.
 */
package `in`.dortavik.timelybills.model

import java.util.Date

data class PaymentTransactionModel(  var amountBalance : Double ,    var transactionDate: Date)
