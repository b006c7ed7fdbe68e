/*
 * Shows one tab of a paged transaction list: a full reload clears the paging state and fetches a
 * first page, and later pages are added as the user scrolls near the bottom. The first page holds
 * either upcoming items from tomorrow's midnight or items up to the end of today, filtered by the
 * tab's type. Each full load builds a new adapter, a sticky header decoration and an outline
 * decoration. Tab 0 uses daily balance headers and the other tabs use monthly headers. Filter
 * changes and EventBus events start a full reload; swipe delete and clear can start one by posting
 * a refresh event. The first-page and load-more callbacks share pageCount, hasMoreData,
 * loadingInProgress and loadGeneration, and view references exist only between onCreateView and
 * onDestroyView.
 */
package `in`.dortavik.timelybills.expensemanager

import accounts.list.StickyHeaderDecoration
import accounts.list.TransactionListAdapter2
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.AccountBalanceEvent
import app.events.RefreshEvent
import app.events.TransactionRefreshEvent
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.asynchandler.TransactionAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.TrnxWrapper
import `in`.dortavik.timelybills.expensemanager.bottomdialog.ClearTransactionBottomSheet
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.view.SelectDeleteTypeBottomDialog
import app.log.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util2.ProgressDialogHelper
import swipe.SwipeHelper
import util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.TransactionHelper
import app.viewmodel.FilterViewModel
import java.util.ArrayList
import java.util.Date

/**
 * Implements the adapter's ItemClickListener so that tapping a row opens its detail screen; the
 * fragment itself holds all paging, swipe and decoration state.
 */
class TransactionTabPageFragment : AbstractFragmentV4(), TransactionListAdapter2.ItemClickListener {

    private val logger: Logger = LoggerFactory.getLogger(TransactionTabPageFragment::class.java)

    /**
     * Obtained from the activity scope, so any fragment of the same activity that asks for
     * FilterViewModel gets the same instance and sees the same filter.
     */
    private lateinit var filterViewModel: FilterViewModel
    // 0 daily, 1 all, 2 expense, 3 income, 4 transfer, 5 upcoming
    private var tabType = 1
    /**
     * View references are set in onCreateView and nulled in onDestroyView, so every use goes
     * through ?. or an early return.
     */
    private var recyclerView: RecyclerView? = null
    private var progressContainer: FrameLayout? = null
    private var emptyStateView: LinearLayout? = null
    private var titleView: TextView? = null
    private var loadingView: LinearLayout? = null

    /**
     * Shared instance from getInstance(); its pending operations are cancelled in onDestroyView.
     */
    private val transactionRepository: TransactionAsyncHandler = TransactionAsyncHandler.getInstance()
    /**
     * Replaced by a new adapter on every full load in displayTransactions; appended pages reach it
     * through setTransactions in refreshDecorations.
     */
    private var transactionAdapter: TransactionListAdapter2? = null

    /**
     * Kept so the previous instance can be removed before a new one is added, because RecyclerView
     * keeps and draws every decoration that was added.
     */
    private var headerDecoration: StickyHeaderDecoration? = null
    private var roundedDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Created once per view in setupSwipeActions; closing it hides any row that a swipe has
     * opened.
     */
    private var swipeHelper: SwipeHelper? = null

    /**
     * Page index from the last successful response, passed back on the next load-more request;
     * each full load resets it to 0.
     */
    private var pageCount = 0
    /**
     * Set to false when a page comes back empty or a request fails, which stops load-more requests
     * until the next full load sets it true again.
     */
    private var hasMoreData = true
    /**
     * Blocks a second load-more while one is in flight, since onScrolled fires many times during a
     * single scroll.
     */
    private var loadingInProgress = false
    private var transactions: MutableList<TransactionModel> = mutableListOf()
    /**
     * True from the first scroll movement until the list is idle again; balance events are ignored
     * while it is set, so the list is not rebuilt mid-scroll.
     */
    private var isScrolling = false
    /**
     * Incremented by each full load. A load-more callback compares it with the value it captured
     * at request time and drops its result if they differ, so a page from an older query is not
     * appended to the new list.
     */
    private var loadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to tab 1, the same default as the field.
        tabType = arguments?.getInt("tab_type", 1)
            ?: 1

        filterViewModel = ViewModelProvider(requireActivity())
            .get(FilterViewModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_transaction_tab, container, false)

        recyclerView = rootView.findViewById(R.id.recyclerView)
        progressContainer = rootView.findViewById(R.id.progressContainer)
        emptyStateView = rootView.findViewById(R.id.emptyStateView)
        titleView = rootView.findViewById(R.id.titleText)


        loadingView = rootView.findViewById(R.id.loaderLayout)

        // Only tab 5 gets the upcoming title; every other tab shows the recent title.
        titleView?.setText(
            if (tabType == 5)
                R.string.title_upcoming_transactions
            else
                R.string.title_recent_transactions
        )

