/*
 * Builds a fixed help menu from two string-array resources and a drawable list, all read once at
 * construction. Each row shows the title and image at its position. A tap passes the id string at
 * that same position to OnHelpClickCallback. The three arrays are matched by index, so each must
 * be at least as long as the title array, which sets the item count.
 */
package `in`.dortavik.timelybills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.utils.UIUtilNew

class HelpSupportAdapter(
    context: Context,
    private var clickCallback: OnHelpClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var titleList: Array<String>? = null
    private var imageIdList: IntArray? = null
    private var idList: Array<String>? = null

    /**
     * The three lists are assigned only here, so every bind reads the same arrays for as long as
     * the adapter lives.
     */
    init {
        titleList =
            context
                .resources
                .getStringArray(R.array.help_list)
        idList =
            context
                .resources
                .getStringArray(R.array.help_list_id)
        imageIdList = UIUtilNew.getHelpDrawableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_help_support, parent, false)
        return InfoViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemHolder = holder as InfoViewHolder
        itemHolder.titleView.text = titleList!![position]
        // The drawable is set as the view's background rather than its image source, so it fills
        // the view's bounds.
        itemHolder.imageView.setBackgroundResource(imageIdList!![position])
        itemHolder.topLayout.setOnClickListener {
            // The callback gets the resource id string, not the title, so screens can act on it
            // independently of the displayed wording.
            clickCallback.onHelpCardClick(idList!![position])
        }
    }

    override fun getItemCount(): Int = titleList!!.size

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView =
            itemView.findViewById(R.id.tv_help_title)
        val imageView: ImageView =
            itemView.findViewById(R.id.iv_help)
        var topLayout: LinearLayout =
            itemView.findViewById(R.id.top_layout)
    }

    interface OnHelpClickCallback {
        fun onHelpCardClick(selectedId: String)
    }
}
