/*
 * Requests the daily insight cards from the engagement API and records in preferences the day the
 * request was made. A non-empty result is cached as JSON. Every state change goes through
 * postValue, so this function never switches to the main thread.
 */
package `in`.dortavik.timelybills.home

import android.content.SharedPreferences
import app.insights.DailyInsightClient
import app.log.LogUtil
import app.util.DateUtils
import com.google.gson.Gson
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightCardResponse
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightRequest
import `in`.dortavik.timelybills.network.retrofit.model.Insight

internal suspend fun HomeViewModel.loadAiInsightCardCoroutine(
    prefs: SharedPreferences?,
    dayOfYear: Int?
) {
    try {
        // The card shows Error while the request runs. An empty or unsuccessful answer then posts
        // Empty, and an exception posts Idle.
        _dailyInsightLiveData.postValue(HomeViewModel.HomeUiState.Error)

        val request = AIInsightRequest(DateUtils.nowAsLong(), false)
        val client = DailyInsightClient(RetrofitApiService.engagementApi)
        val response = client.requestDailyInsight2(request)
        var insights: List<Insight>? = null
        if (response.isSuccessful) {
            val body = response.body() as? AIInsightCardResponse
            insights = body?.data?.dailyInsights
        }

        // The day is stored even when the response fails or is empty. With non-null prefs, a null
        // dayOfYear throws here and falls to the catch, so nothing is cached.
        prefs?.edit()
            ?.putInt("home_ai_insight_last_day_of_year", dayOfYear!!)
            ?.apply()

        if (!insights.isNullOrEmpty()) {
            prefs?.edit()
                ?.putString("home_ai_insight_cached_data", Gson().toJson(insights))
                ?.apply()
            updateDailyInsight(insights)
        } else {
            LogUtil.info(logger, "loadAiInsightCard()...no daily insight in response")
            // Removing the cached JSON means an empty or failed answer leaves no earlier insights
            // behind in preferences.
            prefs?.edit()
                ?.remove("home_ai_insight_cached_data")
                ?.apply()
            _dailyInsightLiveData.postValue(HomeViewModel.HomeUiState.Empty)
        }
    } catch (ex: Exception) {
        LogUtil.error(logger, "loadAiInsightCard()...exception", ex)
        _dailyInsightLiveData.postValue(HomeViewModel.HomeUiState.Idle)
    }
}
