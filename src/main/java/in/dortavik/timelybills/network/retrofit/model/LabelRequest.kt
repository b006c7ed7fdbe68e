package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for adding or updating a label on the server.
 *
 * @see LabelPostResponse
 */
data class LabelRequest(
        /** The label name to create or update */
        @SerializedName("label") val label: String,
        /** The previous label name */
        @SerializedName("previousLabel") val previousLabel: String? = null,
        /** Color code for the label UI */
        @SerializedName("colorCode") val colorCode: String? = null,
        /** Status of the label */
        @SerializedName("status") val status: Int? = null,
        /** Number of transactions this label is associated with */
        @SerializedName("transactionCount") val transactionCount: Int? = null,
        /** Flag to activate family sharing for this label */
        @SerializedName("familyShare") val familyShare: Boolean? = null,
        /** Local ids sent with the request */
        @SerializedName("localIdsLong") val localIdsLong: Array<String>? = null
)
