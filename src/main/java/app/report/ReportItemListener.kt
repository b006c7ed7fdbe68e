package app.report

/**
 * Taps on a row of MonthlyReportAdapter: generate or share the report of the month at position.
 */
interface ReportItemListener {
    fun onGenerateClicked(position: Int)
    fun onShareClicked(position: Int)
}
