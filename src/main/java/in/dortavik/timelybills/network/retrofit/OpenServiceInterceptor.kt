/*
 * Adds shared headers to each request on the open-services client: JSON content type, the app
 * version from configuration, and a language code when one is found. The language comes from a
 * stored preference, with the current locale's language passed as the default.
 */
package `in`.dortavik.timelybills.network.retrofit

import app.util.LocaleHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor

class OpenServiceInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()
        // The locale may be null, and then the preference default is null too.
        val locale = LocaleHelper.getLocale()
        val languageCode =
            TimelyBillsApplication
                .getPreferenceValue(
                    "key_language_code",
                    locale?.language
                )

        // addHeader appends rather than replaces, so headers set by the caller's @Header
        // parameters are kept alongside these.
        val newRequest =
            request
                .newBuilder()
                .addHeader(
                    "Content-Type",
                    "application/json"
                )
                .addHeader(
                    "APP_VERSION",
                    TimelyBillsApplication
                        .getApplicationConfig(R.string.appVersionName)
                )

        // With no language code, accept-language is left off instead of being sent empty.
        if (null != languageCode) {
            newRequest.addHeader(
                "accept-language",
                languageCode
            )
        }

        // Builds the changed copy; the original request stays untouched and only the copy goes
        // down the chain.
        return chain.proceed(newRequest.build())
    }

}
