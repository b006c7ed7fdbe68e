package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.PartnerOfferResponse
import `in`.dortavik.timelybills.model.MerchantTypeResponseModel
import `in`.dortavik.timelybills.network.retrofit.model.CoinExchangeRateResponse
import `in`.dortavik.timelybills.network.retrofit.model.CoinSearchResponse
import `in`.dortavik.timelybills.network.retrofit.model.GroupUserModeRequest
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.network.retrofit.model.MerchantSearchRequest
import `in`.dortavik.timelybills.network.retrofit.model.MerchantsSearchModel
import `in`.dortavik.timelybills.network.retrofit.model.PlatformSearchResponse
import `in`.dortavik.timelybills.network.retrofit.model.ReferCodeResponse
import `in`.dortavik.timelybills.network.retrofit.model.ReferSummaryModel
import `in`.dortavik.timelybills.network.retrofit.model.RewardsMetaDataResponse
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import `in`.dortavik.timelybills.network.retrofit.model.SmsDetectionStatRequest
import `in`.dortavik.timelybills.network.retrofit.model.SmsEnableStatusRequest
import `in`.dortavik.timelybills.network.retrofit.model.SubscriptionOfferResponse
import `in`.dortavik.timelybills.network.retrofit.model.VideoDataResponse
import `in`.dortavik.timelybills.social.moneytips.model.CommentRequest
import `in`.dortavik.timelybills.social.moneytips.model.CommentResponse
import `in`.dortavik.timelybills.social.moneytips.model.ReplyCommentResponse
import j9.a_2
import j9.f_2
import j9.i_2
import j9.o_2
import j9.s_2
import j9.t_2
import java.util.HashMap
import retrofit2.Response

/**
 * Endpoints on the open web services host. Paths written with a leading slash resolve from the
 * host root and drop any path in the base URL, while the others append to it, so moving the base
 * URL path affects the two groups differently.
 */
interface OpenServiceApiRetrofit {


    // PartnerOfferResponse
    @f_2("partner/offers/summary")
    suspend fun getPartnerOffer(
        @t_2("currencies") currencies: List<String>,
        @t_2("offerTypes") offerTypes: String,
        @t_2("userId") userId: String,
        @t_2("deviceType") deviceType: String
    ): Response<PartnerOfferResponse?>

    // Referral APIs
    @f_2("/referral/code")
    suspend fun getReferralCode(
        @i_2("Authorization") authToken: String,
        @i_2("accept-language") languageCode: String
    ): Response<ReferCodeResponse?>

    @f_2("/referrals/summary")
    suspend fun getReferralSummaryModel(
        @i_2("Authorization") authToken: String,
        @i_2("accept-language") languageCode: String
    ): Response<ReferSummaryModel?>

    @f_2("/referral/rewardMetaData")
    suspend fun getRewardsMetaData(
        @i_2("Authorization") authToken: String,
        @i_2("accept-language") languageCode: String
    ): Response<RewardsMetaDataResponse?>

    /**
     * Posted without an Authorization header, so the code can be validated before sign-in.
     */
    @o_2("/referral/validate/code")
    suspend fun validateReferralCode(
        @a_2 payload: HashMap<String, String>
    ): Response<SimpleResponse?>

    /**
     * currencyCode fills the path segment and must be non-empty, or the request path becomes
     * malformed.
     */
    @f_2("/platforms/{currencyCode}")
    suspend fun searchPlatforms(
        @s_2("currencyCode") currencyCode: String,
        @t_2("platformName") query: String
    ): Response<PlatformSearchResponse?>

    @f_2("/coins")
    suspend fun searchCoins(
        @t_2("searchKey") query: String
    ): Response<CoinSearchResponse?>

    @f_2("/coin/exchangeRate/{coinCode}/{currencyCode}")
    suspend fun getCoinExchangeRate(
        @s_2("coinCode") coinCode: String,
        @s_2("currencyCode") currencyCode: String
    ): Response<CoinExchangeRateResponse?>

    /**
     * The Any? result means the caller can only rely on the HTTP status, not on a typed body.
     */
    @o_2("tips/favourite")
    suspend fun addFavourite(
        @i_2("Authorization") auth: String,
        @a_2 params: HashMap<String, String>
    ): Response<Any?>

    @o_2("tips/item/action")
    suspend fun addLike(
        @i_2("Authorization") auth: String,
        @a_2 params: HashMap<String, String>
    ): Response<MerchantResult?>

    @o_2("tips/comment/add")
    suspend fun tipsAddComment(
        @i_2("Authorization") auth: String,
        @a_2 comment: CommentRequest
    ): Response<Any?>

    /**
     * This and getReplayComment post to the same path and differ only in which model parses the
     * reply; the params decide what the server returns.
     */
    @o_2("tips/comment/get")
    suspend fun getTipsComment(
        @i_2("Authorization") auth: String,
        @a_2 params: HashMap<String, String>
    ): Response<CommentResponse?>

    /**
     * Shares the tips/comment/get path with getTipsComment; only the parsed type differs.
     */
    @o_2("tips/comment/get")
    suspend fun getReplayComment(
        @i_2("Authorization") auth: String,
        @a_2 params: HashMap<String, String>
    ): Response<ReplyCommentResponse?>

    @o_2("/merchant/search")
    suspend fun merchantSearch(
        @a_2 payload: MerchantSearchRequest
    ): Response<MerchantsSearchModel?>

    @f_2("/merchanttypes")
    suspend fun merchantType(
        @i_2("Authorization") auth: String
    ): Response<MerchantTypeResponseModel?>

    @o_2("sms/enableStatus")
    suspend fun updateSmsEnableStatus(
        @i_2("Authorization") auth: String,
        @a_2 request: SmsEnableStatusRequest
    ): Response<SimpleResponse?>

    @o_2("sms/detectionStat")
    suspend fun updateSmsDetectionStat(
        @i_2("Authorization") auth: String,
        @a_2 request: SmsDetectionStatRequest
    ): Response<SimpleResponse?>

    @o_2("tips/comment/delete")
    suspend fun deleteCommentOrReply(
        @i_2("Authorization") auth: String,
        @a_2 params: HashMap<String, String>
    ): Response<SimpleResponse?>

    @o_2("userGroupMode")
    suspend fun sendGroupUserMode(
        @i_2("Authorization") auth: String,
        @a_2 request: GroupUserModeRequest
    ): Response<Any?>

    @o_2("tips/viewcount/update")
    suspend fun updateViewCount(
        @i_2("Authorization") auth: String,
        @a_2 params: HashMap<String, String>
    ): Response<Any?>

    /**
     * Each key maps to a list of values, which Gson sends as a JSON array.
     */
    @o_2("/subscriptionOffers")
    suspend fun getSubscriptionOffers(
        @a_2 params: HashMap<String, List<String>>
    ): Response<SubscriptionOfferResponse?>

    /**
     * Takes no parameters and sends no Authorization header.
     */
    @f_2("/howtoVideos")
    suspend fun getVideoUrlDetails(): Response<VideoDataResponse>

    companion object {

        // Uses OpenServiceInterceptor rather than TimelyBillsInterceptor, so only its content
        // type, app version and language headers are added automatically.
        operator fun invoke(): OpenServiceApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.openWebServicesBaseURL)
            return RetrofitFactory.create(
                OpenServiceApiRetrofit::class.java,
                baseUrl,
                interceptors = listOf(OpenServiceInterceptor())
            )
        }
    }

}
