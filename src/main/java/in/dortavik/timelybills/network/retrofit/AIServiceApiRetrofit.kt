/*
 * Declares the Retrofit calls for the AI assistant: sending a message, fetching a chat's messages
 * and creating a chat, each posting a JSON body and returning the raw Response. Calling
 * AIServiceApiRetrofit() runs the companion's invoke, which builds the client against the AI
 * support base URL read from string resources.
 */
package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.model.AIChatCreateRequest
import `in`.dortavik.timelybills.assistant.model.AIChatCreateResponse
import `in`.dortavik.timelybills.assistant.model.AIChatRequest
import `in`.dortavik.timelybills.assistant.model.AIChatResponse
import `in`.dortavik.timelybills.assistant.model.ChatMessagesRequest
import `in`.dortavik.timelybills.assistant.model.ChatMessagesResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Response

interface AIServiceApiRetrofit {

    /**
     * Suspends until the reply arrives; an HTTP error status comes back in the Response rather
     * than as an exception, while network failures still throw.
     */
    @POST("v1/chat/external")
    suspend fun sendMessage(
        @Body request: AIChatRequest
    ): Response<AIChatResponse>

    @POST("v1/chat/messages")
    suspend fun getChatMessages(
        @Body request: ChatMessagesRequest
    ): Response<ChatMessagesResponse>

    /**
     * The Content-Type parameter has a default value, so callers may omit it and
     * "application/json" is sent.
     */
    @POST("v1/create/chat")
    suspend fun createChat(
        @Body request: AIChatCreateRequest,
        @Header("Content-Type") contentType: String = "application/json"
    ): Response<AIChatCreateResponse>

    companion object {
        operator fun invoke(): AIServiceApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.smartAISupportBaseURL)
            // Unlike the other factories in this package, no interceptor list is passed here.
            return RetrofitFactory.create(
                AIServiceApiRetrofit::class.java,
                baseUrl
            )
        }
    }
}
