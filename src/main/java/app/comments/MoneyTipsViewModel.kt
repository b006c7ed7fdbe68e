/*
 * Connects the UI to network calls for comments, replies, likes and tips through LiveData. Each
 * call launches a coroutine in viewModelScope, calls the shared CommentRepository and posts the
 * outcome. Most calls post a Response wrapper: first Loading, then Success with the body or Error
 * with a message, into a private MutableLiveData that the UI reads through a getter or a public
 * LiveData field. The silent calls (loadTips, addCommentSilently, deleteTip) post only a non-null
 * body on success and otherwise post nothing. Each operation owns one state holder, so a new call
 * of the same kind replaces the result that observers last saw.
 */
package app.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogUtil
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.social.moneytips.model.CommentRequest
import `in`.dortavik.timelybills.social.moneytips.model.ReplyCommentResponse
import `in`.dortavik.timelybills.social.moneytips.model.Response
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

class MoneyTipsViewModel : ViewModel() {

    private val log = LoggerFactory.getLogger(MoneyTipsViewModel::class.java)

    /**
     * The repository is built with both the authenticated and the open service API from
     * RetrofitApiService, and every method below goes through this one instance.
     */
    private val repository = CommentRepository(
        RetrofitApiService.serviceApi,
        RetrofitApiService.openServiceApi
    )

    private val commentAddState = MutableLiveData<Response<Any>>()
    private val commentAddResult: LiveData<Response<Any>> = commentAddState

    private val commentAddSilentState = MutableLiveData<Any>()
    private val commentAddSilentResult: LiveData<Any> = commentAddSilentState

    /**
     * Nullable so that clearReplies can reset it, which means observers must handle null as well
     * as Loading, Success and Error.
     */
    private val repliesState = MutableLiveData<Response<Any>?>()
    private val repliesResult: LiveData<Response<Any>?> = repliesState

    private val replyState = MutableLiveData<Response<Any>>()
    private val replyResult: LiveData<Response<Any>> = replyState

    private val likeState = MutableLiveData<Response<Any>>()
    private val likeResult: LiveData<Response<Any>> = likeState

    private val deleteState = MutableLiveData<Any>()
    private val deleteResult: LiveData<Any> = deleteState

    private val unlikeState = MutableLiveData<Response<Any>>()
    private val unlikeResult: LiveData<Response<Any>> = unlikeState

    private val tipsState = MutableLiveData<Any>()
    val tipsResult: LiveData<Any> = tipsState

    private val tipsLoadState = MutableLiveData<Response<Any>>()
    val tipsLoadResult: LiveData<Response<Any>> = tipsLoadState

