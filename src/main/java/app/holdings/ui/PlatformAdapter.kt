/*
 * Shows a list of platform entries in a RecyclerView, each row with a name, a type and a circular
 * Glide-loaded logo, and passes a tapped row's entry to the callback given at construction.
 * Updates change the list passed to the constructor in place, so the caller's list changes too,
 * and then every row is redrawn.
 */
package app.holdings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.network.retrofit.model.PlatformData

import java.util.ArrayList

class PlatformAdapter(
    private var platforms: ArrayList<PlatformData>,
    private val onPlatformSelected: (PlatformData) -> Unit,
) : RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder>() {

    class PlatformViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        private val logoView: ImageView = itemView.findViewById(R.id.logoView)
        private val nameView: TextView = itemView.findViewById(R.id.nameView)
        private val typeView: TextView = itemView.findViewById(R.id.typeView)

        fun bind(platform: PlatformData) {
            nameView.text = platform.name.orEmpty()
            typeView.text = platform.type.orEmpty()

            val url = platform.logoUrl
            // Rows are recycled. The empty-URL branch must cancel any pending Glide load and drop
            // the old image, or a reused row could keep showing another platform's logo.
            if (!url.isNullOrEmpty()) {
                Glide.with(itemView.context).load(url).circleCrop().into(logoView)
            } else {
                Glide.with(itemView.context).clear(logoView)
                logoView.setImageDrawable(null)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PlatformViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_platform, parent, false)
        return PlatformViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PlatformViewHolder,
        position: Int,
    ) {
        val platform = platforms[position]
        holder.bind(platform)
        // The listener captures the entry bound at this moment, so a tap reports the item this row
        // was last bound to.
        holder.itemView.setOnClickListener { onPlatformSelected(platform) }
    }

    override fun getItemCount(): Int = platforms.size

    fun updatePlatforms(newPlatforms: ArrayList<PlatformData>) {
        platforms.clear()
        platforms.addAll(newPlatforms)
        // No per-item diff is computed, so the whole list is rebound even when only one entry
        // changed.
        notifyDataSetChanged()
    }
}
