/*
 * Declares data access for three merchant tables: recent merchants, popular merchants and merchant
 * types. Writes return nothing, while reads return LiveData lists that observers watch for changes
 * rather than query once.
 */
package app.db;

import androidx.lifecycle.LiveData;

import in.dortavik.timelybills.model.MerchantTypeModel;
import in.dortavik.timelybills.model.PopularMerchantTable;
import in.dortavik.timelybills.model.RecentMerchantTable;

import java.util.List;

public interface MerchantDao {


    void insertRecentMerchant(RecentMerchantTable recentMerchantTable);

    /**
     * Removes recent merchants by name, not by a row id.
     */
    void deleteRecentMerchant(String merchantName);

    /**
     * Takes a user id and a row limit to bound the recent list.
     */
    LiveData<List<RecentMerchantTable>> observeRecentMerchants(String userId, int limit);

    LiveData<List<RecentMerchantTable>> observeUnsyncedRecentMerchants();



    void insertPopularMerchant(PopularMerchantTable popularMerchantTable);

    LiveData<List<PopularMerchantTable>> observePopularMerchants(List<String> typeCodes);

    LiveData<List<PopularMerchantTable>> getAllPopularMerchantsLiveData();

    /**
     * Merchant types replace a stored type with the same code.
     */
    void insertMerchantTypes(List<MerchantTypeModel> types);

    LiveData<List<MerchantTypeModel>> observeMerchantTypes();
}
