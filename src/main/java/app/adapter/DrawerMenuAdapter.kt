/*
 * Shows a list of DrawerMenuItem rows in a RecyclerView, inflating drawer_menu_item for each row
 * and filling its title, description, icon, premium badge and arrow from the item. Each holder
 * looks up its child views once, when it is created, and keeps every one as nullable, so a view
 * the layout lacks just leaves that part of the row as it was. Binding runs onBindViewHolder, then
 * bindItem, then holder.bind, and the click listener set there passes the bound item back through
 * the onItemClick callback given to the constructor.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.log.LogUtil


import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.DrawerMenuItem

/**
 * Drawer menu adapter; every lookup and bind step logs and swallows its own errors.
 */
class DrawerMenuAdapter(
    private val context: Context,
    private var menuItems: List<DrawerMenuItem>,
    private val onItemClick: (DrawerMenuItem) -> Unit
) : RecyclerView.Adapter<DrawerMenuAdapter.DrawerMenuViewHolder>() {

    /**
     * Shared by the adapter and, because the holder is an inner class, by every holder's error
     * logging.
     */
    private val logger: Logger = LoggerFactory.getLogger(DrawerMenuAdapter::class.java)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerMenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, parent, false)
        return DrawerMenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: DrawerMenuViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: DrawerMenuViewHolder, position: Int) {
        try {
            // A position outside 0 until size is only logged at info level, and the holder keeps
            // whatever it showed before; for example, position 5 with 5 items logs "invalid
            // position: 5, size: 5".
            if (position >= 0 && position < menuItems.size) {
                holder.bind(menuItems[position])
            } else {
                LogUtil.info(logger, "onBindViewHolder()...invalid position: $position, size: ${menuItems.size}")
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onBindViewHolder()...exception at position $position", e)
        }
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    /**
     * Inner so the lookups and bind can log through the adapter's logger and call its onItemClick.
     */
    inner class DrawerMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById returns null when the id is absent, and the nullable type keeps that null,
         * so bind skips the view through ?. instead of failing.
         */
        private val titleView: TextView? = try {
            view.findViewById(R.id.tv_menu_title)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to find tv_menu_title", e)
            null
        }

        private val descriptionView: TextView? = try {
            view.findViewById(R.id.tv_menu_description)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to find tv_menu_description", e)
            null
        }

        private val iconView: ImageView? = try {
            view.findViewById(R.id.iv_menu_icon)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to find iv_menu_icon", e)
            null
        }

        @Suppress("unused")
        private val iconBackground: View? = try {
            view.findViewById(R.id.view_icon_background)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to find view_icon_background", e)
            null
        }

        private val premiumBadge: ImageView? = try {
            view.findViewById(R.id.iv_premium_badge)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to find iv_premium_badge", e)
            null
        }

        private val arrowView: ImageView? = try {
            view.findViewById(R.id.iv_arrow)
        } catch (e: Exception) {
            LogUtil.error(logger, "Failed to find iv_arrow", e)
            null
        }

        fun bind(item: DrawerMenuItem) {
            try {
                titleView?.text = item.title
                descriptionView?.text = item.description

                // If the item's iconRes cannot be set, the row falls back to
                // ic_default_category_vector; that fallback call is not guarded here, so an error
                // from it reaches the outer catch.
                iconView?.let { imageView ->
                    try {
                        imageView.setImageResource(item.iconRes)
                    } catch (e: Exception) {
                        LogUtil.error(logger, "Failed to set icon resource: ${item.iconRes}", e)
                        imageView.setImageResource(R.drawable.ic_default_category_vector)
                    }
                }

                // Both branches set visibility because holders are recycled: a badge or arrow
                // shown for an earlier item would otherwise stay visible. GONE also frees the
                // space the view took.
                premiumBadge?.visibility = if (item.isPremium) View.VISIBLE else View.GONE
                arrowView?.visibility = if (item.showArrow) View.VISIBLE else View.GONE

                // Each bind replaces the previous listener, so a recycled row always reports the
                // item it now shows, which the lambda captures.
                itemView.setOnClickListener { view ->
                    try {
                        onItemClick.invoke(item)
                    } catch (e: Exception) {
                        LogUtil.error(logger, "Item click error for ${item.title}", e)
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "bind()...exception for item: ${item.title}", e)
            }
        }
    }
}
