package extraction

import app.log.LogUtil
import com.google.mlkit.nl.entityextraction.Entity
import com.google.mlkit.nl.entityextraction.EntityExtractionParams
import com.google.mlkit.nl.entityextraction.EntityExtractor
import kotlinx.coroutines.tasks.await
import org.slf4j.LoggerFactory
import sms.SmsData
import java.util.Date

/**
 * Reads the details an SMS names with ML Kit entity extraction: the date of the transaction, from
 * the first date-time entity of the message body.
 */
class Result(private val entityExtractor: EntityExtractor) {

    companion object {
        private val log = LoggerFactory.getLogger(Result::class.java)
    }

    /** The details found in one message; date is null when the text names no date. */
    data class Details(val date: Date?)

    /**
     * Null when the extraction fails, so the caller falls back to the time the SMS was received.
     */
    suspend fun extractDetails(sms: SmsData): Details? {
        return try {
            val params = EntityExtractionParams.Builder(sms.messageBody).build()
            val annotations = entityExtractor.annotate(params).await()
            val date = annotations
                ?.flatMap { it.entities }
                ?.firstOrNull { it.type == Entity.TYPE_DATE_TIME }
                ?.let { Date(it.asDateTimeEntity().timestampMillis) }
            Details(date)
        } catch (e: Exception) {
            LogUtil.error(log, "extractDetails()...error", e)
            null
        }
    }
}
