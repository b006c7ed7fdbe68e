package `in`.dortavik.timelybills.asynchandler

import exception.ApiException

/**
 * Result of a server/API call; exactly one of SuccessResult or ErrorResult, so a when over it
 * needs no else branch.
 */
sealed class ApiResult<out T> {

     // Success case: the call to server/API was a success
     data class SuccessResult<out T>(val value: T) : ApiResult<T>()

     // Error case: carries the 'ApiException' (mostly a 'BaseRuntimeException') describing the failed server/API call
     data class ErrorResult(val error: ApiException? = null) : ApiResult<Nothing>()
}
