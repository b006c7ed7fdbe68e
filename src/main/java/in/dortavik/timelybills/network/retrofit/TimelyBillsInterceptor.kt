/*
 * Adds the headers that every ServiceApiRetrofit request carries: a JSON content type, the app
 * version from application config and, when the session has a token, an Authorization header.
 */
package `in`.dortavik.timelybills.network.retrofit

import app.util.UserSession

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication

import okhttp3.Interceptor
import okhttp3.Response

class TimelyBillsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val token = UserSession.getAuthToken()
        val requestBuilder = originalRequest.newBuilder()
            .addHeader("Content-Type", "application/json")

        val appVersion = TimelyBillsApplication.getApplicationConfig(R.string.app_version)
        requestBuilder.addHeader("APP_VERSION", appVersion)

        // The token is sent exactly as stored, with no scheme prefix, and the header is left out
        // when there is none.
        if(token !== null) {
            requestBuilder.addHeader("Authorization", token)
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
