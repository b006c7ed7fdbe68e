/*
 * Declares the Google sign-in call on the main service base URL. The companion's invoke builds it
 * with TimelyBillsInterceptor, so callers write AuthServiceApiRetrofit() and then call
 * googleAuthSignIn.
 */
package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.GoogleSignInRequest
import `in`.dortavik.timelybills.network.retrofit.model.GoogleSignInResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response

interface AuthServiceApiRetrofit {
    /**
     * The body type is nullable, so a successful Response may still carry no GoogleSignInResponse;
     * callers check both isSuccessful and body.
     */
    @POST("v1/auth/google/signin")
    suspend fun googleAuthSignIn(@Body params: GoogleSignInRequest): Response<GoogleSignInResponse?>

    companion object {
        operator fun invoke(): AuthServiceApiRetrofit {
            val baseUrl = TimelyBillsApplication.getAppContext().resources.getString(R.string.serviceBaseURL)
            return RetrofitFactory.create(
                AuthServiceApiRetrofit::class.java,
                baseUrl,
                interceptors = listOf(TimelyBillsInterceptor())
            )
        }
    }
}
