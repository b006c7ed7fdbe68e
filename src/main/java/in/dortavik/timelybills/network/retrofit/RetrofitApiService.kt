/*
 * Holds one client for each service API and builds each only when its property is first read. The
 * getters read the Lazy delegates directly, so every later read returns the instance made on the
 * first.
 */
package `in`.dortavik.timelybills.network.retrofit

object RetrofitApiService {

    /**
     * Kotlin lazy defaults to synchronized mode, so concurrent first reads still build only one
     * client per delegate.
     */
    private val serviceApiDelegate = lazy { ServiceApiRetrofit() }
    private val authServiceApiDelegate = lazy { AuthServiceApiRetrofit() }
    private val openServiceApiDelegate = lazy { OpenServiceApiRetrofit() }
    private val aiServiceApiDelegate = lazy { AIServiceApiRetrofit() }
    private val engagementApiDelegate = lazy { EngagementServiceApiRetrofit() }
    private val chatbotServiceApiDelegate = lazy { AIChatbotServiceApiRetrofit() }

    val serviceApi: ServiceApiRetrofit get() = serviceApiDelegate.value
    val authServiceApi: AuthServiceApiRetrofit get() = authServiceApiDelegate.value
    val openServiceApi: OpenServiceApiRetrofit get() = openServiceApiDelegate.value
    val aiServiceApi: AIServiceApiRetrofit get() = aiServiceApiDelegate.value
    val engagementApi: EngagementServiceApiRetrofit get() = engagementApiDelegate.value
    val chatbotServiceApi: AIChatbotServiceApiRetrofit get() = chatbotServiceApiDelegate.value
}
