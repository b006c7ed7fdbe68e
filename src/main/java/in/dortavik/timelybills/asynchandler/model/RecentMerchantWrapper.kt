/*
 * The Gson shape of a recent-merchants response: a code plus a merchant list.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.MerchantModel

/**
 * Both fields are declared non-null, unlike most fields in the purchase models.
 */
data class RecentMerchantWrapper(
    @SerializedName("code") @Expose
    val code: Int,
    @SerializedName("merchantModelList") @Expose
    val merchantModelList: List<MerchantModel>
)
