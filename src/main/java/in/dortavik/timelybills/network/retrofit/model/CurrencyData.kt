/*
 * One currency entry read by Gson, with the _id, code, name, symbol and icon URL keys mapped to
 * non-null String fields.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CurrencyData (
    @SerializedName("_id") val _id: String,
    @SerializedName("currencyCode") val currencyCode: String,
    @SerializedName("currencyName") val currencyName: String,
    @SerializedName("currencySymbol") val currencySymbol: String,
    @SerializedName("iconURL") val iconURL: String,
)
