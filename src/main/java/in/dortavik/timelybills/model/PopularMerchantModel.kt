/*
 * Gson response wrapper with a numeric code, a message, and results, which starts as an empty
 * ResultsPopular rather than null.
 */
package `in`.dortavik.timelybills.model

import com.google.gson.annotations.SerializedName

data class PopularMerchantModel(
        @SerializedName("code")
        var code: Int? = null,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("results")
        var results: ResultsPopular? = ResultsPopular()
)
