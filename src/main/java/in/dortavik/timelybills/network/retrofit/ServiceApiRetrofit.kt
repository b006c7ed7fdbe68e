/*
 * Declares the main backend endpoints as suspending Retrofit calls and builds the client for them.
 * Calling the interface like a constructor runs the companion, which reads the base URL from app
 * resources and attaches TimelyBillsInterceptor, so each request carries the JSON, version and
 * auth headers. Every method returns Response, so HTTP error codes come back as unsuccessful
 * responses with a null body rather than as exceptions, while network failures throw.
 */
package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.PopularMerchantModel
import `in`.dortavik.timelybills.network.model.CategoryIconResponse
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpRequest
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpResponseData
import `in`.dortavik.timelybills.network.retrofit.model.CurrencyDataResponse
import `in`.dortavik.timelybills.network.retrofit.model.LabelPostResponse
import `in`.dortavik.timelybills.network.retrofit.model.LabelRequest
import `in`.dortavik.timelybills.network.retrofit.model.LabelsListResponse
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.network.retrofit.model.RecentMerchantModel
import `in`.dortavik.timelybills.network.retrofit.model.RecentMerchantRequestModel
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import `in`.dortavik.timelybills.social.moneytips.model.UserInfoResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import java.util.HashMap

import retrofit2.Response

interface ServiceApiRetrofit {
    companion object {
        /**
         * The application instance must already exist because the base URL comes from its
         * resources. Each invocation builds a new client, and RetrofitApiService keeps one so that
         * it is built only once.
         */
        operator fun invoke(): ServiceApiRetrofit {
            val baseUrl = TimelyBillsApplication.getInstance().resources.getString(R.string.base_url)

            return RetrofitFactory.create(
                serviceClass = ServiceApiRetrofit::class.java,
                baseUrl = baseUrl,
                interceptors = listOf(TimelyBillsInterceptor())
            )
        }
    }

    /**
     * Paths have no leading slash, so they resolve under the base URL's own path rather than the
     * host root.
     */
    @GET("v1/api/userdata/labels")
    suspend fun getLabels(): Response<LabelsListResponse>

    @POST("v1/api/userdata/label")
    suspend fun createLabel(@Body request: LabelRequest): Response<LabelPostResponse>

    @PUT("v1/api/userdata/label")
    suspend fun updateLabel(@Body request: LabelRequest): Response<LabelPostResponse>

    @PUT("v1/api/userdata/label/name")
    suspend fun updateLabelName(@Body request: LabelRequest): Response<LabelPostResponse>

    @GET("v1/api/users/signout/all")
    suspend fun signOutAllDevices(): Response<SimpleResponse>

    @GET("v1/api/admin/currencies")
    suspend fun getAdminCurrencies(): Response<CurrencyDataResponse>

    /**
     * The timestamp string fills a single path segment, and Retrofit URL-encodes it.
     */
    @GET("v1/api/userdata/merchant/recent/{timestamps}")
    suspend fun merchantsRecent(
        @Path("timestamps") timeCurrent: String
    ): Response<RecentMerchantModel>

    /**
     * Currency fills the first segment and timestamps the second.
     */
    @GET("v1/api/admin/merchant/popular/{currency}/{timestamps}")
    suspend fun getPopularMerchantList(
        @Path("currency") currency: String,
        @Path("timestamps") timestamps: String
    ): Response<PopularMerchantModel>

    @POST("v1/api/userdata/merchant/recent")
    suspend fun postMerchantRecentSync(
        @Body merchants: RecentMerchantRequestModel
    ): Response<MerchantResult>

    /**
     * Gson writes the map as a flat JSON object of string fields.
     */
    @POST("v1/api/common/merchant")
    suspend fun sendRequestedMerchant(
        @Body params: HashMap<String, String>
    ): Response<MerchantResult>

    /**
     * Despite the name this is a POST, because the request carries a body (userIds: comma-separated ids).
     */
    @POST("v1/api/users/user")
    suspend fun getUserDetails(
        @Body params: HashMap<String, String>
    ): Response<UserInfoResponse>

    /**
     * Values typed Any are serialized by their runtime type, so nested maps or lists become nested
     * JSON.
     */
    @POST("v1/api/group/invite")
    suspend fun sendGroupInvitation(
        @Body params: HashMap<String, Any>
    ): Response<SimpleResponse>

    @POST("v1/api/userdata/cleanup/review")
    suspend fun reviewCleanUpData(
        @Body cleanUpRequest: CleanUpRequest
    ): Response<CleanUpResponseData>

    /**
     * Takes the same request type as the review call but returns only a plain success response.
     */
    @POST("v1/api/userdata/cleanup/confirm")
    suspend fun confirmCleanUpData(
        @Body cleanUpRequest: CleanUpRequest
    ): Response<SimpleResponse>

    /**
     * With no body parameter, Retrofit sends this POST with an empty body.
     */
    @POST("v1/api/admin/category/icons")
    suspend fun getCategoryIcons(): Response<CategoryIconResponse>

}
