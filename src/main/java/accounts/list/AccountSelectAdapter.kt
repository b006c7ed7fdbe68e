/*
 * Shows a checkable list of accounts and keeps the checked state in the caller's
 * accountSelectedList, which is indexed by adapter position. Each bind fills the name and subtitle
 * from per-position caches, greys out hidden accounts, loads the icon and sets the check box from
 * the shared flags. Checking a row, either by tapping the row or the box, goes through
 * selectAccount: it clears every flag, sets that row's flag, posts a full redraw and reports the
 * choice. Unchecking only clears that row's flag and reports it, so the listener hears about every
 * change as it happens.
 */
package accounts.list

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AccountUtils
import app.util.IconUtils
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel
import java.util.Collections
import java.util.HashMap

/**
 * accountSelectedList must have an entry for every position of accountList, because bind and both
 * click paths index it directly; it is written in place, so the caller's list reflects each
 * change.
 */
class AccountSelectAdapter(
    private val context: Context,
    private val accountList: List<AccountModel>,
    private val accountSelectedList: MutableList<Boolean>,
    private val clickCallback: OnAccountSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both caches are keyed by position and filled the first time a position is bound; nothing in
     * this class removes entries, so later binds of that position reuse the stored text.
     */
    private val nameCache = HashMap<Int, String>()
    private val subtitleCache = HashMap<Int, String>()
    private var selectedPosition = -1

    interface OnAccountSelectListener {
        /**
         * Receives the account, its new checked state and its position; it is called once per
         * check or uncheck.
         */
        fun onAccountSelect(account: AccountModel, selected: Boolean, index: Int)
    }

    class AccountSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.container_6)
        val iconView: ImageView = itemView.findViewById(R.id.icon_view)
        val nameView: TextView = itemView.findViewById(R.id.primary_text_2)
        /**
         * Captured when the holder is created so the original colours can be restored after a
         * hidden account has greyed this recycled view.
         */
        val nameDefaultColors = nameView.textColors
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle_text_16)
        val checkBox: CheckBox = itemView.findViewById(R.id.check_box)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_select, parent, false)
        return AccountSelectViewHolder(view)
    }

    override fun getItemCount(): Int = accountList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AccountSelectViewHolder
        val account = accountList[position]

        // The lookup only treats a missing key as a miss, so the utility call runs once per
        // position however many times the row is rebound.
        val cachedName = nameCache[position]
        if (cachedName != null) {
            viewHolder.nameView.text = cachedName
        } else {
            val name = AccountUtils.getNameOrType(account)
            nameCache[position] = name
            viewHolder.nameView.text = name
        }

        val cachedSubtitle = subtitleCache[position]
        if (cachedSubtitle != null) {
            viewHolder.subtitleView.text = cachedSubtitle
        } else {
            val subtitle = AccountUtils.buildFullLabel(account)
            subtitleCache[position] = subtitle
            viewHolder.subtitleView.text = subtitle
        }

        val status = account.getStatus()
        // Hidden accounts get grey struck-through names. Other rows get the default colour back and
        // the strike flag cleared, so a recycled view does not carry them over onto a visible account.
        if (status != null && status == AccountModel.STATUS_HIDDEN) {
            viewHolder.nameView.setTextColor(IconUtils.getTextColorLightGrey(context, null))
            viewHolder.nameView.paintFlags = viewHolder.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            viewHolder.nameView.setTextColor(viewHolder.nameDefaultColors)
            viewHolder.nameView.paintFlags = viewHolder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        UiHelper.loadAccountIcon(context, account, viewHolder.iconView)
        // The box is reset from the shared flags on every bind, so a recycled view never shows the
        // previous row's check.
        viewHolder.checkBox.isChecked = accountSelectedList[position]

        viewHolder.container.setOnClickListener {
            // A row tap has to flip the box itself, while the box's own listener below runs after
            // the box has already toggled, so that listener only reads the new state.
            viewHolder.checkBox.isChecked = !viewHolder.checkBox.isChecked
            if (viewHolder.checkBox.isChecked) {
                selectAccount(position, viewHolder)
            } else {
                accountSelectedList[position] = false
                clickCallback.onAccountSelect(accountList[position], false, position)
            }
        }

        viewHolder.checkBox.setOnClickListener {
            if (viewHolder.checkBox.isChecked) {
                selectAccount(position, viewHolder)
            } else {
                accountSelectedList[position] = false
                clickCallback.onAccountSelect(accountList[position], false, position)
            }
        }
    }

    /**
     * Example: flags [true, false, false] and a check on position 2 give [false, false, true]; the
     * listener hears only about the newly checked account, not the one that was cleared.
     */
    private fun selectAccount(position: Int, holder: AccountSelectViewHolder) {
        Collections.fill(accountSelectedList, false)
        accountSelectedList[position] = true
        val handler = Handler(Looper.getMainLooper())
        // The redraw is posted to the main looper rather than run at once, so it happens after the
        // current click handling and after the callback below.
        handler.post { notifyDataSetChanged() }
        clickCallback.onAccountSelect(accountList[position], true, position)
    }
}
