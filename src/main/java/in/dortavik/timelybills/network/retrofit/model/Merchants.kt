/*
 * Maps one merchant record from JSON, keeping the snake_case and camelCase timestamp keys as
 * separate fields; _class and __v land in Class and _v.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson to use, and a
 * record missing currency gets an empty list instead of null.
 */
data class Merchants(
    @SerializedName("isMigrated") var isMigrated: Boolean? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("currency") var currency: ArrayList<String> = arrayListOf(),
    @SerializedName("_id") var Id: String? = null,
    @SerializedName("aggregator") var aggregator: String? = null,
    @SerializedName("aggregatorMerchantId") var aggregatorMerchantId: String? = null,
    @SerializedName("logoUrl") var logoUrl: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("aggregatorCreatedAt") var aggregatorCreatedAt: String? = null,
    @SerializedName("created_at") var created_At: String? = null,
    @SerializedName("updated_at") var updated_At: String? = null,
    @SerializedName("_class") var Class: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null,
    @SerializedName("__v") var _v: Int? = null,
    @SerializedName("paymentUrl") var paymentUrl: String? = null
)
