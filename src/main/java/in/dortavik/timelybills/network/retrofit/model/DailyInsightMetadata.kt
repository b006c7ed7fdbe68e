/*
 * Metadata where every field may be null: category strings, start and end Long values, and a type.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class DailyInsightMetadata(
    val category: List<String>?,
    val startDate: Long?,
    val endDate: Long?,
    val type: Int?
)
