/*
 * Gson model of a merchant search reply; with every parameter defaulted, a reply lacking merchants
 * keeps an empty list.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class MerchantsSearchModel(

    @SerializedName("code")
    var code: Int? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("merchants")
    var merchants: ArrayList<Merchants> = ArrayList()
)
