/*
 * Reads the cached insights JSON string from the given preferences and parses it with Gson into a
 * list of Insight. It returns null when the preferences are null, the key is missing, or parsing
 * throws.
 */
package `in`.dortavik.timelybills.home

import android.content.SharedPreferences
import app.log.LogUtil
import com.google.gson.Gson
import `in`.dortavik.timelybills.network.retrofit.model.Insight

/**
 * Process cached AI Insight data from SharedPreferences
 */
internal fun HomeViewModel.readCachedInsights(preferences: SharedPreferences?): List<Insight>? {
    val cachedData = preferences?.getString("home_ai_insight_cached_data", null) ?: return null

    return try {
        val gson = Gson()
        val insightsArray = gson.fromJson(cachedData, Array<Insight>::class.java)
        insightsArray?.toList()
    } catch (e: Exception) {
        LogUtil.error(logger, "loadAiInsightCard()...cache parse exception", e)
        null
    }
}
