/*
 * Shows one row per institution with a numbered contribution label, its status coloured by whether
 * it equals STATUS_CONNECTED, and a last-updated or created time. The time comes from the online
 * accounts that AccountDataManager returns for the institution's fiCode and memberId, queried
 * again on every bind. Tapping a row may first notify moreClickListner, then always opens
 * ConnectedInstitutionsDetailsActivity with the institution passed as a serialized extra.
 */
package accounts.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AccountDataManager
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.ConnectedInstitutionsDetailsActivity
import `in`.dortavik.timelybills.accountmanager.online.InstitutionModel
import java.io.Serializable
import java.util.Date

class InstitutionAdapter(
    private val mList: List<InstitutionModel>,
    private val context: Context,
    private val moreClickListner: MoreClickListener
) : RecyclerView.Adapter<InstitutionAdapter.InstitutionViewHolder>() {
    interface MoreClickListener {
        fun onMoreViewClick()
    }

    class InstitutionViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val nameView: TextView = itemView.findViewById(R.id.name_view_2)
        val statusView: TextView = itemView.findViewById(R.id.status_view)
        val timeView: TextView = itemView.findViewById(R.id.time_view)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
        val actionView: TextView = itemView.findViewById(R.id.action_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstitutionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_institution_view_type, parent, false)
        return InstitutionViewHolder(view)
    }

    override fun onBindViewHolder(holder: InstitutionViewHolder, position: Int) {
        val inst: InstitutionModel = mList[position]

        // The row shows a label plus a 1-based position, not the institution's name: position 0
        // shows ": 1" after the label.
        holder.nameView.text = context.resources
            .getString(R.string.label_contribution) + ": " + (position + 1)

        // This comparison is exact and case-sensitive, while the click handler below compares
        // ignoring case. A connected status is drawn in the positive colour with actionView
        // hidden; any other status uses the negative colour and shows actionView.
        if (inst.status.toString() == InstitutionModel.STATUS_CONNECTED) {
            holder.statusView.text = inst.status.toString()
            holder.statusView.setTextColor(
                context.resources.getColor(R.color.text_positive)
            )
            holder.actionView.visibility = View.GONE
        } else {
            holder.statusView.text = inst.status.toString()
            holder.statusView.setTextColor(
                context.resources.getColor(R.color.text_negative)
            )
            holder.actionView.visibility = View.VISIBLE
        }

        // Fetched on every bind, so scrolling repeats the lookup for each row that comes into
        // view.
        val accountList = AccountDataManager.getInstance()
            .getOnlineAccounts2(inst.fiCode, inst.memberId)

        // Prefers the first linked account's last change time; it falls back to the institution's
        // create time only when that is positive. If neither exists, timeView is cleared.
        if (accountList.size > 0 && accountList[0].getLastModifyTime() != null) {
            holder.timeView.text =
                context.resources.getString(R.string.label_last_updated) + " " +
                    DateUtils.formatRelativeDateTimeLong(
                        Date(accountList[0]!!.getLastModifyTime()!!.toLong())
                    )
        } else if (inst.createTime != null && inst.createTime > 0) {
            holder.timeView.text =
                context.resources.getString(R.string.label_created) + " " +
                    DateUtils.formatRelativeDateTimeLong(
                        Date(inst.createTime.toLong())
                    )
        } else {
            holder.timeView.text = ""
        }

        holder.container.setOnClickListener {
            if (inst != null) {
                // moreClickListner fires when the status, ignoring case, differs from
                // STATUS_CONNECTED or equals STATUS_CREATED; the details screen is opened after it
                // either way.
                if (!inst.status.equals(InstitutionModel.STATUS_CONNECTED, ignoreCase = true) ||
                    inst.status.equals(InstitutionModel.STATUS_CREATED, ignoreCase = true)
                ) {
                    moreClickListner.onMoreViewClick()
                }

                val intent = Intent(context, ConnectedInstitutionsDetailsActivity::class.java)
                val bundle = Bundle()
                // The extra is stored under the key "instution_obj", so whatever reads it needs
                // that exact spelling; the cast throws if the model is not Serializable.
                bundle.putSerializable("instution_obj", mList[position] as Serializable?)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
