package `in`.dortavik.timelybills.accountmanager.online

import exception.ApiException

/**
 * Callback pair for async work: onSuccess gets the value, onError gets the ApiException.
 */
interface TaskResult<T> {
    fun onSuccess(result: T)
    fun onError(e: ApiException)
}
