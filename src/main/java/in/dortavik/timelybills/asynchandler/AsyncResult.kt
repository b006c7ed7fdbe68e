/*
 * Outcome of an async call: a value on success, or an optional BaseRuntimeException on error.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.base.exception.BaseRuntimeException

sealed class AsyncResult<out T> {
    data class Success<out T>(val value: T) : AsyncResult<T>()
    data class Error(val error: BaseRuntimeException ?= null) : AsyncResult<Nothing>()
}
