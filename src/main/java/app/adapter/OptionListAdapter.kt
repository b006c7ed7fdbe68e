/*
 * Builds a fixed option list from two string-array resources and UiHelper's default icon ids, and
 * shows one option_list_item row per title. Tapping a row reports the description string at that
 * position, not the title, to the OptionClickListener given to the constructor.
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

import `in`.dortavik.timelybills.R

import app.util.UiHelper

class OptionListAdapter(
    context: Context,
    private var listener: OptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val titles: Array<String>
    private val descriptions: Array<String>
    private val iconResIds: IntArray

    /**
     * The three arrays are parallel and indexed by position. The row count comes from titles, so
     * descriptions and iconResIds need at least as many entries as titles.
     */
    init {
        titles = context.resources.getStringArray(R.array.string_menu_titles)
        descriptions = context.resources.getStringArray(R.array.string_menu_descriptions)
        iconResIds = UiHelper.getDefaultIconIds()
    }

    override fun getItemCount(): Int = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.option_list_item, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionHolder = holder as OptionViewHolder
        optionHolder.titleView.text = titles[position]
        optionHolder.iconView.setBackgroundResource(iconResIds[position])
        // The lambda captures the position from this bind and reports descriptions at that index.
        optionHolder.containerView.setOnClickListener {
            listener.onItemSelected(descriptions[position])
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val iconView: ImageView = itemView.findViewById(R.id.icon_image)
        var containerView: LinearLayout = itemView.findViewById(R.id.container)
    }

    interface OptionClickListener {
        fun onItemSelected(item: String)
    }
}
