package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Response model for the labels list.
 *
 * @see LabelData
 */
data class LabelsListResponse(
        /** Response code from the server: 0 = success */
        @SerializedName("code") val code: Int = -1,
        /** Message from the server */
        @SerializedName("message") val message: String? = null,
        /** The list of label objects if the request succeeded */
        @SerializedName("result") val result: List<LabelData>? = null
) {
    /** True if the server reported a successful operation (code == 0). */
    val isSuccess: Boolean
        get() = code == 0
}
