/*
 * Lists the budget category kinds, each pairing a stored lowercase value with a string resource
 * that is read through the application instance for display.
 */
package `in`.dortavik.timelybills.model

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication

enum class BudgetCategoryType(val value: String, private val displayNameResId: Int) {
    NEED("need", R.string.budget_category_type_need),
    WANT("want", R.string.budget_category_type_want),
    SAVINGS("savings", R.string.budget_category_type_savings);

    fun getDisplayName(): String {
        return TimelyBillsApplication.getInstance().getString(displayNameResId)
    }

    companion object {
        /**
         * Matching ignores case, so "Need" gives NEED, while null or an unknown value gives null.
         */
        @JvmStatic
        fun fromValue(value: String?): BudgetCategoryType? {
            for (type in entries) {
                if (type.value.equals(value, ignoreCase = true)) return type
            }
            return null
        }
    }
}
