package `in`.dortavik.timelybills.expensemanager.bottomdialog

import accounts.list.TransactionListAdapter2
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.listener.AsyncTaskListener
import app.common.listener.QueryTask
import app.ui.binding.ListSearchBinding
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.TransactionAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.TrnxWrapper
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.TransactionModel
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.util.DateUtils
import java.util.Date

/**
 * Bottom sheet that shows a list of transactions, loads further pages while scrolling
 * and offers a search filter.
 *
 * ### Data-flow overview:
 * ```
 * onViewCreated
 *   └─ setupViews()           – close-button + search wiring
 *   └─ setupRecyclerView()    – adapter bound to `displayedTransactions` list
 *   └─ loadTransactions()     – async call to TransactionAsyncHandler
 *         │
 *         ├─ TaskResult.onSuccess  → setupTransactionAdapter() → show list or empty view
 *         └─ TaskResult.onError    → resetSearchState()       → show empty view
 *
 * onScrolled (recyclerview)
 *   └─ loadMoreTransactions()  → appends the next page to the list
 *
 * Search (on every text change)
 *   └─ performSearch()
 *         ├─ empty query  → clearSearch()  → restores `allTransactions`
 *         └─ non-empty    → doSearch()     → QueryTask (background)
 *                                 └─ onResult() → updateSearchResults()
 *
 * Item click
 *   └─ onItemSelected()  → opens TransactionDetailActivity
 * ```
 */
