/*
 * Hosts one row holding a nested RecyclerView that lays out IconMenuAdapter tiles on a three-span
 * grid. The holder itself is the tiles' click listener and turns a tile position into an activity
 * launch. Positions are indexes into MenuIcons.ICONS and the label array, so reordering those
 * lists changes which screen each tile opens. The context must be an AppCompatActivity, since
 * every click branch casts it.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerListBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.HelpSupportActivity
import `in`.dortavik.timelybills.activity.SettingsActivity
import `in`.dortavik.timelybills.familygroup.StartGroupActivity
import `in`.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity
import `in`.dortavik.timelybills.social.moneytips.MoneyTipActivity

class MenuGridAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logger: Logger = LoggerFactory.getLogger(IconMenuAdapter::class.java)

    /**
     * Always one row; the tiles live in the nested list.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecyclerListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MenuGridViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MenuGridViewHolder).bind(position)
    }

    inner class MenuGridViewHolder(private val binding: RecyclerListBinding) :
        RecyclerView.ViewHolder(binding.root), OnMenuItemClickListener {

        /**
         * Positions 0 to 4 open the subscription purchase, money tips, settings, group start and
         * help screens in that order; any other position is ignored.
         */
        override fun onMenuItemClick(position: Int) {
            when (position) {
                0 -> {
                    val activity = this@MenuGridAdapter.context as AppCompatActivity
                    activity.startActivity(Intent(activity, StartSubscriptionPurchaseActivity::class.java))
                }
                1 -> {
                    val activity = this@MenuGridAdapter.context as AppCompatActivity
                    activity.startActivity(Intent(activity, MoneyTipActivity::class.java))
                }
                2 -> {
                    val activity = this@MenuGridAdapter.context as AppCompatActivity
                    val intent = Intent(activity, SettingsActivity::class.java)
                    // Settings receives its title under the "settings_name" extra, read from the
                    // general settings title string.
                    intent.putExtra(
                        "settings_name",
                        this@MenuGridAdapter.context.resources.getString(R.string.settings_app_title_generals)
                    )
                    activity.startActivity(intent)
                }
                3 -> {
                    val activity = this@MenuGridAdapter.context as AppCompatActivity
                    activity.startActivity(Intent(activity, StartGroupActivity::class.java))
                }
                4 -> {
                    val activity = this@MenuGridAdapter.context as AppCompatActivity
                    activity.startActivity(Intent(activity, HelpSupportActivity::class.java))
                }
            }
        }

        /**
         * The position is unused. Each bind builds a new grid layout manager and a new
         * IconMenuAdapter with this holder as listener. Clearing the item animator turns off
         * change animations in the nested list.
         */
        fun bind(position: Int) {
            val layoutManager = GridLayoutManager(this@MenuGridAdapter.context, 3)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = IconMenuAdapter(this@MenuGridAdapter.context, this)
            binding.recyclerView.itemAnimator = null
        }
    }

    companion object
}
