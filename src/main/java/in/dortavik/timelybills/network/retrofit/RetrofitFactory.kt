/*
 * Builds a Retrofit implementation of a service interface on a new OkHttpClient with logging,
 * timeouts in seconds, the caller's interceptors and Gson conversion. Each call builds a separate
 * client.
 */
package `in`.dortavik.timelybills.network.retrofit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import network.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitFactory {

    fun <T> create(
        serviceClass: Class<T>,
        baseUrl: String,
        connectTimeoutSec: Long = 10,
        readTimeoutSec: Long = 30,
        interceptors: List<Interceptor> = emptyList()
    ): T {
        // Logging interceptor keeps its default level
        val logging = HttpLoggingInterceptor()

        // Application interceptors run in the order they are added, so logging sees each request
        // before any caller interceptor adds its headers.
        val client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(connectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(readTimeoutSec, TimeUnit.SECONDS)
            .apply {
                interceptors.forEach { addInterceptor(it) }
            }
            .build()

        // Retrofit rejects a base URL whose path does not end with a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.createDefault())
            .client(client)
            .build()
            .create(serviceClass)
    }
}
