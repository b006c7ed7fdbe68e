package `in`.dortavik.timelybills.model

/**
 * Kind of a loan account; loanTypeValue is the value stored in the account's loanType.
 */
enum class LoanType(val loanTypeValue: Int, val loanTypeName: String, val accountTypeIcon: String) {
    HOUSING_LOAN(1, "Home loan", "icon_loan_home"),
    AUTO_LOAN(2, "Car loan", "icon_loan_car"),
    PERSONAL_LOAN(3, "Personal loan", "icon_loan_personal"),
    EDUCATION_LOAN(4, "Education loan", "icon_loan_education"),
    OTHER_LOAN(5, "Other loan", "icon_loan_other");

    companion object {
        @JvmStatic
        fun getLoanTypeDetailByValue(value: Int?): LoanType? = values().firstOrNull { it.loanTypeValue == value }
    }
}
