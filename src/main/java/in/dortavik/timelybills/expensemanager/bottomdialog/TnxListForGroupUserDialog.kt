/*
 * Bottom sheet that loads one user's transactions for a date range and optional category ids, then
 * lists them. newInstance packs the filters into the arguments Bundle, onCreate reads them back
 * into fields, and onViewCreated sets the title, builds the adapter over the shared transactions
 * list and starts the query. The query runs on the IO dispatcher, and its results are copied into
 * that same list before the adapter is notified. The view switches between the list, the empty row
 * (detailsRow) and a progress overlay, and a row click opens the transaction detail screen.
 */
package `in`.dortavik.timelybills.expensemanager.bottomdialog

import accounts.list.TransactionListAdapter2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.ui.binding.RelativeRecyclerBinding
import app.util.DateUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserExpenseData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Bottom dialog displaying the list of transactions for a group user.
 * Shows transactions for a specific user within a date range and optional category filter.
 */
class TnxListForGroupUserDialog : AbstractBottomDialog(), TransactionListAdapter2.ItemClickListener {

    // Binding for the layout
    private var binding: RelativeRecyclerBinding? = null
    /**
     * Throws IllegalStateException while binding is null, which is before onCreateView and after
     * onDestroyView. Every view helper below goes through it, so none may run outside that window.
     */
    private val getBinding: RelativeRecyclerBinding
        get() = checkNotNull(binding)

    // Parameters passed via arguments
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var createdUserId: String? = null
    /**
     * Passed unchanged to the query, and stays null when the argument was not supplied.
     */
    private var categoryIds: List<Int>? = null
    private var dialogTitle: String? = null
    private var userExpenseData: UserExpenseData? = null

    // Adapter and data
    private var adapter: TransactionListAdapter2? = null
    /**
     * The same list object is handed to the adapter in setupRecyclerView3. Results are written
     * into it with clear and addAll rather than by assigning a new list.
     */
    private var transactions: MutableList<TransactionModel> = mutableListOf()

    /**
     * Resets the loading state and shows empty state
     */
    private fun resetLoadingState() {
        // Used by the error paths, and leaves the overlay hidden and the empty row showing.
        setProgressVisible(false)
        showEmptyState()
    }

    /**
     * Handles the transaction results after loading
     */
    private fun handleTransactionResults2(loadedTransactions: List<TransactionModel>?) {
        try {
            // A null result and an empty result both lead to the empty state. A non-empty result
            // replaces all earlier rows and is not merged with them.
            if (!loadedTransactions.isNullOrEmpty()) {
                transactions.clear()
                transactions.addAll(loadedTransactions)
                // If setupRecyclerView3 returned early, adapter is null and this call does
                // nothing, though the list is still filled.
                adapter?.notifyDataSetChanged()
                showTransactionList()
                LogUtil.info(LOG, "handleTransactionResults()...loaded ${loadedTransactions.size} transactions")
            } else {
                showEmptyState()
                LogUtil.info(LOG, "handleTransactionResults()...no transactions found")
            }
        } catch (e: Exception) {
            LogUtil.error(LOG, "handleTransactionResults()...exception", e)
            showEmptyState()
        }
    }

    /**
     * Shows the transaction list and hides empty state
     */
    private fun showTransactionList() {
        getBinding.detailsRow.visibility = View.GONE
        getBinding.list.visibility = View.VISIBLE
    }

