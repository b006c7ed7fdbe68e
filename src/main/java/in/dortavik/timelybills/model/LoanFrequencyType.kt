package `in`.dortavik.timelybills.model

/**
 * How often a loan's interest compounds or its payments fall due; paymentTypeValue is the value
 * stored in the account (compoundFrequency, paybackFrequency), the number of months apart.
 */
enum class LoanFrequencyType(val paymentTypeValue: Int, val paymentTypeName: String) {
    Monthly(1, "Monthly"),
    Quarterly(3, "Quarterly"),
    HalfYearly(6, "Half-yearly"),
    Yearly(12, "Yearly");

    companion object {
        @JvmStatic
        fun getLoanFrequencyTypeModel(value: Int?): LoanFrequencyType? = values().firstOrNull { it.paymentTypeValue == value }
    }
}
