/*
 * Runs the two cleanup server calls and exposes their outcomes. confirmCleanUp and reviewCleanUp
 * each launch a coroutine, call CleanUpRepository, and post Loading, then Success or Error, to
 * their own LiveData. The other public fields hold mutable state with no logic of their own here.
 */
package cleanup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpRequest
import `in`.dortavik.timelybills.social.moneytips.model.Response
import kotlinx.coroutines.launch
import java.util.Date

class CleanUpViewModel : ViewModel() {
    private val repository = CleanUpRepository(RetrofitApiService.serviceApi)
    private val _reviewResult = MutableLiveData<Response<Any>>()
    val reviewLiveData: LiveData<Response<Any>> get() = _reviewResult
    private val _confirmResult = MutableLiveData<Response<Any>>()
    val confirmLiveData: LiveData<Response<Any>> get() = _confirmResult
    val typeSelections = mutableMapOf(
        "bills" to false,
        "expenses" to false,
        "income" to false,
        "transfer" to false
    )
    var startDate: Date? = null
    var endDate: Date? = null

    val items = mutableListOf<String>()
    var cleanUpRequest: CleanUpRequest? = null

    fun confirmCleanUp(request: CleanUpRequest) {
        // Because the call runs in viewModelScope, it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // postValue can be called off the main thread, but rapid posts can coalesce. If
                // Success arrives before Loading is delivered, observers may see only Success.
                _confirmResult.postValue(Response.Loading())
                val response = repository.confirmCleanUp(request)

                // A 2xx reply with a null body is reported as an Error carrying the HTTP message.
                if (response.isSuccessful && response.body() != null) {
                    _confirmResult.postValue(Response.Success(response.body()))

                } else {
                    val error = response.message()
                    _confirmResult.postValue(Response.Error(error))
                }
            } catch (e: Exception) {
                _confirmResult.postValue(Response.Error(e.message.toString()))
            }
        }
    }

    // Function to perform the review Cleanup API call
    fun reviewCleanUp(request: CleanUpRequest) {
        viewModelScope.launch {
            try {
                _reviewResult.postValue(Response.Loading())
                val response = repository.reviewCleanUp(request)

                if (response.isSuccessful && response.body() != null) {
                    _reviewResult.postValue(Response.Success(response.body()))

                } else {
                    val error = response.message()
                    _reviewResult.postValue(Response.Error(error))
                }
            } catch (e: Exception) {
                // Exceptions rethrown by the repository end up here. A null message becomes the
                // text "null".
                _reviewResult.postValue(Response.Error(e.message.toString()))
            }
        }
    }
}
