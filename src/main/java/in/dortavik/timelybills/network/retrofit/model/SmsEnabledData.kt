/*
 * SMS enabled flag plus smsEnabledDateLong, a Long sent under the JSON key of the same name.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class SmsEnabledData(
    @SerializedName("smsEnabled")
    val smsEnabled: Boolean,

    @SerializedName("smsEnabledDateLong")
    val smsEnabledDateLong: Long
)
