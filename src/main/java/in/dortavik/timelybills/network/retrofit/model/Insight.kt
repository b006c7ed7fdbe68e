/*
 * Insight content as HTML, plain text and pills; isClicked defaults to false.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class Insight(
    val html: String?,
    val text: String?,
    val pills: List<String>?,
    val metadata: DailyInsightMetadata?,
    val isClicked: Boolean = false
)
