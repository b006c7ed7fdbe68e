/*
 * Binds category mappings into rows that show a merchant logo and name, a source category icon and
 * name, and a target category icon and name. Each bind first clears the three text fields and the
 * merchant logo, then fills them from the item. Category names come from a fresh CategoryHelper
 * lookup keyed by id and type. A row tap reaches the listener only when the mapping has no
 * creator, or when its creator matches the signed-in user ignoring case.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.UiHelper
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping

/**
 * Rows are read from mappingList by adapter position, so the list's order is the display order.
 */
class CategoryAdapter(
    private val context: Context,
    private val mappingList: List<CategoriesMapping>,
    private var clickCallback: OnCategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the mapping of the tapped row.
     */
    interface OnCategoryClickListener {
        fun onCategorySelected(mapping: CategoriesMapping)
    }

    /**
     * Looks up every child view once when the row is inflated, so binding does no view lookups.
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val toNameText: TextView = itemView.findViewById(R.id.textview_field_pro_to_name)
        val nameText: TextView = itemView.findViewById(R.id.textview_field_pro_name)
        val merchantNameText: TextView = itemView.findViewById(R.id.textview_field_merchant_name)
        val categoryIcon: ImageView = itemView.findViewById(R.id.imageview_pro_category_icon)
        val toCategoryIcon: ImageView = itemView.findViewById(R.id.imageview_pro_to_category_icon)
        val merchantLogo: ImageView = itemView.findViewById(R.id.imageview_pro_merchant_logo)
        val rowLayout: LinearLayout = itemView.findViewById(R.id.layout_category_item)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_item_category_mapping, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount() = mappingList.size

    /**
     * The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val item = mappingList[position]

        // --- 1. Merchant Logic ---
        if (item.merchantName != null && item.merchantLogoUrl != null && item.merchantLogoUrl!!.length > 0) {
            // The logo needs both a merchant name and a non-empty URL. Otherwise the drawable is
            // cleared so a recycled row does not keep the previous item's logo.
            IconUtils.displayMerchantIcon2(item.merchantName, item.merchantLogoUrl, holder.merchantLogo, context, null)
        } else {
            holder.merchantLogo.setImageDrawable(null)
        }

        // A null or empty merchant name gives an empty label rather than the last bound text.
        if ((item.merchantName != null) && (item.merchantName!!.length > 0)) {
            holder.merchantNameText.text = item.merchantName
        } else {
            holder.merchantNameText.text = ""
        }

        // --- 2. Dynamic Icon Mapping ---
        if ((item.categoryId != null) && (item.type != null)) {
            // The icon call needs both the category id and the mapping type, because UiHelper
            // takes the type along with the id.
            UiHelper.setCategoryIcon(context, item.type!!, item.categoryId!!, holder.categoryIcon)
        }
        // Cleared before the lookup, so a missing category or an empty name leaves the label
        // blank.
        holder.nameText.text = ""
        if ((item.categoryId != null) && (item.type != null)) {
            val category = CategoryHelper().findCategory(item.categoryId, item.type)
            val categoryName = category?.name
            if ((categoryName!= null) && (categoryName.length > 0)) {
                holder.nameText.text = categoryName
            }
        }
        // Same rule as the source icon, but keyed by toCategoryId.
        if ((item.toCategoryId != null) && (item.type != null)) {
            UiHelper.setCategoryIcon(context, item.type!!, item.toCategoryId!!, holder.toCategoryIcon)
        }
        holder.toNameText.text = ""
        if ((item.toCategoryId != null) && (item.type != null)) {
            val toCategory = CategoryHelper().findCategory(item.toCategoryId, item.type)
            val toCategoryName = toCategory?.name
            if ((toCategoryName != null) && (toCategoryName.length > 0)) {
                holder.toNameText.text = toCategoryName
            }
        }

        // The listener reads mappingList[position] using the position captured at bind time.
        // Example: createdUserId "AB12" matches a signed-in id "ab12". Any other creator id makes
        // the tap do nothing.
        holder.rowLayout.setOnClickListener {
            if (item.createdUserId == null) {
                clickCallback.onCategorySelected(mappingList[position])
            } else if (item.createdUserId.equals(UserSession.getSignedInUserId2(), true)) {
                clickCallback.onCategorySelected(mappingList[position])
            }
        }
    }
}
