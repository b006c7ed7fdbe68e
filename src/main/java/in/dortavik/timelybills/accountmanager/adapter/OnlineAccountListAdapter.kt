/*
 * Lets the user pick one account by tapping its row, clearing the earlier pick, and records the
 * choice in accountSelectedList, a list of flags parallel to accountList. onBindViewHolder fills
 * each row's title, type, icon and check mark, then attaches a click handler. That handler clears
 * the previously picked row, toggles the tapped one and reports the outcome through
 * OnAccountSelectCallback. previousPosition and isAccountSelected are shared by every row's
 * handler, so the adapter rather than the rows holds the selection state.
 */
package `in`.dortavik.timelybills.accountmanager.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel
import app.util.AccountUtils
import app.util.IconUtils
import app.util.UiHelper

/**
 * accountSelectedList is indexed by the same positions as accountList, so it must be at least as
 * long. The adapter writes taps into it directly, so the caller's list reflects the current
 * selection.
 */
class OnlineAccountListAdapter(
    val context: Context,
    val accountList: List<AccountModel>,
    val accountSelectedList: MutableList<Boolean>,
    private var clickCallback: OnAccountSelectCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isAccountSelected: Boolean = false
    /**
     * Position of the row last switched on by a tap, or -1 before any tap; it is not reset when
     * that row is switched off again.
     */
    var previousPosition: Int = -1

    interface OnAccountSelectCallback {
        fun onAccountSelect(accountModel: AccountModel?, isAccountSelected: Boolean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_offline_account, parent, false)
        return InfoViewHolder(view)
    }

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topLayout: RelativeLayout = itemView.findViewById(R.id.top_layout)
        val accountTypeIcon: ImageView = itemView.findViewById(R.id.account_type_icon)
        val tvAccountTitle: TextView = itemView.findViewById(R.id.tvAccountDetailTitle)
        /**
         * Captured once when the holder is created, before any bind recolours the title, so titles
         * of accounts that are not hidden can be put back to the layout's own colours.
         */
        val titleDefaultColors = tvAccountTitle.textColors
        val tvAccountType: TextView = itemView.findViewById(R.id.tvAccountType)
        val accountSelectIcon: ImageView = itemView.findViewById(R.id.account_select_icon)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val infoHolder = (holder as OnlineAccountListAdapter.InfoViewHolder)
        val accountModel = accountList[position]
        infoHolder.tvAccountTitle.text = AccountUtils.buildAccountTitle(accountModel)
        infoHolder.tvAccountType.text = AccountUtils.getDescriptiveName(accountModel)

        // Hidden accounts get grey, struck-through titles; other accounts get the layout's
        // default colour and no strike-through, so a recycled row does not keep them.
        if (accountModel.status != null && accountModel.status == AccountModel.STATUS_HIDDEN){
            infoHolder.tvAccountTitle.setTextColor(IconUtils.getTextColorDarkGrey(context, null))
            infoHolder.tvAccountTitle.paintFlags =
                infoHolder.tvAccountTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            infoHolder.tvAccountTitle.setTextColor(infoHolder.titleDefaultColors)
            infoHolder.tvAccountTitle.paintFlags =
                infoHolder.tvAccountTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        UiHelper.loadAccountIcon(context, accountModel, infoHolder.accountTypeIcon)

        // Both branches are needed because a recycled holder may still show the check icon left
        // over from another position.
        if (accountSelectedList[position]) {
            infoHolder.accountSelectIcon.visibility = View.VISIBLE
        } else {
            infoHolder.accountSelectIcon.visibility = View.GONE
        }

        infoHolder.topLayout.setOnClickListener {
            // Example: with row 2 selected, tapping row 5 sets flag 2 to false and redraws row 2.
            // Flag 5 is false, so previousPosition becomes 5, the icon shows, and the callback
            // gets account 5 with true. Tapping row 5 again skips this step, and the else branch
            // reports false.
            if (position != previousPosition && previousPosition != -1) {
                accountSelectedList[previousPosition] = false
                notifyItemChanged(previousPosition)
            }
            if (!accountSelectedList[position]) {
                previousPosition = position
                isAccountSelected = true
                (holder as InfoViewHolder).accountSelectIcon.visibility = View.VISIBLE
            } else {
                isAccountSelected = false
                (holder as InfoViewHolder).accountSelectIcon.visibility = View.GONE
            }
            accountSelectedList[position] = isAccountSelected
            clickCallback.onAccountSelect(accountList[position], isAccountSelected)
        }
    }

    override fun getItemCount(): Int {
        return accountList.size
    }

}
