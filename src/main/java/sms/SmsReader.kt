/*
 * Reads inbox SMS messages dated at or after a given timestamp from the Android content provider
 * and passes the ones SmsFilter accepts to a TaskResult callback. readSmsAfterTimestamp2 launches
 * a coroutine on the main dispatcher, which calls readSmsSuspend, which in turn runs
 * readDeviceSmsMessages on the IO dispatcher. readDeviceSmsMessages queries the inbox newest
 * first, turns each accepted row into SmsData and wraps either the list or a failure in an
 * ApiResult. The launching method then unpacks that result into onSuccess or onError.
 */
package sms

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import androidx.annotation.WorkerThread
import app.log.LogUtil
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.ApiResult
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sms.SmsData
import org.slf4j.LoggerFactory
import sms.filter.SmsFilter

/**
 * Class for handling all the SMS related stuff - reading and processing.
 */
class SmsReader {

    companion object {
        private val logger = LoggerFactory.getLogger(SmsReader::class.java)

        /**
         * Only the inbox is queried, so messages in other SMS folders never appear in the results.
         */
        private val inboxUri: Uri = Uri.parse("content://sms/inbox")

        /**
         * Only these four columns are fetched; readDeviceSmsMessages looks each one up by name and
         * fails if any is missing.
         */
        private val SMS_PROJECTION = arrayOf(
            Telephony.Sms._ID,
            Telephony.Sms.ADDRESS,
            Telephony.Sms.BODY,
            Telephony.Sms.DATE
        )

        fun newInstance(): SmsReader = SmsReader()
    }

    /**
     * Thin suspend wrapper that hands the work to readDeviceSmsMessages and returns its ApiResult
     * unchanged.
     */
    @WorkerThread
    private suspend fun readSmsSuspend(
        context: Context,
        timestamp: Long
    ): ApiResult<List<SmsData>> = withContext(Dispatchers.IO) {
        readDeviceSmsMessages(context, timestamp)
    }

