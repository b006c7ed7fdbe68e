/*
 * Shows two fixed rows whose ids and titles sit in parallel arrays, so ids[i] belongs to
 * titles[i]. The titles are read from string resources once, when the adapter is built. Binding
 * sets the title and a click listener that sends the row's id to FaqClickListener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R

/**
 * The support pages of the help screen: "1" the FAQ, "2" the notification help. A click reports
 * the row's id.
 */
class FaqListAdapter(context: Context, private val listener: FaqClickListener) :
    RecyclerView.Adapter<FaqListAdapter.FaqViewHolder>() {

    /**
     * A new row needs an entry in both arrays at the same index. The row count follows ids only.
     */
    private val ids = arrayOf("1", "2")
    private val titles = arrayOf(context.getString(R.string.help_faq_title), context.getString(R.string.help_notification_title))

    override fun getItemCount(): Int = ids.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.option_list_item, parent, false)
        return FaqViewHolder(view)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.titleView.text = titles[position]
        // The lambda captures the position at bind time, which is sound because these rows never
        // move.
        holder.itemView.setOnClickListener { listener.onSupportOptionSelected(ids[position]) }
    }

    class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
    }

    interface FaqClickListener {
        fun onSupportOptionSelected(selectedId: String)
    }
}
