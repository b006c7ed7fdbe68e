package adapter

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.budget.BudgetDateHelper
import app.util.CurrencyFormatter
import app.util.DateUtils
import budgetlist.ListItem
import `in`.dortavik.timelybills.R

/**
 * Lists the proposed onboarding budgets under their section headers. Amount edits, the
 * carry-forward switch and row taps are reported by adapter position; the list itself is changed
 * only by the listener.
 */
class BudgetListAdapter(
    private val activity: Activity,
    private val items: List<ListItem>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onBudgetAmountChanged(position: Int, newBudgetAmount: String)

        fun onCarryForwardChanged(position: Int, isChecked: Boolean)

        fun onItemClicked(listItem: ListItem, position: Int)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is ListItem.HeaderItem) VIEW_TYPE_HEADER else VIEW_TYPE_BUDGET

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.onboarding_budget_header_row, parent, false))
        } else {
            BudgetViewHolder(inflater.inflate(R.layout.onboarding_budget_item_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.HeaderItem -> (holder as HeaderViewHolder).bind(item)
            is ListItem.BudgetItem -> (holder as BudgetViewHolder).bind(item)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.budget_header_title)
        private val descView: TextView = itemView.findViewById(R.id.budget_header_desc)

        fun bind(item: ListItem.HeaderItem) {
            titleView.text = item.title
            descView.text = item.desc
        }
    }

    inner class BudgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.budget_item_title)
        private val frequencyView: TextView = itemView.findViewById(R.id.budget_item_frequency)
        private val currencyView: TextView = itemView.findViewById(R.id.budget_item_currency)
        private val amountField: EditText = itemView.findViewById(R.id.budget_item_amount)
        private val carryForwardSwitch: CompoundButton = itemView.findViewById(R.id.budget_item_carry_forward)
        private var binding = false

        init {
            // Edits are reported only when typed by the user, not while bind fills the field.
            amountField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val position = bindingAdapterPosition
                    if (!binding && position != RecyclerView.NO_POSITION) {
                        listener.onBudgetAmountChanged(position, s?.toString() ?: "")
                    }
                }
            })
            carryForwardSwitch.setOnCheckedChangeListener { _, isChecked ->
                val position = bindingAdapterPosition
                if (!binding && position != RecyclerView.NO_POSITION) {
                    listener.onCarryForwardChanged(position, isChecked)
                }
            }
            frequencyView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(items[position], position)
                }
            }
        }

        fun bind(item: ListItem.BudgetItem) {
            binding = true
            val model = item.budgetModel
            titleView.text = model.title ?: ""
            currencyView.text = CurrencyFormatter.getCurrencySymbol()
            amountField.setText(CurrencyFormatter.formatPlainTwoDecimal(model.amount))
            val startDate = model.startDateLong?.let { DateUtils.parseCompactDate(it) }
            val endDate = model.endDateLong?.let { DateUtils.parseCompactDate(it) }
            frequencyView.text = BudgetDateHelper.formatFrequencyText(
                model.recurringCategoryId, model.recurringCount, startDate, endDate
            )
            carryForwardSwitch.isChecked = model.carryForward == true
            binding = false
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_BUDGET = 1
    }
}
