/*
 * Shows a single dashboard card summarising the active goals. getItemCount is always 1, so one
 * GoalViewHolder is created, and each bind re-reads the active goals from GoalRepository. At most
 * two goals go to a nested DashboardGoalListAdapter, and any others are shown only as a count.
 * With no goals, an empty-state view replaces the content and a tap on it opens
 * GoalMetadataActivity. With goals, a tap on the card opens the goal list tab through
 * DashboardDataUtil.
 */
package `in`.dortavik.timelybills.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addgoals.GoalMetadataActivity
import `in`.dortavik.timelybills.databinding.CardviewHomeGoal1Binding
import `in`.dortavik.timelybills.model.GoalModel
import app.alerts.GoalRepository

class DashboardGoalAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        private const val TYPE_VIEW_ONE = 0
        private const val TYPE_VIEW_TWO = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CardviewHomeGoal1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GoalViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is GoalViewHolder)
            holder.bindView()
    }

    /**
     * With one item the position is always 0, so TYPE_VIEW_ONE is returned. onCreateViewHolder
     * ignores viewType in any case.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) TYPE_VIEW_ONE else TYPE_VIEW_TWO
    }

    inner class GoalViewHolder(private val binding: CardviewHomeGoal1Binding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            val goalList: MutableList<GoalModel> = ArrayList()
            // The repository result is copied into a new mutable list, so the sublist taken below
            // is a view of this copy.
            goalList.addAll(GoalRepository.getInstance().getGoalList(GoalModel.STATUS_ACTIVE))

            if (goalList.isNotEmpty()) {
                binding.contentLayout.visibility = View.VISIBLE
                binding.viewNoData.root.visibility = View.GONE
                binding.ivSubtitle.visibility = View.VISIBLE

                // Only the first two goals are shown; the rest are summarized in the count
                val subList = if(goalList.size > 2) goalList.subList(0,2) else goalList
                binding.recyclerViewCategoryGoal.adapter = DashboardGoalListAdapter(activity, subList)
                // Removes the nested list's item animator, so its rows are not animated when the
                // adapter is replaced on a rebind.
                binding.recyclerViewCategoryGoal.setItemAnimator(null)

                if(goalList.size > 2){
                    // For example, with 5 active goals two rows are shown and the text reads "+ 3
                    // " followed by the string_more resource.
                    binding.tvGoalCount.text = "+ ${goalList.size - 2} ${activity.getString(R.string.string_more)}"
                    binding.tvGoalCount.visibility = View.VISIBLE
                }else{
                    binding.tvGoalCount.visibility = View.GONE
                }

                // The click goes on the root of the card, so a tap anywhere in the card opens the
                // goal list tab.
                binding.root.setOnClickListener {
                    DashboardDataUtil().startGoalListTab(activity)
                }
            }else{
                // The empty state hides both the subtitle and the content, so only the no-data
                // view with the default goal icon is visible.
                binding.ivSubtitle.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.viewNoData.root.visibility = View.VISIBLE
                binding.viewNoData.infoText.text = activity.resources.getString(R.string.label_no_goal_created)
                binding.viewNoData.ivIcon.setImageResource(R.drawable.goals_default)

                binding.viewNoData.root.setOnClickListener {
                    val intent = Intent(activity, GoalMetadataActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
