package goals

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.GoalModel

/**
 * The goal contributions due in a calendar day or week: one row per goal with its image, name,
 * type and the amount to contribute. A tap on a row is handed to [onClick].
 */
class GoalContributionAdapter(
    private val context: Context,
    private val items: List<GoalContributionItem>,
    private val onClick: (GoalContributionItem) -> Unit
) : RecyclerView.Adapter<GoalContributionAdapter.ViewHolder>() {

    /** One goal's contribution; [note] is shown below the goal type when set. */
    data class GoalContributionItem(
        val goalId: String?,
        val name: String,
        val goalType: String,
        val amount: Double,
        val goal: GoalModel?,
        val note: String?,
        val imageUrl: String?,
        val goalTypeImage: String?
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.goalContributionIcon)
        val name: TextView = view.findViewById(R.id.goalContributionName)
        val type: TextView = view.findViewById(R.id.goalContributionType)
        val amount: TextView = view.findViewById(R.id.goalContributionAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goal_contribution, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.type.text = if (item.note.isNullOrEmpty()) item.goalType else item.goalType + "\n" + item.note
        holder.amount.text = CurrencyFormatter.formatAmount(item.amount)
        // The goal's own image first, then the image of its type, else the plain goal icon.
        val goal = item.goal
        when {
            !item.imageUrl.isNullOrEmpty() && goal != null ->
                IconUtils.displayUserPhoto(item.imageUrl, goal.createdUserId ?: goal.userId, holder.icon, context, null)
            !item.goalTypeImage.isNullOrEmpty() ->
                IconUtils.displayProviderIconSimple(item.goalTypeImage, holder.icon, context, null)
            else -> holder.icon.setImageResource(R.drawable.ic_goal)
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
