/*
 * Bundles merchant search inputs: currencies, search key, page number and optional user ids.
 */
package `in`.dortavik.timelybills.network.retrofit.model

data class MerchantSearchRequest(
    val currency: List<String?>,
    val searchKey: String,
    val pageNumber: Int,
    val userIds: List<String>?
)
