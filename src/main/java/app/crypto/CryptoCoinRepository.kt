package app.crypto

import `in`.dortavik.timelybills.model.CryptoCoinModel
import `in`.dortavik.timelybills.network.retrofit.OpenServiceApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.CoinData
import `in`.dortavik.timelybills.network.retrofit.model.PlatformData

import app.log.LogUtil
import app.util.CurrencyFormatter

import org.slf4j.LoggerFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for cryptocurrency coin search operations.
 *
 * Responsibilities:
 * - Fetch exchange rate for coins
 * - Search coins
 * - Search platforms
 * - Map CoinData to CryptoCoinModel
 * - Error handling and logging
 */
object CryptoCoinRepository {

    private val logger = LoggerFactory.getLogger(CryptoCoinRepository::class.java)
    /**
     * Looked up on every access, not cached, so each call uses whatever service instance is
     * current.
     */
    private val openApi: OpenServiceApiRetrofit
        get() = RetrofitApiService.openServiceApi


    /**
     * Fetch exchange rate between two symbols.
     *
     * @param fromSymbol symbol to convert from
     * @param toSymbol   symbol to convert to
     * @return exchange rate, or 0.0 if failed
     */
    suspend fun fetchExchangeRate(fromSymbol: String, toSymbol: String): Double {
        // Runs the network call on the IO dispatcher so callers may invoke this from the main
        // thread.
        return withContext(Dispatchers.IO) {
            try {
                val result = openApi.getCoinExchangeRate(fromSymbol, toSymbol)
                // A successful HTTP response alone is not enough; the body's code must also be 0.
                if (result.isSuccessful && result.body()?.code == 0) {
                    // A missing body, rate or null rate yields 0.0, the same value as a failure,
                    // so callers cannot tell a zero rate from an error.
                    result.body()?.exchangeRate?.rate?.toDouble() ?: 0.0
                } else {
                    LogUtil.info(logger, "getExchangeRate failed: ${result.body()?.message}")
                    0.0
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "getExchangeRate exception: ${e.message}", e)
                0.0
            }
        }
    }

    /**
     * Search coins by keyword.
     *
     * @param keyword Search keyword
     * @return List of matching CryptoCoinModel
     */
    suspend fun searchCoins(keyword: String): List<CryptoCoinModel> {
        return withContext(Dispatchers.IO) {
            try {
                val result = openApi.searchCoins(keyword)
                if (result.isSuccessful && result.body()?.code == 0) {
                    // A success response with no coin list gives an empty result rather than an
                    // error.
                    val coins = result.body()?.coinData ?: emptyList()
                    coins.map { it.toCoinModel() }
                } else {
                    LogUtil.info(logger, "searchCoins failed: ${result.body()?.message}")
                    emptyList()
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "searchCoins exception: ${e.message}", e)
                emptyList()
            }
        }
    }

    /**
     * Search platforms by keyword.
     *
     * @param keyword Search keyword
     * @return List of matching PlatformData
     */
    suspend fun searchPlatforms(keyword: String): List<PlatformData> {
        return withContext(Dispatchers.IO) {
            try {
                val fiatSymbol = CurrencyFormatter.getSelectedCurrencyCode2()
                // Throws if no currency code is set, and the catch below turns that into an empty
                // result.
                val result = openApi.searchPlatforms(fiatSymbol!!, keyword)
                if (result.isSuccessful && result.body()?.code == 0) {
                    result.body()?.platforms ?: emptyList()
                } else {
                    LogUtil.info(logger, "searchPlatforms failed: ${result.body()?.message}")
                    emptyList()
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "searchPlatforms exception: ${e.message}", e)
                emptyList()
            }
        }
    }

    // Maps API coin data to the domain model
    private fun CoinData.toCoinModel(): CryptoCoinModel {
        return CryptoCoinModel(id, coinCode, symbol, name, logoUrl)
    }
}
