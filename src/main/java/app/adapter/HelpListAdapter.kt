/*
 * Shows each string of the given array as one option_help_item row, parsing it as HTML so that
 * markup in the strings appears as styled text in the title view.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import `in`.dortavik.timelybills.R

class HelpListAdapter(context: Context, helpItemList: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var helpItems: Array<String> = helpItemList

    override fun getItemCount(): Int {
        return helpItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.option_help_item, parent, false)
        return HelpViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only returns HelpViewHolder. Legacy mode separates
     * block-level HTML elements with blank lines.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HelpViewHolder).textView.text = HtmlCompat.fromHtml(helpItems[position], HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    class HelpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.title)
    }
}
