package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName
import `in`.dortavik.timelybills.model.MoneyTip

/**
 * A page of money tips; code 0 is success.
 */
data class MoneyTipResponse(
    @SerializedName("code")
    var code: Int = 0,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("tipsList")
    var tipsList: List<MoneyTip>? = null
)
