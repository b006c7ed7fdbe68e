/*
 * Binds per-category spending rows into a RecyclerView, each showing the category name, its share
 * of a caller-supplied total as a percentage, and an icon. onCreateViewHolder inflates the row
 * binding, and onBindViewHolder casts every holder to ExpenseListViewHolder and calls bindView,
 * which reads list by position. totalAmount is fixed at construction and is the denominator for
 * every row's percentage.
 */
package `in`.dortavik.timelybills.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.databinding.CustomDashboardExpenseBinding
import `in`.dortavik.timelybills.model.CategoryTransactionData
import app.util.CurrencyFormatter
import app.util.IconUtils
class DashboardExpenseListAdapter(val context: Activity, val list: List<CategoryTransactionData>, val totalAmount: Double) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpenseListViewHolder).bindView(position)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CustomDashboardExpenseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpenseListViewHolder(view)
    }

    inner class ExpenseListViewHolder(private val binding: CustomDashboardExpenseBinding) : RecyclerView.ViewHolder(binding.root){
        fun bindView(position: Int) {
            val data = list[position]

            binding.categoryInfo.text = data.category?.name
            // The percentage is written only when both the row amount and the total are positive,
            // which also keeps the division away from zero. For example, an amount of 25 against a
            // total of 200 gives 12.5, shown as "12.5%".
            if(data.amount != null && data.amount > 0 && totalAmount > 0){
                val percentage = (data.amount/totalAmount) * 100
                if(percentage > 0)
                    binding.percentageInfo.text = CurrencyFormatter.formatOneDecimal(percentage)+"%"
            }

            // Clears any background left by a row previously bound to this recycled view before a
            // new one may be applied.
            binding.categoryIcon.setBackgroundResource(0)
            if (data.category != null && data.category.iconUrl != null) {
                val iconView = data.category.iconUrl

                if (iconView != null) {
                    // getIdentifier resolves the icon name to a drawable id in this app's package
                    // and returns 0 when no drawable has that name.
                    val resourceId: Int = context.resources.getIdentifier(
                            iconView, "drawable",
                            context.packageName
                    )
                    binding.categoryIcon.setImageResource(resourceId)
                }

                // A non-empty iconColor takes priority and draws a circle background through
                // IconUtils. iconBackground, a drawable name, is used only when there is no
                // colour.
                if (data.category.iconColor != null && data.category.iconColor.length > 0) {
                    IconUtils.setCircleBackground(binding.categoryIcon, data.category.iconColor)

                } else if (data.category.iconBackground != null) {
                    val categoryIconBgName: String? = data.category.iconBackground
                    val resourceId: Int = context.resources.getIdentifier(
                            categoryIconBgName, "drawable",
                            context.getPackageName()
                    )
                    binding.categoryIcon.setBackgroundResource(resourceId)

                }
            }else{
                // Rows with no category, or with a category that has no iconUrl, get the fixed red
                // expense icon.
                binding.categoryIcon.setImageResource(R.drawable.icon_expenses_red)
            }

        }

    }
}
