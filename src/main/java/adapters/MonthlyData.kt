package adapters

import java.util.Date

/**
 * Data class representing monthly data points.
 * 
 * Holds month-amount pairs for the monthly bar chart.
 */
data class MonthlyData(
    val month: Date?,
    var amount: Double
)
