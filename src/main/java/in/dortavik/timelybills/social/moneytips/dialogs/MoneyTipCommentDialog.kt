/*
 * Shows a sheet-style dialog listing the comments of one money tip: it pages comments in as the
 * list scrolls, and lets the user like comments, open replies, tag a user and post a new comment.
 * Every request goes through a MoneyTipsViewModel scoped to the activity, and the dialog reacts to
 * its LiveData results. Comment pages arrive through getRepliesResult and are appended to
 * comments, which then starts a user-info lookup that fills usersInfo. Both lists are the same
 * objects given to CommentAdapter, so they are changed in place and the adapter is notified.
 * CommentAdapter calls back into onLikeAction, onViewReplies and onUserTagged.
 */
package `in`.dortavik.timelybills.social.moneytips.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommentAdapter
import app.comments.MoneyTipsViewModel
import app.log.LogUtil
import app.ui.binding.SearchResultsBinding
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment
import `in`.dortavik.timelybills.social.moneytips.model.CommentModel
import `in`.dortavik.timelybills.social.moneytips.model.CommentRequest
import `in`.dortavik.timelybills.social.moneytips.model.CommentResponse
import `in`.dortavik.timelybills.social.moneytips.model.ReplyCommentResponse
import `in`.dortavik.timelybills.social.moneytips.model.ReplyModel
import `in`.dortavik.timelybills.social.moneytips.model.Response
import `in`.dortavik.timelybills.social.moneytips.model.UserInfoResponse
import `in`.dortavik.timelybills.social.moneytips.model.UsersInfo
import java.util.HashMap

