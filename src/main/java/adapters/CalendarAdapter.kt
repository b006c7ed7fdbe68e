/*
 * Renders a grid of calendar day cells in a RecyclerView, where each CalendarDay can carry
 * transaction and goal lists. ListAdapter diffs submitted lists by date. onBindViewHolder styles
 * each day number as blank, today, having entries, or plain. For current-month days with entries,
 * buildItems merges and orders them, and bindIcon draws the first two as icons. Clicks on
 * non-blank cells pass the CalendarDay to the optional callback.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alerts.BillCategoryCache
import app.util.DateUtils
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.home.HomeViewModel.CalendarItemType
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarAdapter(
    private val context: Context,
    private val onItemClick: ((CalendarDay) -> Unit)?
) : ListAdapter<CalendarDay, CalendarAdapter.CalendarViewHolder>(object : DiffUtil.ItemCallback<CalendarDay>() {
    /**
     * Cells are matched by date alone, so a day whose lists change is rebound in place rather than
     * removed and re-inserted.
     */
    override fun areItemsTheSame(oldItem: CalendarDay, newItem: CalendarDay): Boolean {
        return oldItem.date == newItem.date
    }
    override fun areContentsTheSame(oldItem: CalendarDay, newItem: CalendarDay): Boolean {
        // Relies on CalendarDay equality to decide whether a cell with the same date must be
        // rebound.
        return oldItem == newItem
    }
}) {

    // Used only by isToday, which compares dates at day precision in the default time zone.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // Wraps each TransactionModel and GoalModel of the day and drops entries of any other class.
    // Example: [transaction type 2, goal, transaction type 5] becomes [BILL, TRANSACTION, GOAL].
    private fun buildItems(day: CalendarDay): List<CalendarItemWrapper> {
        val items = mutableListOf<CalendarItemWrapper>()
        day.transactionList?.filterIsInstance<TransactionModel>()?.forEach { transaction ->
            val typeValue = transaction.type
            // Types 4 and 5 are grouped under BILL; every other type value, including null, counts
            // as TRANSACTION.
            val itemType = if (typeValue == 4 || typeValue == 5) {
                CalendarItemType.BILL
            } else {
                CalendarItemType.TRANSACTION
            }
            items.add(CalendarItemWrapper(transaction = transaction, itemType = itemType))
        }
        day.goalList?.filterIsInstance<GoalModel>()?.forEach { goal ->
            items.add(CalendarItemWrapper(goal = goal, itemType = CalendarItemType.GOAL))
        }
        // Bills first, then transactions, then goals
        return items.sortedWith { a, b -> getItemTypePriority(a).compareTo(getItemTypePriority(b)) }
    }

    // Lower numbers sort first, and onBindViewHolder shows only the first two entries, so this
    // order decides which icons appear.
    private fun getItemTypePriority(item: CalendarItemWrapper): Int {
        return when (item.itemType) {
            CalendarItemType.BILL -> 1
            CalendarItemType.TRANSACTION -> 2
            CalendarItemType.GOAL -> 3
        }
    }

    // Picks an icon source by item kind. A missing model for the kind returns early and leaves the
    // view's previous image in place.
    private fun bindIcon(item: CalendarItemWrapper, iconView: ImageView ) {
        when (item.itemType) {
            CalendarItemType.BILL,
            CalendarItemType.TRANSACTION -> {
                val transaction = item.transaction ?: return
                // Only type 4 takes the merchant or category path. Type 5 is a BILL too, but it
                // falls through to the generic transaction icon.
                if (transaction.type != null && transaction.type == 4) {
                    if (!transaction.merchantName.isNullOrBlank() &&
                        !transaction.merchantIcon.isNullOrBlank()
                    ) {
                        IconUtils.displayMerchantIcon2(
                            transaction.merchantName,
                            transaction.merchantIcon,
                            iconView,
                            context,
                            null
                        )
                    } else {
                        // Used only when merchant name or icon is blank; the lookup takes the
                        // category, creator and owner ids.
                        val category = BillCategoryCache.getInstance().findCategory(
                            transaction.categoryId,
                            transaction.createdUserId,
                            transaction.userId
                        )
                        IconUtils.processIconSelection(context, transaction.serviceProviderId, category, iconView)
                    }
                } else {
                    IconUtils.displayTransactionIcon2(transaction, iconView, context, null)
                }
            }
            CalendarItemType.GOAL -> {
                val goal = item.goal ?: return
                if (goal.imageUrl != null) {
                    // The creator's id is preferred, and the owner's id is the fallback when
                    // createdUserId is null.
                    val goalUserId = goal.createdUserId ?: goal.userId
                    IconUtils.showUserImageSized(
                        goal.imageUrl,
                        goalUserId,
                        iconView,
                        R.drawable.default_goal_icon,
                        context,
                        null
                    )
                } else if (goal.goalTypeImage != null) {
                    IconUtils.displayProviderIconSimple(goal.goalTypeImage, iconView, context, null)
                } else {
                    iconView.setImageResource(R.drawable.default_goal_icon)
                }
            }
        }
    }

    // Inner, so binding code shares the adapter's context and helpers. icon2 is shown only when a
    // day has at least two entries.
    inner class CalendarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayText: TextView = view.findViewById(R.id.textDay)
        val icon1: ImageView = view.findViewById(R.id.icon1)
        val icon2: ImageView = view.findViewById(R.id.icon2)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_day, parent, false)

        // Each day cell takes a seventh of the row width plus 30 pixels
        val parentWidth = parent.width
        // Width is 0 before the parent is laid out; then the inflated layout params are kept.
        // Example: a 1050 px parent gives 1050 / 7 + 30 = 180 px per cell.
        if (parentWidth > 0) {
            val layoutParams = ViewGroup.LayoutParams(
                parentWidth / 7 + 30,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = layoutParams
        }

        return CalendarViewHolder(view)
    }
    // Blank padding cells have count 0. They clear the text and background, hide both icons and
    // drop the click listener. The text colour is left as the recycled view set it.
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val item: CalendarDay? = getItem(position)

        if (item != null && item.dayOfMonth == 0) {
            holder.dayText.text = ""
            holder.icon1.visibility = View.INVISIBLE
            holder.icon2.visibility = View.GONE
            holder.dayText.background = null
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        } else {
            // Non-blank cells always reset alpha, background and clickability, so recycled blank
            // or highlighted views do not leak state.
            holder.dayText.text = item?.dayOfMonth.toString()

            val isToday = isToday(item?.date)
            val hasItems = item != null && item.currentMonth && hasItems(item)

            // The today bubble wins over the entries bubble. Days outside the current month never
            // get either bubble, even when their lists are non-empty.
            if (isToday && item != null && item.currentMonth) {
                holder.dayText.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_date_bubble_today
                )
                holder.dayText.alpha = 1.0f
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else if (hasItems) {
                holder.dayText.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_date_bubble_selected
                )
                holder.dayText.alpha = 1.0f
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.dayText.background = null
                holder.dayText.alpha = 1.0f
                if (item != null && item.currentMonth) {
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    // Days outside the current month use this second colour to set them apart from
                    // current-month days.
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.rectangle_2_yismqi))
                }
            }

            if (item != null && item.currentMonth && hasItems(item)) {
                val dayItems = buildItems(item)
                // hasItems can be true while buildItems is empty, if the lists hold no
                // TransactionModel or GoalModel. The first icon then stays INVISIBLE.
                if (dayItems.isNotEmpty()) {
                    bindIcon(dayItems[0], holder.icon1)
                    holder.icon1.visibility = View.VISIBLE
                } else {
                    holder.icon1.visibility = View.INVISIBLE
                }
                // INVISIBLE keeps icon1's space so the day number does not shift. GONE collapses
                // icon2 when there is no second entry.
                if (dayItems.size >= 2) {
                    bindIcon(dayItems[1], holder.icon2)
                    holder.icon2.visibility = View.VISIBLE
                } else {
                    holder.icon2.visibility = View.GONE
                }
            } else {
                holder.icon1.visibility = View.INVISIBLE
                holder.icon2.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item!!)
            }
            holder.itemView.isClickable = true
        }
    }

    // Checks only that either list is non-empty, not what type its elements are.
    private fun hasItems(day: CalendarDay): Boolean {
        return !day.transactionList.isNullOrEmpty() || !day.goalList.isNullOrEmpty()
    }

    private fun isToday(date: Date?): Boolean {
        if (date == null) return false
        // Both sides are formatted to yyyy-MM-dd, so 00:05 and 23:50 on the same day match.
        val dateStr = dateFormat.format(date)
        val todayStr = dateFormat.format(DateUtils.now())
        return dateStr == todayStr
    }
}
