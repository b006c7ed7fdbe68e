/*
 * Binds each WhatsNewPage to an inflated onboarding item in the what's-new ViewPager2, one page
 * per list entry, setting its header, description and image.
 */
package whatsnew

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.databinding.ViewOnboardingItemBinding

/**
 * Pages of the what's-new dialog's ViewPager2: icon, title and description of each page.
 */
class WhatsNewPagerAdapter(
    private val context: Context?,
    private val pages: List<WhatsNewPage>
) : RecyclerView.Adapter<WhatsNewPagerAdapter.PageViewHolder>() {

    class PageViewHolder(val binding: ViewOnboardingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ViewOnboardingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.binding.tvHeader.text = page.title
        holder.binding.tvDesc.text = page.description
        // Falls back to the item view's context when the adapter was given none.
        val ctx = context ?: holder.itemView.context
        // An unknown drawable name leaves the image empty.
        val iconId = if (page.iconResId != 0) page.iconResId
            else ctx.resources.getIdentifier(page.imageRes, "drawable", ctx.packageName)
        // getIdentifier gives 0 for an unknown name. Clearing the image in that case keeps a
        // recycled holder from showing an earlier page's icon.
        if (iconId != 0) {
            holder.binding.ivOnboard.setImageResource(iconId)
        } else {
            holder.binding.ivOnboard.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int = pages.size
}