class TransactionsListDialog : AbstractBottomDialog(), TransactionListAdapter2.ItemClickListener,
    AsyncTaskListener {

    //region Views / state

    private var binding: ListSearchBinding? = null

    // RecyclerView adapter — shared for both the paginated full list and filtered results.
    private var adapter: TransactionListAdapter2? = null

    // Data-access handler; provides async methods for loading transactions and page navigation.
    private var transactionRepository: TransactionAsyncHandler? = null

    // First batch of transactions received from `loadTransactions()`, before it is
    // copied into `displayedTransactions` by [setupTransactionAdapter].
    private var pendingTransactions: List<TransactionModel?>? = null

    // ── Pagination state ─────────────────────────────────────────────────────────

    // Page value reported by the last successful load; passed to the handler for the next page.
    private var pageCount = 0

    // `false` once the backend signals the last page has been delivered —
    // any further scroll-triggered fetch attempts are skipped.
    private var hasMoreData = true

    // Prevents a second `loadMoreTransactions()` fetch from firing while one is still running.
    private var isLoading = false

    // Every transaction loaded so far; later pages are appended here.
    // Restored into the list when the search is cleared.
    private var allTransactions: List<TransactionModel?> = emptyList()

    // Current trimmed search text.
    private var searchQuery = ""

    // `true` while a search is in effect. It:
    //   • prevents scroll-triggered `loadMoreTransactions()`,
    //   • makes `setupTransactionAdapter()` leave `displayedTransactions` untouched,
    //   • makes `loadMoreTransactions()` re-run the search instead of appending rows.
    private var isSearching = false

    // View references resolved from the ListSearchBinding once `setupViews()` runs.
    private var searchEditText: EditText? = null
    private var clearSearchButton: ImageView? = null

    // ── Adapter data list ────────────────────────────────────────────────────────

    // The list that is passed directly to [TransactionListAdapter2] as its data source.
    // It is cleared and refilled or appended to, so the adapter keeps the same list object.
    private var displayedTransactions: MutableList<TransactionModel?> = ArrayList()

    //endregion

    //region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenTransparentDialog)
        transactionRepository = TransactionAsyncHandler.getInstance()
        // The list is created again on each onCreate, before setupRecyclerView hands it to a new
        // adapter.
        displayedTransactions = ArrayList<TransactionModel?>()
    }

    /**
     * Inflates the layout via ViewBinding and returns its root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupViews and setupRecyclerView need the binding, and loadTransactions
        // needs the adapter to exist before results arrive.
        setupViews()
        setupRecyclerView()
        loadTransactions()
    }

    /**
     * Drops references to views, the adapter and loaded data, and resets the search state.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.adapter = null
        // The list is cleared in place rather than replaced, and pageCount and hasMoreData keep
        // their values.
        this.displayedTransactions.clear()
        this.pendingTransactions = null
        this.transactionRepository = null
        this.allTransactions = emptyList()
        this.searchEditText = null
        this.clearSearchButton = null
        this.searchQuery = ""
        this.isSearching = false
        LogUtil.info(logger, "onDestroy()...completed")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Null out the binding to allow the garbage collector to reclaim the layout hierarchy.
        binding = null
    }

    //endregion

    //region Setup Methods

    /**
     * Wires the close button and the search [EditText] / clear-ImageView pair.
     * Must be called after binding is available (i.e., from `onViewCreated`).
     */
    private fun setupViews() {
        binding!!.closeIcon.setOnClickListener {
            dismiss()
        }

        searchEditText = binding!!.queryInput
        clearSearchButton = binding!!.clearIcon

        setupSearchFunctionality()
    }

    /**
     * Binds the adapter and sets up infinite-scroll pagination.
     *
     * - The adapter's data list is `displayedTransactions`, which is mutated in place.
     * - The scroll listener loads the next page when at most 3 items remain below the
     *   viewport, unless a load is running, no more data exists or a search is active.
     */
    private fun setupRecyclerView() {
        try {
            // The adapter needs a host activity, so when the fragment is not attached it is never
            // created and the adapter stays null. The null checks around notify calls depend on
            // this.
            if (!isAdded() || appContext == null) {
                return
            }

            // displayedTransactions is handed over by reference; every later change mutates this
            // list and then notifies the adapter.
            this.adapter = TransactionListAdapter2(
                requireActivity(),
                R.layout.list_item_nav_bar_default,
                displayedTransactions,
                this,
                true
            )

            val layoutManager = LinearLayoutManager(requireContext())
            binding!!.resultList.setLayoutManager(layoutManager)
            binding!!.resultList.setAdapter(adapter)


            binding!!.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Skip if a fetch is already in-flight, all pages are loaded, or a search
                    // is active.
                    if (!isLoading && hasMoreData && !isSearching) {
                        // Any other LayoutManager type yields null and is ignored.
                        val layoutManager =
                            recyclerView.getLayoutManager() as? LinearLayoutManager

                        if (layoutManager != null) {
                            val visibleItemCount = layoutManager.getChildCount()
                            val totalItemCount = layoutManager.getItemCount()
                            val firstVisibleItemPosition =
                                layoutManager.findFirstVisibleItemPosition()

                            // Start loading when 3 or fewer items remain below the viewport.
                            if ((visibleItemCount + firstVisibleItemPosition) >=
                                (totalItemCount - 3)
                            ) {
                                loadMoreTransactions()
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            LogUtil.error(logger, "setupRecyclerView()...exception", e)
        }
    }

    /**
     * Attaches a [TextWatcher] to the search [EditText] that fires on every keystroke and an
     * IME action listener that handles the keyboard's search button, both routing through
     * [performSearch]. The clear-button (the sheet's clearIcon) empties the field and
     * calls [clearSearch].
     */
    private fun setupSearchFunctionality() {
        try {
            if (searchEditText != null) {
                searchEditText!!.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        /// not used
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Trimming means input made only of spaces counts as an empty query and
                        // clears the search.
                        val query = s?.toString()?.trim()?.toString() ?: ""
                        searchQuery = query
                        if (clearSearchButton != null) {
                            // Show the clear-X only when there is text to clear.
                            clearSearchButton!!.setVisibility(if (query.length > 0) View.VISIBLE else View.GONE)
                        }
                        performSearch(query)
                    }

                    override fun afterTextChanged(s: Editable?) {
                        /// not used
                    }
                })
            }

            if (searchEditText != null) {
                searchEditText!!.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Re-run the current query on keyboard search press.
                        performSearch(searchQuery)
                        return@OnEditorActionListener true
                    }
                    false
                })
            }


            if (clearSearchButton != null) {
                clearSearchButton!!.setOnClickListener { v: View? ->
                    if (searchEditText != null) {
                        // setText("") triggers the watcher, which already calls clearSearch
                        // through performSearch. The explicit call below therefore runs a second,
                        // idempotent restore.
                        searchEditText!!.setText("")
                    }
                    clearSearch()
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupSearchFunctionality()...exception", e)
        }
    }

    //endregion

    //region Loading methods

    /**
     * Fetches the first page of transactions (up to the end of the current day, 100 per page)
     * and stores the result in `pendingTransactions`.
     * On success, `setupTransactionAdapter()` shows the loaded data.
     * On error, the progress indicators are hidden and the empty state is shown if nothing is displayed.
     */
    private fun loadTransactions() {
        LogUtil.info(logger, "loadTransactions()...start")

        try {
            // The cached first page is discarded before the new request, so a failed load cannot
            // show stale rows through setupTransactionAdapter.
            pendingTransactions = null
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }

            // Reset pagination state.
            this.pageCount = 0
            this.hasMoreData = true
            this.isLoading = false

            setProgressVisible(true)
            showRecyclerView()

            val now = DateUtils.now()
            val toDate = DateUtils.endOfDay(now)
            if (transactionRepository != null) {
                // The call requests a page size of 100; pageCount and hasMoreData from the result
                // drive loadMoreTransactions.
                transactionRepository!!.loadTransactionsAsync2(
                    toDate!!,
                    100,
                    null,
                    object : TaskResult<TrnxWrapper> {
                        override fun onSuccess(result: TrnxWrapper) {
                            if (isAdded()) {
                                setProgressVisible(false)

                                // Stored before hasMoreData and pageCount are updated;
                                // setupTransactionAdapter reads it only after all three are set.
                                pendingTransactions = result.transactions

                                hasMoreData = result.hasMoreData
                                pageCount = result.pageCount

                                setupTransactionAdapter()
                            }
                        }

                        override fun onError(e: ApiException) {
                            if (isAdded()) {
                                setProgressVisible(false)
                                LogUtil.error(logger, "loadTransactions()...error loading transactions", e)
                                // On error the list keeps whatever it showed before, and the empty
                                // state appears only when nothing is displayed.
                                resetSearchState()
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadTransactions()...exception", e)
            resetSearchState()
        }
    }

    /**
     * Requests the next page of transactions from the current [pageCount].
     * Skipped while another load is running ([isLoading]) or when [hasMoreData] is false.
     * The returned page is added to [allTransactions] and, unless a search is active,
     * appended to [displayedTransactions]; during a search the search is re-run.
     */
    private fun loadMoreTransactions() {
        if (isLoading || !hasMoreData) {
            return
        }

        LogUtil.info(logger, "loadMoreTransactions()...start")

        // The flag is set before the request, so scroll events that arrive while it runs are
        // dropped by the scroll listener and by the check above.
        isLoading = true
        setLoadMoreProgressVisible(true)

        try {
            // Later pages are requested up to the end of the current month, while the first page
            // in loadTransactions uses the end of the current day.
            val toDate = DateUtils.endOfMonthEndOfDay(Date(System.currentTimeMillis()))
            if (transactionRepository != null) {
                transactionRepository!!.loadMoreTransactionsAsync2(
                    toDate!!,
                    100,
                    pageCount,
                    null,
                    object : TaskResult<TrnxWrapper> {
                        override fun onSuccess(result: TrnxWrapper) {
                            if (isAdded()) {
                                // isAdded() guards these callbacks because the fragment may be
                                // detached when the result arrives; in that case isLoading stays
                                // true, which only matters if the same instance is attached again.
                                isLoading = false
                                setLoadMoreProgressVisible(false)

                                // Flags and pageCount are only updated for a page that holds rows;
                                // an empty or null page leaves pageCount as it was and only stops
                                // further loading.
                                if (!result.transactions.isNullOrEmpty()) {
                                    hasMoreData = result.hasMoreData
                                    pageCount = result.pageCount

                                    // Append to the list of all loaded transactions.
                                    val updatedAll = allTransactions.toMutableList()
                                    updatedAll.addAll(result.transactions!!)
                                    allTransactions = updatedAll.toList()

                                    // While a search is active, re-run it instead of
                                    // adding unfiltered rows to the adapter.
                                    if (isSearching && searchQuery.isNotEmpty()) {
                                        // During a search the new page only extends
                                        // allTransactions, and the search is started again with
                                        // the current query, so unfiltered rows never reach the
                                        // filtered list.
                                        performSearch(searchQuery)
                                    } else {
                                        // Remember the insertion point before mutating the list,
                                        // then use notifyItemRangeInserted for a partial update.
                                        val previousSize = displayedTransactions.size
                                        displayedTransactions.addAll(result.transactions!!)

                                        if (adapter != null) {
                                            adapter!!.notifyItemRangeInserted(
                                                previousSize,
                                                result.transactions!!.size
                                            )
                                        }
                                    }
                                } else {
                                    // Backend returned an empty page — treat as end-of-data.
                                    hasMoreData = false
                                }
                            }
                        }

                        override fun onError(e: ApiException) {
                            if (isAdded()) {
                                isLoading = false
                                setLoadMoreProgressVisible(false)
                                LogUtil.error(logger, "loadMoreTransactions()...error", e)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // A request that throws before any callback would otherwise leave isLoading true and
            // block every later page.
            isLoading = false
            setLoadMoreProgressVisible(false)
            LogUtil.error(logger, "loadMoreTransactions()...exception", e)
        }
    }

    //endregion

    //region Search Methods

    /**
     * Entry point for both keyboard-search-button and text-change events.
     * Routes an empty query to [clearSearch]; otherwise delegates to [doSearch] after
     * marking [isSearching] = `true`.
     * @param query The search string.
     */
    private fun performSearch(query: String) {
        try {
            // An empty query means the field was cleared, so it leads to the full list rather than
            // a search.
            if (query.length == 0) {
                clearSearch()
                return
            }

            // The flag is set before the background task starts, so a page arriving meanwhile is
            // kept out of the displayed list.
            this.isSearching = true
            setSearchProgressVisible(true)

            doSearch(query)
        } catch (e: Exception) {
            LogUtil.error(logger, "performSearch()...exception", e)
            setSearchProgressVisible(false)
        }
    }

    /**
     * Runs the search as a background [QueryTask] on [AsyncTask.THREAD_POOL_EXECUTOR].
     * Results are delivered via [onResult].
     * Does nothing for a blank query.
     * @param query The search string.
     */
    private fun doSearch(query: String) {
        // Text from the watcher is already trimmed; this check also covers callers that pass
        // untrimmed text.
        if (query.trim().length > 0) {
            try {
                val queryTask = QueryTask(requireContext())
                // Results come back through onResult on this fragment, which checks
                // isAdded() before touching views.
                queryTask.setCancelable(false)
                queryTask.listener = object : AsyncTaskListener {
                    override fun onResult(data: Any?, statusCode: Int) {
                        // Only the result for the query still in effect reaches the list.
                        if (isSearching && query == searchQuery) {
                            this@TransactionsListDialog.onResult(data, statusCode)
                        }
                    }
                }
                queryTask.type = null
                queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query)
            } catch (e: Exception) {
                LogUtil.error(logger, "doSearch()...unknown exception", e)
                setSearchProgressVisible(false)
            }
        }
    }

    /**
     * Clears the active search state and restores the unfiltered transaction list
     * from `allTransactions`. If nothing has been loaded yet, the transactions are loaded again.
     */
    private fun clearSearch() {
        try {
            this.isSearching = false
            this.searchQuery = ""

            if (clearSearchButton != null) {
                clearSearchButton!!.setVisibility(View.GONE)
            }
            setSearchProgressVisible(false)

            // The list is refilled in place rather than replaced, because the adapter holds this
            // exact list object.
            if (!allTransactions.isEmpty()) {
                displayedTransactions.clear()
                displayedTransactions.addAll(allTransactions)
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
                showRecyclerView()
            } else {
                // With nothing loaded yet there is nothing to restore, so the first page is
                // fetched again. This resets pagination and shows the progress indicator.
                loadTransactions()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "clearSearch()...exception", e)
        }
    }

    /**
     * Resets the loading flag, hides both progress indicators and shows the empty state
     * if no transactions are displayed.
     */
    private fun resetSearchState() {
        // This also clears isLoading, so a later scroll can request a page again after a failed
        // first load.
        isLoading = false
        setProgressVisible(false)
        setLoadMoreProgressVisible(false)

        if (displayedTransactions.isEmpty()) {
            showEmptyState()
        }
    }

    /**
     * Handles a failed search by showing the empty message.
     */
    private fun handleSearchFailure() {
        showEmptyMessage()
    }

    private fun setProgressVisible(show: Boolean) {
        binding!!.contentFrame.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    private fun showEmptyState() {
        binding!!.toolbarRow.setVisibility(View.VISIBLE)
        binding!!.resultList.setVisibility(View.GONE)
    }

    private fun setLoadMoreProgressVisible(show: Boolean) {
        binding!!.listHeader.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    private fun showRecyclerView() {
        binding!!.toolbarRow.setVisibility(View.GONE)
        binding!!.resultList.setVisibility(View.VISIBLE)
    }

    private fun showEmptyMessage() {
        binding!!.toolbarRow.setVisibility(View.VISIBLE)
        binding!!.resultList.setVisibility(View.GONE)

        // The no-transactions text is set only on the search-failure and empty-result paths;
        // showEmptyState leaves the label text as it is.
        binding!!.getRoot().findViewById<TextView?>(R.id.validationLabel2)?.text = resources.getString(R.string.label_no_transaction_error)
    }

    private fun setSearchProgressVisible(show: Boolean) {
        // This toggles the same contentFrame view as setProgressVisible, so the search and the
        // initial load share one indicator; whichever finishes first hides it.
        binding!!.contentFrame.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    // ==================== ADAPTER + DATA SETUP METHODS ====================

    /**
     * Takes the transactions from `pendingTransactions` into `allTransactions` and,
     * unless a search is active, shows them in the list.
     * Shows the empty state when nothing was loaded and no search is active.
     */
    private fun setupTransactionAdapter() {
        try {
            if (!isAdded() || appContext == null) {
                return
            }

            // When the first page is empty, allTransactions keeps its earlier contents. With no
            // search active, the empty state is shown.
            if (pendingTransactions == null || pendingTransactions!!.isEmpty()) {
                if (!isSearching) {
                    showEmptyState()
                }
                return
            }

            // allTransactions is replaced by a copy of the first page, so later appends to it
            // never change pendingTransactions.
            allTransactions = pendingTransactions!!.toList()

            // When a search started before the first page arrived, the filtered rows stay on
            // screen. The page is still kept in allTransactions so clearing the search can restore
            // it.
            if (!isSearching) {
                // Replace the entire displayed list with the freshly loaded first page.
                displayedTransactions.clear()
                displayedTransactions.addAll(pendingTransactions!!)

                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
                showRecyclerView()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupTransactionAdapter()...exception", e)
            if (!isSearching) {
                showEmptyState()
            }
        }
    }

    /**
     * Replaces the adapter's data list with [searchResults] and refreshes the RecyclerView.
     * Shows the empty message when [searchResults] is empty, otherwise the list.
     */
    private fun updateSearchResults(searchResults: List<TransactionModel?>) {
        try {
            displayedTransactions.clear()
            displayedTransactions.addAll(searchResults)

            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }

            if (searchResults.isEmpty()) {
                showEmptyMessage()
            } else {
                showRecyclerView()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateSearchResults()...exception", e)
        }
    }

    //endregion

    //region Interface methods

    /**
     * Receives the [QueryTask]'s completion callback.
     * With status code 500 and a list as `data`, shows the list via [updateSearchResults];
     * anything else is treated as a search failure.
     */
    override fun onResult(data: Any?, statusCode: Int) {
        try {
            if (!isAdded()) {
                return
            }

            setSearchProgressVisible(false)

            // Only status code 500 together with a List payload counts as a successful search
            // here; any other code, or a non-list payload, goes to the failure path and shows the
            // empty message instead of changing the list.
            if (statusCode == 500 && data is List<*>) {
                @Suppress("UNCHECKED_CAST")
                val listValue = data as? List<TransactionModel?>
                updateSearchResults(listValue ?: emptyList())
            } else {
                LogUtil.info(logger, "asyncTaskCompleted()...search failed with statusCode: " + statusCode)
                handleSearchFailure()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "asyncTaskCompleted()...exception", e)
            handleSearchFailure()
        }
    }

    /**
     * Opens the selected transaction in [TransactionDetailActivity].
     * @param itemId           Identifier passed by the adapter; only logged.
     * @param itemType         Item type passed by the adapter (unused).
     * @param transactionModel The [TransactionModel] to display; ignored if `null`.
     */
    override fun onItemSelected(itemId: String?, itemType: Int, transactionModel: TransactionModel?) {
        try {
            LogUtil.info(logger, "onTransactionListItemClick()...itemId: " + itemId)
            if (transactionModel != null) {
                val intent = Intent(requireActivity(), TransactionDetailActivity::class.java)
                // The extra holds the class name of this dialog as the caller.
                intent.putExtra("caller_activity", this.javaClass.getName())
                // The model is placed in the Intent as an extra, so TransactionModel must be a
                // type that putExtra accepts.
                intent.putExtra("transaction_obj", transactionModel)
                startActivity(intent)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onTransactionListItemClick()...exception", e)
        }
    }

    //endregion

    companion object {
        /**
         * One logger is shared by all instances of this dialog.
         */
        private val logger = LoggerFactory.getLogger(TransactionsListDialog::class.java)
    }
}
