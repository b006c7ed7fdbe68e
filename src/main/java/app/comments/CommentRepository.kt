/*
 * Passes comment, reply, like, favourite and user-detail requests straight to two Retrofit service
 * interfaces and returns each result unchanged. Every tip and comment call uses openServiceApi,
 * and only getUserDetails uses serviceApi. The methods are suspend functions, so callers must
 * invoke them from a coroutine, and any exception thrown by a service reaches the caller because
 * nothing here catches it.
 */
package app.comments

import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.network.retrofit.OpenServiceApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.ServiceApiRetrofit
import `in`.dortavik.timelybills.social.moneytips.model.CommentRequest
import java.util.HashMap

class CommentRepository(private val serviceApi: ServiceApiRetrofit,
                        private val openServiceApi: OpenServiceApiRetrofit) {
    private val logger = LoggerFactory.getLogger(CommentRepository::class.java)

    suspend fun addTipsComment(tipsId: String, body: CommentRequest) = openServiceApi.tipsAddComment(tipsId, body)

    suspend fun addFavourite(tipsId: String, params: HashMap<String, String>) = openServiceApi.addFavourite(tipsId, params)

    suspend fun addLike(tipsId: String, params: HashMap<String, String>) = openServiceApi.addLike(tipsId, params)

    suspend fun deleteCommentOrReply(tipsId: String, params: HashMap<String, String>) = openServiceApi.deleteCommentOrReply(tipsId, params)

    suspend fun getTipsComments(tipsId: String, params: HashMap<String, String>) = openServiceApi.getTipsComment(tipsId, params)

    /**
     * Replies are looked up by the parent comment's id rather than by the tip id.
     */
    suspend fun getReplyComments(commentId: String, params: HashMap<String, String>) = openServiceApi.getReplayComment(commentId, params)

    suspend fun getUserDetails(params: HashMap<String, String>) = serviceApi.getUserDetails(params)

}
