/*
 * Carries one insight's title, message, optional html lines and chart metadata, filed under a
 * month and year.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class InsightModel(
    val title: String,
    val message: String,
    val type: String?,
    val dateLong: Long,
    val htmlMessageList: List<String>?,
    val month: Int,
    val year: Int,
    val chartMetadata: String?
)
