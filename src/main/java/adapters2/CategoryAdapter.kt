/*
 * Shows each category in one row type with its icon and name, and marks a row activated when
 * selectedCategory maps its id to true. A tap reports the category id as an Int together with the
 * bound position. The adapter never updates selectedCategory, so the highlight only changes when
 * the caller supplies new state.
 */
package adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryModel

class CategoryAdapter(
    private val context: Context,
    private val categoriesList: List<CategoryModel>,
    private val selectedCategory: Map<Int?, Boolean>,
    private val clickListener: CategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = categoriesList.size

    /**
     * The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val category = categoriesList[position]
            category.iconUrl?.let { binding.thumbnail.setImageResource(context.resources.getIdentifier(it, "drawable", context.packageName)) } ?: binding.thumbnail.setImageResource(R.drawable.ic_default_category)
            category.name?.let { binding.caption.text = it }
            // A missing or false entry in the map leaves the row not activated.
            binding.root.isActivated = selectedCategory[category.id] == true
            binding.root.setOnClickListener { clickListener.onCategoryClicked(category.id.toInt(), position) }
        }
    }
}
