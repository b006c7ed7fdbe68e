/*
 * Keeps its own list of detected transactions, a set of saved ids and an optional reject-all
 * action, and works out the item count and view types from these on each call. The owner changes
 * rows through addItems, removeItem and markSaved, which notify only the range that changed, while
 * resetSelection and setRejectAllAction redraw everything. Taps are sent straight to the Listener
 * with the model bound to that row.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.DetectedTransactionModel

/**
 * The transactions detected in SMS that wait for the user's decision. Each row shows the
 * transaction with accept and reject actions, a tap on it opens it for editing; rows saved after
 * editing stay, marked saved and without actions. A last row offers rejecting all when the owner
 * sets that action.
 */
class DetectedTrnxAdapter(
    private val activity: Activity?,
    items: ArrayList<*>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onProposedTransactionAccept(detectedTransaction: DetectedTransactionModel)

        fun onProposedTransactionReject(detectedTransaction: DetectedTransactionModel)

        fun onProposedTransactionClick(detectedTransaction: DetectedTransactionModel)
    }

    /**
     * Elements of any other type in items are dropped, and the result is a new list, so later
     * changes to the caller's list do not reach the adapter.
     */
    private val transactions = ArrayList<DetectedTransactionModel>(items.filterIsInstance<DetectedTransactionModel>())
    /**
     * Ids of the rows marked saved. A transaction with a null id can never be marked, because
     * markSaved returns early for it.
     */
    private val savedIds = HashSet<Int>()
    /**
     * Non-null only while the reject-all row is shown, and getItemCount adds one row for it.
     */
    private var rejectAllAction: Runnable? = null

    class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.detectedIcon)
        val title: TextView = view.findViewById(R.id.detectedTitle)
        val details: TextView = view.findViewById(R.id.detectedDetails)
        val amount: TextView = view.findViewById(R.id.detectedAmount)
        val accept: TextView = view.findViewById(R.id.detectedAccept)
        val reject: TextView = view.findViewById(R.id.detectedReject)
        val saved: TextView = view.findViewById(R.id.detectedSaved)
    }

    class RejectAllViewHolder(val button: TextView) : RecyclerView.ViewHolder(button)

    fun addItems(items: List<*>) {
        /**
         * The inserted range starts at the old size. With 3 rows and 2 matching items added, rows
         * 3 and 4 are announced. Items of other types add nothing, and an empty range is then
         * notified.
         */
        val start = transactions.size
        transactions.addAll(items.filterIsInstance<DetectedTransactionModel>())
        notifyItemRangeInserted(start, transactions.size - start)
    }

    fun removeItem(detectedTransaction: DetectedTransactionModel) {
        // Matches by identity first, then by an equal non-null id, so a copy with the same id
        // removes the stored row. Only the first match is removed.
        val index = transactions.indexOfFirst { it === detectedTransaction || (it.id != null && it.id == detectedTransaction.id) }
        if (index >= 0) {
            transactions.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** The row of the transaction shows it saved, with the edited values. */
    fun markSaved(detectedTransaction: DetectedTransactionModel) {
        // The edited model replaces the stored one so the row shows the edited values. The id
        // stays in savedIds even when no row has it.
        val id = detectedTransaction.id ?: return
        savedIds.add(id)
        val index = transactions.indexOfFirst { it.id == id }
        if (index >= 0) {
            transactions[index] = detectedTransaction
            notifyItemChanged(index)
        }
    }

    /** Clears the saved marks, so every row offers its actions again. */
    fun resetSelection() {
        savedIds.clear()
        notifyDataSetChanged()
    }

    /** Shows the reject-all row running [action], or hides it. */
    fun setRejectAllAction(show: Boolean, action: Runnable?) {
        // When show is false the action is cleared whatever is passed. When show is true and the
        // action is null, the row is also hidden.
        rejectAllAction = if (show) action else null
        notifyDataSetChanged()
    }

    /**
     * With 5 transactions and an action set, the count is 6 and position 5 is the reject-all row.
     */
    override fun getItemCount(): Int = transactions.size + if (rejectAllAction != null) 1 else 0

    /**
     * Any position past the transactions is the reject-all row, so that row is always last.
     */
    override fun getItemViewType(position: Int): Int = if (position < transactions.size) TYPE_TRANSACTION else TYPE_REJECT_ALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_REJECT_ALL) {
            // The reject-all row is built in code rather than inflated, and its padding is in
            // pixels.
            val button = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(32, 32, 32, 32)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setText(R.string.btn_reject_all)
            }
            return RejectAllViewHolder(button)
        }
        return TransactionViewHolder(inflater.inflate(R.layout.item_detected_transaction, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RejectAllViewHolder) {
            // The action is read when the button is tapped, so an action set later runs without
            // the row being bound again.
            holder.button.setOnClickListener { rejectAllAction?.run() }
            return
        }
        val item = transactions[position]
        val row = holder as TransactionViewHolder
        // A null or empty merchant name falls back to the title.
        row.title.text = item.merchantName?.takeIf { it.isNotEmpty() } ?: item.title
        // Null and empty parts are skipped. If only a date and a category are present, the text
        // reads "date · category".
        row.details.text = listOfNotNull(item.dateTime?.let { DateUtils.formatUIDate(it) }, item.accountTitle, item.categoryName)
            .filter { it.isNotEmpty() }
            .joinToString(" · ")
        // A null amount shows as 0.
        row.amount.text = CurrencyFormatter.formatAmount(item.amount ?: 0.0)
        // The icon loads only when there is an activity. Otherwise the recycled view keeps its
        // previous image.
        if (activity != null) {
            IconUtils.displayDetectedTransactionIcon2(item, row.icon, activity, null)
        }
        // saved is captured at bind time, so the row tap stays disabled until the row is bound
        // again, for example after resetSelection.
        val saved = item.id != null && savedIds.contains(item.id)
        row.saved.visibility = if (saved) View.VISIBLE else View.GONE
        row.accept.visibility = if (saved) View.GONE else View.VISIBLE
        row.reject.visibility = if (saved) View.GONE else View.VISIBLE
        // The listeners capture the bound model, not its position, so they still act on the right
        // transaction after rows above it are removed.
        row.accept.setOnClickListener { listener.onProposedTransactionAccept(item) }
        row.reject.setOnClickListener { listener.onProposedTransactionReject(item) }
        row.itemView.setOnClickListener { if (!saved) listener.onProposedTransactionClick(item) }
    }

    private companion object {
        const val TYPE_TRANSACTION = 0
        const val TYPE_REJECT_ALL = 1
    }
}