    fun loadTips(params: HashMap<String, String>) {
        // Runs on Dispatchers.IO and uses postValue, which hands the value to the main thread. An
        // unsuccessful or empty response leaves tipsResult unchanged, and only exceptions are
        // logged.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.getUserDetails(params)
                if (response.isSuccessful && response.body() != null) {
                    tipsState.postValue(response.body())
                }
            } catch (e: Exception) {
                LogUtil.error(log, "unknown exception: ", e)
            }
        }
    }

    /**
     * If the request fails or returns no body, an Error value with the HTTP status message
     * follows Loading.
     */
    fun loadTipsWithState(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // set loading state
            tipsLoadState.postValue(Response.Loading())
            try {
                val response = repository.getUserDetails(params)
                if (response.isSuccessful && response.body() != null) {
                    tipsLoadState.postValue(Response.Success(response.body()))
                } else {
                    tipsLoadState.postValue(Response.Error(response.message()))
                }
            } catch (e: Exception) {
                // e.toString() gives the class name plus the message, for example
                // "java.net.SocketTimeoutException: timeout", so the error text is never null.
                tipsLoadState.postValue(Response.Error(e.toString()))
            }
        }
    }

    /**
     * The private state holders are exposed only through getters like this one, typed as read-only
     * LiveData, so callers cannot post to them.
     */
    fun getCommentAddResult(): LiveData<Response<Any>> = commentAddResult

    fun addComment(auth: String, comment: CommentRequest) {
        // Launched without a dispatcher, so this runs on viewModelScope's main dispatcher.
        // postValue still queues the update rather than setting it directly.
        viewModelScope.launch {
            commentAddState.postValue(Response.Loading())
            try {
                val response = repository.addTipsComment(auth, comment)

                if (response.isSuccessful && response.body() != null) {
                    commentAddState.postValue(Response.Success(response.body()))
                } else {
                    commentAddState.postValue(Response.Error(response.message()))
                }
            } catch (e: Exception) {
                // e.message may be null, and toString on null gives the literal text "null" as the
                // error message, unlike the IO-dispatched calls, which use e.toString().
                commentAddState.postValue(Response.Error(e.message.toString()))
            }
        }
    }

    fun getUnlikeResult(): LiveData<Response<Any>> = unlikeResult

    fun unlikeTip(auth: String, params: HashMap<String, String>) {
        viewModelScope.launch {
            // Follows the same Loading, Success or Error sequence as addComment, posted to the
            // unlike holder.
            unlikeState.postValue(Response.Loading())
            try {
                val response = repository.deleteCommentOrReply(auth, params)
                if (response.isSuccessful && response.body() != null) {
                    unlikeState.postValue(Response.Success(response.body()))
                } else {
                    unlikeState.postValue(Response.Error(response.message()))
                }
            } catch (e: Exception) {
                unlikeState.postValue(Response.Error(e.message.toString()))
            }
        }
    }

    fun getReplyResult(): LiveData<Response<Any>> = replyResult

    fun replyToComment(auth: String, params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            replyState.postValue(Response.Loading())
            try {
                val response = repository.getReplyComments(auth, params)
                if (response.isSuccessful && response.body() != null) {
                    // The cast throws ClassCastException if the body is of another type, and that
                    // exception is caught below and posted as an Error.
                    val replyCommentResponse: ReplyCommentResponse =
                        response.body() as ReplyCommentResponse
                    replyState.postValue(Response.Success(replyCommentResponse))
                } else {
                    // As with the add and like calls, a failed or empty HTTP response here is
                    // posted as an Error with the HTTP status message. That message can be empty.
                    replyState.postValue(Response.Error(response.message()))
                }
            } catch (e: Exception) {
                replyState.postValue(Response.Error(e.toString()))
            }
        }
    }

    fun getRepliesResult(): LiveData<Response<Any>?> {
        return repliesResult
    }

    fun clearReplies() {
        // setValue must be called on the main thread. A fetchReplies request still in flight can
        // post after this and replace the null.
        repliesState.value = null
    }

    fun fetchReplies(auth: String, params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Replies are loaded through getTipsComments and posted to repliesState, which
            // clearReplies also writes.
            repliesState.postValue(Response.Loading())
            try {
                val response = repository.getTipsComments(auth, params)
                if (response.isSuccessful && response.body() != null) {
                    repliesState.postValue(Response.Success(response.body()))
                } else {
                    repliesState.postValue(Response.Error(response.message()))
                }
            } catch (e: Exception) {
                repliesState.postValue(Response.Error(e.toString()))
            }
        }
    }

    fun getCommentAddSilentResult(): LiveData<Any> = commentAddSilentResult

    fun addCommentSilently(auth: String, comment: CommentRequest) {
        // Unlike addComment, this posts no Loading or Error, so observers of the silent result
        // learn only of success. Failed responses are dropped without logging, and exceptions are
        // only logged.
        viewModelScope.launch {
            try {
                val response = repository.addTipsComment(auth, comment)

                if (response.isSuccessful && response.body() != null) {
                    commentAddSilentState.postValue(response.body())
                }
            } catch (e: Exception) {
                LogUtil.error(log, "unknown exception: ", e)
            }
        }
    }

    fun getLikeResult(): LiveData<Response<Any>> = likeResult

    fun likeTip(auth: String, params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The catch also covers CancellationException, so if viewModelScope is cancelled while
            // the request is pending, an Error carrying that exception's text is posted.
            likeState.postValue(Response.Loading())
            try {
                val response = repository.addLike(auth, params)
                if (response.isSuccessful && response.body() != null) {
                    likeState.postValue(Response.Success(response.body()))
                } else {
                    likeState.postValue(Response.Error(response.message()))
                }
            } catch (e: Exception) {
                likeState.postValue(Response.Error(e.toString()))
            }
        }
    }

    fun getDeleteResult(): LiveData<Any> = deleteResult

    fun deleteTip(auth: String, params: HashMap<String, String>) {
        // Posts the raw body rather than a Response wrapper, and only on success. The result goes
        // to deleteResult, which is read through getDeleteResult.
        viewModelScope.launch {
            try {
                val response = repository.addFavourite(auth, params)
                if (response.isSuccessful && response.body() != null) {
                    deleteState.postValue(response.body())
                }
            } catch (e: Exception) {
                LogUtil.error(log, "unknown exception:", e)
            }
        }
    }

}