    /**
     * Loads transactions for the user within the specified date range and categories
     */
    private fun loadTransactions2() {
        // An explicit createdUserId argument wins over userExpenseData.userId. If both are null, a
        // null user id is passed to the query.
        val userId = createdUserId ?: userExpenseData?.userId

        LogUtil.info(LOG, "loadTransactions()...start with params: " +
            "startDate=$startDate, endDate=$endDate, " +
            "createdUserId=$userId, categoryIds=$categoryIds")

        try {
            // The overlay and the still-empty list are shown before the query starts, so the user
            // sees progress rather than the empty row.
            setProgressVisible(true)
            showTransactionList()

            // This scope is not tied to the fragment lifecycle and keeps running after the dialog
            // closes. Both the success path and the failure path check isAdded before touching
            // views through getBinding.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // The query runs off the main thread, and the coroutine resumes on Main before
                    // views are updated.
                    val loadedTransactions = withContext(Dispatchers.IO) {
                        TransactionQueryService.getInstance().getTransactionForUser2(
                            1,
                            startDate,
                            endDate,
                            userId,
                            categoryIds
                        )
                    }
                    // If the dialog was detached while the query ran, the results are dropped.
                    if (isAdded) {
                        setProgressVisible(false)
                        handleTransactionResults2(loadedTransactions)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the query land here, after the IO call, so the same
                    // isAdded guard applies.
                    if (!isAdded) return@launch
                    setProgressVisible(false)
                    LogUtil.error(LOG, "loadTransactions()...error loading transactions", e)
                    resetLoadingState()
                }
            }
        } catch (e: Exception) {
            // launch returns at once, so this outer catch only covers failures before or during
            // scheduling, such as view access. Asynchronous failures go to the inner catch.
            LogUtil.error(LOG, "loadTransactions()...exception", e)
            resetLoadingState()
        }
    }

    /**
     * Sets up RecyclerView with TransactionListAdapter2
     */
    private fun setupRecyclerView3() {
        try {
            // Skips building the adapter when the fragment is not attached or appContext is null,
            // which leaves adapter null.
            if (!isAdded || appContext == null) return
            // The adapter receives the shared transactions list and this dialog as its item click
            // listener.
            adapter = TransactionListAdapter2(
                requireActivity(),
                null,
                R.layout.list_item_transaction_new,
                transactions,
                true,
                this
            )
            val layoutManager = LinearLayoutManager(requireContext())
            getBinding.list.apply {
                this.layoutManager = layoutManager
                setAdapter(this@TnxListForGroupUserDialog.adapter)
            }
        } catch (e: Exception) {
            LogUtil.error(LOG, "setupRecyclerView()...exception", e)
        }
    }

    /**
     * Binds the dialog title and user information
     */
    private fun bindTitle() {
        // Tapping the avatar closes the dialog.
        getBinding.avatar.setOnClickListener {
            dismiss()
        }

        // Precedence is a non-empty dialogTitle, then a title built from userExpenseData, then the
        // generic label. For example, firstName "Ann" with a null lastName gives "Ann". If both
        // names are null, the joined string is blank and "User" is used.
        val title = when {
            !dialogTitle.isNullOrEmpty() -> dialogTitle!!
            userExpenseData != null -> {
                val name = buildList {
                    userExpenseData?.user?.firstName?.let { add(it) }
                    userExpenseData?.user?.lastName?.let { add(it) }
                }.joinToString(" ").takeIf { !it.isBlank() } ?: "User"

                // The month comes from startDate, or from the current date when startDate is null.
                val date = startDate ?: DateUtils.now()
                // The format string takes two values: the shortened name first and the month name
                // second.
                getString(R.string.label_user_expense_for_month).format(
                    UserSession.truncateText(name, 12, true),
                    DateUtils.formatMonthName(date)
                )
            }
            else -> getString(R.string.label_my_expense_for_month)
        }
        getBinding.nameText.text = title
    }

    /**
     * Shows the empty state UI
     */
    private fun showEmptyState() {
        // The inverse of showTransactionList.
        getBinding.detailsRow.visibility = View.VISIBLE
        getBinding.list.visibility = View.GONE
    }

    /**
     * Sets the progress visibility
     */
    private fun setProgressVisible(show: Boolean) {
        // The overlay covers the content while a load is in progress.
        getBinding.overlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Handles the transaction List item click.
     *
     * Opens the details of the clicked transaction and closes the dialog.
     *
     * @param itemId    id of the transaction model.
     * @param itemType  type of the list item.
     * @param tnxModel  details of the transaction model.
     */
    override fun onItemSelected(itemId: String, itemType: Int, tnxModel: TransactionModel?) {
        try {
            LogUtil.info(LOG, "onTransactionListItemClick()...itemId: $itemId")
            // A null model does nothing, and the dialog stays open.
            tnxModel?.let { model ->
                val detailsIntent = Intent(requireActivity(), TransactionDetailActivity::class.java).apply {
                    putExtra("caller_activity", javaClass.name)
                    putExtra("transaction_obj", model)
                }
                // The detail activity is started before dismiss, while requireActivity still has
                // an attached host.
                startActivity(detailsIntent)
                dismiss()
            }
        } catch (e: Exception) {
            LogUtil.error(LOG, "onTransactionListItemClick()...exception", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen bottom sheet style is set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenBottomSheetDialog)

        // Missing keys leave their fields null. The as? casts also give null if a stored value has
        // another type.
        arguments?.let { args ->
            startDate = args.getSerializable("start_date") as? Date
            endDate = args.getSerializable("end_date") as? Date
            createdUserId = args.getString("created_user_id")
            // The stored ArrayList of Integer is kept as a List of Int.
            categoryIds = args.getIntegerArrayList("category_ids")
            dialogTitle = args.getString("dialog_title")
            userExpenseData = args.getSerializable("user_expense_data") as? UserExpenseData
        }
        // Each creation starts from a fresh, empty list.
        transactions = mutableListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, because the dialog framework attaches the returned root itself.
        binding = RelativeRecyclerBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter and its rows are released together with the fragment.
        adapter = null
        transactions.clear()
        LogUtil.info(LOG, "onDestroy()...completed")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point getBinding throws, which is why the async paths check isAdded first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set up before the load starts, so it exists by the time results call
        // notifyDataSetChanged.
        bindTitle()
        setupRecyclerView3()
        loadTransactions2()
    }

    companion object {
        /**
         * The logger is shared by every instance of this dialog.
         */
        private val LOG = LoggerFactory.getLogger(TnxListForGroupUserDialog::class.java)

        /**
         * Null parameters are not written to the Bundle, so onCreate reads null for them.
         * categoryIds is copied into an ArrayList because Bundle stores integer lists only as
         * ArrayList.
         */
        fun newInstance(
            startDate: Date? = null,
            endDate: Date? = null,
            createdUserId: String? = null,
            categoryIds: List<Int>? = null,
            dialogTitle: String? = null,
            userExpenseData: UserExpenseData? = null
        ): TnxListForGroupUserDialog {
            return TnxListForGroupUserDialog().apply {
                arguments = Bundle().apply {
                    startDate?.let { putSerializable("start_date", it) }
                    endDate?.let { putSerializable("end_date", it) }
                    createdUserId?.let { putString("created_user_id", it) }
                    categoryIds?.let { putIntegerArrayList("category_ids", ArrayList(it)) }
                    dialogTitle?.let { putString("dialog_title", it) }
                    userExpenseData?.let { putSerializable("user_expense_data", it) }
                }
            }
        }
    }
}
