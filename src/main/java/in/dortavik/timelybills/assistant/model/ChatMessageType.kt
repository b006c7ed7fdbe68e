/*
 * The two sender kinds a ChatMessage can carry: user or bot.
 */
package `in`.dortavik.timelybills.assistant.model

enum class ChatMessageType {
    USER,
    BOT
}
