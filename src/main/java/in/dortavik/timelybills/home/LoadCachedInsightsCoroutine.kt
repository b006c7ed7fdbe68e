package `in`.dortavik.timelybills.home

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load and parse cached AI Insight data from SharedPreferences
 */
internal suspend fun HomeViewModel.loadCachedInsights(preferences: SharedPreferences?) {
    // Parsing the preferences runs on the IO dispatcher, and updateAiInsights is called there too,
    // even when the result is null.
    withContext(Dispatchers.IO) {
        val cachedInsights = readCachedInsights(preferences)
        updateDailyInsight(cachedInsights)
    }
}
