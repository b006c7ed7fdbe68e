/*
 * Shows the transactions screen: a row of chips that switches the pages of a ViewPager2, a search
 * box, a filter button with an indicator dot, and an add button. While a search is active, the
 * pager is hidden and a RecyclerView shows matching transactions, one page of results at a time.
 * Typed text goes to runSearch, which starts a QueryTask; its result comes back through onResult,
 * which appends to transactions and then rebuilds the list (first page) or only refreshes it
 * (later pages). Scrolling near the end calls runSearch again. The paging state (searchQuery,
 * page, hasMore, searchRequest, loadingPage) is shared by these methods, and the request number
 * keeps late results out. Views are bound in onCreateView and dropped in onDestroyView, and the
 * filter comes from an activity-scoped ViewModel that drives the dot and the result count.
 */
package `in`.dortavik.timelybills.expensemanager

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.imagecache.AppConstants
import app.events.TransactionRefreshEvent
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.TransactionAsyncHandler
import `in`.dortavik.timelybills.expensemanager.bottomdialog.ClearTransactionBottomSheet
import `in`.dortavik.timelybills.expensemanager.bottomdialog.FilterBottomSheetDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.view.SelectDeleteTypeBottomDialog
import accounts.list.StickyHeaderDecoration
import accounts.list.TransactionListAdapter2
import app.log.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import pager.TransactionPagerAdapter
import app.util2.ProgressDialogHelper
import swipe.SwipeHelper
import app.common.listener.AsyncTaskListener
import app.common.listener.QueryTask
import app.util.AnalyticsLogger
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.TransactionHelper
import app.util.UiHelper
import app.viewmodel.FilterViewModel
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * Results of a search reach onResult here: runSearch wraps each query in its own listener, which
 * forwards only the latest request's result to this class's onResult.
 */
