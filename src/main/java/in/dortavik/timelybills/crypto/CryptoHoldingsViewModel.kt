/*
 * Holds the state of a crypto holdings screen across configuration changes: an account, a type
 * string, a platform string and the holdings list, each in its own LiveData. Holdings come in as
 * JSON through loadHoldings and go back out through getHoldingsJson, both via CryptoHolding's
 * helpers. Only the account is exposed for observing; the other values are read and written
 * through getters and setters. The setters assign value, so they must run on the main thread.
 */
package `in`.dortavik.timelybills.crypto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import `in`.dortavik.timelybills.model.AccountModel

class CryptoHoldingsViewModel : ViewModel() {

    /**
     * Nothing here sets this to true; clear sets it back to false.
     */
    var loaded: Boolean = false

    private val accountData: MutableLiveData<AccountModel> = MutableLiveData()
    val accountLiveData: LiveData<AccountModel> = accountData

    fun getAccount(): AccountModel? {
        return accountData.value
    }

    fun setAccount(account: AccountModel) {
        accountData.value = account
    }

    private val typeData: MutableLiveData<String?> = MutableLiveData()
    private val typeLiveData: LiveData<String?> = typeData

    fun getType(): String? {
        return typeData.value
    }

    fun setType(type: String) {
        typeData.value = type
    }

    private val holdingsData: MutableLiveData<MutableList<CryptoHolding>> = MutableLiveData(arrayListOf())
    private val holdingsLiveData: LiveData<MutableList<CryptoHolding>> = holdingsData

    /**
     * If the value is null, a new empty list is returned that is not stored, so changes to it are
     * lost.
     */
    fun getHoldings(): MutableList<CryptoHolding> {
        return holdingsLiveData.value ?: arrayListOf()
    }

    fun setHoldings(newHoldings: MutableList<CryptoHolding>) {
        holdingsData.value = newHoldings
    }

    fun loadHoldings(jsonString: String?) {
        // Bad or empty JSON yields an empty list instead of keeping the old holdings.
        holdingsData.value = CryptoHolding.parseHoldings(jsonString).toMutableList()
    }

    fun getHoldingsJson(): String {
        return CryptoHolding.toJson2(holdingsLiveData.value ?: emptyList())
    }

    private val platformData: MutableLiveData<String?> = MutableLiveData()
    private val platformLiveData: LiveData<String?> = platformData

    fun getPlatform(): String? {
        return platformData.value
    }

    fun setPlatform(platform: String) {
        platformData.value = platform
    }

    fun clear() {
        // Stores a fresh AccountModel instead of null, so getAccount still returns an object after
        // a clear.
        accountData.value = AccountModel()
        holdingsData.value = arrayListOf()
        platformData.value = null
        typeData.value = null
        loaded = false
    }

    fun getTotalValue(): Double {
        // Adds up getHoldingValue for each holding, so stored values and quantity times rate can
        // mix. An empty list gives 0.0.
        return holdingsLiveData.value?.sumOf { it.getHoldingValue() } ?: 0.0
    }
}
