/*
 * Lists referral milestones, one row per RewardsMetaData sorted by required referral count, and
 * marks each row as unlocked, next or locked. Each bind looks up the Reward whose rewardId appears
 * in the milestone's rewardIds. It then decides the lock state from the current referral count and
 * the earned reward ids. updateEarned replaces those two inputs and redraws every row, and rows
 * hide themselves when their reward has the deleted status.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.network.retrofit.model.Reward
import `in`.dortavik.timelybills.network.retrofit.model.RewardsMetaData

class ReferralRewardsAdapter(
    private val rewards: List<Reward>,
    rewardsMetaData: List<RewardsMetaData>,
    private var earnedRewardIds: List<String>,
    private var currentReferrals: Int = 0,
    private val itemLayoutRes: Int = R.layout.item_referral
) : RecyclerView.Adapter<ReferralRewardsAdapter.ReferralRewardViewHolder>() {

    /**
     * Sorting ascending puts milestones in the order they are reached, so counts 5, 1, 3 become 1,
     * 3, 5 and the first locked entry is the nearest goal.
     */
    private val sortedMetaData = rewardsMetaData.sortedBy { it.referralCount }

    inner class ReferralRewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.iconImage)
        private val referralCountView: TextView = itemView.findViewById(R.id.referralCount)
        private val rewardNameView: TextView = itemView.findViewById(R.id.rewardName)
        /**
         * These three views are nullable because itemLayoutRes can point to a layout without them;
         * findViewById then returns null and the safe calls skip them.
         */
        private val lockIcon: ImageView? = itemView.findViewById(R.id.lockIcon)
        private val statusView: TextView? = itemView.findViewById(R.id.statusLabel)
        private val checkIcon: ImageView? = itemView.findViewById(R.id.mark_done_image)

        /**
         * reward is null when no Reward matches the milestone, and the row then shows only the
         * count, an empty name and the fallback icon.
         */
        fun bind(reward: Reward?, metaData: RewardsMetaData, isLocked: Boolean, isNext: Boolean) {

            // Hide if deleted
            itemView.visibility =
                if (reward?.status == TransactionModel.STATUS_DELETED) View.GONE else View.VISIBLE

            // referral count
            referralCountView.text =
                itemView.context.getString(R.string.description_referral_count, metaData.referralCount)

            // reward name
            val displayName = reward?.name?.takeIf { !it.isBlank() }
                ?: reward?.description
                ?: ""
            // The name is used unless it is null or blank; otherwise the description, then an
            // empty string, so a recycled row never keeps old text.
            rewardNameView.text = displayName

            // Handle lock/next/completed UI
            when {
                // Each branch sets all three indicators, so a recycled row shows no leftover icon
                // from its previous position.
                isLocked -> {
                    lockIcon?.visibility = View.VISIBLE
                    statusView?.visibility = View.GONE
                    checkIcon?.visibility = View.GONE
                }
                isNext -> {
                    lockIcon?.visibility = View.GONE
                    statusView?.visibility = View.VISIBLE
                    statusView?.text = itemView.context.getString(R.string.additions_status_title_active)
                    checkIcon?.visibility = View.GONE
                }
                else -> {
                    lockIcon?.visibility = View.GONE
                    statusView?.visibility = View.GONE
                    checkIcon?.visibility = View.VISIBLE
                }
            }

            // load reward icon or just fallback
            reward?.iconUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                Glide.with(itemView.context)
                    .load(url)
                    .placeholder(R.drawable.referral_icon)
                    .error(R.drawable.referral_icon)
                    .into(iconView)
            } ?: iconView.setImageResource(R.drawable.referral_icon)
        }

    }

    /**
     * A milestone is locked when there are fewer referrals than it needs and its reward is not
     * earned. For example, a milestone needing 3 is locked at 2 referrals, but unlocked at 2 if
     * its reward id is in earnedRewardIds, and unlocked at 3 either way.
     */
    private fun isRewardLocked(
        referralCount: Int,
        metaData: RewardsMetaData,
        reward: Reward?
    ): Boolean {
        return referralCount < metaData.referralCount &&
                !(reward != null && earnedRewardIds.contains(reward.rewardId))
    }

    /**
     * Rows follow the metadata list, not rewards, so a reward that no milestone names never
     * appears.
     */
    override fun getItemCount(): Int = sortedMetaData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralRewardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return ReferralRewardViewHolder(view)
    }

    /**
     * Both values feed isRewardLocked on the next bind. notifyDataSetChanged rebinds every row
     * because one change can move the next marker to another row.
     */
    fun updateEarned(earnedRewardIds: List<String>, currentReferrals: Int) {
        this.earnedRewardIds = earnedRewardIds
        this.currentReferrals = currentReferrals
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReferralRewardViewHolder, position: Int) {
        val metaData = sortedMetaData[position]
        // find returns the first match in the order of rewards, and a null rewardIds never
        // matches.
        val reward = rewards.find { metaData.rewardIds?.contains(it.rewardId) == true }

        val isLocked = isRewardLocked(currentReferrals, metaData, reward)
        // Scans every entry on each bind, so one bind costs time proportional to the list size.
        // Yields -1 when no entry is locked, and then no row is marked next.
        val firstPending = sortedMetaData.indexOfFirst { metaData ->
            val reward = rewards.find { metaData.rewardIds?.contains(it.rewardId) == true }
            isRewardLocked(currentReferrals, metaData, reward)
        }
        // Only the first locked entry gets the active label. Every later locked entry shows the
        // lock icon, and unlocked entries show the check icon.
        val isNext = isLocked && position == firstPending

        // The next row is passed as not locked, so only the active label shows for it.
        holder.bind(reward, metaData, isLocked && !isNext, isNext)
    }
}
