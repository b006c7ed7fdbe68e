package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightCardResponse
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightRequest
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightResponse
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import j9.a_2
import j9.o_2
import retrofit2.Response

/**
 * Insight endpoints all take the same AIInsightRequest; the trigger call returns only a
 * SimpleResponse, so reports must be fetched separately.
 */
interface EngagementServiceApiRetrofit {

    @o_2("v1/insights")
    suspend fun getInsightsReports(
        @a_2 request: AIInsightRequest
    ): Response<AIInsightResponse>

    @o_2("v1/insights/trigger")
    suspend fun requestAIInsightReports(
        @a_2 request: AIInsightRequest
    ): Response<SimpleResponse>

    @o_2("v1/insights/daily")
    suspend fun getDailyInsight(
        @a_2 request: AIInsightRequest
    ): Response<AIInsightCardResponse>

    companion object {
        // Each call builds a client from the insightsBaseURL string resource with
        // TimelyBillsInterceptor attached.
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
