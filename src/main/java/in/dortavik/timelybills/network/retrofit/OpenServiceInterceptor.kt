package `in`.dortavik.timelybills.network.retrofit

import app.util.LocaleHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import t8.B_2
import t8.D_2
import t8.w_2

/**
 * Adds common headers to every request on the open services client.
 */
class OpenServiceInterceptor : w_2 {

    override fun intercept(chain: w_2.a_2): D_2 {

        val request: B_2 = chain.request()
        val locale = LocaleHelper.getLocale()
        // A stored language preference takes priority; the current locale language is only the
        // fallback and may itself be null.
        val languageCode =
            TimelyBillsApplication
                .getPreferenceValue(
                    "key_language_code",
                    locale?.language
                )

        // Content-Type and APP_VERSION are added on every request regardless of the body.
        val newRequest =
            request
                .i()
                .a(
                    "Content-Type",
                    "application/json"
                )
                .a(
                    "APP_VERSION",
                    TimelyBillsApplication
                        .getApplicationConfig(R.string.appVersionName)
                )

        // The language header is skipped when neither the preference nor the locale gives a value.
        if (null != languageCode) {
            newRequest.a(
                "accept-language",
                languageCode
            )
        }

        return chain.b(newRequest.b())
    }

}
