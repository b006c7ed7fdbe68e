/*
 * Gson model of one platform record, as listed in PlatformSearchResponse; snake_case keys such as
 * logo_url map to camelCase properties.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson cannot use a no-argument constructor and sets fields
 * directly, which leaves any missing key null, even id and platformId.
 */
data class PlatformData(
    @SerializedName("_id")
    val id: String,
    @SerializedName("platformId")
    val platformId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("logo_url")
    val logoUrl: String?,
    @SerializedName("website")
    val website: String?,
    @SerializedName("currencyCode")
    val currencyCode: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
)
