/*
 * Shows a pie chart of one account's expenses over a date range in a bottom sheet, grouped by
 * merchant when view_type is EXPENSE_BY_MERCHANT and by category otherwise. onCreate reads the
 * arguments and looks up the account. refreshUI then picks a loader, which queries
 * TransactionQueryService and swaps a ReportTransactionPieChartFragment into a single container.
 * The chart calls back through SummaryActionListener to move the range back or forward.
 * Account-balance and transaction-refresh events, received while the dialog is registered on
 * EventBus between onStart and onDestroy, redraw the chart on the main thread.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.alerts.AccountDataManager
import app.alerts.TransactionQueryService
import app.cashflow.CashflowDateModel
import app.events.AccountBalanceEvent
import app.events.TransactionRefreshEvent
import app.log.LogUtil
import app.model.MerchantExpenseItem
import app.ui.binding.FrameRecyclerBinding2
import app.util.AmountComparator
import app.util.CalendarDayUtil
import app.util.CategoryHelper
import app.util.ChartUtils
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.CategoryExpenseData
import `in`.dortavik.timelybills.model.FreqRangeEnum
import `in`.dortavik.timelybills.reports.transactionreport.ReportTransactionPieChartFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.LoggerFactory
import java.util.Collections
import java.util.Date

class AccountTnxListDialog : AbstractBottomDialog(),
    ReportTransactionPieChartFragment.SummaryActionListener {
    /**
     * Set in onCreateView; because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding: FrameRecyclerBinding2
    private var date: Date? = null
    private var accountModel: AccountModel? = null
    private var accountId: String? = null
    private var userId: String? = null
    private var viewType: String? = null
    /**
     * The current range. Null means the current month is used, and the range is replaced on each
     * navigation step.
     */
    private var customDateFrequency: CashflowDateModel? = null
    private var frequencyEnum: FreqRangeEnum? = null


    private val logger = LoggerFactory.getLogger(AccountTnxListDialog::class.java)


    /**
     * Nothing is drawn when the account is unknown, has no type, or is a loan.
     */
    private fun loadCategoryChart() {
        if (accountModel?.accountType == null || accountModel?.accountType == AccountType.Loan.accountTypeValue) {
            return
        }
        try {
            // Each end falls back on its own, so a range with only a start date gets the current
            // month's end.
            val dateFrom = customDateFrequency?.startDate
                ?: DateUtils.startOfMonth(DateUtils.now())
            val dateTo = customDateFrequency?.endDate
                ?: DateUtils.endOfMonthEndOfDay(DateUtils.now())
            val expenseDataList = mutableListOf<MerchantExpenseItem>()
            val expenseGroupByCategory: List<CategoryExpenseData> = TransactionQueryService.getInstance()
                .getExpensesDataByCategory2(dateFrom, dateTo, accountModel)
            var totalExpense = 0.0
            val categoryIterator: Iterator<CategoryExpenseData> =
                expenseGroupByCategory.iterator()
            while (categoryIterator.hasNext()) {
                val categoryExpense = categoryIterator.next()
                val merchantExpenseItem = MerchantExpenseItem()
                // Each category becomes one item. The category id also serves as transactionId,
                // accountId is set to the constant 1, and the amount is added to the running
                // total, so amounts of 120.5 and 79.5 give a total of 200.0.
                merchantExpenseItem.category = CategoryHelper.getInstance()
                    .findCategory(
                        categoryExpense.getCategoryId(),
                        1
                    )
                merchantExpenseItem.transactionId = categoryExpense.getCategoryId()
                merchantExpenseItem.accountId = 1
                merchantExpenseItem.amount = categoryExpense.getExpenseAmount()
                totalExpense += categoryExpense.getExpenseAmount().toDouble()
                expenseDataList.add(merchantExpenseItem)
            }
            // Sorts by MerchantExpenseItem's own natural ordering, unlike the merchant chart,
            // which uses AmountComparator.
            expenseDataList.sort()

            // Apart from the title, item list and total, this call differs from the merchant one
            // only in its boolean argument, which is false here and true there.
            val pieChartFragment =
                ReportTransactionPieChartFragment.newInstanceWithListener(
                    R.layout.fragment_report_piechart,
                    this@AccountTnxListDialog.getString(R.string.title_expencesByCategory),
                    expenseDataList,
                    totalExpense,
                    dateFrom,
                    dateTo,
                    customDateFrequency,
                    this@AccountTnxListDialog,
                    false,
                    accountId,

                    )
            // A null factory result throws here and is caught below, so the previous chart stays
            // in place.
            showChart(pieChartFragment!!, R.id.activity_category_piechart_fragment)
        } catch (e: Throwable) {
            LogUtil.error(
                logger, "loadAccountBalanceChart()...unknown exception "
                        , e
            )
        }
    }

    /**
     * Both loaders target the same container, so replace swaps the old chart for the new one.
     * commit is asynchronous, so the swap happens after this method returns.
     */
    private fun showChart(pieChartFragment: Fragment, viewId: Int) {
        // Load fragment using FragmentManager
        childFragmentManager.beginTransaction().replace(viewId, pieChartFragment).commit()
    }

    private fun loadMerchantChart() {
        if (accountModel?.accountType == null || accountModel?.accountType == AccountType.Loan.accountTypeValue) {
            return
        }
        try {
            val dateFrom = customDateFrequency?.startDate
                ?: DateUtils.startOfMonth(DateUtils.now())
            val dateTo = customDateFrequency?.endDate
                ?: DateUtils.endOfMonthEndOfDay(DateUtils.now())
            val listExpenseByMerchant =
                TransactionQueryService.getInstance().getExpensesByMerchant2(
                    dateFrom, dateTo, accountModel, true, null
                )
            val expenseDataList: ArrayList<MerchantExpenseItem?> =
                ArrayList<MerchantExpenseItem?>()
            var totalExpense: Double = 0.0
            // An empty or null result still builds a chart, with no items and a total of 0.0.
            if (!listExpenseByMerchant.isNullOrEmpty()) {
                for (item in listExpenseByMerchant) {
                    val merchantExpenseItem = MerchantExpenseItem()
                    // The merchant id goes in title, the name in note, and a color from
                    // ChartUtils.randomHexColor in description.
                    merchantExpenseItem.title = item.merchantId
                    merchantExpenseItem.note = item.merchantName
                    merchantExpenseItem.description = (ChartUtils.randomHexColor())
                    merchantExpenseItem.amount = item.amount
                    totalExpense += item.amount.toDouble()
                    expenseDataList.add(merchantExpenseItem)
                }
                Collections.sort<MerchantExpenseItem?>(
                    expenseDataList,
                    AmountComparator()
                )
            }


            val pieChartFragment = ReportTransactionPieChartFragment
                .newInstanceWithListener(
                    R.layout.fragment_report_piechart,
                    this@AccountTnxListDialog.getString(R.string.title_expencesByMerchant),
                    expenseDataList,
                    totalExpense,
                    dateFrom, dateTo,
                    customDateFrequency, this@AccountTnxListDialog, true, accountId
                )
            showChart(pieChartFragment!!, R.id.activity_category_piechart_fragment)
        } catch (e: Throwable) {
            LogUtil.error(
                logger, "loadAccountBalanceChart()...unknown exception "
                        , e
            )
        }
    }

    private fun refreshUI() {
        try {
            // Kotlin's String?.equals is null-safe, so a missing view_type falls through to the
            // category chart instead of throwing.
            if (viewType.equals(merchantExpenseType)) {
                loadMerchantChart()
            } else {
                loadCategoryChart()
            }

        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "loadUI()...unknown exception:",
                e
            )
        }
    }


    /**
     * Both navigation methods take the period count (0 when absent) and the current start date.
     * They ask CalendarDayUtil for a new end date, with the direction flag true here and false in
     * navigatePrevious, and rebuild the range from it before redrawing.
     */
    private fun navigateNext2() {
        LogUtil.info(logger, "navigateDateNext()...start ")
        try {
            var periodCount = customDateFrequency?.periodCount ?: 0
            // With no current range or no start date, the !! throws, the exception is logged, and
            // the range and chart stay as they were.
            var endDate = CalendarDayUtil.getRangeDate(
                frequencyEnum,
                periodCount,
                customDateFrequency?.startDate!!,
                true
            )
            customDateFrequency = CalendarDayUtil.getCashflowRangeData(
                periodCount,
                endDate,
                frequencyEnum
            )
            refreshUI()
        } catch (ex: Exception) {
            LogUtil.error(
                logger, "navigateDateNext()...unknown exception."
                        , ex
            )
        }
    }

    private fun navigatePrevious() {
        LogUtil.info(logger, "navigateDatePrevious()...start ")
        try {
            var periodCount = customDateFrequency?.periodCount ?: 0
            var endDate = CalendarDayUtil.getRangeDate(
                frequencyEnum,
                periodCount,
                customDateFrequency?.startDate!!,
                false
            )
            customDateFrequency = CalendarDayUtil.getCashflowRangeData(
                periodCount,
                endDate,
                frequencyEnum
            )
            refreshUI()
        } catch (e: Exception) {
            LogUtil.error(
                logger, "navigateDatePrevious()...unknown exception."
                        , e
            )
        }
    }


    /**
     * The chart's second summary action moves the range forward and the first moves it back.
     */
    override fun onSecondSummaryAction() {
        navigateNext2()
    }

    override fun onFirstSummaryAction() {
        navigatePrevious()
    }

    /**
     * EventBus delivers on the poster's thread by default, so the redraw is posted to the main
     * looper, where fragment transactions must run. Only updated events reach the redraw, and only
     * for a dialog that is attached, visible and has an activity.
     */
    @Subscribe
    fun onAccountBalanceUpdated(event: AccountBalanceEvent?) {
        try {

            if (!(event == null)) {
                if (event.isUpdated && this@AccountTnxListDialog.activity != null
                    && this@AccountTnxListDialog.isAdded && this@AccountTnxListDialog.isVisible
                ) {
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            refreshAfterBalanceUpdate(this@AccountTnxListDialog)
                        })
                }
            }
        } catch (e: Exception) {
            LogUtil.error(
                logger, "onAccountBalanceUpdated()...unknown exception:", e
            )
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppTheme_auth_bottom_sheet_main)
        try {
            val bundle = this@AccountTnxListDialog.arguments
            if (bundle != null) {
                // Each key is read only when present. The casts throw if a value has another type,
                // and the catch below logs that.
                if (bundle.containsKey("date")) {
                    date = bundle.getSerializable("date") as Date
                }
                if (bundle.containsKey("account_id")) {
                    accountId=bundle.getString("account_id")
                }
                if (bundle.containsKey("user_id")) {
                    userId = bundle.getString("user_id")
                }
                if (bundle.containsKey("view_type")) {
                    viewType = bundle.getString("view_type")
                }
                if (bundle.containsKey("custom_date_frequency_model")) {
                    customDateFrequency = bundle.getSerializable(
                        "custom_date_frequency_model"
                    ) as CashflowDateModel?
                }
                if (bundle.containsKey("frequency_enum")) {
                    frequencyEnum = bundle.getSerializable(
                        "frequency_enum"
                    ) as FreqRangeEnum?
                }

            }
            // With both ids the account is looked up by composite id, and with only the account id
            // it is looked up by id alone. Without an account id, accountModel stays null and
            // neither chart is drawn.
            if(accountId != null && userId != null) {
                accountModel = AccountDataManager.getInstance()
                    .getAccountByCompositeId(accountId!!, userId!!)
            }else if(accountId != null ) {
                accountModel = AccountDataManager.getInstance()
                    .getAccountById(accountId!!)
            }
        } catch (exp: Exception) {
            // A failure here leaves the remaining fields unset and is logged with the
            // exception.
            LogUtil.error(logger, "onCreate()...unknown exception:", exp)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FrameRecyclerBinding2.inflate(layoutInflater)
        return binding.rootFrame
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in onStart, so events stop reaching a
        // destroyed dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe
    fun onEventReceived(event: TransactionRefreshEvent) {
        // Unlike the balance handler, this one checks only isAdded, so a hidden dialog also
        // redraws. Anything other than true from isRefreshedNeeded is treated as no refresh
        // needed.
        if (event.isRefreshedNeeded() == true && this@AccountTnxListDialog.isAdded) {
            Handler(Looper.getMainLooper()).post(
                Runnable {
                    refreshAfterEvent(
                        this@AccountTnxListDialog
                    )
                })
        }
    }

    /**
     * Redraws on every resume, in addition to the draw in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        refreshUI()
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times for one instance. The isRegistered check avoids a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding2 = this@AccountTnxListDialog.binding
        refreshUI()
        binding2.emptyImage.setOnClickListener(View.OnClickListener { v: View? ->
            onCloseClicked(
                this,
                v!!
            )
        })
    }

    companion object {

        /**
         * Compared against the view_type argument in refreshUI.
         */
        private val merchantExpenseType = "EXPENSE_BY_MERCHANT"
        private val categoryExpenseType = "EXPENSE_BY_CATEGORY"


        /**
         * Both refresh helpers run inside posted runnables and simply redraw the given dialog.
         */
        private fun refreshAfterBalanceUpdate(dialog: AccountTnxListDialog) {
            dialog.refreshUI()
        }

        private fun refreshAfterEvent(dialog: AccountTnxListDialog) {
            dialog.refreshUI()
        }

        @JvmStatic
        private fun onCloseClicked(
            dialog: AccountTnxListDialog,
            view: View
        ) {
            dialog.dismiss()
        }
    }


}
