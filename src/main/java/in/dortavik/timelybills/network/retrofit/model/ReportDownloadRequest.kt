package `in`.dortavik.timelybills.network.retrofit.model

/**
 * Body of a report download request: the signed-in user and the storage key of the report
 * (the key comes with the report-ready notification). Built by app.report.ReportRepository.
 */
data class ReportDownloadRequest(
    val userId: String,
    val reportS3Key: String
)
