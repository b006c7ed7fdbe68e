/*
 * Pairs an optional month date with an amount, which defaults to zero.
 */
package `in`.dortavik.timelybills.home

import java.util.Date

data class MonthlyData(val month: Date? = null, var amount: Double = 0.0)
