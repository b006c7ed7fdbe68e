/*
 * Wraps server calls about proposed recurring bills so that callers get an ApiResult instead of an
 * exception. Each suspend method reads the auth token from application preferences, creates a new
 * ServerApi and runs the blocking call on the IO dispatcher. A zero result maps to success, a
 * non-zero result maps to an ApiException with code 4002, and any other exception becomes code
 * 1003. loadProposedBills serves callers that cannot suspend: it runs fetchProposedBills in the
 * background and delivers the outcome to a TaskResult on the main thread. The class holds no
 * state, so its methods can be called in any order.
 */
package `in`.dortavik.timelybills.asynchandler

import android.os.Handler
import android.os.Looper
import app.api.ServerApi
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.model.ProposedRecurringBillsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AsyncRequestHandler {

    /**
     * Responds to one proposed bill identified by proposedId, forwarding accepted and notes as
     * given, and leaves null the second argument that updateBillFlag fills with its flag. It
     * returns SuccessResult(0) only when the server returns exactly 0.
     */
    suspend fun saveBill(
        notes: String, proposedId: String, accepted: Int?
    ): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                val prefs = TimelyBillsApplication.getPreferences()
                // There is no check for a missing token, so a null token is passed straight to
                // ServerApi.
                val accessToken = prefs.getString("authToken", null)
                val client = ServerApi()
                val result = client.respondToProposedRecurringBills(
                    accessToken,
                    null,
                    proposedId,
                    accepted,
                    notes
                )
                // Zero means success
                if (result == 0) {
                    ApiResult.SuccessResult(result)
                } else {
                    // Any non-zero result, for example 1, collapses into this generic error, so
                    // the caller never sees the server's actual value.
                    ApiResult.ErrorResult(ApiException(4002, "Operation failed") as ApiException)
                }
            } catch (e: ApiException) {
                // ApiException is caught first so that its own code and message reach the caller
                // unchanged; otherwise the general catch below would rewrap it as code 1003.
                ApiResult.ErrorResult(e as ApiException)
            } catch (e: Exception) {
                ApiResult.ErrorResult(ApiException(1003, e.message ?: "Unknown error occurred") as ApiException)
            }
        }
    }

    /**
     * Fetches the proposed bills for one group, and the response's own code decides the outcome.
     * Code 0 is success. Any other code becomes error 4002, carrying the server message or, when
     * that message is null, text such as "Server returned error code: 5". A null response or a
     * null code is reported as an invalid response.
     */
    suspend fun fetchProposedBills(groupId: String): ApiResult<ProposedRecurringBillsResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val prefs = TimelyBillsApplication.getPreferences()
                val accessToken = prefs.getString("authToken", null)
                val client = ServerApi()
                val result =
                    client.getProposedRecurringBills2(accessToken, groupId)
                // Handle successful response
                if (result != null && result.code != null && result.code == 0) {
                    ApiResult.SuccessResult(result)
                } else if (result != null && result.code != null) {
                    // Handle case where the response code isn't success
                    ApiResult.ErrorResult(
                        ApiException(
                            4002,
                            result.message ?: "Server returned error code: ${result.code}"
                        )
                    )
                } else {
                    ApiResult.ErrorResult(
                        ApiException(4002, "Invalid response from server")
                    )
                }

            } catch (e: ApiException) {
                // Handle API-specific exceptions
                ApiResult.ErrorResult(e as ApiException)
            } catch (e: Exception) {
                // Handle other exceptions
                ApiResult.ErrorResult(
                    ApiException(
                        1003,
                        e.message ?: "Unknown error occurred"
                    )
                )
            }
        }
    }

    /**
     * Callback variant of fetchProposedBills. That method already turns exceptions into
     * ErrorResult, so the when branches are the usual path and the catch blocks only handle what
     * escapes it.
     */
    fun loadProposedBills(groupId: String, callback: TaskResult<Any?>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                when (val result = fetchProposedBills(groupId)) {
                    is ApiResult.SuccessResult -> {
                        // Post success on main thread
                        Handler(Looper.getMainLooper()).post {
                            // result.value is the ProposedRecurringBillsResponse, handed through
                            // the untyped Any? callback, so the receiver has to cast it to use it.
                            callback.onSuccess(result.value)
                        }
                    }

                    is ApiResult.ErrorResult -> {
                        // Post error on main thread
                        Handler(Looper.getMainLooper()).post {
                            result.error?.let { callback.onError(it) }
                        }
                    }
                }
            } catch (e: ApiException) {
                // Post API exceptions on main thread
                Handler(Looper.getMainLooper()).post {
                    callback.onError(e as ApiException)
                }
            } catch (e: Exception) {
                // Post unexpected exceptions on main thread
                Handler(Looper.getMainLooper()).post {
                    callback.onError(
                        ApiException(
                            1003,
                            e.message ?: "Unknown error occurred"
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike saveBill, this passes no proposedId or accepted value and puts active in the second
     * argument, which saveBill leaves null. It uses the same zero-means-success mapping and the
     * same 4002 and 1003 error codes.
     */
    suspend fun updateBillFlag(notes: String, active: Boolean): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                val prefs = TimelyBillsApplication.getPreferences()
                val accessToken = prefs.getString("authToken", null)
                val client = ServerApi()
                val result = client.respondToProposedRecurringBills(
                    accessToken, active, null, null, notes
                )
                // Zero means success
                if (result == 0) {
                    ApiResult.SuccessResult(result)
                } else {
                    ApiResult.ErrorResult(ApiException(4002, "Operation failed") as ApiException)
                }
            } catch (e: ApiException) {
                ApiResult.ErrorResult(e as ApiException)
            } catch (e: Exception) {
                ApiResult.ErrorResult(ApiException(1003, e.message ?: "Unknown error occurred") as ApiException)
            }
        }
    }
}
