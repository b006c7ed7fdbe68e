/*
 * Request body naming an event type and language code, with Metadata nested under the metadata
 * key.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class EngagementBudgetRequest(

    @SerializedName("eventType")
    var eventType: String,
    @SerializedName("languageCode")
    var languageCode: String,
    @SerializedName("metadata")
    var metadata: Metadata

)
