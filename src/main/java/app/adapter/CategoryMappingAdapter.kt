/*
 * Binds category mappings into rows that show a category name and icon, a target category name and
 * an optional merchant suffix. When the category name cannot be found, the merchant name and logo
 * take its place and the suffix becomes a merchant label. Names are looked up through
 * CategoryHelper on every bind. A tap on the trailing icon hands the row's mapping to the
 * listener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.CategoryHelper
import app.util.UiHelper
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping

/**
 * Rows come from mappingList by position. The list is only read here.
 */
class CategoryMappingAdapter(
    private val context: Context,
    private val mappingList: List<CategoriesMapping>,
    private var clickCallback: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun onMappingSelected(mapping: CategoriesMapping)
    }

    /**
     * Caches the row's views; clickTarget is the trailing icon, the only view that takes taps.
     */
    class MappingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.textview_field_name)
        val toNameText: TextView = itemView.findViewById(R.id.textview_field_to_name)
        val merchantText: TextView = itemView.findViewById(R.id.textview_field_merchant_name)
        val logoImage: ImageView = itemView.findViewById(R.id.imageview_item_logo)
        val clickTarget: ImageView = itemView.findViewById(R.id.imageview_trailer_icon)
    }

    /**
     * Inflates the v2 mapping row with attachToRoot false so RecyclerView can attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_item_category_mapping_v2, parent, false)
        return MappingViewHolder(view)
    }

    override fun getItemCount() = mappingList.size

    /**
     * The cast holds because onCreateViewHolder only creates MappingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MappingViewHolder
        val mapping = mappingList[position]

        // Retrieve category info
        val category = CategoryHelper().findCategory(mapping.categoryId, mapping.type)
        val categoryName = category?.name ?: ""

        // Retrieve To-category info
        val toCategory = CategoryHelper().findCategory(mapping.toCategoryId, mapping.type)
        // Left nullable; a null name is assigned directly and clears the target label.
        val toCategoryName = toCategory?.name
        // Stays "" when the mapping has no merchant, so the fallback branch then shows an empty
        // name.
        var merchantName = ""

        // Merchant suffix, shown only when a merchant name is present
        if (!mapping.merchantName.isNullOrEmpty()) {
            merchantName = mapping.merchantName!!
            // Example: merchant "Cafe" shows "(+ Cafe)".
            holder.merchantText.text = "(+ $merchantName)"
            holder.merchantText.visibility = View.VISIBLE

        } else {
            holder.merchantText.visibility = View.GONE
        }

        holder.toNameText.text = toCategoryName

        // Without a category name, the merchant takes its place
        if (categoryName.isEmpty()) {
            holder.nameText.text = merchantName
            // Replaces the "(+ name)" suffix with the merchant label. Visibility was already set
            // above, so with no merchant name this label stays hidden.
            holder.merchantText.text = "(${context.getString(R.string.label_merchant)})"

            // Glide loads the merchant logo URL and shapes it as a circle.
            Glide.with(context).load(mapping.merchantLogoUrl).centerCrop().circleCrop().into(holder.logoImage)

        } else {
            holder.nameText.text = categoryName
            holder.nameText.isVisible = true
            // Only type 2 is passed through; any other type falls back to 1
            val categoryType = if (mapping.type != null && mapping.type == 2) 2 else 1
            // No icon call is made when categoryId is null.
            mapping.categoryId?.let { UiHelper.setCategoryIcon(context, categoryType, it, holder.logoImage) }
        }

        // Reads mappingList at the position captured during this bind.
        holder.clickTarget.setOnClickListener {
            clickCallback.onMappingSelected(mappingList[position])
        }
    }
}
