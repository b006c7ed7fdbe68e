/*
 * Lists an institution's connections, one row each, showing a 1-based connection number, a
 * coloured status, an expiry label and the last update time. The update time comes from
 * AccountDataManager's online accounts for the row's fiCode and memberId, falling back to the
 * connection's creation time. Tapping a row's more area may first notify the host through
 * onMoreClickListener. It then opens ConnectedInstitutionsDetailsActivity with that
 * InstitutionModel passed as a serializable extra.
 */
package `in`.dortavik.timelybills.accountmanager.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.ConnectedInstitutionsDetailsActivity
import `in`.dortavik.timelybills.accountmanager.online.InstitutionModel
import `in`.dortavik.timelybills.model.AccountModel
import app.alerts.AccountDataManager
import `in`.dortavik.timelybills.utils.DateTimeUtil
import java.util.Date

class ShowInstitutionConnectedBootmsheetAdapter(

    private val mList: List<InstitutionModel>,
    val context: Context,
    val moreClickListner: onMoreClickListener
) : RecyclerView.Adapter<ShowInstitutionConnectedBootmsheetAdapter.ViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the row layout that is used to hold a list item
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.listview_row_show_connected_instutution_layout_item,
                parent,
                false
            );

        return ViewHolder(view);
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = mList.get(position)
        // Numbering follows list order, so position 0 is shown as the connection label followed by
        // ": 1".
        holder.tv_connection.setText(context.resources.getString(R.string.label_connection) +": "+ (position + 1).toString())
        // This comparison is case-sensitive and works on the status text, so any status that is
        // not an exact STATUS_CONNECTED match is drawn red and shows the expired label.
        if(model.status.toString().equals(InstitutionModel.STATUS_CONNECTED)) {
            holder.tvConnected.setText(model.status.toString())
            holder.tvConnected.setTextColor(context.resources.getColor(R.color.txtColourGreen));
            holder.tvConnection_expiredlabel.setVisibility(View.GONE)
        }
        else{
            holder.tvConnected.setText(model.status.toString())
            holder.tvConnected.setTextColor(context.resources.getColor(R.color.txtColourRed))
            holder.tvConnection_expiredlabel.setVisibility(View.VISIBLE)
        }

        // This lookup runs on every bind, including each time a row is rebound after scrolling.
        val onlineAccounts: List<AccountModel> = AccountDataManager.getInstance().getOnlineAccounts2(model.fiCode,model.memberId)
        // The first online account's modify time is preferred; otherwise the creation time is
        // shown only when positive. If neither applies the text is cleared.
        if(onlineAccounts.size>0 && onlineAccounts.get(0).lastModifyTime!=null){
            holder.tv_updateddate.setText(
                context.resources.getString(R.string.label_last_updated) +" "+ DateTimeUtil.formatDateTimeSmart(Date(onlineAccounts.get(0).lastModifyTime!!)))
        }else{
            if(model.createTime!=null && model.createTime!! > 0)
                holder.tv_updateddate.setText(context.resources.getString(R.string.label_created)+" " + DateTimeUtil.formatDateTimeSmart(Date(model.createTime!!)))
            else
                holder.tv_updateddate.setText("")
        }

        holder.cl_more.setOnClickListener(View.OnClickListener {
            // The host is notified when the status is not connected (ignoring case) or is created.
            // The details screen below opens in every case, after any notification.
            if(!model.status.equals(InstitutionModel.STATUS_CONNECTED,ignoreCase = true) || model.status.equals(InstitutionModel.STATUS_CREATED,ignoreCase = true) )
             moreClickListner.onMoreViewClick()

            val intent = Intent(context, ConnectedInstitutionsDetailsActivity::class.java)
            val bundle = Bundle()
            // The extra is stored under "instution_obj", so the details screen can read it back
            // only with that exact key.
            bundle.putSerializable("instution_obj", mList.get(position))
            intent.putExtras(bundle)
            context.startActivity(intent)
        })
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {

        return mList.size
    }

    // Holds the views of one connection row
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tv_connection: TextView = itemView.findViewById(R.id.tv_connection)
        val tvConnected: TextView = itemView.findViewById(R.id.tvStatus)
        val tv_updateddate: TextView = itemView.findViewById(R.id.tv_updateddate)
        val cl_more: ConstraintLayout = itemView.findViewById(R.id.cl_more)
        val tvConnection_expiredlabel: TextView = itemView.findViewById(R.id.tvConnection_expiredlabel)


    }

    /**
     * Implemented by the host to react to taps on a connection whose status is not connected or is
     * created.
     */
    interface onMoreClickListener{
        fun onMoreViewClick()
    }

}
