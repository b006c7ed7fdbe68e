/*
 * Each row is built in code rather than from a layout file: a vertical LinearLayout holding the
 * name, the amount and a horizontal pair of buttons. Binding fills the texts from the bill at that
 * position and wires both buttons to act. act passes the bill to onAction and removes it from the
 * MutableList given to the constructor, changing that list in place, only when the callback later
 * answers true.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.network.model.ProposedRecurringBill

/**
 * Rows of the proposed recurring bills: merchant, amount, and Confirm / Remove buttons. A button
 * hands the bill and its action ("confirm" or "remove") to onAction; when the callback answers
 * true the bill is done with and its row leaves the shared list.
 */
class ProposedBillsAdapter(
    private val bills: MutableList<ProposedRecurringBill>,
    private val onAction: (ProposedRecurringBill, String, (Boolean) -> Unit) -> Unit
) : RecyclerView.Adapter<ProposedBillsAdapter.BillViewHolder>() {

    class BillViewHolder(
        root: LinearLayout,
        val nameView: TextView,
        val amountView: TextView,
        val confirmButton: Button,
        val removeButton: Button
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        val context = parent.context
        /**
         * 16dp in pixels; at density 2.0 this gives 32 px at the sides and 16 px at top and
         * bottom.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding / 2, padding, padding / 2)
        /**
         * RecyclerView.LayoutParams because the row is attached to the RecyclerView: full width,
         * height wrapping the three children.
         */
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val nameView = TextView(context)
        nameView.textSize = 16f
        val amountView = TextView(context)
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val confirmButton = Button(context)
        confirmButton.setText(R.string.button_confirm)
        val removeButton = Button(context)
        removeButton.setText(R.string.title_remove)
        buttons.addView(confirmButton)
        buttons.addView(removeButton)
        root.addView(nameView)
        root.addView(amountView)
        root.addView(buttons)
        return BillViewHolder(root, nameView, amountView, confirmButton, removeButton)
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        val bill = bills[position]
        // The title is used only when merchantName is null; an empty merchant name is still shown.
        holder.nameView.text = bill.merchantName ?: bill.title
        // Null parts are dropped before joining: "EUR 12.5", just "12.5" with no currency, or
        // empty text when both are null.
        holder.amountView.text = listOfNotNull(bill.currencyCode, bill.amount?.toString()).joinToString(" ")
        // The listeners capture the bill, not the position, so removals made meanwhile do not
        // shift which bill a button acts on.
        holder.confirmButton.setOnClickListener { act(bill, "confirm") }
        holder.removeButton.setOnClickListener { act(bill, "remove") }
    }

    private fun act(bill: ProposedRecurringBill, action: String) {
        onAction(bill, action) { done ->
            val index = bills.indexOf(bill)
            if (done && index >= 0) {
                bills.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    override fun getItemCount(): Int = bills.size
}
