/*
 * Shows a list of strings, one per row in a SingleTextBinding layout, and reports the tapped row's
 * string through onItemClick.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding

class PurposeListAdapter(
    private val items: List<String>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<PurposeListAdapter.TitleViewHolder?>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bindTitle(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val binding = SingleTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TitleViewHolder(binding)
    }

    inner class TitleViewHolder(private val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(title: String) {
            binding.label.text = title
            // The listener is set again on every bind, so a recycled row reports the title it now
            // shows, not an earlier one.
            binding.root.setOnClickListener { view: View? -> onItemClick.invoke(title) }
        }
    }
}
