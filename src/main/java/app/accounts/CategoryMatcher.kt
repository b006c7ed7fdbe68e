/*
 * Picks a bill or income category for a transaction by fuzzy-matching the merchant name plus
 * message text against the names of loaded categories. matchCategory routes on the type constant
 * from TransactionTypeDetector, and both paths then follow the same steps. They load the
 * categories, drop those without names and run FuzzySearch.extractOne with similarityScore. The
 * best candidate is accepted only at a score of 50 or more, otherwise a fallback category is used.
 * The result carries the chosen category's id, name and icon plus the score, and any exception on
 * the way yields null.
 */
package app.accounts

import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.log.LogUtil
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.IncomeCategory
import me.xdrop.fuzzywuzzy.FuzzySearch
import java.util.Locale

class CategoryMatcher {

    /**
     * Result record. Confidence is the best candidate's fuzzy score, from 0 to 100, and it is
     * filled in even when a fallback category was returned instead of that candidate.
     */
    data class CategoryMatch(
        val categoryId: Int,
        val categoryName: String,
        val iconUrl: String?,
        val confidence: Int
    )

    private fun matchBillCategory(
        merchantName: String?,
        messageText: String
    ): CategoryMatch? {
        try {
            // A null or empty list ends the match with null rather than a fallback, so callers
            // must handle a missing category.
            val categories = (BillCategoryCache.getInstance().getBillCategories() as List<BillCategory>?) ?: emptyList()
            if (categories.isEmpty()) {
                LogUtil.info(logger, "matchBillCategoryWithFuzzy()...no bill categories found")
                return null
            }

            // Filter out null or empty names
            val validCategories = categories.filter { !it.name.isNullOrEmpty() }
            if (validCategories.isEmpty()) {
                LogUtil.info(logger, "matchBillCategoryWithFuzzy()...no valid categories with names")
                return null
            }

            LogUtil.info(logger, "matchBillCategoryWithFuzzy()...loaded ${validCategories.size} bill categories")

            // Fuzzy match against merchant name and message text
            val searchText = joinWords(merchantName, messageText)
            // Each named category is scored against the combined text by similarityScore, and the
            // highest scorer comes back with its score. The category name is the compared string,
            // not its id.
            val match = FuzzySearch.extractOne(
                searchText,
                validCategories,
                { it.name },
                { query, candidate -> similarityScore(query, candidate) }
            )

            // 50 is the acceptance threshold: a best score of 49 falls back to the cache's default
            // category, while 50 keeps the matched one.
            val category = if (match != null && match.getScore() >= 50) {
                LogUtil.info(logger, "matchBillCategoryWithFuzzy()...✅ matched: ${match.getReferent().name}, categoryId: ${match.getReferent().id}, score: ${match.getScore()}")
                match.getReferent()
            } else {
                LogUtil.info(logger, "matchBillCategoryWithFuzzy()...❌ no good match found, best score: ${match?.getScore() ?: 0}")
                BillCategoryCache.getInstance().createDefaultCategory()
            }

            return CategoryMatch(
                categoryId = category.id!!,
                categoryName = category.name,
                iconUrl = category.iconUrl,
                confidence = match.getScore()
            )

        } catch (e: Exception) {
            // Any exception while loading, matching or building the result, including the null
            // assertion on the category id, is logged and turned into null.
            LogUtil.error(logger, "matchBillCategoryWithFuzzy()...error", e)
            return null
        }
    }

    private fun matchIncomeCategory(
        merchantName: String?,
        messageText: String
    ): CategoryMatch? {
        try {
            // Only visible income categories take part, so hidden ones can never be matched here.
            val categories = (IncomeCategoryService.getInstance().getVisibleCategories() as List<IncomeCategory>?) ?: emptyList()
            if (categories.isEmpty()) {
                LogUtil.info(logger, "matchIncomeCategoryWithFuzzy()...no income categories found")
                return null
            }

            // Filter out null or empty names
            val validCategories = categories.filter { !it.name.isNullOrEmpty() }
            if (validCategories.isEmpty()) {
                LogUtil.info(logger, "matchIncomeCategoryWithFuzzy()...no valid categories with names")
                return null
            }

            LogUtil.info(logger, "matchIncomeCategoryWithFuzzy()...loaded ${validCategories.size} income categories")

            // Fuzzy match against merchant name and message text
            val searchText = joinWords(merchantName, messageText)
            val match = FuzzySearch.extractOne(
                searchText,
                validCategories,
                { it.name },
                { query, candidate -> similarityScore(query, candidate) }
            )

            val category = if (match != null && match.getScore() >= 50) {
                LogUtil.info(logger, "matchIncomeCategoryWithFuzzy()...✅ matched: ${match.getReferent().name}, categoryId: ${match.getReferent().id}, score: ${match.getScore()}")
                match.getReferent()
            } else {
                LogUtil.info(logger, "matchIncomeCategoryWithFuzzy()...❌ no good match found, best score: ${match?.getScore() ?: 0}")
                // The income path has no default of its own: the fallback id comes from
                // BillCategoryCache and is looked up in the income service.
                IncomeCategoryService.getInstance().getCategory(BillCategoryCache.getFallbackCategoryId())
            }

            return CategoryMatch(
                categoryId = category.id!!,
                categoryName = category.name,
                iconUrl = category.iconUrl,
                confidence = match.getScore()
            )

        } catch (e: Exception) {
            LogUtil.error(logger, "matchIncomeCategoryWithFuzzy()...error", e)
            return null
        }
    }

    fun matchCategory(
        merchantName: String?,
        messageText: String,
        transactionType: Int
    ): CategoryMatch? {
        // Only EXPENSE is tested, so INCOME and any unknown type value both go to income
        // categories.
        return if (transactionType == TransactionTypeDetector.EXPENSE) {
            matchBillCategory(merchantName, messageText)
        } else {
            matchIncomeCategory(merchantName, messageText)
        }
    }

    /**
     * Puts the merchant name first when present, e.g. ("Amazon", "Paid Rs 500") gives "Amazon Paid
     * Rs 500". A null or empty merchant leaves just the message.
     */
    private fun joinWords(first: String?, second: String): String {
        val parts = mutableListOf<String>()
        if (!first.isNullOrEmpty()) {
            parts.add(first)
        }
        parts.add(second)
        return parts.joinToString(" ")
    }

    /**
     * Lowercases both sides with a fixed locale so case never changes the score. It then takes the
     * larger of the whole-string ratio and partialRatio, which scores the shorter string against
     * its best-matching slice of the longer one. That way a short category name such as "food"
     * inside "paid at food court" still scores 100.
     */
    private fun similarityScore(query: String, candidate: String): Int {
        val lowerQuery = query.lowercase(Locale.ENGLISH)
        val lowerCandidate = candidate.lowercase(Locale.ENGLISH)
        val levenshteinScore = FuzzySearch.ratio(lowerQuery, lowerCandidate)
        val partialRatioScore = FuzzySearch.partialRatio(lowerQuery, lowerCandidate)
        return maxOf(levenshteinScore, partialRatioScore)
    }

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(CategoryMatcher::class.java)
    }
}
