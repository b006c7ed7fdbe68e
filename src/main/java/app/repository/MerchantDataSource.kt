package app.repository

import androidx.lifecycle.LiveData
import app.db.MerchantDao
import app.util.UserSession
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.model.PopularMerchantTable
import `in`.dortavik.timelybills.model.RecentMerchantTable

/**
 * The merchants kept in the Room database: recent and popular merchants and the merchant types. Reads
 * return LiveData; writes block, so callers run them off the main thread.
 */
class MerchantDataSource(private val dao: MerchantDao) {

    /** The signed-in user's recent merchants, the last used first. */
    fun getRecentMerchants(): LiveData<List<RecentMerchantTable>> =
        dao.observeRecentMerchants(UserSession.getSignedInUserId2(), RECENT_MERCHANT_LIMIT)

    fun getPopularMerchants(): LiveData<List<PopularMerchantTable>> = dao.getAllPopularMerchantsLiveData()

    fun insertRecentMerchant(recentMerchantTable: RecentMerchantTable) {
        dao.insertRecentMerchant(recentMerchantTable)
    }

    fun insertPopularMerchant(popularMerchantTable: PopularMerchantTable) {
        dao.insertPopularMerchant(popularMerchantTable)
    }

    fun deleteMerchant(merchantId: String) {
        dao.deleteRecentMerchant(merchantId)
    }

    fun getMerchantTypes(): LiveData<List<MerchantTypeModel>> = dao.observeMerchantTypes()

    /** The stored merchant types whose code is one of typeCodes. */
    fun getMerchantsByType(typeCodes: List<String?>): LiveData<List<PopularMerchantTable>> =
        dao.observePopularMerchants(typeCodes)

    fun saveMerchantTypes(types: List<MerchantTypeModel>) {
        dao.insertMerchantTypes(types)
    }

    companion object {
        private const val RECENT_MERCHANT_LIMIT = 20
    }
}