class TransactionListFragment2026 :
    AbstractFragmentV4(),
    AsyncTaskListener {

    private var chipGroup: ChipGroup? = null

    private var viewPager: ViewPager2? = null

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private var searchInput: EditText? = null

    private var clearSearchIcon: ImageView? = null

    private var filterIcon: ImageView? = null

    private var filterDot: View? = null

    private var addButton: ImageView? = null

    private var countText: TextView? = null

    private var headerView: View? = null

    private var loadingView: FrameLayout? = null

    private var recyclerView: RecyclerView? = null

    private var progressView: FrameLayout? = null

    private var emptyView: View? = null

    private var adapter: TransactionListAdapter2? = null

    /**
     * Shared handler used to count transactions, both for a tab under a filter and for a search
     * query.
     */
    private val transactionLoader = TransactionAsyncHandler.getInstance()

    private var sectionDecoration: StickyHeaderDecoration? = null

    private var backgroundDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Set in setupSwipeHelper; dialogs and sheets call closeOpenItem on it to slide an opened row
     * back.
     */
    private var swipeHelper: SwipeHelper? = null

    /**
     * View ids of the generated chips, in the same order as the pager pages and PAGE_TYPES, so a
     * chip's index in this list is its page index.
     */
    private val chipIds: MutableList<Int> = mutableListOf()

    private var firstLoad = true

    private lateinit var filterViewModel: FilterViewModel

    /**
     * Last filter seen, set by the filter dialog and the ViewModel observer. Readers fall back to
     * the ViewModel's value while it is null.
     */
    private var filter: FilterModel? = null

    /**
     * True from the first runSearch until the search is cleared. While it is true, the paging
     * listener is active and tab counts are not shown.
     */
    private var searching = false

    private var searchQuery = ""

    /**
     * All loaded search results, from every page so far, in load order. The month grouping of the
     * decorations assumes rows of one month are next to each other.
     */
    private var transactions: MutableList<TransactionModel> = mutableListOf()

    /**
     * Number of result pages loaded for searchQuery. Zero means the next result starts a new list.
     */
    private var page = 0

    /**
     * Set from the size of the last batch: a full batch allows another page, and a short or empty
     * one stops paging.
     */
    private var hasMore = false

    /**
     * Incremented for each new query and on every reset. A pending result is delivered only if it
     * still carries the current number.
     */
    private var searchRequest = 0

    /**
     * True while a page request is in flight, so scroll events do not start a second request for
     * the same page.
     */
    private var loadingPage = false

    /**
     * Kept so setupScrollListener can remove the previous paging listener before it adds a new
     * one.
     */
    private var pagingListener: RecyclerView.OnScrollListener? = null

    private fun setupAddButton() {
        // The transaction type is read when the button is tapped, so the add screen opens with the
        // type of the tab shown at that moment.
        addButton?.setOnClickListener { v ->
            try {
                val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                intent.putExtra("trans_type", getCurrentTransactionType())
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error(log, "setupFab()...exception", e)
            }
        }
    }

    private fun setupFilterButton() {
        // The dialog opens with the ViewModel's current filter, so it starts from the values
        // already applied.
        filterIcon?.setOnClickListener { view ->
            try {
                val fragment = FilterBottomSheetDialog.newInstance(
                    100,
                    filterViewModel.filter.value,
                )
                fragment.setListener(
                    object :
                        FilterBottomSheetDialog.FilterListener {
                        override fun onClear() {
                            // Clearing and applying both update the ViewModel and the local copy.
                            // The ViewModel observer set in onCreateView then refreshes the dot
                            // and the count.
                            filterViewModel.setFilter(null)
                            filter = null
                        }

                        override fun onApply(filterModel: FilterModel) {
                            filterViewModel.setFilter(filterModel)
                            filter = filterModel
                        }
                    },
                )
                fragment.showInActivity(requireActivity())
            } catch (e: Exception) {
                LogUtil.error(log, "setupFilterIcon()...exception", e)
            }
        }
    }

    private fun setupSearchInput() {
        searchInput?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Each edit searches with the trimmed text, and empty text clears the search. For
                // example, typing "ta" then "tax" calls runSearch("ta") and then runSearch("tax").
                // The second query differs, so the page and list reset and the request number
                // moves on, and the "ta" result is dropped when it arrives.
                override fun afterTextChanged(s: Editable?) {
                    val query = if (s == null) "" else s.toString().trim()
                    clearSearchIcon?.visibility = if (query.length > 0) View.VISIBLE else View.GONE
                    if (query.length > 0) {
                        runSearch(query)
                    } else {
                        onSearchCleared()
                    }
                }
            },
        )
        // Consumes the keyboard search action whether or not the text is blank, so the IME does
        // not handle it further.
        searchInput?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val q = (searchInput?.text?.toString() ?: "").trim()
                if (q.length > 0) runSearch(q)
                true
            } else {
                false
            }
        }
        clearSearchIcon?.setOnClickListener { v ->
            searchInput?.setText("")
            clearSearchIcon?.visibility = View.GONE
            onSearchCleared()
        }
    }

    /**
     * Returns the screen to the tabbed pages. The paging state resets so the next search starts
     * from page zero with an empty list.
     */
    private fun onSearchCleared() {
        searching = false
        searchQuery = ""
        // A request still loading is not delivered once the search is cleared.
        searchRequest++
        loadingPage = false
        page = 0
        transactions.clear()
        hasMore = false
        // Hides the loading and progress views, detaches the adapter, shows the pager again and
        // recomputes the tab count.
        clearResults()
    }

    /**
     * Runs a new query or loads the next page of the current one. When the query equals
     * searchQuery, page and transactions are kept, so the result is appended. This is how the
     * paging listener gets more rows. A different query first resets page, list and count.
     */
    private fun runSearch(query: String) {
        if (query.isBlank()) return
        try {
            if (query != searchQuery) {
                searchQuery = query
                page = 0
                transactions.clear()
                hasMore = false
                countText?.visibility = View.GONE
            }
            // The pager is hidden and the loading and progress views are shown until onResult
            // hides the progress view.
            searching = true
            showLoading()
            progressView?.visibility = View.VISIBLE
            val loader = QueryTask(requireActivity())
            loader.setSilent(false)
            // Each request gets a number, and only the latest one's result is delivered, so a
            // result for an older or repeated request is not appended to the current list.
            val request = ++searchRequest
            loadingPage = true
            loader.listener = object : AsyncTaskListener {
                override fun onResult(data: Any?, statusCode: Int) {
                    if (request != searchRequest) return
                    loadingPage = false
                    this@TransactionListFragment2026.onResult(data, statusCode)
                }
            }
            // The loader is given a null type, and the page counter as its limit, before it is
            // started with the query text on the thread pool.
            loader.type = null
            loader.limit = page
            loader.executeOnExecutor(
                android.os.AsyncTask.THREAD_POOL_EXECUTOR,
                query,
            )
        } catch (e: Exception) {
            LogUtil.error(log, "performSearch()...exception", e)
        }
    }

    private fun updateFilterIndicator() {
        // Guards against running after the fragment is detached, since it is also called from the
        // filter observer and needs a context for the colour.
        if (!isAdded) return
        val f = filter ?: filterViewModel.filter.value
        // Any active criterion shows the dot and tints the icon blue. Otherwise the dot is hidden
        // and the icon is grey.
        val hasFilter = hasActiveFilter(f)
        filterDot?.visibility = if (hasFilter) View.VISIBLE else View.GONE
        val iconColorRes = if (hasFilter) {
            R.color.theme_blue
        } else {
            R.color.app_color_grey
        }
        try {
            filterIcon?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    iconColorRes,
                ),
            )
        } catch (e: Exception) {
            LogUtil.error(log, "updateFilterDot()...exception", e)
        }
    }

    /**
     * A filter counts as active if any list criterion is non-empty, any date or amount bound is
     * set, or the notes are non-empty. A null filter is never active.
     */
    private fun hasActiveFilter(filter: FilterModel?): Boolean {
        if (filter == null) return false
        return !filter.getAccountList().isNullOrEmpty() ||
            !filter.getCategoryList().isNullOrEmpty() ||
            !filter.getUserIdList().isNullOrEmpty() ||
            !filter.getLabelList().isNullOrEmpty() ||
            !filter.getMerchantNameList().isNullOrEmpty() ||
            filter.getStartDate() != null ||
            filter.getEndDate() != null ||
            filter.getAmountMin() != null ||
            filter.getAmountMax() != null ||
            !filter.getNotes().isNullOrEmpty()
    }

    private fun setupPagerAndChips() {
        // Seven labels, one per chip. Their order must match PAGE_TYPES, since both are indexed by
        // the same page position.
        val labels = arrayOf(
            getString(R.string.upcoming),
            getString(R.string.tab_all),
            getString(R.string.home_tab_income_caps),
            getString(R.string.home_tab_expense_caps),
            getString(R.string.title_reconciliation),
            getString(R.string.budget),
            getString(R.string.quick_filters),
        )
        val adapter = TransactionPagerAdapter(this, PAGE_TYPES)
        viewPager?.adapter = adapter
        // Keeps one page on each side alive. Swiping is turned off, so pages change only through
        // the chips.
        viewPager?.offscreenPageLimit = 1
        viewPager?.setUserInputEnabled(false)
        val group = chipGroup ?: return
        chipIds.clear()
        labels.forEach { label ->
            val chip =
                layoutInflater.inflate(
                    R.layout.item_transaction_chip,
                    group,
                    false,
                ) as Chip
            chip.setText(label)
            chip.setId(View.generateViewId())
            group.addView(chip)
            chipIds.add(chip.getId())
        }
        // The saved tab index selects both the page and its chip. An index at or beyond the chip
        // count leaves no chip checked.
        val startPage = getLastTab()
        viewPager?.setCurrentItem(startPage, false)
        if (startPage < chipIds.size) {
            group.check(chipIds[startPage])
        }
        // Both listeners are attached after the starting page and chip are set, so that first
        // selection does not pass through them. The getCurrentItem check ends the loop in which a
        // chip moves the pager and the pager checks the chip again.
        group.setOnCheckedChangeListener { _, checkedId ->
            val index = chipIds.indexOf(checkedId)
            if (index >= 0 && viewPager?.getCurrentItem() != index) {
                viewPager?.setCurrentItem(index, true)
            }
        }
        val callback =
            object : ViewPager2.OnPageChangeCallback() {
                // Every page change is saved as the last tab, and the count is recomputed for the
                // new tab's type.
                override fun onPageSelected(position: Int) {
                    saveLastTab(position)
                    if (position < chipIds.size) {
                        group.check(chipIds[position])
                    }
                    refreshResultCount()
                }
            }
        pageChangeCallback = callback
        viewPager?.registerOnPageChangeCallback(callback)
    }

    /**
     * Shows a count of transactions for the current tab only while a filter is active and no
     * search is running.
     */
    private fun refreshResultCount() {
        if (!isAdded) return
        if (searching && !searchQuery.isBlank()) return
        val f = filter ?: filterViewModel.filter.value
        if (!hasActiveFilter(f)) {
            countText?.visibility = View.GONE
            return
        }
        // With no pager the count falls back to tab type 1, the all-transactions tab.
        val pos = viewPager?.getCurrentItem()?.let { PAGE_TYPES[it] } ?: 1
        // The upcoming tab (type 5) shows no count
        if (pos == 5) {
            countText?.visibility = View.GONE
            return
        }
        // Every counted tab counts up to the end of today, where its page lists up to.
        val upTo = DateUtils.endOfDay(Date(System.currentTimeMillis()))
        // Tab type to the transaction type code used for counting
        val tabType =
            when (pos) {
                2 -> 1
                3 -> 2
                4 -> 6
                else -> 100
            }
        transactionLoader.loadTransactionsCountAsync2(
            upTo,
            tabType,
            f,
            object : TaskResult<Long> {
                // The count is shown only if the fragment is still added and no search started
                // while it was loading, so a late count cannot cover a search total.
                override fun onSuccess(result: Long) {
                    if (isAdded && !searching) {
                        countText?.text = getString(R.string.search_result_count, result)
                        countText?.visibility = View.VISIBLE
                    }
                }

                override fun onError(exception: ApiException) {
                    countText?.visibility = View.GONE
                }
            },
        )
    }

    private fun refreshList(scrollToTop: Boolean) {
        // Builds the list from scratch for the first page of results. It removes the old
        // decorations and adds new ones for the current list, then makes a fresh adapter over a
        // snapshot copy of transactions.
        val recycler = recyclerView ?: return
        backgroundDecoration?.let { recycler.removeItemDecoration(it) }
        sectionDecoration?.let { recycler.removeItemDecoration(it) }
        backgroundDecoration = createBackgroundDecoration(transactions)
        recycler.addItemDecoration(backgroundDecoration!!)
        sectionDecoration = createSectionDecoration(transactions, false)
        recycler.addItemDecoration(sectionDecoration!!)
        val instance =
            TransactionListAdapter2(
                requireContext(),
                null,
                R.layout.item_transaction_grouped,
                ArrayList(transactions),
                true,
                object : TransactionListAdapter2.ItemClickListener {
                    override fun onItemSelected(
                        viewTag: String,
                        position: Int,
                        item: TransactionModel,
                    ) {
                        navigateToDetail(item)
                    }
                },
            )
        this.adapter = instance
        recycler.setAdapter(instance)
        // The swipe callbacks belong to the adapter, so they must be attached again to every new
        // adapter made here.
        setupSwipeActions()
        if (scrollToTop) recycler.scrollToPosition(0)
        recycler.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        // Only the previous paging listener is replaced, so the listener added in setupSwipeHelper
        // that closes an open row on drag stays.
        setupScrollListener()
    }

    /**
     * Adds the listener that collapses or expands the toolbar while scrolling and loads more
     * search results near the end of the list.
     */
    private fun setupScrollListener() {
        val recycler = recyclerView ?: return
        pagingListener?.let { recycler.removeOnScrollListener(it) }
        recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    updateToolbarVisibility(dy)
                    // Paging runs only during a search, while more pages exist, and when no page
                    // is already loading.
                    if (!searching || !hasMore || loadingPage) return
                    val lm =
                        rv.getLayoutManager() as? LinearLayoutManager
                            ?: return
                    val last = lm.findLastVisibleItemPosition()
                    val total = lm.getItemCount()
                    // More results are requested once the last visible row is within five rows of
                    // the end. With 40 rows loaded, reaching position 35 triggers the next page.
                    // Scroll events while that page is loading start no further query.
                    if (last >= total - 5) {
                        runSearch(searchQuery)
                    }
                }
            }.also { pagingListener = it },
        )
    }

    /**
     * Scrolling down by more than 5 pixels in one step collapses the activity's bar, and scrolling
     * up by more than 5 expands it. Smaller steps leave it unchanged. Nothing happens when the
     * host activity is of another type.
     */
    fun updateToolbarVisibility(dy: Int) {
        if (dy > 5) {
            (activity as? TransactionList2026Activity)?.setExpanded(
                false,
            )
        } else if (dy < -5) {
            (activity as? TransactionList2026Activity)?.setExpanded(
                true,
            )
        }
    }

    /**
     * The pager is made invisible rather than gone while results load, and clearResults shows it
     * again.
     */
    private fun showLoading() {
        viewPager?.visibility = View.INVISIBLE
        loadingView?.visibility = View.VISIBLE
    }

    private fun clearResults() {
        loadingView?.visibility = View.GONE
        recyclerView?.setAdapter(null)
        adapter = null
        viewPager?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        progressView?.visibility = View.GONE
        refreshResultCount()
    }

    /**
     * Attaches swipe handling to the results list once per view. Any drag closes an open row, and
     * a tap outside the open row's actions closes it.
     */
    private fun setupSwipeHelper() {
        val recycler = recyclerView ?: return
        swipeHelper = SwipeHelper(object : SwipeHelper.SwipeListener {}, true)
        ItemTouchHelper(swipeHelper!!).attachToRecyclerView(recycler)
        recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) swipeHelper?.closeOpenItem()
                }
            },
        )
        recycler.addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Only a touch-down can close an open item
                    if (e.getAction() != MotionEvent.ACTION_DOWN) return false
                    // Nothing is intercepted while no row is open, so normal taps and scrolls
                    // reach the list.
                    val helper = swipeHelper ?: return false
                    if (!helper.isOpen()) return false
                    for (i in 0 until rv.getChildCount()) {
                        val child = rv.getChildAt(i) ?: continue
                        val content = child.findViewById<View>(R.id.swipeContainer)
                            ?: continue
                        // Only a row whose content has slid left (negative translation) is open,
                        // and only a touch within that row's height counts.
                        if (content.translationX >= 0) continue
                        if (e.y < child.top || e.y > child.bottom) continue
                        // The content's left-shifted right edge marks where the revealed actions
                        // begin. For example, with child.right 1080 and translationX -300, the
                        // bound is 780. A tap at x 500 closes the row and is consumed, while a tap
                        // at x 900 falls on the actions and is passed through.
                        val closedBound = child.right + content.translationX
                        if (e.x < closedBound) {
                            swipeHelper?.closeOpenItem()
                            return true
                        }
                        return false
                    }
                    return false
                }
            },
        )
    }

    /**
     * Maps the adapter's three row actions: click asks to copy, action opens the clear sheet and
     * menu asks to delete. A null item is ignored, and any error is logged instead of thrown.
     */
    private fun setupSwipeActions() {
        adapter?.setSelectable(true)
        adapter?.setActionListener(
            object : TransactionListAdapter2.TransactionActionListener {
                override fun onItemClick(item: TransactionModel?) {
                    if (item == null) return
                    try {
                        showSwipeCopyConfirmDialog(item)
                    } catch (e: Exception) {
                        LogUtil.error(log, "swipe copy exception", e)
                    }
                }

                override fun onItemAction(item: TransactionModel?) {
                    if (item == null) return
                    try {
                        showClearTransactionSheet(item)
                    } catch (e: Exception) {
                        LogUtil.error(log, "swipe third-action exception", e)
                    }
                }

                override fun onItemMenu(item: TransactionModel?) {
                    if (item == null) return
                    try {
                        showSwipeDeleteConfirmDialog(item)
                    } catch (e: Exception) {
                        LogUtil.error(log, "swipe delete exception", e)
                    }
                }
            },
        )
    }

    /**
     * After confirmation, a copy made by TransactionHelper opens in the add screen. Cancelling
     * only dismisses the dialog.
     */
    private fun showSwipeCopyConfirmDialog(transaction: TransactionModel) {
        try {
            AlertDialog
                .Builder(
                    requireContext(),
                ).setTitle(getString(R.string.copy_transaction))
                .setMessage(
                    getString(R.string.msg_copy_transaction),
                ).setPositiveButton(
                    getString(R.string.button_copy),
                ) { d, _ ->
                    d.dismiss()
                    swipeHelper?.closeOpenItem()
                    try {
                        val copy =
                            TransactionHelper.createCopyForNewTransaction(
                                transaction,
                            )
                        val intent =
                            Intent(
                                requireContext(),
                                AddTransactionActivity::class.java,
                            )
                        // A transfer copy opens with type 6. Otherwise the original type is passed
                        // when there is one, and with no type the extra is left out.
                        if (copy.isTransfer == true) {
                            intent.putExtra("trans_type", 6)
                        } else if (transaction.type != null) {
                            intent.putExtra(
                                "trans_type",
                                transaction.type!!.toInt(),
                            )
                        }
                        intent.putExtra("tnx_model", copy)
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.error(
                            log,
                            "showSwipeCopyConfirmDialog() launch failed",
                            e,
                        )
                    }
                }.setNegativeButton(getString(R.string.cancel)) { d, _ -> d.dismiss() }
                .setCancelable(true)
                .show()
        } catch (e: Exception) {
            LogUtil.error(log, "showSwipeCopyConfirmDialog() failed", e)
        }
    }

    /**
     * Recurring transactions let the user pick which occurrences to delete. Other transactions get
     * a yes or no dialog that deletes this occurrence only.
     */
    private fun showSwipeDeleteConfirmDialog(transaction: TransactionModel) {
        try {
            if (transaction.recurringIdLong != null) {
                // A recurring item counts as pending unless its status is STATUS_DELETED. A null
                // status counts as pending.
                val isPendingTransaction =
                    if (transaction.status != null) {
                        transaction.status != TransactionModel.STATUS_DELETED
                    } else {
                        true
                    }
                val optionType = TransactionHelper.getEditOptionType(transaction, isPendingTransaction)
                // The option type returned for this transaction decides which delete choices the
                // sheet offers. The !! throws if it is null, and that is caught and logged below.
                val option = SelectDeleteTypeBottomDialog.newInstance(optionType!!)
                option.setListener(
                    object :
                        SelectDeleteTypeBottomDialog.SelectDeleteTypeListener {
                        override fun onDeleteTypeSelected(
                            deleteType: Int,
                            startDate: Date?,
                        ) {
                            // The chosen delete type, and the start date the sheet returns, are
                            // passed straight to the delete.
                            swipeHelper?.closeOpenItem()
                            performSwipeDelete(
                                transaction,
                                deleteType,
                                startDate,
                            )
                        }
                    },
                )
                option.show(
                    parentFragmentManager,
                    "SwipeDeleteTypeSheet",
                )
            } else {
                AlertDialog
                    .Builder(
                        requireContext(),
                    ).setTitle(getString(R.string.deletion))
                    .setMessage(
                        getString(
                            R.string.message_confirmation_for_permanent_deletion,
                        ),
                    ).setPositiveButton(
                        getString(R.string.yes),
                    ) { d, _ ->
                        d.dismiss()
                        swipeHelper?.closeOpenItem()
                        performSwipeDelete(
                            transaction,
                            AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE,
                            null,
                        )
                    }.setNegativeButton(
                        getString(R.string.cancel),
                    ) { d, _ -> d.dismiss() }
                    .show()
            }
        } catch (e: Exception) {
            LogUtil.error(log, "showSwipeDeleteConfirmDialog() failed", e)
        }
    }

    /**
     * Deletes with a progress dialog that is dismissed on success, on error and on a thrown
     * exception. It returns early if the fragment has left its activity.
     */
    private fun performSwipeDelete(
        transaction: TransactionModel,
        deleteType: Int,
        startDate: Date?,
    ) {
        try {
            if (!isAdded || activity == null) return
            ProgressDialogHelper.show(requireActivity(), null)
            TransactionHelper.deleteTransactionForType(
                transaction,
                requireContext(),
                deleteType,
                startDate,
                object : TaskResult<Int> {
                    override fun onSuccess(status: Int) {
                        ProgressDialogHelper.dismiss()
                        if (!isAdded) return
                        // Result codes after which the list is refreshed
                        if (status == 22 || status == 26) {
                            // Other screens are told to refresh. Then, if a search is showing, it
                            // is rerun from page zero so the deleted row disappears.
                            EventBus.getDefault().post(TransactionRefreshEvent(true))
                            android.os.Handler(
                                android.os.Looper.getMainLooper(),
                            ).post {
                                if (searching && searchQuery.length > 0) {
                                    page = 0
                                    transactions.clear()
                                    hasMore = false
                                    runSearch(searchQuery)
                                }
                            }
                        }
                    }

                    override fun onError(exception: ApiException) {
                        ProgressDialogHelper.dismiss()
                        LogUtil.error(
                            log,
                            "performSwipeDelete() async error",
                            exception,
                        )
                    }
                },
            )
        } catch (e: Exception) {
            ProgressDialogHelper.dismiss()
            LogUtil.error(log, "performSwipeDelete() failed", e)
        }
    }

    /**
     * Passes the full model, and its id as an int when the id is not null. A missing id leaves out
     * the item_id extra.
     */
    private fun navigateToDetail(transactionModel: TransactionModel) {
        try {
            val intent =
                Intent(
                    activity,
                    TransactionDetailActivity::class.java,
                )
            intent.putExtra(
                "transaction_obj",
                transactionModel,
            )
            transactionModel.id?.let { id ->
                intent.putExtra(
                    "item_id",
                    id.toInt(),
                )
            }
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.error(log, "navigateToDetail()...exception", e)
        }
    }

    /**
     * Used for later result pages. It gives the existing adapter the grown list and replaces both
     * decorations so their month ranges include the new rows. The final invalidate forces offsets
     * and drawing to be recomputed.
     */
    private fun refreshDecorations() {
        val recycler = recyclerView ?: return
        adapter?.setTransactions(transactions)
        backgroundDecoration?.let { recycler.removeItemDecoration(it) }
        backgroundDecoration = createBackgroundDecoration(transactions)
        recycler.addItemDecoration(backgroundDecoration!!)
        sectionDecoration?.let { recycler.removeItemDecoration(it) }
        sectionDecoration = createSectionDecoration(transactions, false)
        recycler.addItemDecoration(sectionDecoration!!)
        recycler.invalidateItemDecorations()
    }

    /**
     * Draws one rounded outline around each month's rows that are on screen. It works only from
     * the visible children, recomputed on every draw.
     */
    private fun createBackgroundDecoration(transactions: List<TransactionModel>): RecyclerView.ItemDecoration {
        val dm = resources.displayMetrics
        // The corner radius is 15dp and the stroke 1dp, scaled for the screen density.
        val radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, dm)
        val strokePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm)
        val strokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                setStyle(Paint.Style.STROKE)
                setStrokeWidth(strokePx)
                setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_stroke_color,
                    ),
                )
            }
        val leftMargin =
            resources.getDimensionPixelSize(R.dimen.padding_large)
        return object : RecyclerView.ItemDecoration() {
            override fun onDraw(
                canvas: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Maps each month key to the lowest top and highest bottom of its visible rows. It
                // also tracks which months have their first or last row on screen.
                val topByKey = LinkedHashMap<String, FloatArray>()
                val monthStart = mutableSetOf<String>()
                val monthEnd = mutableSetOf<String>()
                for (i in 0 until parent.getChildCount()) {
                    val child = parent.getChildAt(i)
                    val pos = parent.getChildAdapterPosition(child)
                    // Views being animated or removed can report a position outside the current
                    // list, so they are skipped.
                    if (pos < 0 || pos >= transactions.size) continue
                    val key = sectionKeyOf(transactions, pos) ?: continue
                    val bounds =
                        topByKey.getOrPut(key) {
                            floatArrayOf(
                                child.top.toFloat(),
                                child.bottom.toFloat(),
                            )
                        }
                    if (child.top < bounds[0]) {
                        bounds[0] = child.top.toFloat()
                    }
                    if (child.bottom > bounds[1]) {
                        bounds[1] = child.bottom.toFloat()
                    }
                    // For example, if rows 4 to 9 are visible and one month spans rows 2 to 6,
                    // rows 4 to 6 set that month's box. Only row 6 is a section end, so the box
                    // gets rounded bottom corners and square top corners, running past the top
                    // edge of the screen.
                    if (isSectionStart(transactions, pos)) {
                        monthStart += key
                    }
                    if (isSectionEnd(transactions, pos)) {
                        monthEnd += key
                    }
                }
                // The outline is inset by padding_large from both sides of the list's padding.
                val left = (parent.getPaddingLeft() + leftMargin).toFloat()
                val right = (
                    parent.getWidth() - parent.getPaddingRight() -
                        leftMargin
                    ).toFloat()
                for ((key, ys) in topByKey) {
                    val st = monthStart.contains(key)
                    val en = monthEnd.contains(key)
                    // The eight values are the x and y radius pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners. The top corners are rounded only where
                    // the month's first row is visible, and the bottom corners only where its last
                    // row is.
                    val radii =
                        when {
                            st && en -> {
                                FloatArray(8) { radiusPx }
                            }

                            st -> {
                                floatArrayOf(
                                    radiusPx,
                                    radiusPx,
                                    radiusPx,
                                    radiusPx,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                )
                            }

                            en -> {
                                floatArrayOf(
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    radiusPx,
                                    radiusPx,
                                    radiusPx,
                                    radiusPx,
                                )
                            }

                            else -> {
                                FloatArray(8) { 0f }
                            }
                        }
                    val fillPath =
                        Path().apply {
                            addRoundRect(
                                RectF(left, ys[0], right, ys[1]),
                                radii,
                                Path.Direction.CW,
                            )
                        }
                    // The paint has STROKE style, so the path is drawn as an outline and not
                    // filled.
                    canvas.drawPath(fillPath, strokePaint)
                }
            }
        }
    }

    /**
     * Builds the sticky month header decoration. Headers fall where the month key changes between
     * adjacent rows, and the text is the month key.
     */
    private fun createSectionDecoration(
        transactions: List<TransactionModel>,
        showMonthlyTotal: Boolean,
    ): StickyHeaderDecoration {
        val defaultCurrency = CurrencyFormatter.getDefaultCurrencyCode()
        val monthlyTotals = mutableMapOf<String, Double>()
        if (showMonthlyTotal) {
            for (model in transactions) {
                if (model.isTransfer == true) {
                    continue
                }
                val dateTime =
                    model.dateTime ?: continue
                val monthKey = DateUtils.formatMonthSmart(dateTime)
                val currencyCode = model.currencyCode
                val amount =
                    when {
                        currencyCode.isNullOrEmpty() ||
                            currencyCode.equals(defaultCurrency, true) -> model.amount ?: 0.0
                        currencyCode.equals(defaultCurrency, true) -> 0.0
                        (model.currencyAmount ?: 0.0) == 0.0 -> 0.0
                        else -> model.amount ?: 0.0
                    }
                val isIncome =
                    if (model.type != null && model.type!!.toInt() == 2) {
                        1
                    } else {
                        0
                    }
                val currentTotal = monthlyTotals[monthKey] ?: 0.0
                monthlyTotals[monthKey] =
                    currentTotal +
                    if (isIncome !=
                        0
                    ) {
                        amount
                    } else {
                        -amount
                    }
            }
        }
        val provider =
            object : StickyHeaderDecoration.HeaderProvider {
                // Row 0 is always a header. Rows in range are headers when their month differs
                // from the previous row's. A row with no date is never a header, and a row after
                // an undated row always is. Other positions are not headers.
                override fun isHeaderPosition(childPosition: Int): Boolean {
                    if (childPosition > 0 && childPosition < transactions.size) {
                        val currentKey = DateUtils.formatMonthSmart(
                            transactions[childPosition].dateTime ?: return false,
                        )
                        val previousKey = DateUtils.formatMonthSmart(
                            transactions[childPosition - 1].dateTime ?: return true,
                        )
                        return currentKey != previousKey
                    }
                    return childPosition == 0
                }

                // Returns the header's month text and a null second text. A missing row or date
                // gives two nulls.
                override fun getHeaderTexts(headerPosition: Int): Array<String?> {
                    val transaction =
                        transactions.getOrNull(headerPosition)
                    val dateTime = transaction?.dateTime
                    if (dateTime != null) {
                        val monthKey = DateUtils.formatMonthSmart(dateTime)
                        if (!showMonthlyTotal) {
                            return arrayOf(monthKey, null)
                        } else {
                            val totalIncome =
                                monthlyTotals[monthKey] ?: 0.0
                            return arrayOf(
                                monthKey,
                                CurrencyFormatter.formatAmountWithSymbol(totalIncome),
                            )
                        }
                    }
                    return arrayOfNulls(2)
                }
            }
        val height = resources.getDimensionPixelSize(R.dimen.header_height)
        return StickyHeaderDecoration(
            height,
            false,
            provider,
            R.layout.layout_transaction_section_header,
        )
    }

    /**
     * The income tab (type 3) opens the add screen with type 2 and the transfers tab (type 4) with
     * 6. Every other tab opens it with type 1.
     */
    private fun getCurrentTransactionType(): Int =
        when (viewPager?.getCurrentItem()?.let { PAGE_TYPES[it] }) {
            3 -> 2
            4 -> 6
            else -> 1
        }

    /**
     * The tab is stored as a string. A missing or non-numeric value falls back to page 0.
     */
    private fun getLastTab(): Int {
        return TimelyBillsApplication.getPreferenceValue(
            "last_transaction_tab",
            "0",
        ).toIntOrNull() ?: 0
    }

    /**
     * Writes under the same key that getLastTab reads, using apply so the write does not block the
     * page change.
     */
    private fun saveLastTab(position: Int) {
        PreferenceManager
            .getDefaultSharedPreferences(
                requireContext(),
            ).edit()
            .putString(
                "last_transaction_tab",
                position.toString(),
            ).apply()
    }

    /**
     * Cancelling only slides the row back. Confirming also tells other screens to refresh, reruns
     * an active search from page zero, and starts a transaction sync.
     */
    private fun showClearTransactionSheet(transaction: TransactionModel) {
        try {
            val sheet = ClearTransactionBottomSheet.newInstance(transaction)
            sheet.setCancelListener {
                swipeHelper?.closeOpenItem()
            }
            sheet.setConfirmListener { updatedTransaction ->
                swipeHelper?.closeOpenItem()
                if (!isAdded) return@setConfirmListener
                EventBus.getDefault().post(TransactionRefreshEvent(true))
                if (searching && searchQuery.length > 0) {
                    page = 0
                    transactions.clear()
                    hasMore = false
                    runSearch(searchQuery)
                }
                triggerTransactionSyncOnly()
            }
            sheet.show(parentFragmentManager, "ClearTransaction")
        } catch (e: Exception) {
            LogUtil.error(log, "showClearTransactionSheet() failed", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Scoped to the activity, so every fragment that gets FilterViewModel from the same
        // activity shares one filter.
        filterViewModel =
            ViewModelProvider(requireActivity())
                .get(
                    FilterViewModel::class.java,
                )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_transaction_list, container, false)
        try {
            AnalyticsLogger.logScreenView(
                requireActivity(),
                "Transactions_List_2026_Android",
                TransactionListFragment2026::class.java.name,
            )
            chipGroup = root.findViewById(R.id.chip_group)
            viewPager = root.findViewById(R.id.view_pager)
            searchInput = root.findViewById(R.id.search_input)
            clearSearchIcon = root.findViewById(R.id.clear_search_icon)
            filterIcon = root.findViewById(R.id.filter_icon)
            filterDot = root.findViewById(R.id.filter_dot)
            addButton = root.findViewById(R.id.add_icon)
            countText = root.findViewById(R.id.transaction_list_count)
            headerView = root.findViewById(R.id.header_layout)
            loadingView = root.findViewById(R.id.loading_view)
            recyclerView = root.findViewById(R.id.rv_tnx_list)
            progressView = root.findViewById(R.id.progress_view)
            emptyView = root.findViewById(R.id.empty_view)
            // The layout manager is set before the swipe helper and the paging listener, which
            // both rely on the list's layout.
            recyclerView?.setLayoutManager(LinearLayoutManager(requireContext()))
            setupSwipeHelper()
            setupPagerAndChips()
            setupSearchInput()
            setupFilterButton()
            setupAddButton()
            // Observed with the view's lifecycle owner, so the observer goes away with the view.
            // Each new filter updates the local copy, the dot and the count.
            filterViewModel.filter.observe(
                getViewLifecycleOwner(),
            ) { filter ->
                this.filter = filter
                updateFilterIndicator()
                refreshResultCount()
            }
            updateFilterIndicator()
        } catch (e: Exception) {
            LogUtil.error(log, "onCreateView()...exception", e)
            return root
        }
        try {
            // Failures in registering, and in unregistering in onDestroyView, are ignored on
            // purpose.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        chipGroup = null
        chipIds.clear()
        // The callback is unregistered before viewPager is set to null, since the reference is
        // needed for that.
        pageChangeCallback?.let { viewPager?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        viewPager = null
        searchInput = null
        clearSearchIcon = null
        filterIcon = null
        filterDot = null
        addButton = null
        countText = null
        headerView = null
        loadingView = null
        recyclerView = null
        progressView = null
        emptyView = null
        adapter = null
        backgroundDecoration = null
        sectionDecoration = null
        // Loaded results are dropped with the view. A new view begins with an empty list from the
        // first page, and a request still loading is not delivered to it, though searching keeps
        // its value.
        transactions.clear()
        page = 0
        hasMore = false
        searchRequest++
        loadingPage = false
        swipeHelper = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The download item opens the statement dialog with no preset values and consumes the
        // click. Other items go to the base class.
        if (item.getItemId() == R.id.action_download) {
            try {
                UiHelper.showGenerateStatementDialog(
                    requireActivity(),
                    null,
                    null,
                )
            } catch (e: Exception) {
                LogUtil.error(
                    log,
                    "onOptionsItemSelected()...download exception",
                    e,
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onTransactionUpdated(event: TransactionRefreshEvent) {
        if (!isAdded) return
        if (searching && searchQuery.length > 0) {
            page = 0
            transactions.clear()
            hasMore = false
            runSearch(searchQuery)
        }
    }

    /**
     * Handles a search result page that runSearch has already found to be current. Only a list
     * with status 500 is used.
     */
    override fun onResult(
        data: Any?,
        statusCode: Int,
    ) {
        try {
            if (!isAdded || activity == null) return
            progressView?.visibility = View.GONE
            // Only a list result with status 500 is handled
            if (statusCode != 500 || data !is List<*>) return
            val list = data as List<TransactionModel>?
            if (list.isNullOrEmpty()) {
                // An empty batch ends paging.
                hasMore = false
                // The empty view is shown only when nothing was loaded at all. An empty later page
                // keeps the rows already shown.
                if (transactions.isEmpty()) {
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                    countText?.visibility = View.GONE
                }
                return
            }
            hasMore = list.size >= AppConstants.PAGE_SIZE.toInt()
            // Whether this is the first page must be read before page is incremented, since it
            // decides between rebuilding and refreshing.
            val isFirstPage = page == 0
            page++
            transactions.addAll(list)
            if (isFirstPage) {
                refreshList(true)
                val q = searchQuery
                // The total is counted once per query, on its first page. The query text is
                // captured so a total that arrives after the search changed can be recognised and
                // ignored.
                transactionLoader.searchTransactionsCountAsync2(
                    q,
                    null,
                    object : TaskResult<Long> {
                        override fun onSuccess(result: Long) {
                            if (!isAdded || activity == null) return
                            // A total for a search that has since been cleared or changed is not
                            // shown.
                            if (!searching || q != searchQuery) return
                            countText?.let {
                                it.text = getString(R.string.search_result_count, result)
                                it.visibility = View.VISIBLE
                            }
                        }

                        override fun onError(exception: ApiException) {
                            LogUtil.error(
                                log,
                                "searchTransactionsCountAsync()...error",
                                exception,
                            )
                        }
                    },
                )
            } else {
                refreshDecorations()
            }
        } catch (e: Exception) {
            LogUtil.error(log, "asyncTaskCompleted()...exception", e)
        }
    }

    companion object {
        private val log: Logger = LoggerFactory
            .getLogger(TransactionListFragment2026::class.java)

        fun newInstance(): TransactionListFragment2026 = TransactionListFragment2026()

        /**
         * The tab type of each chip's page (0 by day, 1 all, 2 expenses, 3 income, 4 transfers,
         * 5 upcoming, 6 up to tomorrow), in the chips' order: Upcoming, All, INCOME, EXPENSES,
         * Reconciliation, Budget, Quick filters.
         */
        private val PAGE_TYPES = intArrayOf(5, 1, 3, 2, 4, 0, 6)

        /**
         * For example, with months [Jan, Jan, Feb], position 0 starts a section, position 1 ends
         * one, and position 2 both starts and ends one.
         */
        private fun isSectionStart(transactions: List<TransactionModel>, pos: Int): Boolean = pos == 0 ||
            sectionKeyOf(transactions, pos) != sectionKeyOf(transactions, pos - 1)

        private fun isSectionEnd(transactions: List<TransactionModel>, pos: Int): Boolean =
            pos == transactions.size - 1 ||
                sectionKeyOf(transactions, pos) != sectionKeyOf(transactions, pos + 1)

        /**
         * Returns null for a row with no date or an index out of range. Two adjacent null keys
         * count as the same section, but the background decoration skips rows with a null key.
         */
        private fun sectionKeyOf(transactions: List<TransactionModel>, pos: Int): String? {
            val dateTime: Date? =
                transactions.getOrNull(pos)?.dateTime
            return if (dateTime != null) DateUtils.formatMonthSmart(dateTime) else null
        }
    }
}
