package `in`.dortavik.timelybills.network.retrofit.model

/**
 * Body of a report download request; no caller builds one yet.
 */
class ReportDownloadRequest
