package `in`.dortavik.timelybills.asynchandler

import exception.ApiException
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException

/**
 * Result of a server/API call; exactly one of SuccessResult or ErrorResult, so a when over it
 * needs no else branch.
 */
sealed class ApiResult<out T> {

     // Success case: the call to server/API was a success
     data class SuccessResult<out T>(val value: T) : ApiResult<T>()

     // Error case: carries the 'BaseRuntimeException' describing the failed server/API call; an
     // ApiException of another kind (the server's) is carried as one with its code, message and cause
     data class ErrorResult(val error: BaseRuntimeException? = null) : ApiResult<Nothing>() {
          constructor(error: ApiException?) : this(error as? BaseRuntimeException
               ?: error?.let { BaseRuntimeException(it.errorCode, it.message, it) })
     }
}
