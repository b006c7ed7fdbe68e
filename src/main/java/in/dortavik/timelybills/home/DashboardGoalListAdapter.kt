/*
 * Lists the goals it is given, one row per goal, in a RecyclerView nested inside the dashboard
 * goal card. Each row shows the goal name, and DashboardDataUtil loads the goal icon and the
 * goal's data into the row's binding.
 */
package `in`.dortavik.timelybills.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.databinding.CustomDashboardGoalBinding
import `in`.dortavik.timelybills.model.GoalModel
import java.util.Date

class DashboardGoalListAdapter(val context: Activity, val goalList: List<GoalModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured once when the adapter is constructed and shared by every row, so rows bound later
     * still use this same instant.
     */
    var currentDate: Date = Date(System.currentTimeMillis())

    override fun getItemCount(): Int {
        return goalList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GoalListViewHolder).bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CustomDashboardGoalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GoalListViewHolder(view)
    }

    inner class GoalListViewHolder(private val binding: CustomDashboardGoalBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(position: Int) {

            val model: GoalModel = goalList[position]

            binding.tvGoalTitle.text = model.name

            val dashboardUtil: DashboardDataUtil = DashboardDataUtil()
            dashboardUtil.loadGoalIconInView(context, model, binding.goalIcon)
            // The row binding and the shared currentDate are passed so the utility can fill the
            // rest of the row.
            DashboardDataUtil().loadGoalDataInUi(context, model, currentDate, binding)
        }
    }
}
