/*
 * Shows a grid of category icons loaded by file name from an icon service URL, with one icon drawn
 * as selected inside a circle tinted with the current colour. The selection is held in
 * selectedPosition, which the click handler set in onBindViewHolder moves and which callers can
 * set, clear or recolour. setSelectedPosition does not rebind anything, so a caller using it has
 * to trigger the refresh. Each tap reports the position, the colorIndex passed at construction and
 * the adapter itself to the listener.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceUrlBuilder
import app.budget.IconHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryIconsTable
import java.util.ArrayList

class CategoryIconAdapter(
    private val context: Context,
    private val categoryIcons: ArrayList<CategoryIconsTable>,
    private var colorIndex: Int,
    private var selectedColor: String,
    private var clickCallback: OnIconClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no icon is selected.
     */
    private var selectedPosition: Int = -1

    interface OnIconClickListener {
        fun onIconClick(position: Int, colorIndex: Int, adapter: CategoryIconAdapter)
    }

    class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.customIconView)
    }

    /**
     * Resets to -1 and rebinds the row that was selected, so it returns to the grey style.
     */
    fun clearSelection(){
        val lastSelected = selectedPosition
        selectedPosition = -1
        notifyItemChanged(lastSelected)
    }

    fun setSelectedPosition(position: Int) {
        // Only stores the index, with no notify call; the change shows the next time that row is
        // bound.
        selectedPosition = position // Update the selected position
    }

    fun setSelectedColor(selectedColor: String) {
        this.selectedColor = selectedColor
        // Only the selected row is rebound, because unselected rows use fixed colours and ignore
        // selectedColor.
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_icon, parent, false)
        return IconViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val iconHolder = holder as IconViewHolder
        val iconTable = categoryIcons[position]
        var iconFile = iconTable.iconName ?: ""
        // Names without a dot get ".png" appended, so "food" becomes "food.png" while "food.svg"
        // is kept as is.
        iconFile = if (!iconFile.contains(".")) {
            "$iconFile.png"
        } else {
            iconFile
        }

        // The test uses the raw iconName, so a null name never reaches the network even though
        // iconFile has become ".png".
        if (iconTable.iconName != null) {
            try {
                val iconUrl = ServiceUrlBuilder.getIconServiceUrl2(
                    iconFile,
                    "Save image"
                )
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk;
                // the default category picture shows while loading and on failure.
                Glide.with(context)
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_ts_category_default_picture)
                    .error(R.drawable.ic_ts_category_default_picture)
                    .into(iconHolder.iconView)
            } catch (e: Throwable) {
                // Any Throwable from building the URL or starting Glide falls back to the default
                // picture.
                iconHolder.iconView.setImageResource(R.drawable.ic_ts_category_default_picture)
            }
        } else {
            iconHolder.iconView.setImageResource(R.drawable.ic_ts_category_default_picture)
        }

        // Apply background selection
        if (position == selectedPosition) {
            iconHolder.iconView.setBackgroundResource(R.drawable.ic_ts_category_circle_bg)
            val drawableCircleBg: Drawable? = iconHolder.iconView.background
            // The cast requires the circle background to inflate as a GradientDrawable; it is
            // filled with selectedColor after IconHelper.withAlpha30, while the glyph gets the
            // full colour. Color.parseColor throws if it cannot parse selectedColor.
            val drawableCircleBg2 = drawableCircleBg as GradientDrawable
            drawableCircleBg2.setColor(Color.parseColor(IconHelper.withAlpha30(selectedColor)))
            iconHolder.iconView.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.SRC_IN)
        } else {
            iconHolder.iconView.setBackgroundResource(R.drawable.ic_ts_background_rounded_gray)
            // mutate() gives this view its own copy of the drawable state, so the tint does not
            // reach other views using the same resource.
            iconHolder.iconView.background?.mutate()?.setTint(context.resources.getColor(R.color.lavender_tint))
            iconHolder.iconView.setColorFilter(context.resources.getColor(R.color.slate_gray), PorterDuff.Mode.SRC_IN)
        }

        // The lambda keeps the position from bind time; it rebinds the old and new rows before
        // calling back.
        iconHolder.iconView.setOnClickListener {
            val previousSelected = selectedPosition
            selectedPosition = position
            if (previousSelected != -1) {
                notifyItemChanged(previousSelected)
            }
            notifyItemChanged(selectedPosition)
            clickCallback.onIconClick(position, colorIndex, this)
        }
    }

    override fun getItemCount(): Int = categoryIcons.size
}
