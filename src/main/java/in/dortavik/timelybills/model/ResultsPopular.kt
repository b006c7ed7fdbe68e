/*
 * Gson-mapped result holding a sync time and a popular merchants list; when built without
 * arguments, the list starts empty instead of null.
 */
package `in`.dortavik.timelybills.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ResultsPopular(
    @SerializedName("lastSyncTime") var lastSyncTime: String? = null,
    @SerializedName("popularMerchants") var popularMerchants: ArrayList<PopularMerchants> = arrayListOf(),
)
