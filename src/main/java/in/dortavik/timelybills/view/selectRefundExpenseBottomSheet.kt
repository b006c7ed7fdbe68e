/*
 * Lets the user choose a category and then, optionally, one non-refund transaction from that
 * category, and reports the choice to the OnItemClickListener given to the constructor. Tapping
 * the category field opens a CategorySelectGridDialog with this sheet as its listener.
 * onCategorySelected converts the pick, expands the sheet to full screen, binds the category and
 * loads the first page of transactions. Scrolling to the end fetches more pages through
 * loadMoreTransactions4, which shares the paging flags that displayTransactionsTab resets. Row
 * taps keep a single selected transaction, and the confirm button sends that transaction, or a
 * model carrying only the category id, and then dismisses.
 */
package `in`.dortavik.timelybills.view

import accounts.list.TransactionListAdapter2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailPanelBinding2
import `in`.dortavik.timelybills.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.addtransacation.CategorySelectGridDialog
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.TransactionModel
import app.selector.CategorySelectListener
import app.log.LogUtil
import app.alerts.TransactionQueryService
import app.util.CategoryHelper
import app.util.DateUtils
import app.util.IconUtils
import java.util.Date
import java.util.Locale

class selectRefundExpenseBottomSheet(private var onItemClickCallback: OnItemClickListener) : BottomSheetDialogFragment(), CategorySelectListener, TransactionListAdapter2.ItemClickListener {
    /**
     * Zero-based page index passed to getOverallTransactionsPage; displayTransactionsTab sets it
     * back to 0 and loadMoreTransactions4 increments it before each further query.
     */
    private var pageNumber = 0
    /**
     * Paging state shared with loadMoreTransactions4: hasMorePages turns false after an empty
     * page, and isLoading blocks a second load while one is running.
     */
    private var pageCount = 0
    private var hasMorePages = true
    private var isFirstLoad = true
    private var isLoading = false
    /**
     * Stays false until the first onScrolled callback, so that first callback only arms the
     * listener and never triggers a load.
     */
    protected var hasScrolled = false

    /**
     * First visible row seen by the previous scroll callback; a larger value now means the list
     * moved downward.
     */
    protected var firstVisiblePosition = 0
    /**
     * Backing list handed to the adapter; later pages are appended to this same list so the
     * adapter shows them after a notify.
     */
    private var transactionList: ArrayList<TransactionModel>? = null
    private var transactionAdapter: TransactionListAdapter2? = null
    private var selectedMonth: Date? = null
    private var itemOffset = 0
    /**
     * Row chosen by the user, or a category-only placeholder after the clear action; confirm sends
     * whatever is held here.
     */
    private var selectedTransaction: TransactionModel? = null
    private var selectedCategory: BillCategory? = null

    private lateinit var binding: DetailPanelBinding2

    private var categoryGridDialog: CategorySelectGridDialog? = null

    private val logger = LoggerFactory.getLogger(selectRefundExpenseBottomSheet::class.java)

    /**
     * Called once on confirm, possibly with a new TransactionModel whose only set value is
     * categoryId.
     */
    interface OnItemClickListener {
        fun onTransactionSelected(transaction: TransactionModel?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme resource to
        // apply.
        setStyle(STYLE_NORMAL, 2132017460)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so every handler below depends on this having run first.
        binding = DetailPanelBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image1.setOnClickListener { v ->
            dismissSheet(this,v)
        }

        binding.text6.setOnClickListener { v ->
            onCategoryFieldClick(this,v)
        }

    }

    private fun dismissSheet(sheet: selectRefundExpenseBottomSheet, v: View) {
        sheet.dismiss()
    }

    private fun onCategoryFieldClick(sheet: selectRefundExpenseBottomSheet, v: View) {
        sheet.openCategoryGrid()
    }

