/*
 * Renders a fixed loan table whose rows are built once in init: received transactions first, then
 * schedule EMIs, numbered in one run from 1. LoanRowViewHolder dispatches on the LoanRowItem kind
 * and fills the same five cells for both: number, month and year, principal part, interest and
 * balance. It then colors the whole row by kind. There is one view type and no list updates after
 * construction, so getItemCount is just the size of rows.
 */
package accounts.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.TableSummaryBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.LoanIncomingTransaction
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleEmi
import java.util.Date
import kotlin.math.abs

class LoanTransactionAdapter(
    private val context: Context,
    incomingTransactions: List<LoanIncomingTransaction>,
    loanScheduleEmiList: List<LoanScheduleEmi>,
    currency: String,
) : RecyclerView.Adapter<ViewHolder?>() {
    private var emiList: List<LoanScheduleEmi>
    private val rows: MutableList<LoanRowItem>
    private var currency = ""

    init {
        this.emiList = loanScheduleEmiList
        this.currency = currency.toString()
        // With 3 transactions and 2 EMIs, transactions get numbers 1 to 3 and EMIs continue with 4
        // and 5.
        rows = incomingTransactions.mapIndexed { index: Int, item: LoanIncomingTransaction ->
                LoanRowItem.Incoming(
                    index + 1,
                    item
                )
            }
            .toMutableList()
        rows.addAll(
            emiList.mapIndexed { index: Int, item: LoanScheduleEmi ->
                LoanRowItem.Emi(
                    incomingTransactions.size + index + 1,
                    item
                )
            }
        )
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as LoanRowViewHolder).bind(rows.get(position), this.currency)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TableSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoanRowViewHolder(context, binding)
    }

    class LoanRowViewHolder(private val context: Context, private val binding: TableSummaryBinding) :
        ViewHolder(binding.getRoot()) {
        
        fun bind(row: LoanRowItem, currency: String) {
            when (row) {
                is LoanRowItem.Incoming -> {
                    bindIncoming(row.index, row.transaction, currency)
                }

                is LoanRowItem.Emi -> {
                    bindEmi(row.index, row.emi, currency)
                }
            }
        }

        private fun bindIncoming(
            index: Int,
            transaction: LoanIncomingTransaction,
            currencySymbol: String,
        ) {
            // A null time leaves the date null, which shows an empty month cell; otherwise time is
            // read as milliseconds since the epoch.
            var transactionDate: Date? = null
            val time = transaction.time
            if (time != null) {
                transactionDate = Date(time.toLong())
            }
            binding.statAverage.setText(index.toString())

            val monthYear = if (transactionDate != null)
                DateUtils.formatMonthYearShort(transactionDate)
            else
                ""
            binding.statTotal.setText(monthYear)

            var emi = 0.0

            // The principal cell shows amount minus interest when interest is present and nonzero:
            // amount 1000 with interest 150 shows 850. A null amount counts as 0, so the same
            // interest would show -150.
            if (transaction.interest != null && transaction.interest != 0.0) {
                emi = (transaction.amount ?: 0.0) - transaction.interest!!
            } else {
                emi = transaction.amount ?: 0.0
            }
            binding.statMax.setText(currencySymbol + CurrencyFormatter.formatAmount(emi))

            // Null interest is shown as 0.
            val interest = if (transaction.interest != null)
                transaction.interest
            else 0.0
            binding.statMin.setText(currencySymbol + CurrencyFormatter.formatAmount(interest))

            // Balance is shown without its sign, so -5000 and 5000 both read 5000. A null balance
            // leaves the cell empty.
            val balance = if (transaction.accountBalance != null)
                currencySymbol + CurrencyFormatter.formatAmount(abs(transaction.accountBalance!!))
            else ""
            binding.statCount.setText(balance)

            // Incoming rows use the track color and EMI rows red. Every bind sets the color
            // because holders are reused across both kinds.
            applyTextColor(R.color.color_Track_Dark_Start)

        }

        private fun bindEmi(
            index: Int,
            emi: LoanScheduleEmi,
            currencySymbol: String,
        ) {
            // EMI rows take their month from lastPaymentDate. They put principal in the same cell
            // where incoming rows show the amount net of interest.
            val emiDate = DateUtils.parseIsoDate(emi.lastPaymentDate)
            val monthYear = DateUtils.formatMonthYearShort(emiDate)

            binding.statAverage.setText(index.toString())
            binding.statTotal.setText(monthYear)
            binding.statCount.setText(currencySymbol + CurrencyFormatter.formatAmount(emi.remainingBalance))

            val principal = emi.principal
            binding.statMax.setText(currencySymbol + CurrencyFormatter.formatAmount(principal))
            binding.statMin.setText(currencySymbol + CurrencyFormatter.formatAmount(emi.interest))

            applyTextColor(R.color.color_Red)
        }

        /**
         * The parameter is a color resource id, resolved to a color value and applied to all five
         * cells.
         */
        private fun applyTextColor(color: Int) {
            val color = ContextCompat.getColor(context, color)
            listOf(
                binding.statAverage, binding.statTotal, binding.statMax, binding.statMin,
                binding.statCount
            )
                .forEach { it.setTextColor(color) }
        }
    }
}
