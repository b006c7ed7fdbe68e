/*
 * Gson reply with a code, a message and a capitalised "Currencies" key mapped to the currencies
 * list.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CurrencyDataResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("Currencies") val currencies: List<CurrencyData>
)
