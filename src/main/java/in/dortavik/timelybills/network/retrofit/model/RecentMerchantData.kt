/*
 * Gson model of recently used merchants plus lastSyncTime; recentMerchants stays an empty list
 * when that key is absent.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RecentMerchantData(
    @SerializedName("lastSyncTime")
    var lastSyncTime: String? = null,

    @SerializedName("recentMerchants")
    var recentMerchants: ArrayList<RecentMerchantServer> = ArrayList()
)
