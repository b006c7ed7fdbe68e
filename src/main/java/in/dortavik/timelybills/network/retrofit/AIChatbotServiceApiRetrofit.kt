/*
 * Declares one Retrofit endpoint that posts chatbot statistics. The companion's invoke lets
 * callers write AIChatbotServiceApiRetrofit() to get a client bound to the chatbot base URL.
 */
package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.AIChatbotStatRequest
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response

interface AIChatbotServiceApiRetrofit {

    /**
     * Returns the raw Retrofit Response, so an HTTP error status does not throw; the caller checks
     * isSuccessful and the body.
     */
    @POST("v1/bot/chatbot-stat")
    suspend fun sendChatbotStat(
        @Body request: AIChatbotStatRequest
    ): Response<SimpleResponse>

    companion object {
        operator fun invoke(): AIChatbotServiceApiRetrofit {
            // The base URL is read from string resources each time invoke runs.
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.chatbotServiceBaseURL)
            return RetrofitFactory.create(
                AIChatbotServiceApiRetrofit::class.java,
                baseUrl,
                interceptors = listOf(TimelyBillsInterceptor())
            )
        }
    }
}
