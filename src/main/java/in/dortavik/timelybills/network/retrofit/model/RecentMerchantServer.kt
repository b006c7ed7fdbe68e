package `in`.dortavik.timelybills.network.retrofit.model

/**
 * One recent merchant of RecentMerchantData as the server sends it; no caller reads its fields.
 */
class RecentMerchantServer
