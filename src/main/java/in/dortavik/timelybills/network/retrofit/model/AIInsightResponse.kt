package `in`.dortavik.timelybills.network.retrofit.model

// Top-level response
data class AIInsightResponse(
    val data: Data?,
    val message: String?,
    val success: Boolean
)
