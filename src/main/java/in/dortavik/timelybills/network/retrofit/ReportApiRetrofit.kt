package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.ReportDownloadRequest
import j9.a_2
import j9.o_2
import j9.w_2
import retrofit2.Response
import t8.E_2

/**
 * Report files are returned as a raw body and not parsed.
 */
interface ReportApiRetrofit {

    /**
     * Streaming keeps a large report from being held entirely in memory, so the body must be read
     * and closed by the caller.
     */
    @w_2
    @o_2("report/download")
    suspend fun downloadReport(
        @a_2 body: ReportDownloadRequest
    ): Response<E_2>

    companion object {
        operator fun invoke(): ReportApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.reportBaseURL)
            // The 120 second read timeout allows for slow report generation on the server.
            return RetrofitFactory.create(
                ReportApiRetrofit::class.java,
                baseUrl,
                readTimeoutInSecs = 120L,
                interceptors = listOf(TimelyBillsInterceptor())
            )
        }
    }

}
