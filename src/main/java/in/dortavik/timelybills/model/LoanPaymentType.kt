package `in`.dortavik.timelybills.model

/**
 * Kind of a payment to a loan account; paymentTypeValue is the transaction's loanTransactionType.
 */
enum class LoanPaymentType(val paymentTypeValue: Int, val paymentTypeName: String) {
    REGULAR_PAYMENT(1, "Regular payment")
}
