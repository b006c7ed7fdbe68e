/*
 * Declares the report download call on the report base URL. The companion's invoke gives it a
 * longer read timeout and TimelyBillsInterceptor, and the body streams back as raw bytes.
 */
package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.ReportDownloadRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.Response
import okhttp3.ResponseBody

interface ReportApiRetrofit {

    @Streaming
    @POST("report/download")
    suspend fun downloadReport(
        @Body body: ReportDownloadRequest
    ): Response<ResponseBody>

    companion object {
        operator fun invoke(): ReportApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.reportBaseURL)
            // Passes a 120-second read timeout to the factory so slow report generation is not cut
            // off early.
            return RetrofitFactory.create(
                ReportApiRetrofit::class.java,
                baseUrl,
                readTimeoutSec = 120L,
                interceptors = listOf(TimelyBillsInterceptor())
            )
        }
    }

}
