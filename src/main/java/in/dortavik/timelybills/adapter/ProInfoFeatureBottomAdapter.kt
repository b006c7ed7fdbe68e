/*
 * Binds a caller-supplied list of feature titles to rows that each show a title and an icon loaded
 * with Glide. The icon for row N comes from index N of the TypedArray, so the title list and the
 * typed array must line up by index. The row count follows the title list alone.
 */
package `in`.dortavik.timelybills.adapter

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping

class ProInfoFeatureBottomAdapter(
    private val context: Context,
    private val profeatureList: List<String>,
    private val profeatureIconList: TypedArray,
    private var clickCallback: OnItemClickCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnItemClickCallback {
        fun onItemClick(categoriesMapping: CategoriesMapping?)
    }

    class MappingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView
        val iv_feature_image: ImageView

        init {
            tv_title = itemView.findViewById(R.id.tv_title)
            iv_feature_image = itemView.findViewById(R.id.iv_feature_image)
        }
    }

    override fun getItemCount(): Int {
        return profeatureList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only MappingViewHolder.
        val viewHolder = holder as MappingViewHolder
        val title = profeatureList[position]
        // getResourceId returns the fallback 0 when the entry at this index holds no resource
        // reference.
        val pro_rsource: Int = profeatureIconList.getResourceId(position, 0)
        viewHolder.tv_title.text = title
        // fitCenter scales the drawable to fit inside the ImageView while keeping its aspect
        // ratio.
        Glide.with(context).load(pro_rsource).fitCenter().into(viewHolder.iv_feature_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.pro_info_bottomsheet_list_item, parent, false)
        return MappingViewHolder(view)
    }
}
