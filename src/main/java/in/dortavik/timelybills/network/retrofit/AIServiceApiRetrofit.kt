package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.model.AIChatCreateRequest
import `in`.dortavik.timelybills.assistant.model.AIChatCreateResponse
import `in`.dortavik.timelybills.assistant.model.AIChatRequest
import `in`.dortavik.timelybills.assistant.model.AIChatResponse
import `in`.dortavik.timelybills.assistant.model.ChatMessagesRequest
import `in`.dortavik.timelybills.assistant.model.ChatMessagesResponse
import j9.a_2
import j9.i_2
import j9.o_2
import retrofit2.Response

/**
 * AI chat endpoints on the smartAISupportBaseURL host.
 */
interface AIServiceApiRetrofit {

    @o_2("v1/chat/external")
    suspend fun sendMessage(
        @a_2 request: AIChatRequest
    ): Response<AIChatResponse>

    @o_2("v1/chat/messages")
    suspend fun getChatMessages(
        @a_2 request: ChatMessagesRequest
    ): Response<ChatMessagesResponse>

    /**
     * contentType defaults to JSON and is sent as a per-call header, since this client has no
     * interceptor adding one.
     */
    @o_2("v1/create/chat")
    suspend fun createChat(
        @a_2 request: AIChatCreateRequest,
        @i_2("Content-Type") contentType: String = "application/json"
    ): Response<AIChatCreateResponse>

    companion object {
        // Unlike the other factories, no interceptor list is passed here, so only headers declared
        // on each method are sent.
        operator fun invoke(): AIServiceApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.smartAISupportBaseURL)
            return RetrofitFactory.create(
                AIServiceApiRetrofit::class.java,
                baseUrl
            )
        }
    }
}
