package `in`.dortavik.timelybills.home

/**
 * Callback receiving a selected chart index together with the chart's section values.
 */
interface IChartSelected {
    fun onChartSelected(index: Int, billsChartSections: List<Int>)
}