        // The scroll listeners need a LinearLayoutManager and return early for any other manager
        // type.
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // Must come after recyclerView is assigned above, because setupSwipeActions returns
        // without doing anything when it is null.
        setupSwipeActions()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            // Registered when the view is created and unregistered in onDestroyView, which ties
            // the subscription to the view rather than to the fragment.
            EventBus.getDefault().register(this)

            // Each filter change starts a full reload; the observer is bound to
            // viewLifecycleOwner, so it goes away with the view.
            filterViewModel.filter.observe(viewLifecycleOwner) { filter ->
                refreshOnFilterChange(filter)
            }

            // When no filter value is present yet, the first load starts here instead of waiting
            // for the observer.
            if (filterViewModel.filter.value == null) {
                loadData10()
            }
        }catch (exception: Exception){
            // Any setup failure is only logged, and the list stays as the layout inflated it.
            LogUtil.error(logger, "onViewCreated()...exception", exception)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Unregistering first means no new events post reloads while the view references are
            // being cleared.
            EventBus.getDefault().unregister(this)
            // Asks the shared repository to cancel pending requests; callbacks that still arrive
            // reach views only through ?. or after an isAdded check.
            transactionRepository.cancelAllOperations2()
            recyclerView = null
            progressContainer = null
            emptyStateView = null
            titleView = null
            loadingView = null
            transactionAdapter = null
            roundedDecoration = null
            headerDecoration = null
            swipeHelper = null
            // Emptied so that a recreated view starts from a fresh load.
            transactions.clear()
        } catch (exception: Exception) {
            LogUtil.error(logger, "onDestroyView() failed", exception)
        }
    }


    companion object {
        /**
         * Stores the tab number in the arguments Bundle, which Android keeps across fragment
         * recreation, and onCreate reads it back.
         */
        fun newInstance(tabType: Int): TransactionTabPageFragment {
            return TransactionTabPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("tab_type", tabType)
                }
            }
        }

    }
    /**
     * All four refresh entry points do the same full reload; the isAdded check drops events that
     * arrive after the fragment is detached.
     */
    private fun refreshOnAccountUpdate() {
        if (!isAdded) return
        loadData10()
    }
    private fun refreshOnSync() {
        if (!isAdded) return
        loadData10()
    }
    private fun refreshOnTransactionUpdate() {
        if (!isAdded) return
        loadData10()
    }
    private fun refreshOnFilterChange(filter: FilterModel?) {
        if (!isAdded) return
        loadData10()
    }

    /**
     * Resets paging before fetching a first page. The generation bump invalidates any load-more
     * still in flight, and the view goes back to the spinner state. Tab 5 uses the upcoming query
     * and every other tab uses the dated query. Any exception here, including one from the !!
     * dates in the loaders, is logged and shows the empty state.
     */
    private fun loadData10() {
        try {
            if (!isAdded || activity == null) return

            transactions.clear()
            pageCount = 0
            hasMoreData = true
            // Cleared so that a load-more pending under the old query does not block the first
            // scroll of the new one.
            loadingInProgress = false
            loadGeneration++
            progressContainer?.visibility = View.VISIBLE
            emptyStateView?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            loadingView?.visibility = View.GONE

            if (tabType == 5) {
                loadUpcomingTransactions3()
            } else {
                loadNormalTransactions2()
            }
        }catch (exception: Exception){
            LogUtil.error(logger, "loadData()...exception", exception)
            showEmptyState()
        }
    }
    /**
     * Requests future items from midnight of tomorrow in pages of 100, using pageCount, which
     * loadData10 has just reset to 0.
     */
    private fun loadUpcomingTransactions3() {
        val date =DateUtils.midnightOf(DateUtils.tomorrow(Date()))!!
        val pageSize = 100
        transactionRepository.loadFutureTransactionsAsync2(
            date,
            pageSize,
            pageCount,
            getCurrentFilter(),
            object : TaskResult<TrnxWrapper> {

                override fun onSuccess(result: TrnxWrapper) {
                    // The fragment may have been detached while the request ran; in that case the
                    // result is dropped.
                    if (!isAdded || activity == null) return

                    progressContainer?.visibility = View.GONE

                    val items = result.transactions ?: emptyList()

                    pageCount = result.pageCount
                    hasMoreData = result.hasMoreData

                    if (items.isEmpty()) {
                        showEmptyState()
                    } else {
                        // The list is replaced rather than appended, because this method is only
                        // reached from loadData10. The date and page size are passed on so that
                        // later pages use the same query.
                        transactions = items.toMutableList()
                        displayTransactions(date, pageSize)
                    }
                }

                override fun onError(exception: ApiException) {
                    if (!isAdded) return
                    progressContainer?.visibility = View.GONE
                    LogUtil.error(logger, "loadUpcomingTransactions()...error", exception)
                    showEmptyState()
                }
            }
        )
    }
    /**
     * Loads the first page of items dated up to the end of today, filtered by the tab's type value
     * from getPageSizeForTab (1, 2, 6 or 100).
     */
    private fun loadNormalTransactions2() {
        val endDate = DateUtils.endOfDay(Date(System.currentTimeMillis()))!!
        val txType = getPageSizeForTab()

        transactionRepository.loadTransactionsAsync2(
            endDate,
            txType,
            getCurrentFilter(),
            object : TaskResult<TrnxWrapper> {

                override fun onSuccess(result: TrnxWrapper) {
                    if (!isAdded || activity == null) return

                    progressContainer?.visibility = View.GONE

                    val items = result.transactions ?: emptyList()

                    hasMoreData = result.hasMoreData
                    pageCount = result.pageCount

                    if (items.isEmpty()) {
                        showEmptyState()
                    } else {
                        // endDate and txType are passed on so that the scroll listener requests
                        // later pages with the same bounds as this first page.
                        transactions =items.toMutableList()
                        displayTransactions(endDate, txType)
                    }
                }

                override fun onError(exception: ApiException) {
                    if (!isAdded) return
                    progressContainer?.visibility = View.GONE
                    LogUtil.error(logger, "loadNormalTransactions()...error", exception)
                    showEmptyState()
                }
            }
        )
    }
    /**
     * Appends the next page to the current list. Nothing is requested when paging is finished, a
     * request is already running, or no end date was captured. The generation captured here lets
     * the callbacks detect that a full reload happened in the meantime.
     */
    private fun loadMoreNormal(endDate: Date?, txType: Int) {
        if (!hasMoreData || loadingInProgress || endDate == null) return

        loadingInProgress = true
        val generation = loadGeneration

        transactionRepository.loadMoreTransactionsAsync2(
            endDate,
            txType,
            pageCount,
            getCurrentFilter(),
            object : TaskResult<TrnxWrapper> {

                override fun onSuccess(result: TrnxWrapper) {
                    // A stale result returns without clearing loadingInProgress, because
                    // loadData10 has already reset that flag for the new query.
                    if (generation != loadGeneration) return
                    loadingInProgress = false

                    val items = result.transactions ?: emptyList()

                    // An empty page ends paging. Otherwise pageCount and hasMoreData are taken
                    // from the response, and the adapter and decorations are refreshed over the
                    // longer list.
                    if (items.isNotEmpty()) {
                        transactions.addAll(items)
                        pageCount = result.pageCount
                        hasMoreData = result.hasMoreData

                        refreshDecorations()
                    } else {
                        hasMoreData = false
                    }
                }

                override fun onError(exception: ApiException) {
                    if (generation != loadGeneration) return
                    loadingInProgress = false
                    // A failed page stops paging until the next full reload, so scrolling does not
                    // keep retrying.
                    hasMoreData = false
                    LogUtil.error(logger, "loadMore()...error", exception)
                }
            }
        )
    }
    /**
     * Same flow as loadMoreNormal but for the upcoming tab, with a fixed page size of 100 and the
     * footer loader shown while the request runs.
     */
    private fun loadMoreUpcoming2(endDate: Date?) {
        if (!hasMoreData || loadingInProgress || endDate == null) return
        val pageSize = 100
        loadingInProgress = true
        val generation = loadGeneration
        // Both callbacks hide the loader again. A stale callback returns before hiding it, but
        // loadData10 has already hidden it during its reset.
        loadingView?.visibility = View.VISIBLE

        transactionRepository.loadFutureTransactionsAsync2(
            endDate,
            pageSize,
            pageCount,
            getCurrentFilter(), object : TaskResult<TrnxWrapper> {

                override fun onSuccess(result: TrnxWrapper) {
                    if (generation != loadGeneration) return
                    loadingInProgress = false
                    loadingView?.visibility = View.GONE

                    val items = result.transactions ?: emptyList()

                    if (items.isNotEmpty()) {
                        transactions.addAll(items)
                        pageCount = result.pageCount
                        hasMoreData = result.hasMoreData
                        refreshDecorations()
                    } else {
                        hasMoreData = false
                    }
                }

                override fun onError(exception: ApiException) {
                    if (generation != loadGeneration) return
                    loadingInProgress = false
                    hasMoreData = false
                    loadingView?.visibility = View.GONE
                    LogUtil.error(logger, "loadMoreUpcoming()...error", exception)
                }
            }
        )
    }
    // Transaction type loaded by the tab; 100 loads every type
    private fun getPageSizeForTab(): Int {
        // Tab 2 maps to 1, tab 3 to 2 and tab 4 to 6; tab 0, tab 1 and any other value map to 100.
        return when (tabType) {
            2 -> 1
            3 -> 2
            4 -> 6
            else -> 100
        }
    }
    private fun getCurrentFilter(): FilterModel? {
        // Read fresh for every request, so each page is requested with the filter value current at
        // that moment.
        return filterViewModel.filter.value
    }

    /**
     * Builds the list UI from scratch for a new first page. It removes the old decorations, adds a
     * fresh outline and header decoration, creates a new adapter, attaches the swipe action
     * listener, and installs the tab's load-more scroll listener.
     */
    private fun displayTransactions(endDate: Date?, txType: Int) {
        val rv = recyclerView ?: return

        headerDecoration?.let { rv.removeItemDecoration(it) }
        roundedDecoration?.let { rv.removeItemDecoration(it) }

        roundedDecoration = createRoundedDecoration(transactions)
        rv.addItemDecoration(roundedDecoration!!)
        val showTotal = (tabType != 5)
        // Tab 0 groups rows by day and shows daily balances; the other tabs group by month, and
        // tab 5 shows month labels without totals.
        val headers = if (tabType == 0) buildDailyHeaders(transactions)
            else buildMonthlyHeaders(transactions, showMonthlyTotal = showTotal)

        headerDecoration = headers
        rv.addItemDecoration(headers)

        // The adapter receives a copy of the list, so later appends must be handed to it through
        // setTransactions in refreshDecorations.
        transactionAdapter = TransactionListAdapter2(
            requireContext(),
            null,
            R.layout.list_item_txn_accounts,
            ArrayList(transactions),
            true,
            this
        )
            .apply {
                highlightEnabled = false
                // groupByMonth is set only when tabType is 0.
                groupByMonth = (tabType == 0)
            }

        rv.adapter = transactionAdapter

        // The action listener belongs to the adapter created just above, so it has to be set again
        // on every full load.
        setupSwipeListener()


        rv.visibility = View.VISIBLE
        emptyStateView?.visibility = View.GONE

        // Installed last, with the same bounds used for the first page, so every later page
        // continues the same query.
        if (tabType == 5) {
            addUpcomingScrollListener(endDate)
        } else {
            addNormalScrollListener(endDate, txType)
        }

    }
    /**
     * clearOnScrollListeners also removes the drag listener added in setupSwipeActions, so closing
     * the swipe row on drag is repeated below.
     */
    private fun addNormalScrollListener(endDate: Date?, txType: Int) {
        val rv = recyclerView ?: return

        rv.clearOnScrollListeners()

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {


                (parentFragment as? TransactionListFragment2026)?.updateToolbarVisibility(dy)

                val layoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return

                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem =
                    layoutManager.findLastVisibleItemPosition()

                // Load-more starts once the last visible row is within five of the end: with 50
                // items, position 45 or later triggers it. Repeated calls are filtered inside
                // loadMoreNormal.
                if (lastVisibleItem >= totalItemCount - 5) {
                    loadMoreNormal(endDate, txType)
                }

                // Any movement marks the list as scrolling, so onAccountBalanceUpdated skips
                // reloads until the list is idle again.
                if (dx != 0 || dy != 0) isScrolling = true
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                when (newState) {

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Starting a drag closes any row that a swipe has opened.
                        swipeHelper?.close()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                    }
                }
            }
        })

    }
    /**
     * Mirrors addNormalScrollListener for tab 5, requesting upcoming pages instead.
     */
    private fun addUpcomingScrollListener(endDate: Date?) {
        val rv = recyclerView ?: return

        rv.clearOnScrollListeners()

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                (parentFragment as? TransactionListFragment2026)?.updateToolbarVisibility(dy)

                val layoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return

                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem =
                    layoutManager.findLastVisibleItemPosition()

                // Uses the same five-row threshold as the normal listener, with repeats filtered
                // in loadMoreUpcoming2.
                if (lastVisibleItem >= totalItemCount - 5) {
                    loadMoreUpcoming2(endDate)
                }

                if (dx != 0 || dy != 0) isScrolling = true
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {

                when (newState) {

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        swipeHelper?.close()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                    }
                }
            }
        })
    }

    /**
     * Routes the adapter's swipe buttons: item click asks to copy, item action opens the clear
     * sheet, and item menu opens the delete options. Each handler ignores a null model and only
     * logs failures.
     */
    private fun setupSwipeListener() {
        transactionAdapter?.setSelectable(true)

        transactionAdapter?.setActionListener(object : TransactionListAdapter2.TransactionActionListener {

            override fun onItemClick(model: TransactionModel?) {
                if (model == null) return
                try {
                    showCopyConfirmDialog(model)

                } catch (exception: Exception) {
                    LogUtil.error(logger, "swipe copy exception", exception)
                }
            }

            override fun onItemAction(model: TransactionModel?) {
                if (model == null) return
                try {
                    showClearTransactionSheet3(model)
                } catch (exception: Exception) {
                    LogUtil.error(logger, "swipe third-action exception", exception)
                }
            }

            override fun onItemMenu(model: TransactionModel?) {
                if (model == null) return
                try {
                    showDeleteOptions(model)
                } catch (exception: Exception) {
                    LogUtil.error(logger, "swipe delete exception", exception)
                }
            }
        })

    }
    /**
     * Sets up the swipe handling once per view. A SwipeHelper is driven by ItemTouchHelper, a drag
     * listener closes open rows, and a touch interceptor handles taps on a row whose swipe is
     * open.
     */
    private fun setupSwipeActions() {
        val rv = recyclerView ?: return

        swipeHelper = SwipeHelper(
            object : SwipeHelper.Callback {},
            true
        )

        val itemTouchHelper = ItemTouchHelper(swipeHelper!!)
        itemTouchHelper.attachToRecyclerView(rv)

        // This listener lasts only until displayTransactions installs its own listener, which
        // repeats the same close-on-drag.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    swipeHelper?.close()
                }
            }
        })

        rv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                event: MotionEvent
            ): Boolean {

                // Only the initial press is examined; the later events of a gesture pass through
                // untouched.
                if (event.action != MotionEvent.ACTION_DOWN) return false

                val helper = swipeHelper ?: return false
                if (!helper.isOpen()) return false

                // Looks for the row whose foreground layout is shifted left, which means its
                // actions are showing, and whose vertical bounds contain the touch.
                for (i in 0 until rv.childCount) {
                    val child = rv.getChildAt(i) ?: continue
                    val layout = child.findViewById<View>(R.id.transaction_data_mob) ?: continue

                    if (layout.translationX >= 0f) continue
                    if (event.y < child.top || event.y > child.bottom) continue

                    // actionRight is where the revealed actions start: a row whose right edge is
                    // at 1080 and which is shifted by -200 gives 880. A tap left of that, on the
                    // shifted content, closes the row and consumes the event. A tap on the actions
                    // returns false so that the buttons receive it.
                    val actionRight = child.right + layout.translationX
                    if (event.x < actionRight) {
                        swipeHelper?.close()
                        return true
                    }
                    // The search ends at the first matching row.
                    return false
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }
    @Subscribe
    fun onAccountBalanceUpdated(evt: AccountBalanceEvent) {
        // Ignored while scrolling or when the event reports no change. The reload is posted to the
        // main thread because greenrobot EventBus runs @Subscribe methods in the default mode on
        // the posting thread.
        if (!isScrolling && evt.isUpdated) {
            Handler(Looper.getMainLooper())
                .post(this::refreshOnAccountUpdate)
        }
    }

    @Subscribe
    fun onSyncTriggered(event: RefreshEvent) {
        // Every sync event reloads, with no scrolling check.
        Handler(Looper.getMainLooper()).post { refreshOnSync() }
    }
    @Subscribe
    fun onTransactionUpdated(event: TransactionRefreshEvent) {
        // This fragment's own delete and clear flows post this event, so their results reload the
        // list through here.
        if (event.isRefreshedNeeded) {
            Handler(Looper.getMainLooper())
                .post(this::refreshOnTransactionUpdate)
        }
    }
    override fun onResume() {
        super.onResume()

        // Each tab reports its own screen name, and any other value is reported as the all tab.
        val screenName = when (tabType) {
            1 -> "Insight-Report-Transaction-All"
            0 -> "Insight-Report-Transaction-Daily"
            2 -> "Insight-Report-Transaction-Expense"
            3 -> "Insight-Report-Transaction-Income"
            4 -> "Insight-Report-Transaction-Transfer"
            5 -> "Insight-Report-Transaction-Upcoming"
            else -> "Insight-Report-Transaction-All"
        }

        AnalyticsTracker.trackView2(screenName)
    }
    /**
     * Show clear transaction bottom sheet
     */
    private fun showClearTransactionSheet3(transaction: TransactionModel) {
        // Cancel only closes the swipe row; confirm passes the transaction to
        // onClearTransactionConfirmed.
        try {
            val sheet = ClearTransactionBottomSheet.newInstance(transaction)
            sheet.setCancelListener {
                resetSwipeState()
            }
            sheet.setConfirmListener { txn ->
                onClearTransactionConfirmed(txn)
            }
            sheet.show(parentFragmentManager, "ClearTransaction")

        } catch (exception: Exception) {
            LogUtil.error(logger, "showClearTransactionSheet() failed", exception)
        }
    }
    /**
     * Reset swipe state safely
     */
    private fun resetSwipeState() {
        swipeHelper?.close()
    }

    /**
     * Handle confirm action
     */
    private fun onClearTransactionConfirmed(transaction: TransactionModel) {

        // The swipe row is closed before the isAdded check, so it is reset even after detachment.
        // The posted event then drives the reload through onTransactionUpdated.
        swipeHelper?.close()
        if (!isAdded) return
         EventBus.getDefault().post(TransactionRefreshEvent(true))
        triggerTransactionSyncOnly()
    }
    /**
     * UI state update
     */
    private fun showEmptyState() {
        recyclerView?.visibility = View.GONE
        emptyStateView?.visibility = View.VISIBLE
    }

    /**
     * Confirmation dialog for swipe-copy action
     */
    private fun showCopyConfirmDialog(transaction: TransactionModel) {
        try {
            // Yes closes the swipe row and opens the add-transaction screen with a copy of the
            // row. Cancel only dismisses the dialog and leaves the row open.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.common_title_confirmation))
                .setMessage(getString(R.string.swipe_copy_transaction_confirm_message))
                .setPositiveButton(getString(R.string.button_yes)) { dialog, _ ->
                    dialog.dismiss()
                    swipeHelper?.close()
                    try {
                        val copiedTransaction = TransactionHelper.createCopyForNewTransaction(transaction)
                        val intent = Intent(requireContext(), AddTransactionActivity::class.java)
                        // A transfer copy is sent with type 6. Other copies take the type of the
                        // original row, and no type extra is sent when that type is null.
                        if (copiedTransaction.isTransfer == true) {
                            intent.putExtra(
                                "trans_type",
                                6
                            )
                        } else {
                            transaction.type?.let {
                                intent.putExtra("trans_type", it)
                            }
                        }
                        intent.putExtra("tnx_model", copiedTransaction)
                        startActivity(intent)
                    } catch (exception: Exception) {
                        LogUtil.error(logger, "showSwipeCopyConfirmDialog() launch failed", exception)
                    }
                }
                .setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .show()

        } catch (exception: Exception) {
            LogUtil.error(logger, "showSwipeCopyConfirmDialog() failed", exception)
        }
    }
    /**
     * Opens delete options for recurring or single transaction
     */
    private fun showDeleteOptions(transaction: TransactionModel) {
        try {
            val recurringId = transaction.getRecurringIdLong()
            val transactionStatus = transaction.status

            // ✅ Recurring transaction → show dialog
            if (recurringId != null) {

                // A recurring row counts as active unless its status equals STATUS_DELETED; a null
                // status counts as active.
                val isActiveRecurrence =
                    transactionStatus == null || transactionStatus != TransactionModel.STATUS_DELETED

                val optionType =
                    TransactionHelper.getEditOptionType(transaction, isActiveRecurrence)

                // A null option type throws here and is only logged by the catch below, so no
                // dialog is shown.
                val deleteTypeDialog =
                    SelectDeleteTypeBottomDialog.newInstance(optionType!!)

                deleteTypeDialog.setListener(object : SelectDeleteTypeBottomDialog.SelectDeleteTypeListener {
                    override fun onDeleteTypeSelected(deleteType: Int, endDate: Date?) {
                        swipeHelper?.close()
                        // The date chosen in the dialog is passed on as the start date for the
                        // delete.
                        performSwipeDelete3(transaction, deleteType, endDate)
                    }
                })

                deleteTypeDialog.show(
                    parentFragmentManager,
                    "SwipeDeleteTypeSheet"
                )

            } else {
                // A non-recurring row gets a plain confirmation, and OK deletes just this
                // occurrence with no date.
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.title_delete_confirmation))
                    .setMessage(getString(R.string.swipe_delete_transaction_confirm_message))
                    .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                        deleteOccurrenceConfirmed(transaction, dialog, AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE)
                    }
                    .setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }

        } catch (exception: Exception) {
            LogUtil.error(logger, "showSwipeDeleteConfirmDialog() failed", exception)
        }
    }

    /**
     * Helper to handle second OK action
     */
    private fun deleteOccurrenceConfirmed(
        transaction: TransactionModel,
        dialog: DialogInterface,
        deleteType: Int
    ) {
        dialog.dismiss()
        swipeHelper?.close()
        performSwipeDelete3(transaction, deleteType, null)
    }

    /**
     * Shows a progress dialog and then deletes through TransactionHelper. The dialog is dismissed
     * on success, on error and when the call throws, in each case before any isAdded check, so a
     * detached fragment still closes it.
     */
    private fun performSwipeDelete3(
        transaction: TransactionModel,
        deleteType: Int,
        startDate: Date?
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
                    override fun onSuccess(result: Int) {

                        ProgressDialogHelper.dismiss()

                        if (!isAdded) return

                        // 22 and 26 are the delete results that need a list refresh
                        if (result == 22 ||
                            result == 26
                        ) {
                            // The list is refreshed indirectly: the event returns to
                            // onTransactionUpdated, which does a full reload.
                            EventBus.getDefault().post(TransactionRefreshEvent(true))
                        }
                    }

                    override fun onError(exception: ApiException) {
                        ProgressDialogHelper.dismiss()
                        LogUtil.error(logger,
                            "performSwipeDelete() async error", exception)
                    }

                }
            )

        } catch (exception: Exception) {
            ProgressDialogHelper.dismiss()
            LogUtil.error(logger, "performSwipeDelete() failed", exception)
        }
    }

    /**
     * Used after a page is appended; monthly totals stay hidden on the upcoming tab, as in
     * displayTransactions.
     */
    private fun refreshDecorations() {
        val rv = recyclerView ?: return

        // The adapter was built with a copy of the list, so the grown list is handed to it here.
        transactionAdapter?.setTransactions(transactions)

        roundedDecoration?.let { rv.removeItemDecoration(it) }
        // Rebuilt rather than reused so that section bounds and monthly totals are computed over
        // the appended rows as well.
        roundedDecoration = createRoundedDecoration(transactions)
        rv.addItemDecoration(roundedDecoration!!)

        headerDecoration?.let { rv.removeItemDecoration(it) }
        val headers =
            if (tabType == 0)buildDailyHeaders(transactions) else buildMonthlyHeaders(transactions, showMonthlyTotal = (tabType != 5))

        headerDecoration = headers
        rv.addItemDecoration(headers)

        // Forces item offsets to be recomputed, since header positions may now fall within the
        // appended range.
        rv.invalidateItemDecorations()
    }

    /**
     * Opens the detail screen with the whole model; the id extra is added as an Int only when the
     * model has an id.
     */
    override fun onItemSelected(
        itemId: String,
        itemType: Int,
        transactionModel: TransactionModel
    ) {
        try {
            val intent = Intent(activity, TransactionDetailActivity::class.java)
            intent.putExtra("transaction_obj", transactionModel)
            transactionModel.id?.let {
                intent.putExtra("item_id", it.toInt())
            }
            startActivity(intent)
        }catch (exception: Exception){
            LogUtil.error(logger, "onTransactionListItemClick()...exception", exception)
        }
    }
    /**
     * Sums a signed total per month label, skipping transfers and rows without a date. A row's
     * amount is used when its currency code is empty or equals the base currency. A foreign row
     * also uses its amount when its currencyAmount is non-zero; otherwise it adds 0.
     */
    private fun buildMonthlyHeaders(
        transactions: List<TransactionModel>,
        showMonthlyTotal: Boolean = true
    ): StickyHeaderDecoration {

        val baseCurrency = CurrencyFormatter.getDefaultCurrencyCode()
        val monthTotals = mutableMapOf<String, Double>()

        if (showMonthlyTotal) {
            for (txn in transactions) {
                if (txn.isTransfer == true) continue

                val date = txn.dateTime ?: continue
                val monthKey = DateUtils.formatMonthSmart(date)

                val effectiveAmount = when {
                    txn.currencyCode.isNullOrEmpty() ||
                            txn.currencyCode.equals(baseCurrency, true) ->
                        txn.amount ?: 0.0

                    txn.currencyCode.equals(baseCurrency, true)
                        ->Math.abs(txn.currencyAmount ?: 0.0)

                    (txn.currencyAmount ?: 0.0) != 0.0 ->
                        txn.amount ?: 0.0

                    else -> 0.0
                }

                // type 2 is income; everything else counts as spending
                val signed = if (txn.type == 2) {
                    effectiveAmount
                } else {
                    -effectiveAmount
                }

                // For example, an income of 500 and an expense of 200 in the same month leave a
                // total of 300.
                monthTotals[monthKey] = (monthTotals[monthKey] ?: 0.0) + signed
            }
        }

        // The provider receives the list and the precomputed totals. When totals are hidden the
        // map stays empty and getHeaderTexts never reads it.
        val headerProvider = MonthlyTotalHeaders(
            transactions,
            showMonthlyTotal,
            monthTotals
        )

        // Both header builders use the same height and two-column layout; only the provider
        // differs.
        return StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.transaction_list_header_height),
            false,
            headerProvider,
            R.layout.item_list_header_two_column
        )
    }
    private fun buildDailyHeaders(transactions: List<TransactionModel>): StickyHeaderDecoration {

        val headerProvider = DailyBalanceHeaders(transactions)

        return StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.transaction_list_header_height),
            false,
            headerProvider,
            R.layout.item_list_header_two_column
        )
    }
    private fun createRoundedDecoration(
        transactions: List<TransactionModel>
    ): RecyclerView.ItemDecoration {

        // Converts 15 dp and 1 dp to pixels for the corner radius and stroke width, so outlines
        // keep the same physical size at any screen density.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15f,
            resources.displayMetrics
        )

        val strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            color = ContextCompat.getColor(requireContext(), R.color.list_section_stroke)
        }

        val inset = resources.getDimensionPixelSize(R.dimen.transaction_list_section_inset)

        return RoundedSectionDecoration(
            transactions,
            inset,
            radius,
            paint
        )
    }
    /**
     * Uses the same grouping as the headers: the day label on tab 0 and the month label otherwise.
     * A missing row or date gives null.
     */
    private fun getSectionKey(items: List<TransactionModel>, position: Int): String? {
        val date = items.getOrNull(position)?.dateTime ?: return null
        return if (tabType == 0) {
            DateUtils.formatRelativeDayFull(date)
        } else {
            DateUtils.formatMonthSmart(date)
        }
    }
    /**
     * Position 0 always starts a section; any other row starts one when its key differs from the
     * row before it.
     */
    private fun isFirstInSection(items: List<TransactionModel>, position: Int): Boolean {
        if (position == 0) return true
        return getSectionKey(items, position) != getSectionKey(items, position - 1)
    }

    /**
     * The last row always ends a section; any other row ends one when its key differs from the row
     * after it.
     */
    private fun isLastInSection(items: List<TransactionModel>, position: Int): Boolean {
        if (position == items.size - 1) return true
        return getSectionKey(items, position) != getSectionKey(items, position + 1)
    }

    /**
     * Draws one outlined rectangle per section around the rows of that section currently laid out,
     * recomputed on every draw pass.
     */
    inner class RoundedSectionDecoration(
        private val items: List<TransactionModel>,
        private val inset: Int,
        private val radius: Float,
        private val paint: Paint
    ) : RecyclerView.ItemDecoration() {

        override fun onDraw(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Insertion-ordered map from section key to a [top, bottom] pair, widened by each
            // visible row of that section.
            val map = LinkedHashMap<String, FloatArray>()

            val firstSet = mutableSetOf<String>()
            val lastSet = mutableSetOf<String>()

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Children without a valid adapter position, such as rows being removed, are
                // skipped.
                if (position !in items.indices) continue

                val key = getSectionKey(items, position) ?: continue

                val bounds = map.getOrPut(key) {
                    floatArrayOf(child.top.toFloat(), child.bottom.toFloat())
                }

                if (child.top < bounds[0]) bounds[0] = child.top.toFloat()
                if (child.bottom > bounds[1]) bounds[1] = child.bottom.toFloat()

                if (isFirstInSection(items, position)) firstSet.add(key)
                if (isLastInSection(items, position)) lastSet.add(key)
            }

            // The outline spans the list width minus the padding and the section inset on each
            // side.
            val left = (parent.paddingLeft + inset).toFloat()
            val right = (parent.width - parent.paddingRight - inset).toFloat()

            for ((key, bounds) in map) {
                val isFirst = firstSet.contains(key)
                val isLast = lastSet.contains(key)

                // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. A
                // section whose first and last rows are both on screen gets four rounded corners.
                // One whose first row is visible but not its last gets rounded top corners only,
                // and every other case is drawn square.
                val radii = when {
                    isFirst && isLast -> FloatArray(8) { radius }
                    isFirst -> floatArrayOf(
                        radius, radius, radius, radius,
                        0f, 0f, 0f, 0f
                    )
                    else -> FloatArray(8)
                }

                val path = Path().apply {
                    addRoundRect(
                        RectF(left, bounds[0], right, bounds[1]),
                        radii,
                        Path.Direction.CW
                    )
                }

                canvas.drawPath(path, paint)
            }
        }
    }

    /**
     * Header provider for tab 0: a header starts wherever the day label of a row's time differs
     * from that of the row above.
     */
    class DailyBalanceHeaders(private val items: List<TransactionModel>) :
        StickyHeaderDecoration.HeaderProvider {

        override fun isHeaderPosition(position: Int): Boolean {
            if (position == 0) return true
            if (position !in items.indices) return false
            // A missing time on either row also starts a header.
            val prevTime = items[position - 1].time ?: return true
            val currTime = items[position].time ?: return true
            val prevDate = DateUtils.formatRelativeDayFull(Date(prevTime))
            val currDate = DateUtils.formatRelativeDayFull(Date(currTime))
            // The labels are compared ignoring case.
            return !prevDate.equals(currDate, true)
        }

        /**
         * The left column is the month-year label of the row's time, and the right column is its
         * dailyBalance with an explicit sign. For example, -42.5 becomes "- " plus the currency
         * symbol and the formatted 42.5. A missing row or time yields two nulls.
         */
        override fun getHeaderTexts(position: Int): Array<String?> {
            val text = items.getOrNull(position) ?: return Array(2){ null }
            val timestamp = text.time ?: return Array(2){ null }

            val monthLabel = DateUtils.formatRelativeMonthYear(Date(timestamp))

            val balance = text.dailyBalance ?: 0.0
            val prefix = if (balance < 0) "- " else "+ "
            val currencyValue = prefix + CurrencyFormatter.getCurrencySymbol() +
                    CurrencyFormatter.formatAmount(Math.abs(balance))

            return arrayOf(monthLabel, currencyValue)
        }
    }

    /**
     * Header provider for every tab except 0, keyed on the same month label that
     * buildMonthlyHeaders used for the totals.
     */
    class MonthlyTotalHeaders(
        private val items: List<TransactionModel>,
        private val showMonthlyTotal: Boolean,
        private val monthTotals: Map<String, Double>
    ) : StickyHeaderDecoration.HeaderProvider {

        override fun isHeaderPosition(position: Int): Boolean {
            return when {
                position == 0 -> true
                position !in items.indices -> false
                else -> {
                    // A row without a date never starts a header, while a dated row that follows a
                    // dateless row always does.
                    val currentDate = items[position].dateTime ?: return false
                    val prevDate =
                        items[position - 1].dateTime ?: return true

                    DateUtils.formatMonthSmart(currentDate) != DateUtils.formatMonthSmart(prevDate)
                }
            }
        }

        override fun getHeaderTexts(position: Int): Array<String?> {
            val date = items.getOrNull(position)?.dateTime ?: return Array(2){ null }
            val monthKey = DateUtils.formatMonthSmart(date)

            // With totals hidden, the right column is null and only the month label is shown.
            if (!showMonthlyTotal) {
                return arrayOf(monthKey, null)
            }

            // A month missing from the totals map shows 0.
            return arrayOf(
                monthKey,
                CurrencyFormatter.formatAmountWithSymbol(monthTotals[monthKey] ?: 0.0)
            )
        }
    }



}
