/*
 * Describes one coin as Gson reads it: id comes from the _id key and timestamps from snake_case
 * keys, while logo, status and timestamps may be null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CoinData(

    @SerializedName("_id")
    val id: String,

    @SerializedName("coinCode")
    val coinCode: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("symbol")
    val symbol: String,

    @SerializedName("logoUrl")
    val logoUrl: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?
)
