/*
 * Supplies a RecyclerView with a fixed two-row menu in which each row shows a localized title and
 * a drawable. Tapping a row reports that row's id string to the callback given at construction.
 * The constructor fills three parallel collections by index, so row 0 pairs the FAQ title, id "1"
 * and the help icon, and row 1 pairs the notifications title, id "2" and the notification icon.
 * onCreateViewHolder inflates each row, and onBindViewHolder reads all three collections at the
 * same position.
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

class MoreHelpSupportAdapter(
    context: Context,
    onClickCallback: OnMoreHelpClickCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickCallback: OnMoreHelpClickCallback
    /**
     * Parallel to idList and imageIdList, so all three must keep the same order and length.
     * getItemCount uses this list's size, and binding indexes the other two with the same
     * position.
     */
    private val titleList:MutableList<String> = mutableListOf<String>()
    private val idList:MutableList<String> = mutableListOf<String>()
    private val imageIdList:IntArray

    init {
        titleList.add(context.resources.getString(R.string.pref_title_faq))
        titleList.add(context.resources.getString(R.string.pref_header_notifications))
        idList.add("1")
        idList.add("2")
        imageIdList = intArrayOf(
            R.drawable.icon_help_darkgrey,
            R.drawable.icon_notification_darkgrey
        )
        clickCallback = onClickCallback
    }

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val imageView: ImageView
        var topLayout: LinearLayout

        init {
            titleView = itemView.findViewById(R.id.tv_help_title)
            imageView = itemView.findViewById(R.id.iv_help)
            topLayout = itemView.findViewById(R.id.top_layout)
        }
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only InfoViewHolder and there is a
        // single view type.
        val viewHolder = holder as InfoViewHolder
        viewHolder.titleView.text = titleList[position]
        viewHolder.imageView.setBackgroundResource(imageIdList[position])
        viewHolder.topLayout.setOnClickListener{
            // The listener captures position when the row is bound, which still matches the row
            // because the lists never change after construction.
            clickCallback.onMoreHelpCardClick(idList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_more_help_support, parent, false)
        return InfoViewHolder(view)
    }

    interface OnMoreHelpClickCallback {
        fun onMoreHelpCardClick(selectedId:String)
    }
}
