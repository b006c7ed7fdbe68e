/*
 * Immutable record of a recently used merchant; only merchantId is required, and paymentUrl
 * defaults to null.
 */
package `in`.dortavik.timelybills.model

data class RecentMerchantTable(
    val merchantId: String,
    val name: String?,
    val logoUrl: String?,
    val id: String?,
    val userId: String?,
    val lastSyncTime: String?,
    val lastUsedTime: Long?,
    val paymentUrl: String? = null,
)
