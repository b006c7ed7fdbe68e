/*
 * Holds one chatbot query with its response, timings and optional message id, feedback and
 * comment.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class AIChatbotStatRequest(
    val chatMsgId: String? = null,
    val chatId: String,
    val token: String,
    val query: String,
    val api: String,
    val time: Long,
    val dateLong: Long,
    val executionTime: Long,
    val response: String,
    val feedback: Boolean? = null,
    val comment: String? = null
)
