/*
 * Declares the insight calls: fetching reports, triggering report generation and fetching the
 * daily insight card. All three post the same AIInsightRequest body and return the raw Response,
 * and the companion's invoke builds the client against the insights base URL with
 * TimelyBillsInterceptor attached.
 */
package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightCardResponse
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightRequest
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightResponse
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response

interface EngagementServiceApiRetrofit {

    @POST("v1/insights")
    suspend fun getInsightsReports(
        @Body request: AIInsightRequest
    ): Response<AIInsightResponse>

    /**
     * Takes the same request as getInsightsReports but expects only a SimpleResponse, not insight
     * data.
     */
    @POST("v1/insights/trigger")
    suspend fun requestAIInsightReports(
        @Body request: AIInsightRequest
    ): Response<SimpleResponse>

    /**
     * Returns a single AIInsightCardResponse rather than the report list.
     */
    @POST("v1/insights/daily")
    suspend fun getDailyInsight(
        @Body request: AIInsightRequest
    ): Response<AIInsightCardResponse>

    companion object {
        operator fun invoke(): EngagementServiceApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.insightsBaseURL)
            return RetrofitFactory.create(
                EngagementServiceApiRetrofit::class.java,
                baseUrl,
                interceptors = listOf(TimelyBillsInterceptor())
            )
        }
    }

}
