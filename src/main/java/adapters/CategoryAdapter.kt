/*
 * Binds each category expense entry into one RecyclerView row, showing the category name as the
 * title, a currency-formatted amount and the category icon. The item list and the total are fixed
 * when the adapter is built. onCreateViewHolder inflates one row binding per holder, and
 * onBindViewHolder casts every holder to CategoryViewHolder and fills it by position.
 */
package adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextRowBinding
import app.util.CurrencyFormatter
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryTransactionData

class CategoryAdapter(
    val activity: Activity,
    val items: List<CategoryTransactionData>,
    val total: Double
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bindItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ImageTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }
    inner class CategoryViewHolder(private val binding: ImageTextRowBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        @SuppressLint("SetTextI18n")
        fun bindItem(position: Int) {
            val helper = GoalContributionHelper()
            val itemData = items[position]

            // 1. Text Bindings
            binding.titleText.text = itemData.category.name
            val amount = itemData.amount

            // The amount is shown only when it is present and positive and the total is also
            // positive; an amount of 0 or a total of 0 sets the subtitle to an empty string, so a
            // recycled row does not keep an earlier amount.
            if (amount != null && amount > 0 && total > 0) {
                binding.subtitleText.text = CurrencyFormatter.formatAmountWithSymbol(amount)
            } else {
                binding.subtitleText.text = ""
            }
            // Clears the background before the icon is drawn, so a recycled row starts from a
            // blank icon view.
            binding.iconView.setBackgroundResource(0)
            // 2. Category icon, with a fallback image
            val success = IconUtils.displayCategoryModelIcon(activity, itemData.category,
                binding.iconView)
            // When IconUtils reports failure, the row falls back to the category_others drawable.
            if (!success)
                binding.iconView.setImageResource(R.drawable.category_others)
        }
    }
}
