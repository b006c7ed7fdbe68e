/*
 * Chat entry holding text and sender type; an omitted timestamp takes the system clock reading at
 * construction.
 */
package `in`.dortavik.timelybills.assistant.model

data class ChatMessage(
    val text: String,
    val type: ChatMessageType,
    val timestamp: Long = System.currentTimeMillis(),  // Default to current time
    val isTyping: Boolean = false,
    val isNew: Boolean = false,
    val messageId: String? = null
)
