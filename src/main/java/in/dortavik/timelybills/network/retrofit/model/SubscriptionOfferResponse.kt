/*
 * Holds a Gson-parsed reply: a status code, a message and the list of subscription offers.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionOfferResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("subscriptionOffers")
    val subscriptionOffers: List<SubscriptionOffer>
)
