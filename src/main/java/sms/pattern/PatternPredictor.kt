package sms.pattern

import android.content.Context
import app.alerts.SmsLearningPatternService
import app.log.LogUtil
import app.similarity.FuzzyMatcher
import app.util.CategoryHelper
import app.util.UserSession
import `in`.dortavik.timelybills.model.DetectedTransactionModel
import `in`.dortavik.timelybills.model.SMSLearningPatternModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Predicts category, merchant, and account for new SMS
 * Uses fuzzy matching to find similar patterns
 * Applies prediction if score >= 0.7
 */
 object PatternPredictor {
    private val logger: Logger = LoggerFactory.getLogger(PatternPredictor::class.java)

    /**
     * Main entry point
     */
    fun applyPrediction(context: Context, transaction: DetectedTransactionModel, smsBody: String) {
        try {
            LogUtil.info(logger, "applyPrediction()...Starting prediction")

            // Step 1: Extract keywords from SMS
            val keywords = SmsKeywordExtractor.extractKeywords(smsBody)
            if (keywords.isEmpty()) {
                LogUtil.info(logger, "applyPrediction()...No keywords extracted, skipping prediction")
                return
            }

            LogUtil.info(logger, "applyPrediction()...Keywords: ${keywords.joinToString(", ")}")

            // Step 2: Get user ID
            val userId = UserSession.getSignedInUserId2()
            if (userId.isNullOrBlank()) {
                LogUtil.info(logger, "applyPrediction()...No user ID found, skipping prediction")
                return
            }

            // Step 3: Query matching patterns from database
            val matchingPatterns = findMatchingPatterns(userId, keywords, transaction.type)

            if (matchingPatterns.isEmpty()) {
                LogUtil.info(logger, "applyPrediction()...No matching patterns found")
                return
            }

            LogUtil.info(logger, "applyPrediction()...Found ${matchingPatterns.size} matching pattern(s)")

            // Step 4: Calculate match scores for each pattern
            val scoredPatterns = matchingPatterns.map { pattern ->
                val score = calculateScore(pattern, keywords, transaction.type)
                pattern to score
            }

            // Step 5: Find best match (highest score)
            val bestMatch = scoredPatterns.maxByOrNull { it.second }

            if (bestMatch == null) {
                LogUtil.info(logger, "applyPrediction()...No best match found")
                return
            }

            val (bestPattern, bestScore) = bestMatch

            val scoreStr = String.format("%.2f", bestScore)
            LogUtil.info(logger, "applyPrediction()...Best match score: $scoreStr | " +
                    "Keywords: ${bestPattern.smsKeywords} | " +
                    "Category: ${bestPattern.categoryId} | " +
                    "Merchant: ${bestPattern.merchantName ?: "None"}")

            // Step 6: Apply prediction if score >= 0.7
            if (bestScore >= 0.7) {
                populateTransactionFromPattern(transaction, bestPattern)
                val finalScoreStr = String.format("%.2f", bestScore)
                val categoryId = bestPattern.categoryId
                val merchantName = bestPattern.merchantName ?: "None"
                val accountId = bestPattern.accountId

                LogUtil.info(logger, "applyPrediction()...✨ PREDICTION APPLIED | " +
                        "Score: $finalScoreStr | " +
                        "Category ID: $categoryId | " +
                        "Merchant: $merchantName | " +
                        "Account: $accountId")
            } else {
                val scoreStr2 = String.format("%.2f", bestScore)
                LogUtil.info(logger, "applyPrediction()...Score $scoreStr2 < threshold 0.7, not applying prediction")
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "applyPrediction()...Prediction error (non-fatal)", e)
            // Prediction errors are only logged
        }
    }

    /**
     * Find patterns matching keywords and transaction type
     */
    private fun findMatchingPatterns(
        userId: String,
        keywords: List<String>,
        transactionType: Int?
    ): List<SMSLearningPatternModel> {
        return try {
            val patternService = SmsLearningPatternService.getInstance()
            // A null result fails the assertion, is caught, and is treated as no patterns.
            @Suppress("UNCHECKED_CAST")
            (patternService.findMatchingPatterns(userId, keywords, transactionType) as List<SMSLearningPatternModel>?)!!
        } catch (e: Exception) {
            LogUtil.error(logger, "findMatchingPatterns()...Error finding patterns", e)
            emptyList()
        }
    }

    /**
     * Calculate match score for a pattern
     *
     * Scoring breakdown:
     * - Keyword match: 50% weight (MOST IMPORTANT)
     * - Transaction type match: 20% weight
     * - Pattern frequency: 20% weight
     * - Recency: 10% weight
     *
     * Total: 100%
     */
    private fun calculateScore(
        pattern: SMSLearningPatternModel,
        keywords: List<String>,
        transactionType: Int?
    ): Double {
        var score = 0.0

        // 1. Keyword match score (0-1.0), fuzzy matches accepted
        // Gets 50% of total weight
        val keywordMatch = calculateKeywordScore(pattern, keywords)
        score += keywordMatch * 0.5

        // 2. Transaction type match (0 or 1.0)
        // Gets 20% of total weight
        if (pattern.transactionType == transactionType) {
            score += 0.2
        }

        // 3. Pattern frequency (selection count)
        // More selections = higher confidence
        // Gets 20% of total weight
        val selectionCount = pattern.selectionCount ?: 1
        // 0.04 for each selection, up to five: one selection gives 0.04, and five or more give
        // 0.2. A null count is scored as one.
        val frequencyScore = min(0.2, selectionCount * 0.04)  // Max 0.2
        score += frequencyScore

        // 4. Recency score
        // Recent patterns get higher score
        // Gets 10% of total weight
        val recencyScore = calculateRecencyScore(pattern)
        score += recencyScore * 0.1

        val patternKeywords = pattern.smsKeywords
        val keywordScoreStr = String.format("%.2f", keywordMatch * 0.5)
        val typeScoreStr = String.format("%.2f", if (pattern.transactionType == transactionType) 0.2 else 0.0)
        val frequencyScoreStr = String.format("%.2f", frequencyScore)
        val recencyScoreStr = String.format("%.2f", recencyScore * 0.1)
        val totalScoreStr = String.format("%.2f", score)

        LogUtil.info(logger, "calculateScore()...Pattern: $patternKeywords | " +
                "Keyword: $keywordScoreStr | " +
                "Type: $typeScoreStr | " +
                "Frequency: $frequencyScoreStr | " +
                "Recency: $recencyScoreStr | " +
                "Total: $totalScoreStr")

        return score
    }

    /**
     * Calculate keyword match score with FUZZY MATCHING
     *
     * For each pattern keyword, the best similarity over all input keywords counts:
     * - 80%+ similar = 1.0 points
     * - below 80% similar = similarity / 100 points
     */
    private fun calculateKeywordScore(
        pattern: SMSLearningPatternModel,
        inputKeywords: List<String>
    ): Double {
        val patternKeywords = pattern.keywordsArray.toList()
        // An empty keyword array scores zero rather than dividing by zero.
        if (patternKeywords.isEmpty()) return 0.0

        var matchScore = 0.0

        for (patternKeyword in patternKeywords) {
            var bestSimilarity = 0

            // Find best fuzzy match from all input keywords
            for (inputKeyword in inputKeywords) {
                val similarity = FuzzyMatcher.similarity(
                    patternKeyword.lowercase(),
                    inputKeyword.lowercase()
                )

                if (similarity > bestSimilarity) {
                    bestSimilarity = similarity
                }
            }

            // Fuzzy threshold: 80% similarity
            when {
                // Each pattern keyword scores on its own best input match, so one input keyword
                // can satisfy several pattern keywords.
                bestSimilarity >= 80 -> {
                    // EXCELLENT MATCH (80%+)
                    // Fuzzy match is acceptable! No penalty.
                    matchScore += 1.0
                    LogUtil.info(logger, "calculateKeywordScore()...Fuzzy MATCH: '$patternKeyword' " +
                            "matched with $bestSimilarity% similarity")
                }
                bestSimilarity > 0 -> {
                    // PARTIAL MATCH (below 80%)
                    // Still accept but with reduced score
                    val partialScore = bestSimilarity / 100.0
                    matchScore += partialScore
                    val scoreStr = String.format("%.2f", partialScore)
                    LogUtil.info(logger, "calculateKeywordScore()...Partial match: '$patternKeyword' " +
                            "= $bestSimilarity% similarity ($scoreStr credit)")
                }
                else -> {
                    // NO MATCH - no points
                    // No log needed here
                }
            }
        }

        // Normalize by number of pattern keywords
        return matchScore / patternKeywords.size
    }

    /**
     * Calculate recency score
     *
     * Scale:
     * - < 7 days: 1.0 (100%)
     * - < 30 days: 0.7 (70%)
     * - < 90 days: 0.5 (50%)
     * - >= 90 days: 0.2 (20%)
     * - no date: 0.02
     */
    private fun calculateRecencyScore(pattern: SMSLearningPatternModel): Double {
        val lastSelectedDate = pattern.lastSelectedDate

        if (lastSelectedDate == null) {
            // With no date the recency part adds only 0.002 to the total score.
            return 0.02  // Minimal score for no date
        }

        // toDays truncates, so 6.9 days counts as 6; a future date gives a negative count and the
        // full 1.0.
        val daysSince = TimeUnit.MILLISECONDS.toDays(
            Date().time - lastSelectedDate.time
        )

        return when {
            daysSince < 7 -> 1.0      // Last 7 days - full score
            daysSince < 30 -> 0.7     // Last 30 days - 70%
            daysSince < 90 -> 0.5     // Last 90 days - 50%
            else -> 0.2               // Older - 20%
        }
    }

    /**
     * Populate transaction with predicted values
     * Set category, merchant, and account
     */
    private fun populateTransactionFromPattern(
        transaction: DetectedTransactionModel,
        pattern: SMSLearningPatternModel
    ) {
        // Populate category (looked up for name and icon display)
        if (pattern.categoryId != null && pattern.categoryId > 0 && pattern.transactionType != null) {
            val categoryModel = CategoryHelper.getInstance().findCategory(
                pattern.categoryId,
                pattern.transactionType
            )

            if (categoryModel != null) {
                transaction.categoryId = categoryModel.id
                transaction.categoryName = categoryModel.name
                transaction.categoryIconUrl = categoryModel.iconUrl
                transaction.categoryIconColor = categoryModel.iconColor
            }
        }

        // Populate merchant
        transaction.merchantId = pattern.merchantId
        transaction.merchantName = pattern.merchantName
        transaction.merchantUrl = pattern.merchantUrl

        // Populate account if available
        if (pattern.accountId != null) {
            transaction.accountId = pattern.accountId
        }
    }
}
