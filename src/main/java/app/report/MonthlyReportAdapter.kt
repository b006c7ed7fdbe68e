/*
 * Shows a list of MonthlyReportInfo as rows. onCreateViewHolder inflates item_monthly_report and
 * caches its three views in a ViewHolder. onBindViewHolder fills the month label and wires both
 * buttons to ReportItemListener with the row's position.
 */
package app.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfo
import java.util.Calendar

/**
 * One row per month with a report: the month name and year, a generate and a share action.
 * MonthlyReportInfo.month is the Calendar month index (0 = January).
 */
class MonthlyReportAdapter(
    private val context: Context,
    private val items: List<MonthlyReportInfo>,
    private val listener: ReportItemListener
) : RecyclerView.Adapter<MonthlyReportAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val monthText: TextView = view.findViewById(R.id.report_month_text)
        val generateButton: View = view.findViewById(R.id.report_generate_button)
        val shareButton: View = view.findViewById(R.id.report_share_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_monthly_report, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // clear() wipes the current time that getInstance() starts with, so after set the calendar
        // holds day 1 of the item's month at 00:00:00.000; for example month 11 gives the first of
        // December of item.year.
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(item.year, item.month, 1)
        holder.monthText.text = DateUtils.formatMonthYearFull(calendar.time)
        holder.generateButton.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so a row that
            // has moved still reports its current index; NO_POSITION, when the holder no longer
            // maps to an item, sends nothing.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onGenerateClicked(pos)
        }
        holder.shareButton.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onShareClicked(pos)
        }
    }

    override fun getItemCount(): Int = items.size
}
