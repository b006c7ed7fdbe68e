package app.report

import exception.ApiException
import `in`.dortavik.timelybills.network.retrofit.ReportApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.model.ReportDownloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads a generated report file through ReportApiRetrofit.
 */
class ReportRepository(private val api: ReportApiRetrofit) {

    /**
     * Returns the report file's bytes; a failed or empty response throws ApiException with the
     * HTTP code in its message.
     */
    suspend fun fetchReport(userId: String, reportS3Key: String): ByteArray {
        val response = api.downloadReport(ReportDownloadRequest(userId, reportS3Key))
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw ApiException(1003, "Server error: ${response.code()}")
        }
        // The endpoint is @Streaming, so the body is read off the main thread and closed here.
        return withContext(Dispatchers.IO) { body.use { it.bytes() } }
    }
}
