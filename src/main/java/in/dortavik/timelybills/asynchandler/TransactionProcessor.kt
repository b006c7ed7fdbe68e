/*
 * Processes due recurring transactions and then recurring transfers on the IO dispatcher and turns
 * the outcome into an ApiResult, wrapping unexpected exceptions as BaseRuntimeException with code
 * 1003.
 */
package `in`.dortavik.timelybills.asynchandler

import app.log.LogUtil
import app.notification.RecurringProcessor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TransactionProcessor {
    private val logger: Logger = LoggerFactory.getLogger(TransactionProcessor::class.java)

    suspend fun processTransactions2(
    ): ApiResult<Any?> {
        LogUtil.info(logger, "processTransactions()...Start..IO")
        return withContext(Dispatchers.IO) {
            try {
                // The order matters: if transaction processing throws, transfer processing is
                // skipped for this run.
                RecurringProcessor.processRecurringTransactions()
                RecurringProcessor.processRecurringTransfers2()
                // Success always carries the fixed value 3, whatever was processed.
                ApiResult.SuccessResult(3)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003,
                        ex.message
                    )
                )
            }
        }
    }

}
