package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null so Gson can fill only the keys present. The server key "_id" maps
 * to the property id. Serializable lets the object pass through Java serialization.
 */
data class CategoriesMapping(

    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("categoryId")
    var categoryId: Int? = null,
    @SerializedName("toCategoryId")
    var toCategoryId: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("requestType")
    var requestType: Int? = null,
    @SerializedName("merchantId")
    var merchantId: String? = null,
    @SerializedName("merchantName")
    var merchantName: String? = null,
    @SerializedName("merchantLogoUrl")
    var merchantLogoUrl: String? = null,
    @SerializedName("action")
    var action: Int? = null,
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("trxId")
    var trxId : String? = null,
    @SerializedName("createdUserId")
    var createdUserId: String? = null,

    ) : Serializable
