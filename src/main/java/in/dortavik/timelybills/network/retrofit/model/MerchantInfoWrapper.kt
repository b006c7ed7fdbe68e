/*
 * Holds a merchant list reply from JSON: a status code, a message and the merchants list.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The merchants key fills merchantsListInfo, which is nullable so a missing list stays null.
 */
data class MerchantInfoWrapper(
    @field:SerializedName("code")
    @field:Expose
    val code: Int,
    @field:SerializedName("message")
    @field:Expose
    val message: String,
    @field:SerializedName("merchants")
    @field:Expose
    val merchantsListInfo: List<MerchantsListInfo>?

) : Serializable