    private fun openCategoryGrid() {
        LogUtil.info(logger, "openCategoryGridInBottomSheet()...start")
        val category = 1

        // The grid is rebuilt on every tap, replacing any earlier reference.
        categoryGridDialog = CategorySelectGridDialog.newInstance(category, false)
        // The listener has to be set before show so that the grid's selection reaches
        // onCategorySelected.
        categoryGridDialog?.listener = this


        // Showing through childFragmentManager keeps the grid nested under this sheet.
        categoryGridDialog?.show(childFragmentManager, categoryGridDialog?.tag)
    }

    /**
     * Ignores a null category or one without an id, leaving the sheet unchanged.
     */
    private fun selectCategory5(billCategory: BillCategory?) {
        LogUtil.info(logger, "selectCategory()...start ")
        if (billCategory != null && billCategory.id != null) {
            try {
                selectedCategory = billCategory

                val dialog = dialog
                // dialog is null before the fragment has created its dialog; then resizing is
                // skipped but the views are still bound.
                dialog?.let { bottomSheetDialog ->
                    // Get the bottom sheet view
                    val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                    // If the sheet container cannot be found, the !! throws; the catch below logs
                    // it and the visibility changes and binding are skipped.
                    val behavior = BottomSheetBehavior.from(bottomSheet!!)

                    // Set the height to the full screen height
                    val layoutParams = bottomSheet.layoutParams
                    val screenHeight = resources.displayMetrics.heightPixels

                    if (layoutParams != null) {
                        // Setting the container height, the peek height and STATE_EXPANDED
                        // together makes the sheet open at full screen height instead of the
                        // default peek height.
                        layoutParams.height = screenHeight
                        bottomSheet.layoutParams = layoutParams
                    }

                    // Set peek height to full screen
                    behavior.peekHeight = screenHeight
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                // Replaces the category prompt with the chosen-category row and the confirm
                // button.
                binding.linearLayout4.visibility = View.VISIBLE
                binding.button.visibility = View.VISIBLE

                binding.text6.visibility = View.GONE
                binding.image3.visibility = View.GONE
                bindCategory(billCategory)

            } catch (ex: Throwable) {
                LogUtil.error(
                    logger,
                    "selectCategory()...unknown exception:", ex
                )
            }

        }
    }

    /**
     * Fills the chosen-category row, reloads the list for that category and rebinds the confirm
     * and clear handlers so they capture the category.
     */
    private fun bindCategory(category: BillCategory?) {
        if (category != null) {
            if (category.id != null) {
                binding.text4.text = category.name
                try {
                    val categoryName = category.iconUrl
                    if (categoryName != null && categoryName.isNotEmpty()) {
                        // getIdentifier resolves the icon by drawable name at runtime and returns
                        // 0 when no drawable matches; the result is null only when there is no
                        // activity.
                        val res = activity?.resources?.getIdentifier(
                            categoryName, "drawable",
                            activity?.packageName
                        )
                        if (res != null) {

                            binding.image4.setImageResource(res)
                        }
                        val colorName = category.iconColor
                        // The circle colour is applied only when an icon name was present, because
                        // this check sits inside that branch.
                        if (colorName != null && colorName.isNotEmpty()) {
                            IconUtils.setCircleBackground(binding.image4, colorName)

                        }
                    }


                } catch (e: Throwable) {
                    LogUtil.error(
                        logger,
                        "selectCategory()...unknown exception:",
                        e
                    )
                }
            }

            // Type 1 with selectedMonth; selectedCategory was set by the caller just before, so
            // the query is filtered by the new category.
            displayTransactionsTab(1, selectedMonth)
        }
        binding.button.setOnClickListener {
            onConfirmClick(this,category)
        }

        binding.tableRow.setOnClickListener {
            onClearClick(this,category)
        }
    }

    private fun onConfirmClick(
        sheet: selectRefundExpenseBottomSheet,
        category: BillCategory?
    ) {
        // With no row chosen, a placeholder model holding just the category id is sent, so the
        // caller still learns the category; a null category gives a null categoryId.
        if (sheet.selectedTransaction != null) {
            sheet.onItemClickCallback.onTransactionSelected(sheet.selectedTransaction)
            sheet.dismiss()
        } else {
            val transactionModel = TransactionModel()
            transactionModel.categoryId = category?.id
            sheet.selectedTransaction = transactionModel
            sheet.onItemClickCallback.onTransactionSelected(sheet.selectedTransaction)
            sheet.dismiss()
        }
    }

    /**
     * Deselects every row and replaces the selection with a category-only placeholder, so a later
     * confirm sends the category without a transaction.
     */
    private fun onClearClick(
        sheet: selectRefundExpenseBottomSheet,
        category: BillCategory?
    ) {
        if (sheet.selectedTransaction != null) {
            sheet.selectedTransaction!!.isSelected = false
            val transactionModel = TransactionModel()
            transactionModel.categoryId = category?.id
            sheet.selectedTransaction = transactionModel
            if (sheet.transactionList != null) {
                for (item in sheet.transactionList!!) {
                    if (item != null) {
                        item.isSelected = false
                    }
                }
            }
            // notifyDataSetChanged redraws all rows, since any row may have been highlighted.
            if (sheet.transactionAdapter != null) {
                sheet.transactionAdapter!!.notifyDataSetChanged()
            }
        } else {
            val transactionModel = TransactionModel()
            transactionModel.categoryId = category?.id
            sheet.selectedTransaction = transactionModel
        }

    }

    /**
     * Resets all paging state so that a new category starts at page 0, then loads that first page
     * synchronously and rebuilds the adapter and scroll listener.
     */
    private fun displayTransactionsTab(transType: Int?, selectedDate: Date?) {
        LogUtil.info(logger, "displayTransactionsTabData()...start ")
        try {
            pageNumber = 0
            pageCount = 0
            hasMorePages = true
            isFirstLoad = true
            isLoading = false
            hasScrolled = false
            itemOffset = 0
            val currDate = Date(System.currentTimeMillis())
            val endDate = DateUtils.getMonthEndDate(currDate)
            // Example: with selectedDate null, the query uses the end date of the current month.
            val currentSelectionEndDate = if (selectedDate != null) {
                DateUtils.getMonthEndDate(selectedDate)
            } else {
                endDate
            }
            val allTransaction = TransactionQueryService().getOverallTransactionsPage(
                currentSelectionEndDate,
                transType,
                pageNumber,
                true,
                null,
                selectedCategory?.id
            )
            // Refund transactions are excluded from the list
            transactionList = ArrayList(
                allTransaction.filter { transaction -> transaction.isRefund == null || transaction.isRefund != true }
            )

            if (binding.recyclerView != null) {
                // Removes the previous listener so that listeners from earlier categories do not
                // stack and load pages with an old date or type.
                binding.recyclerView.clearOnScrollListeners()
                if (transactionList != null) {
                    LogUtil.info(logger, "displayTransactionsTabData()...Transaction count: " + transactionList!!.size)
                }
                transactionAdapter = TransactionListAdapter2(
                    activity, null, R.layout.bottom_sheet_select_refund_expense_transaction_adapter, transactionList, true, this
                )
                val mLayoutManager = LinearLayoutManager(activity)
                binding.recyclerView.layoutManager = mLayoutManager
                binding.recyclerView.adapter = transactionAdapter
                // The load-more listener is attached only when the first page has rows.
                if (transactionList != null && transactionList!!.isNotEmpty()) {
                    binding.linearLayout1.visibility = View.GONE
                    binding.text1.visibility = View.VISIBLE
                    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                            if (hasScrolled) {
                                val visibleItemCount =
                                    mLayoutManager.childCount
                                val totalItemCount =
                                    mLayoutManager.itemCount
                                val pastVisibleItems =
                                    mLayoutManager.findFirstVisibleItemPosition()
                                // Load the next page once the end of the list is reached
                                if (pastVisibleItems > firstVisiblePosition) {
                                    // Example: 20 items, 6 visible and first visible 14 gives 6 +
                                    // 14 >= 20, so the next page is requested.
                                    if (visibleItemCount + pastVisibleItems
                                        >= totalItemCount
                                    ) {
                                        loadMoreTransactions4(currentSelectionEndDate, transType)
                                    }
                                }
                                firstVisiblePosition = pastVisibleItems
                            }
                            hasScrolled = true
                        }

                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
                    })
                }else {
                    // Empty state: the confirm button stays visible so a category can be confirmed
                    // without any transaction.
                    var emptyMessage = resources.getString(R.string.message_no_records)
                    binding.text1.visibility = View.GONE
                    binding.button.visibility = View.VISIBLE
                    // The generic message is replaced by the "no records" text plus a lowercased
                    // label chosen by type 6, 1 or 2.
                    if (transType != null && transType == 6) {
                        val msgRecord = resources.getString(R.string.text_no_records)
                        val allRecord = resources.getString(R.string.label_records)
                        emptyMessage="$msgRecord ${allRecord.lowercase(Locale.getDefault())}"
                    }else if (transType != null && transType == 1) {
                        val msgRecord = resources.getString(R.string.text_no_records)
                        val allExpenses  = resources.getString(R.string.label_expenses)
                        emptyMessage="$msgRecord ${allExpenses.lowercase(Locale.getDefault())}"
                    }else if (transType != null && transType == 2) {
                        val msgRecord = resources.getString(R.string.text_no_records)
                        val allInc = resources.getString(R.string.label_last_month)
                        emptyMessage="$msgRecord ${allInc.lowercase(Locale.getDefault())}"
                    }


                    if (binding.text3 != null && binding.linearLayout1 != null) {
                        binding.text3.text =emptyMessage
                        binding.linearLayout1.visibility = View.VISIBLE
                    }

                }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "displayTransactionsTabData()...unknown exception.", ex)
        }
    }

    /**
     * Type 6 returns 0.0 without a query; a failed query also returns 0.0, because the assignment
     * never happens.
     */
    private fun getDailyBalance3(queryDate: Date, transactionType: Int?): Double? {
        var dailyBalance: Double? = 0.0
        try {
            if (transactionType == null || transactionType != 6) {
                dailyBalance = TransactionQueryService.getInstance().getDailyBalance(queryDate, transactionType, null)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "getDailyBalance()...unknown exception.", ex)
        }
        return dailyBalance
    }

    /**
     * Type 1 reads the month's expense total, type 2 reads the income data's expenseAmount field,
     * and any other type except 6 uses the overall balance; null data or a null amount leaves 0.0.
     */
    private fun getMonthlyOverallBalance3(selectedDate: Date, transactionType: Int?): Double? {
        var monthlyBalance: Double? = 0.0
        try {
            if (transactionType == null || transactionType != 6) {
                if (transactionType != null && transactionType == 1) {
                    val data = TransactionQueryService.getInstance().getMonthTotalExpensesData2(selectedDate, false)
                    if (data != null && data.expenseAmount != null) {
                        monthlyBalance = data.expenseAmount!!
                    }
                } else if (transactionType != null && transactionType == 2) {
                    val data = TransactionQueryService.getInstance().getMonthTotalIncomeData2(selectedDate)
                    if (data != null && data.expenseAmount != null) {
                        monthlyBalance = data.expenseAmount!!
                    }
                } else {
                    monthlyBalance = TransactionQueryService.getInstance().getMonthlyOverallBalance4(selectedDate)
                }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "getMonthlyOverallBalance()...unknown exception.", ex)
        }
        return monthlyBalance
    }

    /**
     * Fills monthlyBalance and dailyBalance on each item in place and returns the same list.
     * Balances are cached per month start and per day start, so three transactions on the same day
     * cost one monthly and one daily query. An exception stops the loop and leaves the later items
     * unset.
     */
    private fun updateTransactionBalances(tempList: ArrayList<TransactionModel>?, transactionType: Int): List<TransactionModel>? {
        try {
            val mapMonthBalance = HashMap<Date, Double?>()
            val mapDailyBalance = HashMap<Date, Double?>()


            if (tempList != null && tempList.size > 0) {
                for (i in 0 until tempList.size) {
                    val balanceDate = tempList[i].time
                    val queryDate = Date(balanceDate)
                    val monthStartDate = DateUtils.startOfMonth(queryDate)
                    val dailyKeyDate = DateUtils.startOfDay(queryDate)
                    if (!mapMonthBalance.containsKey(monthStartDate)) {
                        tempList[i].monthlyBalance = getMonthlyOverallBalance3(queryDate, transactionType)
                        mapMonthBalance[monthStartDate] = tempList[i].monthlyBalance
                    } else {
                        tempList[i].monthlyBalance = mapMonthBalance[monthStartDate]
                    }

                    if (!mapDailyBalance.containsKey(dailyKeyDate)) {
                        tempList[i].dailyBalance = getDailyBalance3(queryDate, transactionType)
                        mapDailyBalance[dailyKeyDate] = tempList[i].dailyBalance
                    } else {
                        tempList[i].dailyBalance = mapDailyBalance[dailyKeyDate]
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "updateTransactionList()...unknown exception.", ex)
        }
        return tempList
    }



    /**
     * Fetches the next page with the same date, type and category as the first page, drops
     * refunds, fills balances and appends the rows to the shared list.
     */
    fun loadMoreTransactions4(endDate: Date?, transactionType: Int?) {
        LogUtil.info(logger, "loadMoreTransactions()...start ")

        try {
            // The isLoading guard stops repeated scroll callbacks from requesting the same page
            // twice.
            if (hasMorePages && !isLoading) {
                isLoading = true
                pageNumber++
                val list = TransactionQueryService().getOverallTransactionsPage(
                    endDate,
                    transactionType,
                    pageNumber,
                    true,
                    null,
                    selectedCategory?.id
                )
                val tempTransactionList = ArrayList(
                    list.filter { it.isRefund == null || it.isRefund != true }
                )
                updateTransactionBalances(tempTransactionList, transactionType!!
                )
                if (tempTransactionList.isNotEmpty()) {
                    for (model in tempTransactionList) {
                        transactionList?.add(model)
                    }
                    if (transactionList != null && transactionList!!.size > 0) {
                        transactionAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // An empty filtered page ends paging until displayTransactionsTab resets
                    // hasMorePages.
                    hasMorePages = false
                }
            }
        } catch (ex: Throwable) {
            LogUtil.error(logger, "loadMoreTransactions()...unknown exception:", ex)
        } finally {
            // Runs even when the query throws, so a failure does not leave loading blocked.
            isLoading = false
        }
    }

    /**
     * Converts the grid's CategoryModel to a BillCategory, applies it and then closes the grid;
     * any failure is logged and the grid stays open.
     */
    override fun onCategorySelected(selectedCategory: CategoryModel?, isGroupCategorySelected: Boolean) {
        try {
            val billCategory = CategoryHelper.toBillCategory(selectedCategory, null)
            selectCategory5(billCategory)
            categoryGridDialog?.dismiss()
        } catch (ex: Throwable) {
            LogUtil.error(logger, "onSelectCategory()...unknown exception", ex)
        }
    }

    /**
     * Single selection: every row is cleared before the tapped one is marked, and the choice is
     * only reported when the user confirms.
     */
    override fun onItemSelected(id: String?, position: Int, transaction: TransactionModel?) {
        transactionList?.forEach { item ->
            item?.isSelected = false
        }
        transaction?.isSelected = true
        transactionAdapter?.notifyDataSetChanged()
        selectedTransaction = transaction
    }

    companion object
}
