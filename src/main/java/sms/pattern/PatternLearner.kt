package sms.pattern

import android.content.Context
import app.alerts.SmsLearningPatternService
import app.log.LogUtil
import app.util.UserSession
import `in`.dortavik.timelybills.model.DetectedTransactionModel
import `in`.dortavik.timelybills.model.SMSLearningPatternModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Date

/**
 * Learns SMS patterns from user selections
 * Creates new patterns and updates existing ones
 * Calculates confidence scores based on frequency
 */
 object PatternLearner {
    private val logger: Logger = LoggerFactory.getLogger(PatternLearner::class.java)

    /**
     * Main entry point
     * Runs learning in a background thread
     */
    fun learnFromTransaction(context: Context, transaction: DetectedTransactionModel) {
        // A new thread is started for every call; runs are serialised on this object so a
        // second selection of the same SMS finds the pattern made by the first.
        Thread {
            synchronized(this) {
                learnFromUserSelection(transaction)
            }
        }.start()
    }

    /**
     * Core learning logic
     * Steps:
     * 1. Validate transaction
     * 2. Extract keywords from SMS body
     * 3. Check if pattern already exists (upsert logic)
     * 4. Create new pattern OR update existing pattern
     * 5. Log the result
     */
    private fun learnFromUserSelection(transaction: DetectedTransactionModel) {
        try {
            LogUtil.info(logger, "learnFromUserSelection()...Starting learning process")

            // Step 1: Validate transaction
            if (!isTransactionValid(transaction)) {
                LogUtil.info(logger, "learnFromUserSelection()...Transaction validation failed, skipping learning")
                return
            }

            // Step 2: Extract keywords from SMS body
            val smsBody = transaction.notes ?: ""
            // The same extractor is used for prediction, so the keyword string saved here must
            // come out the same for a similar SMS to find this pattern again.
            val keywords = SmsKeywordExtractor.extractKeywords(smsBody)

            if (keywords.isEmpty()) {
                LogUtil.info(logger, "learnFromUserSelection()...No keywords extracted, skipping learning")
                return
            }

            // The comma-joined string is both the lookup key and the stored value, so keyword
            // order decides whether an existing pattern is found.
            val keywordsString = keywords.joinToString(",")
            LogUtil.info(logger, "learnFromUserSelection()...Keywords extracted: $keywordsString")

            // Step 3: Get user ID
            val userId = UserSession.getSignedInUserId2()

            // Step 4: Check if pattern already exists (UPSERT logic)
            val patternService = SmsLearningPatternService.getInstance()
            // Both non-null assertions throw inside the try when there is no signed-in user or
            // service, so learning is skipped and the error is only logged.
            val existingPattern = findExistingPattern(patternService!!, userId!!, keywordsString)

            // Step 5: Create new pattern OR update existing pattern
            if (existingPattern != null) {
                updateExistingPattern(patternService, existingPattern, transaction)
                val categoryName = transaction.categoryName
                val merchantName = transaction.merchantName ?: "None"
                // Read after updateExistingPattern, which changed the same object, so the log
                // shows the new count and confidence.
                val selectionCount = existingPattern.selectionCount
                val confidenceStr = String.format("%.2f", existingPattern.confidenceScore)

                LogUtil.info(logger, "learnFromUserSelection()...✅ Pattern UPDATED | " +
                        "Keywords: $keywordsString | " +
                        "Category: $categoryName | " +
                        "Merchant: $merchantName | " +
                        "SelectionCount: $selectionCount | " +
                        "Confidence: $confidenceStr")
            } else {
                createNewPattern(patternService, userId, keywordsString, transaction)
                val categoryName = transaction.categoryName
                val merchantName = transaction.merchantName ?: "None"

                LogUtil.info(logger, "learnFromUserSelection()...✅ Pattern CREATED | " +
                        "Keywords: $keywordsString | " +
                        "Category: $categoryName | " +
                        "Merchant: $merchantName | " +
                        "Confidence: 0.6")
            }

        } catch (e: Exception) {
            // Failures here are logged and dropped so that learning never affects the caller; the
            // create and update helpers rethrow so that their errors end up here.
            LogUtil.error(logger, "learnFromUserSelection()...Learning error (non-fatal)", e)
            // Learning errors are only logged
        }
    }

    /**
     * Find existing pattern by userId and keywords
     */
    private fun findExistingPattern(
        patternService: SmsLearningPatternService,
        userId: String,
        keywords: String
    ): SMSLearningPatternModel? {
        return try {
            patternService.findSMSLearningPattern(userId, keywords)
        } catch (e: Exception) {
            LogUtil.error(logger, "findExistingPattern()...Error finding pattern", e)
            // A failed lookup looks the same as no match, so an error leads to a new pattern being
            // created rather than an update.
            null
        }
    }

    /**
     * Create new pattern
     * Confidence starts at 0.6 (60%)
     */
    private fun createNewPattern(
        patternService: SmsLearningPatternService,
        userId: String,
        keywords: String,
        transaction: DetectedTransactionModel
    ) {
        try {
            val pattern = SMSLearningPatternModel().apply {
                this.userId = userId
                this.smsKeywords = keywords
                this.transactionType = transaction.type
                this.categoryId = transaction.categoryId
                this.merchantId = transaction.merchantId
                this.merchantName = transaction.merchantName
                this.merchantUrl = transaction.merchantUrl
                this.accountId = transaction.accountId
                this.selectionCount = 1
                // Must match calculateConfidence(1), which also gives 0.6.
                this.confidenceScore = 0.6  // Start at 60% confidence
                this.firstSelectedDate = Date()
                this.lastSelectedDate = Date()
                this.isActive = true
                this.createdAt = Date()
                this.updatedAt = Date()
            }

            patternService.createSMSLearningPattern(pattern)

        } catch (e: Exception) {
            LogUtil.error(logger, "createNewPattern()...Error creating pattern", e)
            throw e
        }
    }

    /**
     * Update existing pattern
     * Increments selection count and recalculates confidence
     */
    private fun updateExistingPattern(
        patternService: SmsLearningPatternService,
        existingPattern: SMSLearningPatternModel,
        transaction: DetectedTransactionModel
    ) {
        try {
            // Update transaction type and category
            existingPattern.transactionType = transaction.type
            existingPattern.categoryId = transaction.categoryId

            // Update merchant
            existingPattern.merchantId = transaction.merchantId
            existingPattern.merchantName = transaction.merchantName
            existingPattern.merchantUrl = transaction.merchantUrl

            // Update account
            existingPattern.accountId = transaction.accountId

            // Increment selection count
            val newCount = (existingPattern.selectionCount ?: 0) + 1
            existingPattern.selectionCount = newCount

            // Recalculate confidence score
            existingPattern.confidenceScore = calculateConfidence(newCount)

            // Update last selected date
            existingPattern.lastSelectedDate = Date()
            existingPattern.updatedAt = Date()

            patternService.updateSMSLearningPattern(existingPattern)

        } catch (e: Exception) {
            LogUtil.error(logger, "updateExistingPattern()...Error updating pattern", e)
            throw e
        }
    }

    /**
     * Calculate confidence score based on selection count
     * Formula: 0.6 + (selectionCount - 1) * 0.06
     * Maxes out at 0.95 (95%)
     *
     * Examples:
     * - 1st selection: 0.60 (60%)
     * - 2nd selection: 0.66 (66%)
     * - 3rd selection: 0.72 (72%)
     * - 4th selection: 0.78 (78%)
     * - 5th selection: 0.84 (84%)
     * - 6th selection: 0.90 (90%)
     * - 7+ selections: 0.95 (95% max)
     */
    private fun calculateConfidence(selectionCount: Int): Double {
        val baseScore = 0.6  // Start at 60%
        val increment = 0.06  // Add 6% per selection
        val maxScore = 0.95  // Cap at 95%

        // The cap takes effect from the 7th selection: the raw value 0.6 + 6 × 0.06 = 0.96 is then
        // limited to 0.95.
        return Math.min(
            baseScore + ((selectionCount - 1) * increment),
            maxScore
        )
    }

    /**
     * Validate transaction before learning
     * Check:
     * - Has SMS body
     * - Has at least category selected
     */
    private fun isTransactionValid(transaction: DetectedTransactionModel): Boolean {
        // Notes holds the SMS body; blank notes give no keywords to learn from.
        if (transaction.notes.isNullOrBlank()) {
            LogUtil.info(logger, "isTransactionValid()...No SMS body")
            return false
        }

        if (transaction.categoryId == null) {
            LogUtil.info(logger, "isTransactionValid()...No category selected")
            return false
        }

        return true
    }
}
