package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.base.exception.BaseRuntimeException

/**
 * Result of a server/API call; exactly one of Success or Error, so a when over it needs no else
 * branch.
 */
sealed class ApiResult {

     // Success case: the call to server/API was a success
     data class Success(val value: Any?) : ApiResult()

     // Error case: carries the 'BaseRuntimeException' describing the failed server/API call
     data class Error(val error: BaseRuntimeException? = null) : ApiResult()
}
