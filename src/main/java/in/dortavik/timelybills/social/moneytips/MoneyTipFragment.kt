/*
 * Shows today's money tips in a paged RecyclerView, filtered by category chips or a favourites
 * menu item, and lets the user open, like, comment on and favourite each tip. loadTips launches a
 * main-thread coroutine that fetches one page for today's day of year and year. It appends the
 * sorted result to the tips list that the adapter also holds, then advances pageNumber; the scroll
 * listener calls it again when the list end comes into view. A chip change or the favourites item
 * cancels the running load, then resets pageNumber, tips and hasMoneyTipsFlag before reloading.
 * Like, comment and favourite actions call the activity-scoped view model, watch its LiveData for
 * one answer, and update the tip at the given position.
 */
package `in`.dortavik.timelybills.social.moneytips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.adapter.MoneyTipDetailsAdapter
import app.adapter.MoneyTipAdapter
import app.alerts.MoneyTipCache
import app.comments.MoneyTipsViewModel
import app.log.LogUtil
import app.ui.binding.ChipFilterBinding4
import `in`.dortavik.timelybills.databinding.MoneyTipDetailViewBinding
import app.util.DateUtils
import app.util.UiHelper
import app.util.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.MoneyTipAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.network.model.MoneyTipResponse
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.social.moneytips.dialogs.MoneyTipCommentDialog
import `in`.dortavik.timelybills.social.moneytips.model.CommentRequest
import `in`.dortavik.timelybills.social.moneytips.model.Response
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's listener, so row actions come back here with a position that indexes into
 * tips.
 */
class MoneyTipFragment : AbstractFragmentV4(), MoneyTipAdapter.Listener {

    /**
     * Category key sent with each page request; "favouritetips" selects the favourites list and
     * also changes how handleFavouriteResponse reacts.
     */
    private var category: String = "all"
    private var favouriteMenuItem: MenuItem? = null

    /**
     * True from the moment a load coroutine starts its fetch until it gets a result or is
     * cancelled; while it is true, loadTips starts nothing, so repeated scroll events cannot stack
     * requests.
     */
    private var isLoading = false
    /**
     * Zero-based page for the next request; it grows only when a page brings at least one tip, and
     * zero also makes loadTips clear tips before fetching.
     */
    private var pageNumber = 0

    private lateinit var viewModel: MoneyTipsViewModel

    private var userId = ""
    private var firstVisiblePosition = 0
    /**
     * Cleared when a page comes back null or empty, which stops the scroll listener from asking
     * for more until a reset sets it true again.
     */
    private var hasMoneyTipsFlag: Boolean = true

    private lateinit var binding: ChipFilterBinding4

    private var adapter: MoneyTipAdapter? = null

    /**
     * The same list object is handed to the adapter, so adding to or clearing it changes what the
     * adapter shows once it is notified.
     */
    private var tips: MutableList<MoneyTip> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the options menu callbacks below are called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = ChipFilterBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recreated for each new view, wrapping the retained tips list and this fragment as
        // listener.
        adapter = MoneyTipAdapter(requireActivity(), tips, this)

        val preferences = TimelyBillsApplication.getPreferences()
        // Falls back to an empty string when no token exists; the value is passed as the user
        // argument to every view model call.
        userId = UserSession.getAuthToken() ?: ""

        // Scoped to the activity, so its LiveData can already hold a value from an earlier action
        // when a new observer is added, which is why the action handlers skip a stale value.
        viewModel = ViewModelProvider(requireActivity()).get(MoneyTipsViewModel::class.java)

