package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a user label as returned by the server in [LabelsListResponse].
 */
data class LabelData(
        /** Server id (_id) of the label */
        @SerializedName("_id") val id: String? = null,
        /** Label name */
        @SerializedName("label") val label: String? = null,
        /** Color code for the label UI, null if not set */
        @SerializedName("colorCode") val colorCode: String? = null,
        /** The user who owns this label */
        @SerializedName("userId") val userId: String? = null,
        /** The user who created this label */
        @SerializedName("createdUserId") val createdUserId: String? = null,
        /** When this label was created on the server */
        @SerializedName("created_at") val createdAt: String? = null,
        /** When this label was last updated on the server */
        @SerializedName("updated_at") val updatedAt: String? = null,
        /** Status: 0 = Active */
        @SerializedName("status") val status: Int = 0,
        /** Number of transactions using this label */
        @SerializedName("transactionCount") val transactionCount: Int = 0,
        /** Whether this label is shared with family members */
        @SerializedName("familyShare") val familyShare: Boolean = false
) {
    /**
     * STATUS_ACTIVE equals the default of status, so a label parsed without a status field reads
     * as active. Gson may bypass Kotlin defaults when it builds objects without a no-arg
     * constructor, so a missing status or transactionCount ends up as zero. Keep this constant and
     * that default in step.
     */
    companion object {
        /** Constant for active status */
        const val STATUS_ACTIVE = 0
    }
}
