package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Result part of a purchases response: the list of the user's purchases.
 */

data class PurchaseResultModel(

    @SerializedName("userPurchases") @Expose
    val userPurchases: List<PurchaseModel>?
)
