/*
 * Shows a fixed set of seven purpose cards and tracks two flags per purpose in maps keyed by a
 * string: whether the user selected it and whether it has been created. onBindViewHolder draws
 * each card from those maps in three ways: created (a tick), unselected (grey) or selected
 * (green). A card click toggles selection and then reports the whole selection map to
 * PurposeSelectionListener. Outside code pushes state in through markItemCreated and
 * updateSelectedItems, each of which rebinds every card.
 */
package app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.R.color
import `in`.dortavik.timelybills.R.drawable
import `in`.dortavik.timelybills.R.layout
import `in`.dortavik.timelybills.R.string

class PurposeAdapter(
    private val context: Context,
    private var clickCallback: PurposeSelectionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logger: Logger = LoggerFactory.getLogger(PurposeAdapter::class.java)

    /**
     * titleResIds, iconResIds and purposeKeys are parallel arrays: index i of each describes the
     * same card. All three must keep the same length and order, because the item count comes from
     * titleResIds alone.
     */
    private val titleResIds = intArrayOf(
        string.purpose_bill_organizing,
        string.purpose_budget_planning,
        string.purpose_start_saving,
        string.purpose_manage_spending,
        string.purpose_debt_payoff,
        string.purpose_manage_account,
        string.purpose_other,
    )
    private val iconResIds = intArrayOf(
        drawable.purpose_bill,
        drawable.purpose_budget,
        R.mipmap.ic_launcher,
        drawable.account_wallet,
        drawable.purpose_debt,
        drawable.ic_account_bank,
        drawable.purpose_goal
    )
    /**
     * These keys index both state maps, and they are the values the listener and markItemCreated
     * use to name a card.
     */
    private val purposeKeys = arrayOf<String?>(
        "purpose_bill_organizing",
        "purpose_budget_planning",
        "purpose_start_saving",
        "purpose_manage_spending",
        "purpose_debt_payoff",
        "purpose_manage_account",
        "purpose_other"
    )

    /**
     * Maps a purpose key to whether the user picked it. The listener receives this same instance
     * on every click.
     */
    private val selectionStates = HashMap<String?, Boolean?>()
    /**
     * Maps a purpose key to whether that purpose was created. A true value blocks toggling of that
     * card.
     */
    private val creationStates = HashMap<String?, Boolean?>()

    init {
        // Every purpose starts unselected and not created
        for (key in purposeKeys) {
            selectionStates.put(key, false)
            creationStates.put(key, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layout.item_purpose_card, parent, false)
        return PurposeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as PurposeViewHolder
        // position indexes the arrays directly. This holds because the item count equals the
        // length of titleResIds and the arrays never change.
        holder.title.setText(titleResIds[position])
        holder.icon.setImageResource(iconResIds[position])

        // Handle selection and creation state visualization

        if (creationStates.get(purposeKeys[position]) != null && creationStates.get(purposeKeys[position]) == true) {
            // Item has been created
            holder.card.setActivated(false)
            // Created takes priority over any selection value. The card is marked selected but not
            // activated, and a white tick on the purpose_icon_background tint replaces the purpose
            // icon.
            holder.card.setSelected(true)
            holder.icon.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.purpose_icon_background
                    )
                )
            )
            holder.icon.setImageResource(drawable.ic_status_tick)
            holder.icon.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
            )
        } else if (selectionStates.get(purposeKeys[position]) != null && selectionStates.get(
                purposeKeys[position]
            ) == false
        ) {
            // Item is not selected
            holder.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    color.text_color_disable_grey
                )
            )
            // Only an explicit false reaches this branch.
            holder.card.setSelected(false)
            holder.card.setActivated(false)
            holder.icon.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        color.tab_unselected_text
                    )
                )
            )
            holder.icon.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        color.icon_background
                    )
                )
            )
        } else {
            // Item is selected
            holder.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    color.text_primary
                )
            )
            // Reached for true, and also for a key whose value is null or absent, for example
            // after updateSelectedItems stores null. Such cards are drawn as selected.
            holder.card.setSelected(false)
            holder.card.setActivated(true)
            holder.icon.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        color.green
                    )
                )
            )
            holder.icon.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        color.icon_background
                    )
                )
            )
        }

        // Handle click events
        holder.card.setOnClickListener(OnClickListener { v: View? ->
            // Toggle selection state
            val key = purposeKeys[position]


                // Only allow selection if the item hasn't been created yet
                if (creationStates.get(key) == null || creationStates.get(key) == false) {
                    // The toggle turns false into true, while true, null or an absent key all
                    // become false. Only activation and icon tint change here; the title colour
                    // and background tint catch up at the next bind. The listener is still called
                    // for created cards, with the map unchanged.
                    if (selectionStates.get(key) != null && selectionStates.get(key) == false) {
                        holder.card.isActivated = true
                        selectionStates.put(key, true)
                        // Updated tint to green when selected
                        holder.icon.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                color.green
                            )
                        )
                    } else {
                        holder.card.isActivated = false
                        selectionStates.put(key, false)
                        // Updated tint to default color when deselected
                        holder.icon.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                color.tab_unselected_text
                            )
                        )
                    }
                }

                // Notify the callback about the selection change
                clickCallback.onPurposeToggled(selectionStates, key)

        })
    }

    // Method to mark an item as created
    fun markItemCreated(key: String?) {
        // A null key is ignored. Any non-null key is stored, but only keys in purposeKeys affect a
        // card. notifyDataSetChanged rebinds every card so the tick shows.
        try {
            if (key != null) {
                creationStates.put(key, true)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "updateCardForItemCreated()...parsing exception e: $e")
        }
    }

    fun updateSelectedItems(map: HashMap<String?, Boolean?>) {
        try {
            // putAll merges, so keys absent from map keep their current state, and then every card
            // is rebound.
            selectionStates.putAll(map)
            notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtil.info(logger, "updateCardForItemSelected()...parsing exception e: $e")
        }
    }

    override fun getItemCount(): Int {
        return titleResIds.size
    }

    // Listener interface for purpose selection changes
    interface PurposeSelectionListener {
        /**
         * position receives the clicked card's purpose key. selectionStates is the adapter's live
         * map.
         */
        fun onPurposeToggled(selectionStates: HashMap<String?, Boolean?>?, position: String?)
    }

    /**
     * Holds the title, icon and card views found once per inflated item_purpose_card.
     */
    class PurposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView
        val icon: ImageView
        val card: RelativeLayout

        init {
            title = itemView.findViewById(R.id.title)
            icon = itemView.findViewById(R.id.icon)
            card = itemView.findViewById(R.id.card)
        }
    }
}
