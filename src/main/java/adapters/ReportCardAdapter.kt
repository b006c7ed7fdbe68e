/*
 * Shows one report row whose title and content area both open MonthlyReportActivity. The adapter's
 * activity is cast to AppStartupActivity before starting it, so the adapter must be created with
 * that activity type or a tap throws ClassCastException. Each bind stores the row's binding in the
 * adapter field.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.reports.monthlyreport.MonthlyReportActivity

class ReportCardAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var binding: ItemRowBinding? = null

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReportCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of another type are skipped.
        val viewHolder = holder as? ReportCardViewHolder ?: return
        viewHolder.bind()
    }

    inner class ReportCardViewHolder(private val binding: ItemRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            this@ReportCardAdapter.binding = binding
            binding.titleText.setOnClickListener { onReportCardClick(it) }
            binding.contentLayout.setOnClickListener { onReportButtonClick(it) }
        }

        private fun onReportCardClick(view: View) {
            openMonthlyReport()
        }

        private fun onReportButtonClick(view: View) {
            openMonthlyReport()
        }

        /**
         * The intent is built from the adapter's activity and started from the cast reference,
         * which is the same object.
         */
        private fun openMonthlyReport() {
            val startupActivity = this@ReportCardAdapter.activity as AppStartupActivity
            val intent = Intent(this@ReportCardAdapter.activity, MonthlyReportActivity::class.java)
            startupActivity.startActivity(intent)
        }
    }
}
