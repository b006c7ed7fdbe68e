/*
 * Holds a chart's color code and label visibility, each with a default.
 */
package adapters

import app.util.ChartUtils

data class ChartConfig(
    val colorCode: Int = ChartUtils.colorDeepOrange,
    val isLabelVisible: Boolean = true
)
