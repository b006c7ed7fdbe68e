package `in`.dortavik.timelybills.accountmanager.online

import exception.ApiException

/**
 * Callback pair for async work: onSuccess gets the value, onError gets the ApiException.
 * A TaskResult<X> also stands where a TaskResult<Any?> (the untyped callback) is taken.
 */
interface TaskResult<out T> {
    fun onSuccess(result: @UnsafeVariance T)
    fun onError(e: ApiException)
}
