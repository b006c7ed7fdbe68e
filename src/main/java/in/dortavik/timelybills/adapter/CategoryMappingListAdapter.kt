/*
 * Shows a list of category mappings, one row per mapping, pairing an old category or merchant with
 * a new category name. Both category ids are looked up through CategoryHelper. When the old lookup
 * gives no name, the row falls back to the merchant name and the merchant logo loaded with Glide.
 * Otherwise the category icon comes from UIUtilNew. Tapping a row's delete icon hands that mapping
 * to the caller's OnItemClickCallback.
 */
package `in`.dortavik.timelybills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import app.util.CategoryHelper
import `in`.dortavik.timelybills.utils.UIUtilNew

class CategoryMappingListAdapter(
    private val context: Context,
    private val mappingList: List<CategoriesMapping>,
    private var clickCallback: OnItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.custom_category_mapping, parent, false)
        return MappingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as MappingViewHolder
        val mapping = mappingList[position]
        // Both lookups use the mapping's type. A missing source category leaves oldCategoryName
        // empty, and that later selects the merchant layout.
        val sourceCategory = CategoryHelper.getInstance().findCategory(mapping.categoryId, mapping.type)
        val oldCategoryName = sourceCategory?.name ?: ""

        val destinationCategory = CategoryHelper.getInstance().findCategory(mapping.toCategoryId, mapping.type)
        val newCategoryName = destinationCategory?.name

        // This starts as empty rather than null, so with neither a category name nor a merchant
        // name the old-category label is set to an empty string.
        var oldMerchantName: String? = ""
        if (mapping.merchantName.isNullOrEmpty()) {
            itemHolder.tvMerchant.visibility = View.GONE
        } else {
            oldMerchantName = mapping.merchantName
            itemHolder.tvMerchant.text = "(+ $oldMerchantName)"
            itemHolder.tvMerchant.visibility = View.VISIBLE
        }
        itemHolder.tvNewCategory.text = newCategoryName
        // Without a source category the mapping is shown by merchant name and logo
        if (oldCategoryName.length == 0) {
            itemHolder.tvOldCategory.text = oldMerchantName
            // This overwrites the "(+ name)" text set above with a generic merchant label, because
            // the merchant name now fills the old-category slot.
            itemHolder.tvMerchant.text = "(${context.getString(R.string.text_merchant)})"
            Glide.with(context)
                .load(mapping.merchantLogoUrl)
                .fitCenter()
                .circleCrop()
                .into(itemHolder.ivCategory)
        } else {
            itemHolder.tvOldCategory.text = oldCategoryName
            itemHolder.tvOldCategory.visibility = View.VISIBLE
            // Any type other than 2 uses icon type 1, so types 0 and 3 both give 1.
            var categoryType = 1
            if (mapping.type == 2) {
                categoryType = 2
            }
            // When categoryId is null, no icon is requested for this row.
            if (mapping.categoryId != null) {
                UIUtilNew.loadCategoryIcon(
                    context,
                    categoryType,
                    mapping.categoryId!!,
                    itemHolder.ivCategory
                )
            }
        }
        // The listener is set again on every bind, so a recycled row reports the mapping for the
        // position it was last bound to.
        itemHolder.ivDelete.setOnClickListener {
            clickCallback.onDeleteClick(mappingList[position])
        }
    }

    override fun getItemCount(): Int {
        return mappingList.size
    }

    class MappingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOldCategory: TextView =
            itemView.findViewById(R.id.tv_old_category)
        val tvNewCategory: TextView =
            itemView.findViewById(R.id.tv_new_category)
        val tvMerchant: TextView =
            itemView.findViewById(R.id.tv_merchant)
        val ivCategory: ImageView =
            itemView.findViewById(R.id.iv_old_category)
        val ivDelete: ImageView =
            itemView.findViewById(R.id.iv_delete)
    }

    /**
     * The adapter only reports which mapping was tapped. It never removes anything from
     * mappingList itself.
     */
    interface OnItemClickCallback {
        fun onDeleteClick(categoriesMapping: CategoriesMapping)
    }
}
