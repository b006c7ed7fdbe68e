/*
 * Describes one purchase record as Gson reads it from JSON. Each property is bound to the JSON key
 * given in its SerializedName annotation, so a property can be renamed in Kotlin, but changing the
 * key string breaks the mapping. PurchaseResultModel holds a list of these records, and
 * PurchasesWrapper wraps that result together with a code and a message.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property except v is nullable, so a key missing from the JSON leaves that property null.
 * v, read from "__v", is the only non-null Int. Times such as proExpiryTime and purchaseTime are
 * read as Long numbers, while createdAt and updatedAt stay strings. All properties carry Expose,
 * so a Gson instance that requires Expose still maps each one.
 */
data class PurchaseModel (

    @SerializedName("_id") @Expose
    val id: String?,
    @SerializedName("proExpiryTime") @Expose
    val proExpiryTime: Long?,
    @SerializedName("purchaseTime") @Expose
    val purchaseTime: Long?,
    @SerializedName("currency") @Expose
    val currency: String?,
    @SerializedName("lastPurchaseTime") @Expose
    val lastPurchaseTime: Long?,
    @SerializedName("isCancelled") @Expose
    val isCancelled: Boolean?,
    @SerializedName("cancellationTime") @Expose
    val cancellationTime: Long?,
    @SerializedName("proPriceChangeStatus") @Expose
    val proPriceChangeStatus: Int?,
    @SerializedName("userId") @Expose
    val userId: String?,
    @SerializedName("deviceId") @Expose
    val deviceId: String?,
    @SerializedName("deviceType") @Expose
    val deviceType: String?,
    @SerializedName("productCode") @Expose
    val productCode: String?,
    @SerializedName("deviceName") @Expose
    val deviceName: String?,
    @SerializedName("purchaseMethod") @Expose
    val purchaseMethod: String?,
    @SerializedName("paidAmount") @Expose
    val paidAmount: Double?,
    @SerializedName("vendorPurchaseToken") @Expose
    val vendorPurchaseToken: String?,
    @SerializedName("vendorOrderId") @Expose
    val vendorOrderId: String?,
    @SerializedName("created_at") @Expose
    val createdAt: String?,
    @SerializedName("updated_at") @Expose
    val updatedAt: String?,
    @SerializedName("status") @Expose
    val status: String?,
    @SerializedName("__v") @Expose
    val v: Int,
    @SerializedName("oldUserId") @Expose
    val oldUserId: String?,
    @SerializedName("lastModifyTime") @Expose
    val lastModifyTime: Long?

)
