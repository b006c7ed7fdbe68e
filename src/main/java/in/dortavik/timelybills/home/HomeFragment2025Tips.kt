/*
 * Fetches the daily money tips for a country and country group on the calling coroutine, caches
 * only the first tip, and passes that tip to the fragment's display method on the UI thread.
 * Errors are only logged.
 */
package `in`.dortavik.timelybills.home

import app.alerts.MoneyTipCache
import app.log.LogUtil
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.network.model.MoneyTipResponse

internal suspend fun HomeFragment2025.fetchDailyMoneyTips(countryId: Int?, countryGroupId: Int?) {
    val fetcher = CategoriesMappingFetcher()
    // Both ids are forced non-null here, so a null countryId or countryGroupId throws before any
    // request is made.
    when (val result = fetcher.getDailyMoneyTipList("all", countryId!!, countryGroupId!!, 0)) {
        is ApiResult.SuccessResult<*> -> {
            LogUtil.info(logger, "Daily Money Tips URL: ${result.value}")
            val tips = (result.value as MoneyTipResponse).tipsList
            if (tips.isNullOrEmpty()) return

            MoneyTipCache.getInstance().saveMoneyTips(arrayListOf(tips[0]))

            // requireActivity throws once the fragment is detached, so the activity is checked
            // first.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    displayMoneyTipData2(tips[0])
                }
            }
        }
        is ApiResult.ErrorResult -> {
            LogUtil.error(logger, "Error fetching daily money tips: ${result.error?.message}", result.error)
        }
    }
}
