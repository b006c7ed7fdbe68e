package `in`.dortavik.timelybills.network.retrofit

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.GoogleSignInRequest
import `in`.dortavik.timelybills.network.retrofit.model.GoogleSignInResponse
import j9.a_2
import j9.o_2
import retrofit2.Response

/**
 * Google sign-in exchange against the main serviceBaseURL host; the body may be null, so callers
 * must handle an empty successful response.
 */
interface AuthServiceApiRetrofit {
    @o_2("v1/auth/google/signin")
    suspend fun googleAuthSignIn(@a_2 params: GoogleSignInRequest): Response<GoogleSignInResponse?>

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
