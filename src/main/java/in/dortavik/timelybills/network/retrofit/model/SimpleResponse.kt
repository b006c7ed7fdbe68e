/*
 * Minimal response body holding only a numeric code and a message.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class SimpleResponse(
    val code: Int,
    val message: String
)
