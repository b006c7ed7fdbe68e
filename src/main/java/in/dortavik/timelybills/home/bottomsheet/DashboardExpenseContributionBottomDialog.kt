/*
 * Shows a bottom sheet that lists each group user's spending in one category, or in all expenses,
 * for one month. newInstance stores only the values it is given; onCreate reads them back and
 * keeps today's date when no date was given. onViewCreated fills the title and the total, then
 * loads the contributions on the calling thread. It shows either the per-user list or the empty
 * view.
 */
package `in`.dortavik.timelybills.home.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.UserExpenseAdapter
import app.alerts.BillCategoryCache
import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.util.ContributionUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.CategoryTransactionData
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserExpenseData
import org.slf4j.LoggerFactory
import java.util.Date

/**
 * Bottom sheet listing how much each group user spent in one category (or, when the data carries
 * no category, in all expenses) during the month of the given date.
 */
class DashboardExpenseContributionBottomDialog : AbstractBottomDialog() {

    companion object {
        private val logger = LoggerFactory.getLogger(DashboardExpenseContributionBottomDialog::class.java)

        /**
         * A null date means the current month.
         */
        @JvmStatic
        fun newInstance(data: CategoryTransactionData?, dateMillis: Long?): DashboardExpenseContributionBottomDialog {
            // Null values are left out of the bundle, and onCreate relies on the missing keys to
            // keep its defaults.
            val dialog = DashboardExpenseContributionBottomDialog()
            val args = Bundle()
            if (data != null) {
                args.putSerializable("category_transaction_data", data)
            }
            if (dateMillis != null) {
                args.putLong("selected_date", dateMillis)
            }
            dialog.arguments = args
            return dialog
        }
    }

    private var data: CategoryTransactionData? = null
    /**
     * Stays as the current time unless onCreate finds a date argument.
     */
    private var selectedDate: Date = DateUtils.now()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            data = args.getSerializable("category_transaction_data") as? CategoryTransactionData
            // getLong returns 0 for a missing key, so without this check an absent date would
            // become the epoch month.
            if (args.containsKey("selected_date")) {
                selectedDate = Date(args.getLong("selected_date"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog_expense_contribution, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView?>(R.id.image_close)?.setOnClickListener { dismiss() }
        val category = data?.category
        // Without a category name, the title from the layout stays.
        if (category?.name != null) {
            view.findViewById<TextView?>(R.id.tv_dialog_title)?.text = category.name
        }
        // The same amount is passed to the adapter as the total; a missing amount passes 0.0.
        data?.amount?.let {
            view.findViewById<TextView?>(R.id.amount_text)?.text = CurrencyFormatter.formatAmountWithSymbol(it)
        }
        val contributions = loadContributions()
        val list = view.findViewById<RecyclerView>(R.id.expense_list)
        val emptyView = view.findViewById<TextView?>(R.id.empty_view)
        // The list is also empty when loadContributions caught an exception, so the empty view
        // appears then too.
        if (contributions.isEmpty()) {
            list.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = UserExpenseAdapter(requireContext(), contributions, data?.amount ?: 0.0)
        }
    }

    // The month's expenses of the category (with its visible subcategories) or of all categories,
    // split per group user; refunds are taken off their creator's amount.
    private fun loadContributions(): List<UserExpenseData> {
        try {
            // For example, a date of 15 March gives 1 March as the start and the end of the last
            // day of March as the end.
            val start = DateUtils.startOfMonth(selectedDate)
            val end = DateUtils.endOfMonthEndOfDay(selectedDate)
            val categoryId = data?.category?.id
            val expenses: List<TransactionModel> = if (categoryId != null) {
                val categoryIds = BillCategoryCache.getInstance().getVisibleCategoryIds(categoryId)
                (TransactionQueryService.getInstance().getTransactionsForMonthAndCategory2(
                    1, start, end, categoryIds, false, false, null
                ) ?: emptyList<Any>()).filterIsInstance<TransactionModel>()
            } else {
                // With no category id, every transaction of type 1 between the two dates is taken,
                // and a null result becomes an empty list.
                TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                    start, end, 1, false, null, null, null
                ) ?: emptyList()
            }
            // Refunds are a subset of the same list, and a null isRefund does not count as a
            // refund.
            val refunds = expenses.filter { it.isRefund == true }
            // Only UserExpenseData items in the computed result are kept.
            return ContributionUtils.computeUserContributions(expenses, refunds)
                .filterIsInstance<UserExpenseData>()
        } catch (e: Exception) {
            LogUtil.error(logger, "loadContributions()...unknown exception ", e)
        }
        // This is reached only after an exception.
        return emptyList()
    }
}
