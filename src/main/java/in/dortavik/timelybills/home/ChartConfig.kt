/*
 * Colour and label visibility settings for a chart, defaulting to deep orange with labels shown.
 */
package `in`.dortavik.timelybills.home

import app.util.ChartUtils

data class ChartConfig(
    var colorCode: Int = ChartUtils.colorDeepOrange,
    var isLabelVisible: Boolean = true
)