    /**
     * Returns right away; the outcome reaches taskResult later from the launched coroutine,
     * exactly once, through either onSuccess or onError.
     */
    fun readSmsAfterTimestamp2(
        context: Context,
        timestamp: Long,
        taskResult: TaskResult<Any?>
    ) {
        // These dates are formatted in the device's default time zone and are used only for the
        // log lines below.
        val currentTime : Long = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val baseDate: String = sdf.format(Date(timestamp))
        val currentDate: String = sdf.format(Date(currentTime))
        LogUtil.info(logger, "readSmsAfterTimestamp()...timestamp date: $baseDate")
        LogUtil.info(logger, "readSmsAfterTimestamp()...current date: $currentDate")
        // Launching on Dispatchers.Main means the taskResult callbacks run on the main thread,
        // while the reading itself moves to IO inside readSmsSuspend.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = readSmsSuspend(context, timestamp)) {
                is ApiResult.SuccessResult -> {
                    // A success with a null value is still reported as success, with an empty
                    // list, so onSuccess always receives a list.
                    result.value?.let {
                        LogUtil.info(
                            logger,
                            "readSmsAfterTimestamp()...success, count: ${it.size}"
                        )
                        taskResult.onSuccess(it)
                    } ?: run {
                        LogUtil.info(
                            logger,
                            "readSmsAfterTimestamp()...success but null result"
                        )
                        taskResult.onSuccess(emptyList<SmsData>())
                    }
                }
                is ApiResult.ErrorResult -> {
                    LogUtil.error(
                        logger,
                        "readSmsAfterTimestamp()...error",
                        result.error
                    )
                    // If the error result carries no exception, a generic ApiException is built so
                    // that onError never receives null.
                    taskResult.onError(
                        result.error ?: ApiException(
                            1003,
                            "Unknown error reading SMS"
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the filtered message list from the content provider and converts every failure into
     * an ErrorResult instead of throwing.
     */
    @WorkerThread
    private suspend fun readDeviceSmsMessages(
        context: Context,
        timestamp: Long
    ): ApiResult<List<SmsData>> = withContext(Dispatchers.IO) {
        var cursor: Cursor? = null
        var eligibleSmsCount=0
        var ignoredSmsCount=0
        // i counts every row visited, including rows whose reading threw, so eligibleSmsCount plus
        // ignoredSmsCount can be smaller than i.
        var i=0
        val smsList: MutableList<SmsData> = ArrayList()
        try {
            // Here date - base timestamp filter is explicitly added in the where clause of
            // sql query.
            val whereClause = "${Telephony.Sms.DATE} >= ?"
            LogUtil.info(
                logger,
                "readDeviceSmsMessages()...SQL WHERE clause: ${Telephony.Sms.DATE} >= $timestamp"
            )
            // The timestamp is bound to the placeholder as a string, and the comparison is
            // inclusive, so a message dated exactly at the timestamp is returned. Sorting by date
            // descending makes SMS #1 in the logs the newest message.
            cursor = context.contentResolver.query(
                inboxUri,
                SMS_PROJECTION,
                whereClause,
                arrayOf(timestamp.toString()),
                "${Telephony.Sms.DATE} DESC"
            )

            // A null cursor is logged as a count of 0.
            val cursorCount = cursor?.count ?: 0
            LogUtil.info(
                logger,
                "readDeviceSmsMessages()...cursor count: $cursorCount"
            )

            // moveToFirst returns false for an empty result, which takes the else branch and still
            // yields a success with an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                val idIndex = cursor.getColumnIndex(Telephony.Sms._ID)
                val addressIndex = cursor.getColumnIndex(Telephony.Sms.ADDRESS)
                val bodyIndex = cursor.getColumnIndex(Telephony.Sms.BODY)
                val dateIndex = cursor.getColumnIndex(Telephony.Sms.DATE)

                // Validate indices
                if (idIndex == -1 || addressIndex == -1 || bodyIndex == -1 || dateIndex == -1) {
                    LogUtil.debug(
                        logger,
                        "readDeviceSmsMessages()...one or more columns not found in cursor"
                    )
                    // Returning here still runs the finally block, so the cursor is closed even
                    // though no rows were read.
                    return@withContext ApiResult.ErrorResult(
                        ApiException(1003, "SMS columns not found")
                    )
                }

                // A do-while is used because moveToFirst has already positioned the cursor on the
                // first row.
                do {
                    i++
                    try {
                        val id = cursor.getString(idIndex)
                        // A null address or body becomes an empty string, so the filter and
                        // SmsData never receive null for these two fields.
                        val address = cursor.getString(addressIndex) ?: ""
                        val body = cursor.getString(bodyIndex) ?: ""
                        // Telephony.Sms.DATE holds milliseconds since the epoch, which matches the
                        // timestamp used in the query.
                        val date = cursor.getLong(dateIndex)
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val formattedDate = sdf.format(Date(date))
                        // ===== DETAILED SMS READING LOG (INFO LEVEL) =====
                        // Shows: Date/Time
                        LogUtil.info(
                            logger,
                            "readDeviceSmsMessages()...SMS #$i | Date: $formattedDate ($date)"
                        )

                        // Check if the message is ignored by the filter
                        if (!SmsFilter.isValidTransactionSms(address, body)) {
                            ignoredSmsCount++
                            LogUtil.debug(
                                logger,
                                "readDeviceSmsMessages()...❌ IGNORED #$ignoredSmsCount | SMS #$i"
                            )
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // the cursor still advances past the ignored row.
                            continue
                        }
                        // Rows are appended in cursor order, so the returned list stays newest
                        // first.
                        smsList.add(SmsData(id, address, body, date))
                        eligibleSmsCount++
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val formattedDate2 = sdf2.format(Date(date))
                        LogUtil.debug(
                            logger,
                            "readDeviceSmsMessages()...✅ ELIGIBLE SMS #$eligibleSmsCount | Date: $formattedDate2"
                        )
                    } catch (e: Exception) {
                        // A failure on one row is only logged; that row is dropped and the loop
                        // goes on with the next one.
                        LogUtil.error(
                            logger,
                            "readDeviceSmsMessages()...error reading SMS row",
                            e
                        )
                    }
                } while (cursor.moveToNext())
                LogUtil.debug(logger,"")
                LogUtil.debug(logger,"═══════════════════════════════════════════════════════")
                LogUtil.debug(logger,"📱 SMS FILTERING SUMMARY")
                LogUtil.debug(logger,"═══════════════════════════════════════════════════════")
                LogUtil.debug(logger,"  Total SMS scanned: ${i}")
                LogUtil.debug(logger,"  ✅ Eligible (transactions): ${eligibleSmsCount}")
                LogUtil.debug(logger,"  ❌ Ignored: ${ignoredSmsCount}")
                // Integer arithmetic truncates the rate: for example, 3 eligible out of 8 scanned
                // gives 300 / 8 = 37, not 37.5. The i > 0 guard prevents division by zero.
                LogUtil.debug(logger,"  Success Rate: ${if(i > 0) (eligibleSmsCount * 100 / i) else 0}%")
                LogUtil.debug(logger,"═══════════════════════════════════════════════════════")
                LogUtil.debug(logger,"")
            } else {
                LogUtil.debug(
                    logger,
                    "readDeviceSmsMessages()...no SMS messages found after timestamp: $timestamp"
                )
            }

            // Success is reported even when some rows failed inside the loop, because those errors
            // were caught per row.
            ApiResult.SuccessResult(smsList)
        } catch (e: SecurityException) {
            // The content provider throws SecurityException when the app lacks SMS read
            // permission, and this case gets its own error message.
            LogUtil.error(
                logger,
                "readDeviceSmsMessages()...permission denied",
                e
            )
            ApiResult.ErrorResult(
                ApiException(1003, "SMS permission denied: ${e.message}")
            )
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "readDeviceSmsMessages()...error reading SMS",
                e
            )
            ApiResult.ErrorResult(
                ApiException(1003, "Error reading SMS: ${e.message}")
            )
        } finally {
            // The finally block runs on every path, including the early return and both catch
            // blocks, so the cursor is closed exactly once whenever query returned one.
            cursor?.close()
            LogUtil.info(
                logger,
                "readDeviceSmsMessages()...cursor closed"
            )
        }
    }
}
