package callback

/**
 * Receives the choice made in MonthlyReportBottomSheetDialog: reportType 1 is the personal report,
 * 2 the group report; printable asks for the printable layout.
 */
interface ReportOptionListener {
    fun onReportOptionSelected(reportType: Int, printable: Boolean)
}
