/*
 * Models one crypto holding and turns lists of holdings into JSON and back with one shared Gson
 * instance. The SerializedName keys fix the JSON field names, so iconUrl is stored under
 * "logoUrl". Serializable lets a holding travel in a fragment argument bundle.
 */
package `in`.dortavik.timelybills.crypto

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.Serializable

data class CryptoHolding(
    @SerializedName("coinId")
    val coinId: String,
    @SerializedName("coinCode")
    val coinCode: String? = null,
    @SerializedName("coinSymbol")
    val coinSymbol: String,
    @SerializedName("coinName")
    val coinName: String,
    @SerializedName("quantity")
    val quantity: Double = 0.0,
    @SerializedName("exchangeRate")
    val exchangeRate: Double = 0.0,
    @SerializedName("value")
    val value: Double = 0.0,
    @SerializedName("logoUrl")
    val iconUrl: String? = null,
    @SerializedName("webUrl")
    val webUrl: String? = null,
) : Serializable {

    /**
     * A positive stored value wins. Otherwise the value is computed, so value 0.0, quantity 2.5
     * and rate 40.0 give 100.0.
     */
    fun getHoldingValue(): Double {
        return if (value > 0) value else (quantity * exchangeRate)
    }

    override fun toString(): String {
        return "CryptoHoldingData(coinId=" + coinId + ", coinCode=" + coinCode + ", coinSymbol=" + coinSymbol +
            ", coinName=" + coinName + ", quantity=" + quantity + ", exchangeRate=" + exchangeRate + ", value=" +
            value + ", iconUrl=" + iconUrl + ", webUrl=" + webUrl + ")"
    }

    companion object {
        private val gson = Gson()

        fun toJson2(holdings: List<CryptoHolding>): String {
            return gson.toJson(holdings)
        }

        /**
         * Null or blank input, malformed JSON and a JSON null all give an empty list instead of an
         * exception.
         */
        fun parseHoldings(jsonString: String?): List<CryptoHolding> {
            if (jsonString.isNullOrBlank()) {
                return emptyList()
            }
            return try {
                // The anonymous TypeToken subclass keeps the List element type, so Gson builds
                // CryptoHolding objects.
                val type = object : TypeToken<List<CryptoHolding>>() {}.type
                gson.fromJson(jsonString, type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
