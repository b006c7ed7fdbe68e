/*
 * Shows a grid of icon tiles, each taking its drawable from MenuIcons.ICONS and its label from the
 * menu_labels string array at the same position. The item count comes from ICONS alone, so the
 * label array must have at least as many entries or binding throws an index error. A tile tap
 * passes only its position to the listener, which decides what to open.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SmallItemBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R

class IconMenuAdapter(
    private val context: Context,
    private val listener: OnMenuItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logger: Logger = LoggerFactory.getLogger(IconMenuAdapter::class.java)

    /**
     * Read once at construction; labels are matched to icons purely by index.
     */
    private val labels: Array<String> = context.resources.getStringArray(R.array.menu_labels)

    override fun getItemCount(): Int = MenuIcons.ICONS.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SmallItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return IconMenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IconMenuViewHolder).bindItem(position)
    }

    inner class IconMenuViewHolder(private val binding: SmallItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(position: Int) {
            val iconRes = MenuIcons.ICONS[position]
            val label = labels[position]
            binding.iconImage.setImageResource(iconRes)
            binding.labelText.text = label
            binding.contentLayout.setOnClickListener { onIconClick(position, it) }
        }

        /**
         * With a null listener, taps do nothing.
         */
        private fun onIconClick(position: Int, view: View) {
            listener?.onMenuItemClick(position)
        }
    }

    object MenuIcons {
        /**
         * The order here fixes the position each tile reports when tapped.
         */
        val ICONS: List<Int> = listOf(
            R.drawable.ic_premium_member,
            R.drawable.ic_financial_tips,
            R.drawable.ic_settings,
            R.drawable.ic_share,
            R.drawable.ic_help
        )
    }
}
