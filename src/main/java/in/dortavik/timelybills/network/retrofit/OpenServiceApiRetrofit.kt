/*
 * Declares the calls to the open web services: partner and subscription offers, referrals,
 * platform and coin lookups, money-tip likes, favourites and comments, merchant search and types,
 * SMS statistics, group mode and how-to videos. Authenticated calls take the Authorization value
 * as a parameter on every call, because OpenServiceInterceptor adds only content type, app version
 * and language headers. Calling OpenServiceApiRetrofit() builds the client through the companion's
 * invoke. Every method returns the raw Response, so HTTP error statuses reach the caller instead
 * of throwing.
 */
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap
import retrofit2.Response

/**
 * For getPartnerOffer, Retrofit repeats a List query once per element, so currencies ["INR","USD"]
 * becomes currencies=INR&currencies=USD.
 */
interface OpenServiceApiRetrofit {


    // PartnerOfferResponse
    @GET("partner/offers/summary")
    suspend fun getPartnerOffer(
        @Query("currencies") currencies: List<String>,
        @Query("offerTypes") offerTypes: String,
        @Query("userId") userId: String,
        @Query("deviceType") deviceType: String
    ): Response<PartnerOfferResponse?>

    // Referral APIs
    @GET("/referral/code")
    suspend fun getReferralCode(
        @Header("Authorization") authToken: String,
        @Header("accept-language") languageCode: String
    ): Response<ReferCodeResponse?>

    @GET("/referrals/summary")
    suspend fun getReferralSummaryModel(
        @Header("Authorization") authToken: String,
        @Header("accept-language") languageCode: String
    ): Response<ReferSummaryModel?>

    /**
     * The referral calls pass accept-language explicitly, and the interceptor appends its own, so
     * such a request can carry that header twice.
     */
    @GET("/referral/rewardMetaData")
    suspend fun getRewardsMetaData(
        @Header("Authorization") authToken: String,
        @Header("accept-language") languageCode: String
    ): Response<RewardsMetaDataResponse?>

    /**
     * The map is sent as a flat JSON object with one string value per key.
     */
    @POST("/referral/validate/code")
    suspend fun validateReferralCode(
        @Body payload: HashMap<String, String>
    ): Response<SimpleResponse?>

    @GET("/platforms/{currencyCode}")
    suspend fun searchPlatforms(
        @Path("currencyCode") currencyCode: String,
        @Query("platformName") query: String
    ): Response<PlatformSearchResponse?>

    @GET("/coins")
    suspend fun searchCoins(
        @Query("searchKey") query: String
    ): Response<CoinSearchResponse?>

    /**
     * Both path values are filled in order into the URL, for example coin BTC and currency INR
     * give /coin/exchangeRate/BTC/INR.
     */
    @GET("/coin/exchangeRate/{coinCode}/{currencyCode}")
    suspend fun getCoinExchangeRate(
        @Path("coinCode") coinCode: String,
        @Path("currencyCode") currencyCode: String
    ): Response<CoinExchangeRateResponse?>

    /**
     * The body is read as untyped Any, so callers can rely only on the status and whatever loose
     * map or list Gson produces.
     */
    @POST("tips/favourite")
    suspend fun addFavourite(
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): Response<Any?>

    @POST("tips/item/action")
    suspend fun addLike(
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): Response<MerchantResult?>

    @POST("tips/comment/add")
    suspend fun tipsAddComment(
        @Header("Authorization") auth: String,
        @Body comment: CommentRequest
    ): Response<Any?>

    /**
     * getTipsComment and getReplayComment post to the same path; only the response type passed to
     * Gson differs, so the caller picks the one that matches the params it sends.
     */
    @POST("tips/comment/get")
    suspend fun getTipsComment(
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): Response<CommentResponse?>

    @POST("tips/comment/get")
    suspend fun getReplayComment(
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): Response<ReplyCommentResponse?>

    /**
     * Posts a typed MerchantSearchRequest instead of a map, so the JSON keys come from that
     * model's fields.
     */
    @POST("/merchant/search")
    suspend fun merchantSearch(
        @Body payload: MerchantSearchRequest
    ): Response<MerchantsSearchModel?>

    /**
     * A GET with no query, so only the Authorization value and the interceptor's headers identify
     * the request.
     */
    @GET("/merchanttypes")
    suspend fun merchantType(
        @Header("Authorization") auth: String
    ): Response<MerchantTypeResponseModel?>

    /**
     * The two SMS calls share the auth header style but post different request models to separate
     * paths.
     */
    @POST("sms/enableStatus")
    suspend fun updateSmsEnableStatus(
        @Header("Authorization") auth: String,
        @Body request: SmsEnableStatusRequest
    ): Response<SimpleResponse?>

    @POST("sms/detectionStat")
    suspend fun updateSmsDetectionStat(
        @Header("Authorization") auth: String,
        @Body request: SmsDetectionStatRequest
    ): Response<SimpleResponse?>

    /**
     * Comments and replies are removed through this one path; the map's keys tell the server what
     * to delete.
     */
    @POST("tips/comment/delete")
    suspend fun deleteCommentOrReply(
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): Response<SimpleResponse?>

    /**
     * The reply is read as Any, like the favourite, comment-add and view-count calls.
     */
    @POST("userGroupMode")
    suspend fun sendGroupUserMode(
        @Header("Authorization") auth: String,
        @Body request: GroupUserModeRequest
    ): Response<Any?>

    @POST("tips/viewcount/update")
    suspend fun updateViewCount(
        @Header("Authorization") auth: String,
        @Body params: HashMap<String, String>
    ): Response<Any?>

    /**
     * A map of string lists serialises to a JSON object whose values are arrays, for example
     * {"k":["a","b"]}.
     */
    @POST("/subscriptionOffers")
    suspend fun getSubscriptionOffers(
        @Body params: HashMap<String, List<String>>
    ): Response<SubscriptionOfferResponse?>

    /**
     * Takes no parameters and no Authorization header, and its body type is non-null, unlike most
     * calls here.
     */
    @GET("/howtoVideos")
    suspend fun getVideoUrlDetails(): Response<VideoDataResponse>

    companion object {

        operator fun invoke(): OpenServiceApiRetrofit {
            val baseUrl =
                TimelyBillsApplication.getAppContext()
                    .resources.getString(R.string.openWebServicesBaseURL)
            // Uses OpenServiceInterceptor rather than TimelyBillsInterceptor, so every call gets
            // the content type, APP_VERSION and optional accept-language headers.
            return RetrofitFactory.create(
                OpenServiceApiRetrofit::class.java,
                baseUrl,
                interceptors = listOf(OpenServiceInterceptor())
            )
        }
    }

}
