/*
 * Gson model of one merchant record, with JSON keys fixed by @SerializedName and Serializable for
 * Java serialization; only logoUrl and name can change after parsing.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use: keys
 * missing from the JSON leave status and __v at 0 and the rest null.
 */
data class MerchantsListInfo(

    @Expose
    @SerializedName("_id")
    val _id: String? = null,

    @Expose
    @SerializedName("isMigrated")
    val isMigrated: Boolean? = null,

    @Expose
    @SerializedName("status")
    val status: Int = 0,

    @Expose
    @SerializedName("currency")
    val currency: List<String>? = null,

    @Expose
    @SerializedName("userId")
    val userId: String? = null,

    @Expose
    @SerializedName("aggregator")
    val aggregator: String? = null,

    @Expose
    @SerializedName("aggregatorMerchantId")
    val aggregatorMerchantId: String? = null,

    @Expose
    @SerializedName("logoUrl")
    var logoUrl: String? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("created_at")
    val created_at: String? = null,

    @Expose
    @SerializedName("updated_at")
    val updated_at: String? = null,

    @Expose
    @SerializedName("__v")
    val __v: Int = 0
) : Serializable
