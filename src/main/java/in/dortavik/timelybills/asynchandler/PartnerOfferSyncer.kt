/*
 * Fetches partner offers from the server for a fixed set of offer types and stores them per
 * currency, at most once per day. syncPartnerOffersIfNeeded launches a background coroutine and
 * checks a stored day value in shared preferences. It then calls fetchPartnerOffers once per offer
 * type for the selected currency, converts each returned Offer with mapToModel, hands the combined
 * list to PartnerOfferService and records the day. fetchPartnerOffers wraps one network call and
 * turns every outcome, including thrown exceptions, into an ApiResult, so the loop needs no
 * per-call exception handling.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.SharedPreferences
import exception.ApiException
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.Offer
import `in`.dortavik.timelybills.asynchandler.model.PartnerOfferResponse
import `in`.dortavik.timelybills.model.PartnerOfferModel
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import app.alerts.PartnerOfferService
import app.util.CurrencyFormatter
import app.util.DateUtils
import java.util.Date

class PartnerOfferSyncer {
    private val log: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(PartnerOfferSyncer::class.java)

    companion object {
        // The order of this list sets the order of the network calls and the order of offers in
        // the combined list; each type costs one request per sync.
        private val offerTypes = listOf("BILL", "CREDIT", "LOAN", "OTHERS")

        @JvmStatic
        fun getInstance(): PartnerOfferSyncer = PartnerOfferSyncer()
    }

    /**
     * Copies one server offer into a storage model and tags it with the offer type and currency
     * that were requested, not with values read from the offer itself.
     */
    private fun mapToModel(
        offer: Offer,
        type: String,
        currency: String,
    ): PartnerOfferModel{
        val model = PartnerOfferModel()
        model.offerId = offer.offerId
        model.partnerName = offer.partnerName
        model.offerDetailUrl = offer.offerDetailUrl
        model.offerType = type
        model.title = offer.title
        model.description = offer.description
        model.offerProviderLogoUrl = offer.offerProviderLogoUrl
        model.offerThumbnailUrl = offer.offerThumbnailUrl
        // Keywords are flattened to one comma-separated string, for example ["rent", "water"]
        // becomes "rent,water"; a null list stays null.
        model.offerKeyWords = offer.offerKeyWords?.joinToString(",")
        model.currencyCode = currency
        // Each offer gets its own timestamp, taken at the moment it is mapped.
        model.lastSyncTime = Date()
        return model
    }


    suspend fun fetchPartnerOffers(
        currencyCodes: List<String>,
        offerType: String,
        userId: String,
        deviceType: String,
    ): ApiResult<*> {
        LogUtil.info(log, "getPartnerOffer()...start")
        // Runs the network call on the IO dispatcher so callers may invoke this suspend function
        // from the main thread.
        return  withContext(Dispatchers.IO) {
            try {
                val retrofit = RetrofitApiService.openServiceApi
                val response = retrofit.getPartnerOffer(currencyCodes, offerType, userId, deviceType)
                if (response.isSuccessful) {
                    val result = response.body()
                    LogUtil.info(log, "getPartnerOffer()...success")
                    // The body may be null even on success, so callers must handle a SuccessResult
                    // that holds null.
                    ApiResult.SuccessResult(result)
                } else {
                    LogUtil.error(log, "getPartnerOffer()...API call failed: ${response.message()}", null)
                    // A non-successful HTTP response becomes error code 1003 with a fixed message;
                    // the server's message is only logged.
                    ApiResult.ErrorResult(ApiException(1003, "Failed to fetch partner offers"))
                }
            } catch (e: ApiException) {
                LogUtil.error(log, "getPartnerOffer()...BaseRuntimeException", e)
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                LogUtil.error(log, "getPartnerOffer()...unknown exception", e)
                // Any other exception is reported under the same code 1003 and carries its own
                // message.
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    fun syncPartnerOffersIfNeeded(userId: String, deviceType: String = "ANDROID") {
        // Starts a coroutine in a fresh scope that nothing cancels, so the method returns at once
        // and the caller gets no result or completion signal.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val prefs: SharedPreferences? = TimelyBillsApplication.getPreferences()
                // Offers are synced at most once per day, tracked by the stored day value
                val today = DateUtils.dayOfYear(Date())
                // Falls back to -1 when prefs is null or no day was stored; this never equals a
                // real day, so the sync goes ahead.
                val lastSyncDay = prefs?.getInt("partner_offer_last_sync_day", -1) ?: -1

                if (lastSyncDay == today) {
                    LogUtil.info(log, "syncPartnerOffersIfNeeded()...skipped, already synced today")
                    return@launch
                }

                val selectedCode = CurrencyFormatter.getSelectedCurrencyCode2()
                if (selectedCode.isNullOrEmpty()) {
                    LogUtil.info(log, "syncPartnerOffersIfNeeded()...no selected currency, skipping")
                    return@launch
                }

                val allOffers = mutableListOf<`in`.dortavik.timelybills.model.PartnerOfferModel>()
                // Set by any successful call, even one with no offers, which separates a complete
                // outage from an empty result.
                var anySucceeded = false
                for (offerType in offerTypes) {
                    // The calls run one after another; a failure for one type is only logged, and
                    // the loop moves on to the next type.
                    when (val result = fetchPartnerOffers(listOf(selectedCode), offerType, userId, deviceType)) {
                        is ApiResult.SuccessResult -> {
                            anySucceeded = true
                            // The cast is needed because fetchPartnerOffers returns ApiResult<*>.
                            val response = result.value as `in`.dortavik.timelybills.asynchandler.model.PartnerOfferResponse?
                            val offers = response?.offers
                            if (offers != null) {
                                offers.forEach { offer ->
                                    allOffers.add(mapToModel(offer, offerType, selectedCode))
                                }
                            }
                        }
                        is ApiResult.ErrorResult -> {
                            val e = result.error
                            LogUtil.error(log, "syncPartnerOffersIfNeeded()...offerType: $offerType, error: ${e?.message}", null)
                        }
                    }
                }

                // When every call failed, nothing is replaced and no day is recorded, so the next
                // call tries again.
                if (!anySucceeded) {
                    LogUtil.info(log, "syncPartnerOffersIfNeeded()...no offer type fetched, keeping stored offers")
                    return@launch
                }

                // This runs even when allOffers is empty, for example when every successful call
                // returned no offers, so the stored offers for this currency are replaced with an empty list.
                PartnerOfferService.getInstance().replaceOffersForCurrency(selectedCode, allOffers)

                // The day is recorded once at least one offer type succeeded, so a partly failed sync is not
                // retried until the day value changes. The stored value is the day of year only,
                // so the same day in a later year also counts as already synced.
                prefs?.edit()?.putInt("partner_offer_last_sync_day", today!!)?.apply()
                LogUtil.info(log, "syncPartnerOffersIfNeeded()...synced ${allOffers.size} offers for currency: $selectedCode")

            } catch (e: Exception) {
                // Any exception, including one from preferences or storage, is only logged; if it
                // happens before the preference write, the day is not recorded.
                LogUtil.error(log, "syncPartnerOffersIfNeeded()...unknown exception", e)
            }
        }
    }
}
