/*
 * Shows one editable amount row for each expense model in a RecyclerView and writes typed amounts
 * straight back into the adapter's own list. getExpenses hands callers that same list, so they can
 * read the amounts from it. onCreateViewHolder inflates a row, and ExpenseViewHolder looks up its
 * views once. onBindViewHolder fills those views and replaces the row's TextWatcher. The remove
 * button deletes nothing here: it only reports the row position to the AddExpenseListener.
 * setExpenses swaps the list, and both setExpenses and setCurrencySymbol rebind every row.
 */
package `in`.dortavik.timelybills.addtransacation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.IconUtils

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AddMultipalExpenseModel

import java.util.ArrayList

class AddMultipleExpenseAdapter(
    private var mList: ArrayList<AddMultipalExpenseModel>,
    private var lisner: AddExpenseListener,
    private var fragmentActivity: FragmentActivity,
    private var currencySymbol: String?
) : RecyclerView.Adapter<AddMultipleExpenseAdapter.ExpenseViewHolder>() {


    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Returns the adapter's own list, not a copy, so amounts typed into rows are already in it
     * when a caller reads it.
     */
    fun getExpenses(): java.util.ArrayList<AddMultipalExpenseModel> {
        return mList
    }

    override fun onBindViewHolder(holder: ExpenseViewHolder, position: Int) {
        val expense = mList[position]

        holder.getCategoryText().text = expense.billCategory.name
        holder.getSymbolText().text = CurrencyFormatter.getCurrencySymbolFor(currencySymbol)
        // When the helper reports that it showed no icon for the category, the row falls back to
        // the generic category drawable.
        if (!IconUtils.displayBillCategoryIcon(fragmentActivity, expense.billCategory, holder.getIconView())) {
            holder.getIconView().setImageResource(R.drawable.ic_bill_category_other)
        }

        holder.getRemoveButton().setOnClickListener {
            // The position passed to the listener is the one captured when this row was bound.
            lisner.onItemDelete(position)
        }

        // Only the last row hides its divider; the else branch shows it again because a recycled
        // holder may have been the last row before.
        if (position == mList.size - 1) {
            holder.getDivider().visibility = View.GONE
        } else {
            holder.getDivider().visibility = View.VISIBLE
        }

        // Holders are reused, so the watcher from the previous bind is removed before setText;
        // otherwise setText would fire it, and watchers would pile up on the same EditText, each
        // writing to the list on every keystroke.
        holder.amountWatcher?.let { holder.getAmountEdit().removeTextChangedListener(it) }
        // Amounts of zero or less show as an empty field, so 0.0 gives an empty box while 12.5
        // goes through formatTwoDecimal.
        if (expense.amount > 0.0) {
            holder.getAmountEdit().setText(CurrencyFormatter.formatTwoDecimal(expense.amount))
        } else {
            holder.getAmountEdit().setText("")
        }

        val amountWatcher = object : TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                var expenseModel: AddMultipalExpenseModel
                if ((s.isEmpty()) || (s.toString().trim().length <= 0)) {
                    // The holder's current adapter position is read when the text changes, not the
                    // position captured at bind time, so the edit reaches the model this row shows
                    // now. Blank or whitespace-only text stores 0.0.
                    expenseModel = getExpenses()[holder.absoluteAdapterPosition]
                    expenseModel.amount = 0.0
                    getExpenses()[holder.absoluteAdapterPosition] = expenseModel
                } else {
                    try {
                        // If parseNumber returns null, the model keeps its previous amount; a
                        // NumberFormatException is swallowed with the same result, so unparsable
                        // input never clears a stored value.
                        val amount: Double? = AmountFormatter.parseNumber(s.toString().trim())
                        expenseModel = getExpenses()[holder.absoluteAdapterPosition]
                        if (amount != null) {
                            expenseModel.amount = amount
                        }
                        getExpenses()[holder.absoluteAdapterPosition] = expenseModel
                    } catch (e: NumberFormatException) {

                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }


        }
        // Kept on the holder so that the next bind can remove exactly this watcher.
        holder.amountWatcher = amountWatcher
        holder.getAmountEdit().addTextChangedListener(amountWatcher)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpenseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_add_expense, parent, false)
        return ExpenseViewHolder(view)
    }


    /**
     * Keeps the given list itself rather than a copy, and the cast requires the caller to pass an
     * ArrayList; every row is then rebound.
     */
    fun setExpenses(list: List<AddMultipalExpenseModel>) {
        this.mList = list as ArrayList<AddMultipalExpenseModel>
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once, when the holder is created; the getters return them for
     * binding.
     */
    class ExpenseViewHolder(
        ItemView: View
    ) : RecyclerView.ViewHolder(ItemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.tv_item_Icon)
        private val categoryText: TextView = itemView.findViewById(R.id.tv_item_name)
        private val symbolText: TextView = itemView.findViewById(R.id.tv_item_symbol)
        private val amountEdit: EditText = itemView.findViewById(R.id.et_item_amount)
        private val removeButton: ImageView = itemView.findViewById(R.id.btn_item_remove)
        private val divider: View = itemView.findViewById(R.id.divider1)
        /**
         * The watcher currently attached to amountEdit, or null before the first bind.
         */
        var amountWatcher: TextWatcher? = null

        fun getAmountEdit(): EditText {
            return amountEdit
        }

        fun getIconView(): ImageView {
            return iconView
        }

        fun getRemoveButton(): ImageView {
            return removeButton
        }

        fun getCategoryText(): TextView {
            return categoryText
        }

        fun getSymbolText(): TextView {
            return symbolText
        }

        fun getDivider(): View {
            return divider
        }
    }

    /**
     * Rebinds all rows so that each symbol text picks up the new value.
     */
    fun setCurrencySymbol(currencySymbol: String?) {
        this.currencySymbol = currencySymbol
        notifyDataSetChanged()
    }

    /**
     * The adapter calls this with the bound row position when that row's remove button is tapped.
     */
    interface AddExpenseListener {
        fun onItemDelete(position: Int)
    }
}
