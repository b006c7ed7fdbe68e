/*
 * Lists category expense rows for the dashboard, each with the category name, an amount and an
 * icon. The host registers an OnItemClickListener through setListener. A tapped row passes its
 * position back, so the host can index into the same list it passed in.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SummaryCardBinding
import app.util.CurrencyFormatter
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryTransactionData

class TopCategoryExpenseAdapter(val context:Activity, val list: List<CategoryTransactionData>, val total:Double) :
    androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
       }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SummaryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: SummaryCardBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val helper = GoalContributionHelper()
            val item: CategoryTransactionData = list[position]
            binding.subtitleView.text = item.category.name;
            // The amount shows only when it is positive and total is positive. Otherwise
            // titleView is cleared.
            if(item.amount != null && item.amount>0 && total>0) {
                binding.titleView.text = CurrencyFormatter.formatAmountWithSymbol(item.amount)
            } else {
                binding.titleView.text = ""
            }
            // Clearing the background first keeps a recycled row from showing an earlier
            // background behind the new icon. When no category icon can be displayed, ic_other is
            // used instead.
            binding.iconView.setBackgroundResource(0);
            if(!IconUtils.displayCategoryModelIcon(context, item.category, binding.iconView)) {
                binding.iconView.setImageResource(R.drawable.ic_other);
           }
            // The position is captured at bind time, so it is the index this row held when it was
            // last bound.
            binding.contentContainer.setOnClickListener {
                listener?.onItemClick(position)
            }
        }

    }
}
