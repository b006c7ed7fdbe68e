/*
 * Keeps merchant data for screens: repository-backed LiveData lists of recent and popular
 * merchants, plus read-only LiveData that network calls fill in. Each network method launches a
 * coroutine in viewModelScope and posts a successful body to its private MutableLiveData. Failures
 * are only logged, so observers receive nothing new. Local writes go to the repository on
 * Dispatchers.IO. Merchant types come through a MediatorLiveData that builds a list from resource
 * arrays when the repository returns an empty list.
 */
package app.merchant

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogUtil
import app.repository.MerchantDataSource
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.model.PopularMerchantModel
import `in`.dortavik.timelybills.model.PopularMerchantTable
import `in`.dortavik.timelybills.model.RecentMerchantTable
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.network.retrofit.model.MerchantSearchRequest
import `in`.dortavik.timelybills.network.retrofit.model.MerchantsSearchModel
import `in`.dortavik.timelybills.network.retrofit.model.RecentMerchantModel
import `in`.dortavik.timelybills.network.retrofit.model.RecentMerchantRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MerchantViewModel internal constructor(
  private val repo: MerchantDataSource
) : ViewModel() {
  /**
   * The search call goes through openServiceApi; the send, recent-sync and popular-list calls use
   * serviceApi.
   */
  private val serviceApi = RetrofitApiService.serviceApi
  private val openServiceApi = RetrofitApiService.openServiceApi
  val logger: Logger = LoggerFactory.getLogger(MerchantViewModel::class.java)

  /**
   * Both lists are fetched once, when the model is created, so every observer shares the same
   * LiveData instance from the repository.
   */
  val storedMerchants: LiveData<List<RecentMerchantTable>> = repo.getRecentMerchants()
  val storedPopularMerchants: LiveData<List<PopularMerchantTable>> = repo.getPopularMerchants()

  /**
   * Each private MutableLiveData is written only inside this class and is exposed through a
   * LiveData field typed read-only.
   */
  private val searchResults = MutableLiveData<MerchantsSearchModel>()
  val searchResultsLiveData: LiveData<MerchantsSearchModel> = searchResults

  private val recentMerchant = MutableLiveData<RecentMerchantModel>()
  val recentMerchantLiveData: LiveData<RecentMerchantModel> = recentMerchant

  private val syncResult = MutableLiveData<MerchantResult>()
  val syncResultLiveData: LiveData<MerchantResult> = syncResult

  private val merchantTypes = MutableLiveData<List<MerchantTypeModel>?>()
  private val merchantTypesLiveData: LiveData<List<MerchantTypeModel>?> = merchantTypes

  private val sendResult = MutableLiveData<MerchantResult>()
  val sendResultLiveData: LiveData<MerchantResult> = sendResult
  private val popularMerchant = MutableLiveData<PopularMerchantModel?>()
  val popularMerchantLiveData: LiveData<PopularMerchantModel?> = popularMerchant

  /**
   * A null body makes the !! throw a NullPointerException, which the catch below logs like any
   * other failure.
   */
  fun sendMerchantToServer(params: HashMap<String, String>) {
    viewModelScope.launch {
      try {
        val response = serviceApi.sendRequestedMerchant(params)
        if (response.isSuccessful) {
          val result = response.body()!!
          // postValue hands the value to the main thread later; if two posts happen before
          // delivery, observers see only the last one.
          sendResult.postValue(result)
        } else {
          val errorBody = response.message()
          LogUtil.error(
            logger!!,
            "sendMerchantToServerView()  ----  " + errorBody,
            null
          )
        }
      } catch (e: Exception) {
        LogUtil.error(logger!!, "sendMerchantToServerView()  ----", e)
      }
    }
  }
  /**
   * The timestamp is passed to the server as given, with no parsing or validation here.
   */
  fun syncMerchantRecent2(timeStamp:String) {
    viewModelScope.launch {
      try {
        val response = serviceApi.merchantsRecent(timeStamp)
        if (response.isSuccessful) {
          val model = response.body()!!
          recentMerchant.postValue(model)
        } else {
          val errorBody = response.message()
          LogUtil.error(logger!!, "syncMerchantRecent() ---- $errorBody", null)
        }
      } catch (e: Exception) {
        LogUtil.error(logger!!, "syncMerchantRecent() ---- ", e)
      }
    }
  }

  /**
   * On success the model is posted as is; on failure popularMerchantLiveData keeps whatever value
   * it held before.
   */
  fun fetchPopularMerchantFromServer2(currency:String, timeStamp: String) {
    viewModelScope.launch {
      try {
        val response = serviceApi.getPopularMerchantList(currency, timeStamp)
        if (response.isSuccessful) {
          val model = response.body()!!
          popularMerchant.postValue(model)
        } else {
          val errorBody = response.message()
          LogUtil.error(
            logger!!,
            "fetchPopularMerchantFromServer() case failed--  " + errorBody,
            null
          )
        }
      } catch (e: Exception) {
        LogUtil.error(logger!!, "fetchPopularMerchantFromServer() failed --- ", e)
      }
    }
  }

  /**
   * Unlike saveRecentMerchant, this launch is cancellable, so clearing the model before it runs
   * can drop the delete.
   */
  fun deleteMerchant(merchantId: String) {
    viewModelScope.launch(Dispatchers.IO) {
      repo.deleteMerchant(merchantId)
    }
  }

  /**
   * Every call returns a new MediatorLiveData, and its source is observed only while the result
   * has an active observer. The try covers only getMerchantTypes and addSource, not exceptions
   * thrown later inside the callback.
   */
  fun fetchMerchantTypeList2(): LiveData<List<MerchantTypeModel?>?> {
    // Create a new MediatorLiveData object
    val result = MediatorLiveData<List<MerchantTypeModel?>?>()
    try {
      // Get merchant types from the repository
      val resultText = repo.getMerchantTypes()

      // Add a source to the result text and process it when available
      result.addSource(resultText) { models ->
        postMerchantTypes(
          result,
          models
        )
      }
    } catch (e: Exception) {
      // Log the error if an exception occurs
      LogUtil.error(logger!!, "fetchMerchantTypeList()....unknown exception", e)
    }
    return result
  }

  /**
   * The repository's LiveData is returned directly, with no mapping or fallback.
   */
  fun fetchMerchantsByType(typeCode:List<String?>):LiveData<List<PopularMerchantTable>>{
    return repo.getMerchantsByType(typeCode)
  }

  fun saveRecentMerchant(recentMerchantTable: RecentMerchantTable) {
    // The picker saves and closes at once; closing clears this model, which must not drop the save.
    viewModelScope.launch(Dispatchers.IO + NonCancellable) {
      repo.insertRecentMerchant(recentMerchantTable)
    }
  }

  /**
   * This launch has no NonCancellable, so the insert can be lost if the scope is cleared first.
   */
  fun savePopularMerchant(popularMerchantTable: PopularMerchantTable) {
    viewModelScope.launch(Dispatchers.IO) {
      repo.insertPopularMerchant(popularMerchantTable)
    }
  }

  /**
   * Each call starts its own request. Overlapping searches can finish out of order, and whichever
   * response is posted last is what observers keep.
   */
  fun searchMerchants(
    currencyCodeList: List<String?>,
    searchKey: String,
    pageNumber: Int,
    categories: List<String>?
  ) {
    viewModelScope.launch {
      try {
        // The category list may be null and is forwarded as is, together with the page number.
        val request = MerchantSearchRequest(currencyCodeList,
          searchKey,
          pageNumber,
          categories
        )
        val response = openServiceApi.merchantSearch(request)
        if (response.isSuccessful) {
          val model = response.body()!!
          searchResults.postValue(model)
        } else {
          val errorBody = response.message()
          LogUtil.error(logger!!, "makeSearch() --------- $errorBody", null)
        }
      } catch (e: Exception) {
        LogUtil.error(logger!!, "makeSearch()---- ", e)
      }
    }
  }

  /**
   * A successful body goes to syncResultLiveData, which is separate from sendResultLiveData.
   */
  fun postMerchantRecentToServer2(lists: RecentMerchantRequestModel) {
    viewModelScope.launch {
      try {
        val response = serviceApi.postMerchantRecentSync(lists)
        if (response.isSuccessful) {
          val result = response.body()!!
          syncResult.postValue(result)
        } else {
          val errorBody = response.message()
          LogUtil.error(logger!!, "postMerchantRecentToServer() --------- $errorBody", null)
        }
      } catch (e: Exception) {
        LogUtil.error(logger!!, "postMerchantRecentToServer", e)
      }
    }
  }

  // Uses the stored merchant types, or falls back to the type code/name arrays from resources.
  private fun postMerchantTypes(
    result: MediatorLiveData<List<MerchantTypeModel?>?>,
    dbList: List<MerchantTypeModel?>
  ) {
    if (dbList.isNotEmpty()) {
      // MediatorLiveData calls the source callback on the main thread, so setting value directly
      // is allowed here.
      result.value = dbList
    } else {
      val typeCodeList = listOf(*
        TimelyBillsApplication.getAppContext().getResources().getStringArray(R.array.merchant_type_code_list)
      )
      val typeNameList = listOf(*
        TimelyBillsApplication.getAppContext().getResources().getStringArray(R.array.merchant_type_name_list)
      )
      val list: MutableList<MerchantTypeModel?> = ArrayList<MerchantTypeModel?>()
      // Codes and names are paired only when both arrays are non-empty and equal in size. With 5
      // codes and 4 names, the list stays empty and observers get an empty list, not null.
      if (typeCodeList.isNotEmpty() &&
        typeNameList.isNotEmpty() &&
        typeCodeList.size == typeNameList.size
      ) {
        for (i in typeCodeList.indices) {
          val typeCode = typeCodeList[i]
          val typeName = typeNameList[i]
          // Element i of the code array goes with element i of the name array, and the third field
          // is always null for these built entries.
          list.add(MerchantTypeModel(typeCode, typeName, null))
        }
      }
      result.value = list
    }
  }

}
