/*
 * Gson maps the reply's code, message and exchangeRate keys here, and the rate may be null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CoinExchangeRateResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("exchangeRate") val exchangeRate: ExchangeData?
)
