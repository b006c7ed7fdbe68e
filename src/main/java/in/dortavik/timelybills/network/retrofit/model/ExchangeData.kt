/*
 * Gson-mapped exchange rate from baseCoin to quoteCurrency, with JSON "_id" read into id; the
 * other fields are nullable, so a missing key leaves them null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class ExchangeData(
    @SerializedName("_id") 
    val id: String,

    @SerializedName("baseCoin")
    val baseCoin: String?,

    @SerializedName("quoteCurrency")
    val quoteCurrency: String?,

    @SerializedName("rate")
    val rate: Double?,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?
)