class MoneyTipCommentDialog : AbstractBaseDialogFragment(), CommentAdapter.Listener {
    /**
     * Called by CommentAdapter with the tapped row and the action string; an action equal to
     * "like", ignoring case, counts as a like, and any other value counts as an unlike.
     */
    override fun onLikeAction(position: Int, isLiked: String) {
        val tipDetails = comments[position]
        val queryMap = HashMap<String,String>()
        queryMap["commentId"] = tipDetails._id.toString()
        queryMap["tipId"]=""
        queryMap["action"]=isLiked
        // only the first successful result for this action updates the comment
        var handle = true
        // The value held before this request is replayed to the new observer and is skipped.
        val staleResponse = viewModel.getLikeResult().value
        viewModel.likeTip(userToken!!, queryMap)
        // Each call adds a new observer that lasts as long as the view, so handle keeps this call
        // from changing the comment again when later results arrive.
        viewModel.getLikeResult().observe(viewLifecycleOwner, Observer<Response<Any>> { response ->
            if (response === staleResponse) return@Observer
            when (response) {
                is Response.Loading -> {
                    showProgressDialog(resources.getString(R.string.text_like_sending))
                }
                is Response.Success<*> -> {
                    hideProgressDialog()
                    // The count changes only when the result data is non-null, and a null
                    // likesCount stays null after plus or minus.
                    if (handle && response.data as MerchantResult? != null) {
                        handle = false
                        if (isLiked.equals("like", true)) {
                            comments[position].isLiked = true;
                            comments[position].likesCount = comments[position].likesCount?.plus(1);
                        }else{
                            comments[position].isLiked = false;
                            comments[position].likesCount = comments[position].likesCount?.minus(1);
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
                is Response.Error -> {
                    hideProgressDialog()
                    handle = false
                }
            }
        })
    }
    private lateinit var viewModel: MoneyTipsViewModel
    private lateinit var binding: SearchResultsBinding
    private var tipId: String? = null
    /**
     * Set by the first onScrolled callback, so that first callback never triggers a page load.
     */
    private var hasScrolled = false;
    /**
     * True from the moment a page is requested until handleCommentsResponse gets a success or
     * error.
     */
    private var isLoadingComments = false
    private var adapter: CommentAdapter? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
        setStyle(STYLE_NORMAL, R.style.Theme_Sheet)
        var args: Bundle? = getArguments()
        if (args != null) {
            // These keys must match the ones written by newInstance, or tipId and moneyTip stay
            // null.
            if (args.containsKey("tip_id")) {
                tipId = args.getString("tip_id")
            }
            if (args.containsKey("money_tip_model")) {
                moneyTip = args.getSerializable("money_tip_model") as MoneyTip?
            }
        }
    }

    /**
     * Stores the position and view so that handleReplies and onReplyUserLoaded, which run later
     * from LiveData, know which comment and loading view the result belongs to.
     */
    override fun onViewReplies(position: Int,view:View?) {
        selectedPosition=position;
        replyView=view
        val comment = comments[position]
        val queryMap = HashMap<String, String>()
        queryMap["commentId"] = comment._id.toString()
        queryMap["pageNumber"] = replyPage.toString()
        when {
            // A comment with a null or zero repliesCount sends no request, so nothing changes for
            // it.
            comments[position].repliesCount != null && comments[position].repliesCount!! > 0 -> {
                viewModel.replyToComment(userToken!!, queryMap)
            }
        }
    }

    private var selectedPosition=-1
    private var replyView :View? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...starts")
        // The binding is created here, before onViewCreated, which reads its views and the list.
        binding = SearchResultsBinding.inflate(inflater, container, false)
        if (moneyTip != null) {
            binding.emptyTitle.text = moneyTip!!.title
        }
        return binding.root

    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model is shared with the activity and outlives this dialog, so clearReplies
        // runs before the dismissal goes on.
        viewModel.clearReplies()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(logger, "onViewCreated()...starts")
        // The token and the view model must both be set before loadComments, since the request
        // uses both.
        userToken = UserSession.getAuthToken()
        adapter = CommentAdapter(
            requireActivity(),
            requireActivity(), comments, usersInfo,this,tipId,
            viewLifecycleOwner
        )
        // Scoped to the activity, so LiveData values from an earlier dialog instance can still be
        // held when this one starts observing.
        viewModel = ViewModelProvider(requireActivity())[MoneyTipsViewModel::class.java]
        binding.iconView.setOnClickListener { closeDialog(it) }
        loadComments()
        val resultsList = binding.resultsList
        val mLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        resultsList.layoutManager = mLayoutManager
        binding.resultsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasScrolled) {
                    val totalItemCount = mLayoutManager.itemCount
                    // Holds the first visible position. With 20 items, first visible 15 and 5
                    // children, 15 + 5 >= 20, so the last row is on screen and the next page is
                    // requested.
                    val lastVisiblePosition: Int = mLayoutManager.findFirstVisibleItemPosition()
                    val visibleItemCount: Int = mLayoutManager.getChildCount()
                    if ((visibleItemCount + lastVisiblePosition) >= totalItemCount && !isLoadingComments) {
                        // While a page is still pending, no further request is made, so each
                        // page is asked for once.
                        loadComments();
                    }
                }
                hasScrolled = true;
            }
        })
        resultsList.adapter = adapter
        // Comment pages arrive through getRepliesResult and are read as CommentResponse in
        // handleCommentsResponse.
        viewModel.getRepliesResult().observe(viewLifecycleOwner, Observer<Response<Any>?> { response ->
            handleCommentsResponse(response)
        })
        // A success on the unlike result drops the loaded comments and reloads them from page 1
        // through handleFirstPageLoad.
        viewModel.getUnlikeResult().observe(viewLifecycleOwner, Observer<Response<Any>> { response ->
            handleFirstPageLoad(response)
        })
        binding.clearButton.setOnClickListener {
            sendComment(it)
        }
        viewModel.getReplyResult().observe(
            viewLifecycleOwner
        ) {response-> handleReplies(response) }
    }

    private fun handleReplies(response: Response<Any>) {
        when (response) {
            is Response.Loading -> {
                replyView?.visibility=View.VISIBLE
            }
            is Response.Success<*> -> {
                // A null data payload leaves the loading view as it is and changes no comment.
                val replies: ReplyCommentResponse? = response.data as ReplyCommentResponse?;
                if (replies != null) {
                    replyView?.visibility=View.GONE
                    LogUtil.info(logger, "reply data observer...starts " + replies.replies)
                    // this.replies is one shared list. It is cleared, and the selected comment gets
                    // a copy of it, so earlier comments keep their own replies.
                    this.replies.clear()
                    if(selectedPosition!=-1){
                        replies.replies
                        this.replies.addAll(replies.replies);
                        comments[selectedPosition].commentReplay=ArrayList(this.replies);
                        // Each success flips viewReply, so the selected comment switches between
                        // showing and hiding its replies.
                        comments[selectedPosition].viewReply=!comments[selectedPosition].viewReply;
                        loadReplyUserData(selectedPosition,replyView);
                    }
                }
            }
            is Response.Error -> {
                LogUtil.info(logger, "reply comments observer...error " + response.errorMessage)
                replyView?.visibility=View.GONE
            }
        }
    }

    private fun sendComment(it: View) {

        // The text is read before the field is cleared; blank input still clears the field but
        // posts nothing.
        val search = binding.searchInput.text?.toString() ?: ""
        binding.searchInput.text.clear()
        if (search.length > 0) {
            // selectedComment starts with every field null, so its _id is null until a user is
            // tagged. After tagging, that comment's id goes with the next post.
            val reason = CommentRequest(search, "", selectedComment._id, tipId)
            // Reset right after the request is built, so a tagged comment id goes with one post
            // only.
            selectedComment=CommentModel(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            postComment(reason);
        }
    }


    private fun closeDialog(view: View?) {
        dismiss()
    }

    private val logger: Logger = LoggerFactory.getLogger(MoneyTipCommentDialog::class.java)

    private var moneyTip: MoneyTip? = null

    private var userToken: String? = ""
    /**
     * Handed to CommentAdapter in onViewCreated, so it is filled and cleared in place rather than
     * replaced.
     */
    private var comments: MutableList<CommentModel> = ArrayList()
    private val userIds = ArrayList<String>();
    private val replyUserIds = ArrayList<String>();
    /**
     * Also shared with the adapter; onUserInfoLoaded replaces its contents in place.
     */
    private var usersInfo: MutableList<UsersInfo> = ArrayList()
    /**
     * The next page to request. It starts at 1, goes up by one after each page that returns data,
     * and is reset to 1 in handleFirstPageLoad.
     */
    private var commentPage = 1;
    private var replyPage = 1;
    private val replies=ArrayList<ReplyModel>();
    /**
     * A CommentModel with every field null stands for no tagged comment.
     */
    private var selectedComment=CommentModel(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private var userInfoList: MutableList<UsersInfo> = ArrayList()
    companion object {
        // Both values travel through the arguments bundle and are read back in onCreate.
        fun newInstance(tipId: String?,item:MoneyTip?): MoneyTipCommentDialog? {
            val dialog = MoneyTipCommentDialog()
            val args = Bundle()
            args.putString("tip_id", tipId)
            args.putSerializable("money_tip_model",item)
            dialog.setArguments(args)
            return dialog
        }
    }

    private fun loadComments() {
        try {
            // A null or empty tipId sends no request, and isLoadingComments stays false.
            if (!tipId.isNullOrEmpty()) {
                val queryMap = HashMap<String, String>()
                queryMap["tipId"] = tipId!!
                queryMap["pageNumber"] = commentPage.toString()
                // Set before the request so that scroll callbacks arriving meanwhile do not ask
                // for the same page again.
                isLoadingComments = true
                viewModel.fetchReplies(userToken!!, queryMap)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "unknown exception: ", ex)
        }
    }

    private fun loadUserData2() {

        try {
            val queryMap = HashMap<String, String>()
            userIds.clear();
            // User ids are taken from comments that have a non-empty userID, duplicates included,
            // and joined with commas; ids "a" and "b" become "a,b".
            if (comments.isNotEmpty()) {
                comments.let {
                    it.let { commentList ->
                        commentList.forEach { comment ->
                            comment.userID?.let { id ->
                                if (id.isNotEmpty()) {
                                    userIds.add(id)
                                }
                            }
                        }
                    }
                }
                queryMap["userIds"] = userIds.joinToString(",")
                viewModel.loadTips(queryMap)
                // The result is read as UserInfoResponse and handed to onUserInfoLoaded.
                viewModel.tipsResult.observe(viewLifecycleOwner, Observer {
                    onUserInfoLoaded(it as UserInfoResponse?)
                })
            }

        } catch (ex: Exception) {
            LogUtil.error(logger, "loadUserData()...unknown exception: ", ex)
        }
    }

    private fun onUserInfoLoaded(userResponse: UserInfoResponse?) {
        binding.progressBar.visibility=View.GONE
        val userDataList = userResponse?.users
        // A null or empty user list leaves usersInfo unchanged, though the progress bar is still
        // hidden.
        if (userDataList != null) {
            if (userDataList.isNotEmpty()) {
                usersInfo.clear()
                usersInfo.addAll(userDataList)
                adapter?.notifyDataSetChanged()
            }

        }
    }

    private fun loadReplyUserData(index: Int,replyView: View?) {

        try {
            val queryMap = HashMap<String, String>()
            replyUserIds.clear();
            // Works on the shared replies list that handleReplies has just filled, so it must run
            // after that list is updated.
            if (replies.isNotEmpty()) {
                replies.forEach { comment ->
                    comment.userID?.let { id ->
                        if (id.isNotEmpty()) {
                            replyUserIds.add(id)
                        }
                    }

                }
                queryMap["userIds"] = replyUserIds.joinToString(",")
                viewModel.loadTipsWithState(queryMap)
                // Earlier observers are removed first, so each result reaches only the observer
                // holding the current index and view.
                viewModel.tipsLoadResult.removeObservers(viewLifecycleOwner)
                viewModel.tipsLoadResult.observe(viewLifecycleOwner, Observer<Response<Any>> {
                    onReplyUserLoaded(replyView,index,it)
                })
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "loadUserDataForReply()...unknown exception: ", ex)
        }
    }

    private fun onReplyUserLoaded(replyView: View?,index: Int,response: Response<Any>) {

        when (response) {
            is Response.Loading -> {
                replyView?.visibility=View.VISIBLE
            }
            is Response.Success<*> -> {
                // userInfoList is reused and cleared here, and each comment gets its own copy
                // of it.
                userInfoList.clear()
                val userList = response.data as UserInfoResponse?
                if (userList != null) {
                    // A null users field counts as an empty list, so the comment then gets an
                    // empty userDataReplay.
                    userInfoList.addAll(userList.users?:emptyList<UsersInfo>());
                    comments[index].userDataReplay=ArrayList(userInfoList);
                    adapter?.notifyItemChanged(selectedPosition)
                }
            }
            is Response.Error -> {
                replyView?.visibility=View.GONE
            }
        }
    }

    private fun handleCommentsResponse(response: Response<Any>?) {
        if (response != null) {
            when (response) {
                is Response.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                is Response.Success<*> -> {
                    isLoadingComments = false
                    val comments: CommentResponse? = response.data as CommentResponse?
                    if (comments != null) {
                        // The page count rises only when data is non-null: after page 1 succeeds,
                        // commentPage is 2 and the next scroll asks for page 2.
                        commentPage++;
                        comments.comments?.let { this.comments.addAll(it) }
                        // User info is requested again for every loaded comment, not just the new
                        // page, and the results replace usersInfo.
                        loadUserData2()
                    }
                }
                is Response.Error -> {
                    // The page number is left as it is on error, so the next scroll to the end
                    // asks for the same page again.
                    isLoadingComments = false
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun handleFirstPageLoad(response: Response<Any>?) {
        if (response != null) {
            when (response) {
                is Response.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.resultsList.visibility = View.GONE
                }
                is Response.Success<*> -> {
                    binding.progressBar.visibility = View.GONE
                    binding.resultsList.visibility = View.VISIBLE
                    // The shared list is emptied and paging starts again from page 1, so the
                    // reload does not add the comments a second time.
                    comments.clear()
                    commentPage = 1;
                    loadComments()
                }
                is Response.Error -> {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onUserTagged(commentModelX: CommentModel, userName: String) {
        // A trailing space follows the name so the user can type straight after it; the comment is
        // kept for the next sendComment.
        binding.searchInput.setText(userName+" ")
        selectedComment=commentModelX
    }

    private fun postComment(commentRequest: CommentRequest) {
        // The held value is read before addCommentSilently is called, so the observer can tell it
        // apart from the result of this post.
        val previousResult = viewModel.getCommentAddSilentResult().value
        viewModel.addCommentSilently(userToken!!, commentRequest)
        // Earlier observers are removed, and the value held before this post is not shown again.
        viewModel.getCommentAddSilentResult().removeObservers(viewLifecycleOwner)
        viewModel.getCommentAddSilentResult().observe(
            viewLifecycleOwner
        ) { result: Any? -> if (result !== previousResult) showCommentPosted(result) }
    }

    private fun showCommentPosted(result: Any?) {
        hideProgressDialog()
        // A null result only hides the progress dialog and shows no success message.
        if (result != null) {
            showSuccessMessageDialog(
                getResources().getString(R.string.text_money_tip_post),
                getResources().getString(R.string.title_success)
            );
        }
    }


}
