/*
 * Shows a list of goals as RecyclerView cards, each with an icon, a name, a saved amount against a
 * target, a progress bar, a status line and an optional detail message. onBindViewHolder sizes
 * each card and then calls bindGoal. bindGoal looks up the goal's account, works out the saved
 * amount, and then calls bindProgress and bindStatus in that order. bindProgress stores the
 * computed progress model in itemView.tag, and bindStatus reads it back, so the two calls must not
 * be swapped. A tap on a card passes the goal at the holder's current position to onGoalClick, and
 * setGoals swaps the whole list and redraws every row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AccountDataManager
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalHelper
import app.util.IconUtils
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.GoalProgressComputeModel
import `in`.dortavik.timelybills.model.GoalProgressStatusType

class GoalListAdapter(
    private val context: Context,
    private var goals: List<GoalModel>,
    private val onGoalClick: (GoalModel) -> Unit
) : RecyclerView.Adapter<GoalListAdapter.GoalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, but passing parent
        // still gives the row layout params that defaultLayoutParams captures.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_goal_row, parent, false)
        return GoalViewHolder(view)
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        // With more than one goal, each card takes 85% of the screen width and gets margins
        if (itemCount > 1) {
            val displayMetrics = holder.itemView.context.resources.displayMetrics
            // For example, with a 1080 px wide screen and density 3, the card is 918 px wide and
            // margin is 30 px; the first and last cards get 30 px side margins and the cards
            // between them get 15 px.
            val widthObjects = (displayMetrics.widthPixels * 0.85).toInt()
            val margin = (10 * displayMetrics.density).toInt()
            val sideMargin = if (position == 0 || position == goals.size - 1) margin else (margin * 0.5).toInt()
            val params = RecyclerView.LayoutParams(widthObjects, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                setMargins(sideMargin, margin, sideMargin, margin)
            }
            // New params are built on every bind, so a recycled holder always gets the width for
            // its current position.
            holder.itemView.layoutParams = params
        } else {
            // Holders are recycled, so with a single goal the params from inflation are put back,
            // undoing narrow-card params from an earlier multi-item bind; if they were null,
            // whatever params the view holds stay.
            holder.defaultLayoutParams?.let { holder.itemView.layoutParams = it }
        }
        holder.bindGoal(goals[position])
    }

    override fun getItemCount(): Int {
        return goals.size
    }

    fun setGoals(newGoals: List<GoalModel>) {
        this.goals = newGoals
        // Rebinds every row with no diffing, which also recomputes the first and last margins for
        // the new size.
        notifyDataSetChanged()
    }

    /**
     * Inner so it can read the adapter's goals, context and onGoalClick.
     */
    inner class GoalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views typed as non-null must exist in layout_goal_row, since a null findViewById result
         * assigned to a non-null property throws when the holder is built; the nullable ones are
         * only used through safe calls.
         */
        private val goalIcon: ImageView? = itemView.findViewById(R.id.goalIcon)
        private val nameText: TextView? = itemView.findViewById(R.id.nameText)
        private val errorText: TextView? = itemView.findViewById(R.id.errorText)
        private val statusText: TextView = itemView.findViewById(R.id.statusText)

        private val progressRow: LinearLayout? = itemView.findViewById(R.id.progressRow)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val amountText: TextView = itemView.findViewById(R.id.amountText)
        private val percentText: TextView = itemView.findViewById(R.id.percentText)

        private val targetText: TextView = itemView.findViewById(R.id.targetText)

        private val detailsRow: LinearLayout? = itemView.findViewById(R.id.detailsRow)
        /**
         * Taken as detailsRow's first child rather than by id; it is null if that row is missing
         * or the child is not an ImageView.
         */
        private val statusIcon: ImageView? = detailsRow?.getChildAt(0) as? ImageView
        private val messageText: TextView? = itemView.findViewById(R.id.messageText)

        private val footerRow: LinearLayout? = itemView.findViewById(R.id.footerRow)
        private val extraText: TextView = itemView.findViewById(R.id.extraText)

        /**
         * Captured right after inflation, before onBindViewHolder can replace the params, so it
         * keeps the layout's own sizing.
         */
        val defaultLayoutParams: ViewGroup.LayoutParams? = itemView.layoutParams

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Skips taps on a row that no longer has an adapter position, so goals is never
                // indexed with NO_POSITION.
                if (position != RecyclerView.NO_POSITION) {
                    onGoalClick.invoke(goals[position])
                }
            }
        }

        /**
         * AHEAD and ONTRACK share the green color, and DUE and BEHIND share the alert color; the
         * when has no else, so every status type needs a branch here.
         */
        private fun getStatusColor(statusType: GoalProgressStatusType): Int {
            return when (statusType) {
                GoalProgressStatusType.AHEAD -> IconUtils.getTextColorGreen2(context, null)
                GoalProgressStatusType.ONTRACK -> IconUtils.getTextColorGreen2(context, null)
                GoalProgressStatusType.DUE,
                GoalProgressStatusType.BEHIND -> IconUtils.getTextColorAlert(context, null)
            }
        }

        private fun bindProgress(goal: GoalModel, goalAmount: Double, savedAmount: Double, account: AccountModel?) {
            // With no account there is no progress model, and the status and tag fall back to the
            // values worked out below.
            val progressModel = if (account != null) {
                GoalHelper.computeGoalProgress(account, savedAmount, goal)
            } else null

            // 1. Target amount is the goal amount plus the goal's interest amount
            val requestedAmount = goalAmount

            // For example, an amount of 1000 with interestAmount 50 gives a target of 1050; a
            // null, zero or negative interest leaves the target at 1000.
            val commissionAmount = goal.interestAmount
            var targetAmountWithCommission = requestedAmount
            if (commissionAmount != null && commissionAmount.toDouble() > 0) {
                targetAmountWithCommission += commissionAmount.toDouble()
            }

            // 2. Compute progress
            var percentage: Int
            var displayPercent: Number
            // The bar value truncates: saved 525 of 1050 gives 50, and 999 of 1000 gives 99; a
            // zero target skips the division and shows 0.
            if (targetAmountWithCommission > 0) {
                percentage = ((savedAmount / targetAmountWithCommission) * 100).toInt()
                displayPercent = AmountFormatter.calculatePercentage(savedAmount, targetAmountWithCommission)
            } else {
                percentage = 0
                displayPercent = 0
            }

            progressBar.max = 100
            val height = (25 * context.resources.displayMetrics.density).toInt()
            progressBar.minimumHeight = height
            // Coerced only for the bar, so saving past the target or a negative balance stays in
            // 0..100, while percentage itself stays raw for the DUE check below.
            progressBar.progress = percentage.coerceIn(0, 100)

            // Without a progress model, the expected total is the monthly amount times the months
            // elapsed plus one, counting the current month; with monthly 100 and monthsBetween
            // returning 2 it is 300. The result is a status code, not the enum.
            val statusType = progressModel?.goalStatusType ?: GoalHelper.computeGoalStatus(
                goal,
                (goal.monthlyAmount ?: 0.0) * ((if (goal.startTime != null) DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.startTime?.toLong() ?: 0L), DateUtils.now()) else 0) + 1),
                savedAmount,
                if (account != null) GoalHelper.getCurrentMonthGoalAmount(goal, account.getFamilyShare()) else 0.0
            )

            // The known codes come first; any other code, including DUE's, becomes DUE only when
            // percentage is at least 100 and BEHIND otherwise.
            val effectiveStatus = when {
                statusType == GoalProgressStatusType.AHEAD.code -> GoalProgressStatusType.AHEAD
                statusType == GoalProgressStatusType.ONTRACK.code -> GoalProgressStatusType.ONTRACK
                statusType == GoalProgressStatusType.BEHIND.code -> GoalProgressStatusType.BEHIND
                percentage >= 100 -> GoalProgressStatusType.DUE
                else -> GoalProgressStatusType.BEHIND
            }

            progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_bar_style)
            progressBar.visibility = View.VISIBLE
            progressBar.invalidate()

            // Green for a positive saved amount, orange for a negative one, gray for zero.
            val amountColor = when {
                savedAmount > 0 -> ContextCompat.getColor(context, R.color.textColorGreen2)
                savedAmount < 0 -> ContextCompat.getColor(context, R.color.textColorOrange1)
                else -> ContextCompat.getColor(context, R.color.textColorGray2)
            }

            // highlight part of the amount text
            val textColor = amountText.currentTextColor
            // The formatted saved amount is drawn in amountColor and the saved label in the text
            // view's existing color, read just above.
            UiHelper.setHighlightedText(
                context, amountText,
                CurrencyFormatter.formatAmountSymbolAuto(savedAmount),
                amountColor,
                context.getString(R.string.text_saved),
                textColor,
                true
            )

            percentText.text = AmountFormatter.toPercentText(displayPercent.toDouble())
            // The target shown includes the interest, so it matches the value the percentage was
            // computed against.
            targetText.text = CurrencyFormatter.formatAmountSymbolAuto(targetAmountWithCommission)

            // Status text
            val statusMsg = when(effectiveStatus) {
                GoalProgressStatusType.AHEAD -> context.getString(R.string.text_ahead)
                GoalProgressStatusType.ONTRACK -> context.getString(R.string.text_ontrack)
                GoalProgressStatusType.DUE -> context.getString(R.string.text_status_due)
                GoalProgressStatusType.BEHIND -> context.getString(R.string.text_behind)
            }
            statusText.text = statusMsg
            statusText.setTextColor(getStatusColor(effectiveStatus))
            // Set on every bind, even to null, so bindStatus never reads a model left over from a
            // goal this holder showed earlier.
            itemView.tag = progressModel
        }

        /**
         * Builds the detail message and icon from the model bindProgress left in the tag, or from
         * local fallbacks; any exception hides the details row.
         */
        private fun bindStatus(goal: GoalModel, goalAmount: Double, savedAmount: Double, account: AccountModel?) {
            try {
                val progressModel = itemView.tag as? GoalProgressComputeModel
                val remainingDays = GoalHelper.getRemainingDaysToNextDue(goal)
                // Without a model the expected month amount is 0, and the achieved amount falls
                // back to the current month's goal amount for the account, or 0.
                var expectedMonthAmount = progressModel?.expectedAmount ?: 0.0
                var achievedMonthAmount = if (progressModel != null) {
                    progressModel.actualSavedAmount
                } else if (account != null) {
                    GoalHelper.getCurrentMonthGoalAmount(goal, account.getFamilyShare())
                } else {
                    0.0
                }

                val goalStatusType = if (progressModel != null) {
                    progressModel.goalStatusType
                } else {
                    val monthsElapsed = if (goal.startTime != null) {
                        DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.startTime?.toLong() ?: 0L), DateUtils.now())
                    } else 0
                    val expectedDue = (goal.monthlyAmount ?: 0.0) * (monthsElapsed + 1)
                    GoalHelper.computeGoalStatus(goal, expectedDue, savedAmount, achievedMonthAmount)
                }

                // With no model the expected amount is 0, so this is true whenever the achieved
                // amount is not negative.
                val dueThisMonthPaid = achievedMonthAmount >= expectedMonthAmount

                val message = when {
                    // Needs a positive expected amount, so with no progress model a BEHIND goal
                    // shows no message.
                    goalStatusType == GoalProgressStatusType.BEHIND.code -> {
                        if (remainingDays >= 0 && expectedMonthAmount > 0) {
                            context.getString(
                                R.string.text_goal_status_behind,
                                progressModel?.formatCurrentDueAmount
                            )
                        } else null
                    }
                    goalStatusType == GoalProgressStatusType.AHEAD.code -> {
                        // Without a model the lead is saved minus the expected total; saved 500,
                        // monthly 100 and 2 months elapsed gives 200. A lead of zero or less gives
                        // no message.
                        val aheadAmount = progressModel?.currentDueAmount ?: run {
                            val monthsElapsed = if (goal.startTime != null) {
                                DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.startTime?.toLong() ?: 0L), DateUtils.now())
                            } else 0
                            savedAmount - ((goal.monthlyAmount ?: 0.0) * (monthsElapsed + 1))
                        }
                        if (aheadAmount > 0.0) {
                            context.getString(
                                R.string.text_goal_status_ahead,
                                CurrencyFormatter.formatAmountSymbolAuto(aheadAmount)
                            )
                        } else null
                    }
                    // Shows the amount achieved if this month is covered; otherwise the pending
                    // message needs at least one remaining day, unlike BEHIND, which also accepts
                    // zero days.
                    goalStatusType == GoalProgressStatusType.ONTRACK.code -> {
                        when {
                            dueThisMonthPaid -> context.getString(
                                R.string.text_goal_status_ontrack,
                                CurrencyFormatter.formatAmountSymbolAuto(achievedMonthAmount)
                            )
                            remainingDays > 0 && expectedMonthAmount > 0 -> context.getString(
                                R.string.text_goal_status_ontrack_yet,
                                progressModel?.formatCurrentDueAmount,
                                remainingDays
                            )
                            else -> null
                        }
                    }
                    else -> null
                }

                if (message != null) {
                    messageText?.text = message
                    detailsRow?.visibility = View.VISIBLE

                    // A DUE code and any unknown code both get the outline alert icon.
                    val iconRes = when {
                        goalStatusType == GoalProgressStatusType.BEHIND.code -> android.R.drawable.ic_dialog_alert
                        goalStatusType == GoalProgressStatusType.AHEAD.code -> R.drawable.ic_status_tick
                        goalStatusType == GoalProgressStatusType.ONTRACK.code -> if (dueThisMonthPaid) R.drawable.ic_status_tick else R.drawable.ic_timer
                        goalStatusType == GoalProgressStatusType.DUE.code -> R.drawable.ic_outline_alert
                        else -> R.drawable.ic_outline_alert
                    }
                    statusIcon?.setImageResource(iconRes)

                    // Each branch sets the icon's background, color filter and padding, because a
                    // recycled ImageView keeps these from its last bind.
                    if (goalStatusType == GoalProgressStatusType.BEHIND.code) {
                        statusIcon?.background = null
                        statusIcon?.setColorFilter(ContextCompat.getColor(context, R.color.colorBackAlert))
                        statusIcon?.setPadding(0, 0, 0, 0)
                    } else if (goalStatusType == GoalProgressStatusType.AHEAD.code) {
                        statusIcon?.background = ContextCompat.getDrawable(context, R.drawable.rounded_square_background)
                        statusIcon?.backgroundTintList = ContextCompat.getColorStateList(context, R.color.textColorGreen)
                        statusIcon?.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
                        // 3 dp of padding, for example 6 px at density 2, keeps the tick inset
                        // within its tinted square.
                        val padding = (3 * context.resources.displayMetrics.density).toInt()
                        statusIcon?.setPadding(padding, padding, padding, padding)
                    } else if (goalStatusType == GoalProgressStatusType.ONTRACK.code) {
                        if (dueThisMonthPaid) {
                            statusIcon?.background = ContextCompat.getDrawable(context, R.drawable.rounded_square_background)
                            statusIcon?.backgroundTintList = ContextCompat.getColorStateList(context, R.color.textColorGreen)
                            statusIcon?.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
                            val padding = (3 * context.resources.displayMetrics.density).toInt()
                            statusIcon?.setPadding(padding, padding, padding, padding)
                        } else {
                            statusIcon?.background = null
                            statusIcon?.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack))
                            statusIcon?.setPadding(0, 0, 0, 0)
                        }
                    } else {
                        statusIcon?.background = null
                        statusIcon?.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack))
                        statusIcon?.setPadding(0, 0, 0, 0)
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the card keeps its
                    // height whether or not a message shows.
                    detailsRow?.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                detailsRow?.visibility = View.INVISIBLE
            }
        }

        fun bindGoal(goal: GoalModel) {
            try {
                // Set default icon
                goalIcon?.setImageResource(R.drawable.ic_goal)

                // Set name
                nameText?.text = goal.name ?: context.getString(R.string.error_unknown_error)
                errorText?.text = null

                // Compute amount
                val amount = goal.amount ?: 0.0

                // Get account data
                val uId = goal.accountUserId ?: goal.createdUserId
                val account = try {
                    // A null accountId is passed as an empty string, and any lookup failure is
                    // treated as no account.
                    AccountDataManager.getInstance()?.getAccountByCompositeId(goal.accountId ?: "", uId)
                } catch (e: Exception) {
                    null
                }

                // Compute saved amount
                val savedAmount = if (goal.status == 2) {
                    goal.achievedAmount ?: 0.0
                } else if (account != null) {
                    try {
                        GoalHelper.getSavedAmount(goal, account)
                    } catch (e: Exception) {
                        0.0
                    }
                } else 0.0

                // Made visible again because the outer catch may have hidden these rows on an
                // earlier bind of this holder.
                progressRow?.visibility = View.VISIBLE
                footerRow?.visibility = View.VISIBLE
                // Must run before bindStatus, which reads the progress model this call stores in
                // the tag.
                bindProgress(goal, amount, savedAmount!!, account)
                bindStatus(goal, amount, savedAmount, account)

                // image
                if (goal.imageUrl != null) {
                    try {
                        IconUtils.displayUserPhoto(goal.imageUrl!!, goal.createdUserId ?: goal.userId, goalIcon, context, null)
                    } catch (e: Exception) {
                        goalIcon?.setImageResource(R.drawable.ic_goal)
                    }
                } else if (goal.goalTypeImage != null) {
                    try {
                        IconUtils.displayProviderIconSimple(goal.goalTypeImage!!, goalIcon, context, null)
                    } catch (e: Exception) {
                        goalIcon?.setImageResource(R.drawable.ic_goal)
                    }
                } else {
                    goalIcon?.setImageResource(R.drawable.ic_goal)
                }
            } catch (e: Exception) {
                // Any failure while binding shows the error text, resets the icon, and collapses
                // the progress, details and footer rows.
                errorText?.text = context.getString(R.string.error_unknown_error)
                goalIcon?.setImageResource(R.drawable.ic_goal)
                progressRow?.visibility = View.GONE
                detailsRow?.visibility = View.GONE
                footerRow?.visibility = View.GONE
            }
        }
    }
}
