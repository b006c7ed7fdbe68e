/*
 * Displays a caller-supplied array of HTML strings, one per row, and renders each as styled text
 * in a single TextView. The constructor's context is not kept, and inflation uses the parent's
 * context instead.
 */
package `in`.dortavik.timelybills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import `in`.dortavik.timelybills.R

class HelpSupportDetailAdapter(
    context: Context,
    private var helpItemList: Array<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_help_support_detail, parent, false)
        return InfoViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemHolder = holder as InfoViewHolder
        val html = helpItemList[position]
        // Legacy mode separates block-level elements such as paragraphs with blank lines. For
        // example, "<b>Tip</b>" shows Tip in bold.
        itemHolder.titleView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }



    override fun getItemCount(): Int {
        return helpItemList.size
    }


    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView =
            itemView.findViewById(R.id.tv_help_title)
    }
}
