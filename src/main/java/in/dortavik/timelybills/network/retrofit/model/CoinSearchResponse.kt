/*
 * Gson maps the reply's code, message and coins keys, with coins stored as coinData, a list that
 * may be null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CoinSearchResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("coins") val coinData: List<CoinData>?
)
