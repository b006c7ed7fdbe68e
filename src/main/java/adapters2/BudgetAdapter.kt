/*
 * Shows a mixed list of header rows and editable budget rows, picking the row layout from the
 * item's subtype and binding it through a matching holder. getItemViewType returns a layout
 * resource id, and onCreateViewHolder maps that id back to a holder, so the two methods must list
 * the same layouts. Budget rows send amount edits, carry-forward toggles and taps on the frequency
 * label to the supplied listener by position. The adapter itself never changes the list. Header
 * rows only show their trimmed title and description.
 */
package adapters2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alerts.BillCategoryCache
import app.budget.BudgetDateHelper
import app.budget.model.RecurrenceType
import app.ui.binding.EditTextSwitchBinding
import app.ui.binding.TwoLabelRowBinding
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.DateUtils
import budgetlist.ListItem
import `in`.dortavik.timelybills.R

class BudgetAdapter(
    private val context: Context,
    private val selectedBudgets: List<ListItem>,
    private val onBudgetClicked: BudgetClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks from budget rows, where each position is an index into selectedBudgets.
     */
    interface BudgetClickListener {
        fun onBudgetClicked(row: ListItem, position: Int)
        fun onAmountChanged(position: Int, amount: String)
        fun onCarryForwardChanged(position: Int, enabled: Boolean)
    }

    /**
     * The layout id doubles as the view type, so each ListItem subtype maps to exactly one layout
     * and one holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return when (selectedBudgets[position]) {
            is ListItem.HeaderItem -> R.layout.item_two_label_row
            is ListItem.BudgetItem -> R.layout.item_edit_text_switch
        }
    }

    override fun getItemCount(): Int = selectedBudgets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BudgetViewHolder -> holder.bind(position)
            is SummaryViewHolder -> holder.bind(position)
        }
    }

    /**
     * Any view type other than the two layouts returned by getItemViewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            R.layout.item_two_label_row -> SummaryViewHolder(TwoLabelRowBinding.inflate(inflater, parent, false))
            R.layout.item_edit_text_switch -> BudgetViewHolder(EditTextSwitchBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException()
        }
    }

    inner class BudgetViewHolder(private val binding: EditTextSwitchBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the watcher from the last bind so a recycled view can drop it before it is bound
         * to another row.
         */
        private var amountWatcher: TextWatcher? = null

        fun bind(position: Int) {
            val row = selectedBudgets[position]
            if (row is ListItem.BudgetItem) {
                val budget = row.budgetModel
                // The old watcher comes off before setText so that loading the stored amount is
                // not reported through onAmountChanged as a user edit.
                amountWatcher?.let { binding.input.removeTextChangedListener(it) }
                val amountText = CurrencyFormatter.formatTwoDecimal(budget.amount)
                // Text is set only when it differs, which leaves the cursor alone when the view
                // already shows this amount.
                if (binding.input.text.toString() != amountText) {
                    binding.input.setText(amountText)
                }

                // Category 940 is used when the budget's category id is not a number
                val category = BillCategoryCache.getInstance().getCategoryById(budget.categoryIds.toIntOrNull() ?: 940)

                // The icon name is resolved as a drawable resource by name. A missing category or
                // icon name falls back to the default icon.
                category?.iconUrl?.let {
                    binding.icon.setImageResource(context.resources.getIdentifier(it, "drawable", context.packageName))
                } ?: binding.icon.setImageResource(R.drawable.ic_default_category)

                // Recurring budgets build their model from the start date, recurrence count and
                // day of month (0 when unset). ONCE budgets use the start and end dates instead.
                val recurrenceType = RecurrenceType.fromValue(budget.recurringCategoryId)
                val model = if (recurrenceType != RecurrenceType.ONCE) {
                    BudgetDateHelper.buildFrequencyModel(
                        DateUtils.parseCompactDate(budget.startDateLong),
                        recurrenceType,
                        budget.recurringCount!!.toInt(), budget.dayOfMonth ?: 0
                    )
                } else {
                    BudgetDateHelper.buildOnceFrequencyModel(
                        DateUtils.parseCompactDate(budget.startDateLong),
                        DateUtils.parseCompactDate(budget.endDateLong),
                        recurrenceType
                    )
                }

                model?.let { binding.labelThree.text = it.categoryName }
                category?.name?.let { binding.labelOne.text = it }
                binding.labelTwo.text = CurrencyFormatter.getCurrencySymbol()

                // The percentage line shows only for a positive value. Zero, a negative value or a
                // missing category hides labelFour.
                category?.budgetCategoryPercentage?.takeIf { it > 0 }?.let {
                    binding.labelFour.text = String.format(context.resources.getString(R.string.description_budget_percentage), AmountFormatter.toPercentText(it.toDouble()))
                    binding.labelFour.visibility = View.VISIBLE
                } ?: run { binding.labelFour.visibility = View.GONE }

                // The carry-forward toggle shows for every recurrence except ONCE, including when
                // no recurrence id is set.
                if (budget.recurringCategoryId == null || budget.recurringCategoryId != RecurrenceType.ONCE.value) {
                    binding.toggle.visibility = View.VISIBLE
                    // The listener is cleared before isChecked is set so that restoring the stored
                    // value does not call onCarryForwardChanged.
                    binding.toggle.setOnCheckedChangeListener(null)
                    binding.toggle.isChecked = budget.carryForward ?: false
                    binding.toggle.setOnCheckedChangeListener { _, isChecked -> onBudgetClicked.onCarryForwardChanged(position, isChecked) }
                } else binding.toggle.visibility = View.GONE

                binding.labelThree.setOnClickListener { onBudgetClicked.onBudgetClicked(row, position) }

                amountWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The position is read when the edit happens rather than at bind time, and
                        // edits are dropped while the holder has no adapter position. The amount
                        // is trimmed, and null text becomes an empty string.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            onBudgetClicked.onAmountChanged(adapterPosition, s?.toString()?.trim() ?: "")
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }
                binding.input.addTextChangedListener(amountWatcher)
            }
        }
    }

    /**
     * Binds header rows, and leaves the view untouched if the row at that position is not a
     * HeaderItem.
     */
    inner class SummaryViewHolder(private val binding: TwoLabelRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val row = selectedBudgets[position]
            if (row is ListItem.HeaderItem) {
                binding.labelTwo.text = row.desc.trim()
                binding.labelOne.text = row.title.trim()
            }
        }
    }
}