        binding.list.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))

            val linearLayoutManager = binding.list.layoutManager as LinearLayoutManager

            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()

            val layoutManager: LinearLayoutManager =
                this.layoutManager as LinearLayoutManager

            // Drives both paging and view-count reporting from scroll events.
            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canLoadMore starts false and is set true at the end of each callback, so the
                    // first onScrolled call, which RecyclerView also sends after a layout with dx
                    // and dy of 0, neither pages nor counts a view.
                    if (canLoadMore) {
                        if (hasMoneyTipsFlag) {
                            // Example: 5 rows attached, first visible position 15 and 20 items in
                            // total give 20 >= 20, so the next page is requested.
                            val visibleItemCount = layoutManager.childCount

                            val totalItemCount = layoutManager.itemCount
                            val firstVisibleItemPosition =
                                layoutManager.findFirstVisibleItemPosition()

                            // load the next page once the end of the list is visible
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                loadTips(category)
                            }
                            if (tips.isNotEmpty()) {
                                // Compares by reference, and the size check keeps the index inside
                                // tips.
                                if (tips.size > firstVisibleItemPosition && tips[firstVisibleItemPosition] !== lastViewedTip) {
                                    lastViewedTip = tips[firstVisibleItemPosition]
                                    // This runs on every scroll event; a tip is reported again only
                                    // after another tip has been at the first visible position.
                                    MoneyTipAsyncHandler.createHandler().updateMoneyTipViewCountAsync(tips.get(firstVisibleItemPosition), null);
                                }
                            }
                        }
                    }
                    canLoadMore = true
                }
            })
            // Here the receiver is the RecyclerView, which gets the fragment's adapter.
            this?.adapter = this@MoneyTipFragment.adapter
            // First page is fetched with a null category.
            loadTips()
            val binding2 = binding
            // Runs before the checked-change listener is set, so this first selection does not
            // start a second load.
            binding2.chipGroup.check(R.id.chip_one)
            binding.chipGroup.setOnCheckedChangeListener { chipGroup, i ->
                cancelTipLoad()
                // cancelTipLoad comes first so isLoading is false; the paging state is then reset
                // so the reload starts again at page 0 with an empty list.
                pageNumber = 0
                tips.clear()
                hasMoneyTipsFlag = true

                // Leaving the favourites view puts its menu icon back to the outline.
                favouriteMenuItem?.setIcon(R.drawable.ic_favourite_outline)

                // A value of -1 means no chip is checked; the list is then reloaded with a null
                // category, and the category field is reset to "all", which asks for the same tips.
                if (chipGroup.checkedChipId != -1) {
                    val chipItem = chipGroup.findViewById<Chip>(i)
                    if (chipItem.isChecked) {
                        val categoryRecipe = chipItem.text
                        // Matches the chip's shown label against localized strings to pick the API
                        // key, for example the savings label gives "savings"; a label matching
                        // none leaves category at its previous value.
                        when (categoryRecipe) {
                            requireContext().getString(R.string.label_tip_all) -> category = "all"
                            requireContext().getString(R.string.label_tip_savings) -> category = "savings"
                            requireContext().getString(R.string.label_tip_wealth) -> category = "wealth"
                            requireContext().getString(R.string.label_tip_credit) -> category = "credit"
                            requireContext().getString(R.string.label_tip_debt) -> category = "debt"
                            requireContext().getString(R.string.label_tip_budgeting) -> category = "budgeting"
                            requireContext().getString(R.string.label_tip_finances) -> category = "finances"
                            requireContext().getString(R.string.label_tip_family) -> category = "family"
                        }

                        loadTips(category)

                    }
                } else {
                    category = "all"
                    loadTips()
                }
            }
        }
    }

    private var canLoadMore: Boolean = false

    /**
     * The last launched load coroutine; it runs in GlobalScope, so only cancelTipLoad stops it.
     */
    private var loadJob: Job? = null

    /**
     * Tip last reported for a view count, compared by reference in the scroll listener.
     */
    private var lastViewedTip: MoneyTip? = null

    /** Cancels a running tip load, so that a new load can start at once. */
    private fun cancelTipLoad() {
        loadJob?.cancel()
        // A cancelled load coroutine returns without resetting isLoading, so it is cleared here;
        // otherwise the next loadTips call would do nothing.
        isLoading = false
    }

    override fun onDestroyView() {
        // The load coroutine is not tied to the fragment lifecycle, so it is cancelled here before
        // the view and its binding go away.
        cancelTipLoad()
        hideProgressDialog()
        super.onDestroyView()
    }

    override fun onTipClicked(moneyTip: MoneyTip) {
        showTipDetail(moneyTip)
    }

    /**
     * Builds a bottom sheet with the tip's title, category, description and images; any failure
     * while building it is logged and no sheet is shown.
     */
    private fun showTipDetail(moneyTip: MoneyTip) {
        try {
            val dialog = BottomSheetDialog(
                requireActivity()
            )
            val dialogLayoutInflater = LayoutInflater.from(activity)
            if (dialogLayoutInflater != null) {

                val binding = MoneyTipDetailViewBinding.inflate(dialogLayoutInflater)
                binding.tvTitle.text = moneyTip.title

                binding.tvCategory.text = moneyTip.categoryName
                // The description is shown only when it is non-empty; otherwise the view keeps the
                // layout's visibility.
                if (moneyTip.description != null && moneyTip.description.length > 0) {

                    binding.tvDescription.text = UiHelper.fromHtml(moneyTip.description)
                    binding.tvDescription.visibility = View.VISIBLE
                }

                var imageUrl: List<String>? = null

                // The field holds several URLs joined by commas, so "a,b" gives two images; an
                // empty string gives one empty entry.
                imageUrl = moneyTip.imageUrl.split(",")

                val imageUrlAdapter = MoneyTipDetailsAdapter(requireActivity(), imageUrl!!)
                binding.recyclerViewImage.adapter = imageUrlAdapter
                // The close button cancels the sheet.
                binding.ivClose.setOnClickListener(View.OnClickListener { v: View? ->
                    closeDialog(
                        dialog,
                        v!!
                    )
                })
                dialog.setContentView(binding.root)

                dialog.show()
            }
        } catch (th: Throwable) {
            LogUtil.error(LOGGER, "showMoneyTipDetailView()...unknown exception:", th)
        }
    }

    private fun closeDialog(dialog: BottomSheetDialog, view: View) {
        dialog.cancel()
    }

    /**
     * Today's day of year and year are read at call time and sent with the category and current
     * pageNumber; a null category is used for the first load and for the no-chip case.
     */
    private fun loadTips(category: String? = null) {
        val todayDate = Date()
        val todayDayOfYear: Int? = DateUtils.dayOfYear(todayDate)
        val todayYear: Int? = DateUtils.getYear(todayDate)

        if (isLoading.not()) {

            // Runs on the main dispatcher so the list, adapter and progress dialog are updated on
            // the UI thread around the suspending fetch.
            loadJob = GlobalScope.launch(Dispatchers.Main) {
                showProgressDialog(null)
                // A reset path may already have cleared tips; clearing again keeps page 0 from
                // being added to older rows.
                if (pageNumber == 0) {
                    tips.clear()
                }
                adapter?.notifyDataSetChanged()
                isLoading = true
                val mResult = CategoriesMappingFetcher().getDailyMoneyTipList(
                    category,
                    todayDayOfYear!!,
                    todayYear!!, pageNumber
                )
                // If the load was cancelled during the fetch, for example by a chip change, the
                // old page is thrown away rather than added to the reset list.
                if (!this.isActive) return@launch

                when (mResult) {
                    is ApiResult.SuccessResult<*> -> {
                        isLoading = false
                        hideProgressDialog()
                        LogUtil.info(LOGGER, "Url : ${mResult.value}")

                        val moneyTipResponse = mResult.value as MoneyTipResponse
                        val list = moneyTipResponse.tipsList

                        if (list != null && list.size > 0) {

                            // highest sortBy first
                            val sortedList =
                                list.sortedWith(Comparator<MoneyTip> { first, second ->
                                    compareValues(
                                        second.sortBy,
                                        first.sortBy
                                    )
                                })
                            // pageNumber advances only here, so an empty or failed page is asked
                            // for again with the same number on the next trigger.
                            pageNumber += 1
                            tips.addAll(sortedList)
                            adapter?.notifyDataSetChanged()

                            if (!sortedList.isNullOrEmpty()) {
                                // keep the like/viewed state stored locally
                                sortedList.forEach {
                                    // Local key is the day of year followed by the year, as
                                    // decimal strings with no separator.
                                    val objectKey =
                                        it.dayOfYear.toString() + it.year.toString()
                                    val alreadySavedMoneyTip =
                                        applicationDao.readSingleValue(
                                            MoneyTip::class.java,
                                            objectKey
                                        )
                                    // These are the same objects just added to tips, so the copied
                                    // like and viewed flags appear when their rows are bound
                                    // again.
                                    if (alreadySavedMoneyTip != null) {
                                        it.isLiked = alreadySavedMoneyTip.isLiked
                                        it.isViewed = alreadySavedMoneyTip.isViewed
                                    }
                                }
                                MoneyTipCache.getInstance().saveMoneyTips(sortedList)
                            }
                            // A non-empty page shows the list and hides the empty-state container.
                            binding.list.visibility = View.VISIBLE
                            binding.listContainer.visibility = View.GONE
                        } else if ((list == null || list.isEmpty()) && pageNumber == 0) {
                            binding.list.visibility = View.GONE
                            binding.listContainer.visibility = View.VISIBLE
                        }
                        if (list == null || list.isEmpty()) {
                            // Any null or empty page ends paging for the current category until a
                            // reset.
                            this@MoneyTipFragment.hasMoneyTipsFlag = false
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        // On error only the loading flag and dialog are cleared; pageNumber stays,
                        // so the next scroll asks for the same page.
                        isLoading = false
                        hideProgressDialog()
                    }
                }

            }
        }
    }

    /**
     * pos indexes into tips; the tip's id goes into the comment request.
     */
    override fun onCommentSubmitted(pos: Int, commentText: String) {

        val id = tips[pos]._id

        val commentRequest = CommentRequest(commentText, "", "", id)

        val params = HashMap<String, String>()

        // This flag is never cleared for comments; the observer is removed after its first
        // answer, so one success shows one dialog.
        val isSuccess = Ref.BooleanRef()
        isSuccess.element = true
        // Read before addComment, so the old value that LiveData hands to a new observer is
        // recognised by identity and skipped.
        val staleResponse = viewModel.getCommentAddResult().value
        viewModel.addComment(userId, commentRequest)
        val commentAddResult = viewModel.getCommentAddResult()
        commentAddResult.observe(
            viewLifecycleOwner,
            object : androidx.lifecycle.Observer<Response<Any>> {
                override fun onChanged(response: Response<Any>) {
                    if (response === staleResponse) return
                    handleCommentResponse(
                        this@MoneyTipFragment,
                        isSuccess,
                        pos,
                        response
                    )
                    // Stays subscribed while Loading arrives and unsubscribes after the first
                    // Success or Error, so later comments do not reach this observer.
                    if (response !is Response.Loading) commentAddResult.removeObserver(this)
                }
            })
    }

    /**
     * Sends the tip id and the given action to likeTip; the like state is changed locally only
     * after a successful answer.
     */
    override fun onLikeToggled(pos: Int, action: String) {

        val id = tips[pos]._id

        val isSuccess = Ref.BooleanRef()
        isSuccess.element = true
        val params = HashMap<String, String>()
        params["commentId"] = ""
        params["tipId"] = id
        params["action"] = action

        // Same stale-value guard as for comments: the value from an earlier like is skipped by
        // identity.
        val staleResponse = viewModel.getLikeResult().value
        viewModel.likeTip(userId, params)
        val mutableLiveData = viewModel.getLikeResult()
        mutableLiveData.observe(
            viewLifecycleOwner,
            object : androidx.lifecycle.Observer<Response<Any>> {
                override fun onChanged(response: Response<Any>) {
                    if (response === staleResponse) return

                    handleLikeResponse(
                        this@MoneyTipFragment,
                        isSuccess,
                        action,
                        pos,
                        response
                    )
                    if (response !is Response.Loading) mutableLiveData.removeObserver(this)
                }
            })
    }

    override fun onCommentsClicked(moneyTip: MoneyTip) {

        try {
            // The comment dialog opens only for tips that already have comments; errors while
            // opening it are logged.
            if (moneyTip.commentsCount > 0) {
                val hostActivity = context as AppCompatActivity?
                val dialogFrag: DialogFragment = MoneyTipCommentDialog.newInstance(moneyTip._id, moneyTip)!!
                dialogFrag.show(hostActivity!!.supportFragmentManager, "df")
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "unknown exception: ", e)
        }

    }

    /**
     * Favouriting is sent through deleteTip with the tip id and action, behind a progress dialog.
     */
    override fun onFavouriteToggled(pos: Int, action: String) {
        val item = tips[pos]

        val params = HashMap<String, String>()
        params["tipId"] = item._id
        params["action"] = action
        showProgressDialog(resources.getString(R.string.message_deleting))
        viewModel.deleteTip(userId, params)
        val mutableLiveData = viewModel.getDeleteResult()
        // Stays false while observe() runs, so a value the LiveData delivers during that call,
        // left from an earlier action, is ignored; it is set true right after.
        val observing = Ref.BooleanRef()
        mutableLiveData.observe(
            viewLifecycleOwner,
            object : androidx.lifecycle.Observer<Any?> {
                override fun onChanged(value: Any?) {
                    if (!observing.element) return
                    // Removed before handling, so one answer is handled once.
                    mutableLiveData.removeObserver(this)
                    handleFavouriteResponse(
                        this@MoneyTipFragment,
                        pos,
                        action,
                        value
                    )
                }
            })
        observing.element = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_money_tip_fragment, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Switches to the favourites list with the same reset steps as a chip change, then loads
        // page 0 of "favouritetips".
        if (item.itemId == R.id.favourite_recipes) {
            favouriteMenuItem?.setIcon(R.drawable.ic_favourite_filled)

            category = "favouritetips"
            cancelTipLoad()
            pageNumber = 0
            tips.clear()
            hasMoneyTipsFlag = true
            loadTips(category)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // The item is only looked up here, so setIcon calls made before the menu is first prepared
        // are skipped by the null check.
        favouriteMenuItem = menu.findItem(R.id.favourite_recipes)
    }

    companion object {
    }

    /**
     * Takes the fragment as a parameter and reaches its members through it; Loading shows
     * progress, Success and Error hide it.
     */
    private fun handleCommentResponse(
        fragment: MoneyTipFragment,
        isSuccess: Ref.BooleanRef,
        pos: Int,
        response: Response<Any>
    ) {
        when (response) {
            is Response.Loading -> {
                fragment.showProgressDialog(fragment.resources.getString(R.string.message_deleting))
            }
            is Response.Success<*> -> {
                fragment.hideProgressDialog()

                if (isSuccess.element) {
                    fragment.showSuccessMessageDialog(
                        fragment.resources.getString(R.string.label_success),
                        fragment.resources.getString(R.string.message_comment_sent)
                    )

                    // Rebinds the commented row so the adapter can show its current state.
                    fragment.adapter?.notifyItemChanged(pos)
                }
            }
            is Response.Error -> {
                fragment.hideProgressDialog()
            }
        }
    }

    private fun handleLikeResponse(
        fragment: MoneyTipFragment,
        isSuccess: Ref.BooleanRef,
        action: String,
        pos: Int,
        response: Response<Any>
    ) {
        when (response) {
            is Response.Loading -> {
                fragment.showProgressDialog(fragment.resources.getString(R.string.message_please_wait))
            }
            is Response.Success<*> -> {
                fragment.hideProgressDialog()
                // A null or missing payload leaves the tip unchanged.
                val likeResponse = response.data as MerchantResult?

                if (isSuccess.element && likeResponse != null) {
                    // Cleared at once so a second Success reaching the same observer cannot change
                    // the count twice.
                    isSuccess.element = false
                    // "like" marks the tip liked and adds one, for example 3 becomes 4; any other
                    // action unmarks it and subtracts one.
                    if (action.equals("like")) {
                        fragment.tips[pos].isLiked = true
                        fragment.tips[pos].likesCount += 1
                    } else {
                        fragment.tips[pos].isLiked = false
                        fragment.tips[pos].likesCount -= 1
                    }
                    fragment.adapter?.notifyItemChanged(pos)
                }
            }
            is Response.Error -> {
                fragment.hideProgressDialog()
            }
        }
    }

    /**
     * Hides progress in every case; a null response changes nothing else.
     */
    private fun handleFavouriteResponse(
        fragment: MoneyTipFragment,
        position: Int,
        action: String,
        response: Any?

    ) {
        fragment.hideProgressDialog()


        if (response != null) {

            // In the favourites view the list is reloaded from page 0 so it matches the server's
            // favourites; elsewhere only the toggled row's flag changes, true when the action is
            // "favourite" in any letter case.
            if (fragment.category.equals("favouritetips", true)) {
                fragment.pageNumber = 0
                fragment.tips.clear()
                fragment.hasMoneyTipsFlag = true
                fragment.loadTips(fragment.category)

            } else {
                fragment.tips[position].isFavourite = action.equals("favourite", true)
                fragment.adapter?.notifyItemChanged(position)

            }
        }
    }


}
