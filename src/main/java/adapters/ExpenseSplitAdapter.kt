/*
 * Lists per-user income and expense amounts in one of two row layouts, chosen by the detailed flag
 * given at construction. The same flag drives both onCreateViewHolder and onBindViewHolder, so
 * each holder is bound by the method that matches its layout. Each position is cast to
 * UserExpenseData, and the user's name and avatar are fetched from UserDao. The detailed row shows
 * plain amounts. The bar row scales income and expense bars against each other and uses the
 * list-wide totals to decide whether anything beyond a caption appears. Binding errors, including
 * a failed cast, are caught and logged per row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.UserDao
import app.log.LogUtil
import app.ui.binding.LoadingStateBinding
import app.ui.binding.RelativeTextBinding
import app.util.CurrencyFormatter
import app.util.IconUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.model.UserExpenseData
import java.util.Date
import kotlin.math.abs
import kotlin.math.max

/**
 * Each list element must be a UserExpenseData or null. expenseTotal and incomeTotal are only read
 * by the bar layout.
 */
class ExpenseSplitAdapter(
    private val detailed: Boolean,
    val context: Context,
    val list: List<Any?>,
    val expenseTotal: Double, val incomeTotal: Double
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logger: Logger = LoggerFactory.getLogger(ExpenseSplitAdapter::class.java)
    private var createdAt: Date

    init {
        this.createdAt = Date(System.currentTimeMillis())
    }

    inner class UserExpenseViewHolder(itemBinding: RelativeTextBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        private val binding: RelativeTextBinding

        init {
            this.binding = itemBinding
        }

        /**
         * Income is shown as a formatted amount and expense as a signed negative value. For
         * example, an expense of 40 is formatted from -40.0.
         */
        fun bindView3(position: Int) {
            try {
                val data = list.get(position) as UserExpenseData?

                if (data != null) {
                    val userDao = UserDao.getInstance()
                    // The user is looked up by the row's userId. When nothing is found, the name
                    // and avatar views are left as they were.
                    val user = userDao.getUser(data.userId)

                    this.binding.subtitleText.setText(
                        CurrencyFormatter.formatAmountSymbolAuto(data.incomeAmount ?: 0.0))
                    this.binding.titleText.setText(CurrencyFormatter.formatSignedAmount(-data.expenseAmount.toDouble()))

                    if (user != null) {
                        var userName = UserSession.joinNames(user.firstName,
                            user.lastName
                            , user.email)
                        // When the joined name is null or empty, the user's email is shown
                        // instead.
                        if (userName == null || userName.length == 0) {
                            userName = user.email
                        }
                        this.binding.valueText.setText(userName)

                        IconUtils.bindUserById(user.userId,
                            binding.header.footerLayout,
                            binding.header.contentLayout,
                            binding.header.captionText,
                            binding.header.thumbnail,
                            context)
                    }
                }
                // This runs even when data is null. It shows contentView only on odd positions:
                // position 0 hidden, 1 shown, 2 hidden.
                binding.contentView.setVisibility(if ((position % 2 == 1)) android.view.View.VISIBLE else android.view.View.GONE)
            } catch (e: Exception) {
                LogUtil.error(logger, "bindView()...unknown exception ", e)
            }
        }
    }

    inner class UserExpenseBarViewHolder(itemBinding: LoadingStateBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        private val binding: LoadingStateBinding

        init {
            this.binding = itemBinding
        }

        /**
         * Draws two proportional bars, a usage caption, and an amount-left or amount-over title
         * for one user.
         */
        fun bindView4(position: Int) {
            try {
                val data = list.get(position) as UserExpenseData?
                if (data != null) {
                    val userDao = UserDao.getInstance()
                    val user = userDao.getUser(data.userId)
                    // Null amounts count as zero, so the comparisons and divisions below only ever
                    // see numbers.
                    val incomeAmount = data.incomeAmount ?: 0.0
                    val expenseAmount = data.expenseAmount ?: 0.0

                    this.binding.subtitleText.setText(
                        CurrencyFormatter.formatAmountSymbolAuto(expenseAmount))

                    val ctx = context
                    // The totals cover the whole list, not this row. If neither is positive, only
                    // the caption is set, and the hint, bars and title are hidden.
                    val hasExpenseTotal = expenseTotal > 0.0
                    val hasIncomeTotal = incomeTotal > 0.0
                    val hasIncome = incomeAmount > 0.0

                    // The larger of income and expense becomes the 100% reference for both bars.
                    val maxValue = max(incomeAmount, expenseAmount)

                    // First decide hint visibility
                    if (hasExpenseTotal || hasIncomeTotal) {
                        // Show income hint only if incomeTotal > 0
                        if (hasIncomeTotal) {
                            binding.hintText.setVisibility(android.view.View.VISIBLE)
                            binding.hintText.setText(
                                ctx.getString(R.string.label_last_month)
                                        + " "
                                        + CurrencyFormatter.formatAmountSymbolAuto(incomeAmount))
                        } else {
                            binding.hintText.setVisibility(android.view.View.GONE)
                        }

                        // Compute progress proportional to (income, expense)
                        val incomePercent: Int = if (maxValue > 0.0)
                            ((incomeAmount / maxValue) * 100).toInt().coerceIn(
                                0,
                                100
                            )
                        else 0
                        // For example, income 200 and expense 150 give max 200, so income is 100
                        // and expense 75. Income 300 and expense 200 give 66, because toInt
                        // truncates 66.67.
                        val expensePercent: Int =
                            if (maxValue > 0.0) ((expenseAmount / maxValue) * 100).toInt().coerceIn(
                                0,
                                100
                            ) else 0

                        // Show progress only if income > 0
                        if (hasIncome) {
                            // The income bar only depends on this row's income, even when the
                            // list's income total is positive.
                            binding.spinnerRight.setVisibility(android.view.View.VISIBLE)
                            binding.spinnerRight.setProgress(incomePercent)
                        } else {
                            binding.spinnerRight.setVisibility(android.view.View.GONE)
                        }

                        // Show expense progress only if expense > 0
                        if (expenseAmount > 0.0) {
                            binding.spinnerLeft.setVisibility(android.view.View.VISIBLE)
                            binding.spinnerLeft.setProgress(expensePercent)
                        } else {
                            binding.spinnerLeft.setVisibility(android.view.View.GONE)
                        }

                        // Caption percentage only if income > 0
                        if (hasIncome) {
                            // The percent is not clamped, and it is only computed when income is
                            // positive, so there is no division by zero. For example, expense 150
                            // on income 100 gives 150, which is at least 100 and so uses
                            // split_complete.
                            val percent =
                                (expenseAmount / incomeAmount) * 100
                            binding.captionText.setText(
                                ctx.getString(
                                    R.string.label_percent_used,
                                    app.util.AmountFormatter.toPercentText(percent)
                                )
                            )
                            binding.captionText.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    if (percent >= 100) R.color.split_complete else R.color.text_balance_zero
                                )
                            )
                        } else {
                            binding.captionText.setText(ctx.getString(R.string.message_no_split))
                            binding.captionText.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_balance_zero
                                )
                            )
                        }

                        // Title only if income > 0
                        if (hasIncome) {
                            // For example, income 100 and expense 130 give net -30, shown as over
                            // by 30. Income 100 and expense 60 give net 40, shown as left.
                            val net = incomeAmount - expenseAmount
                            binding.titleText.setVisibility(android.view.View.VISIBLE)

                            if (net < 0.0) {
                                binding.titleText.setText(
                                    ctx.getString(
                                        R.string.label_amount_over,
                                        CurrencyFormatter.formatAmountSymbolAuto(abs(net))
                                    )
                                )
                                binding.titleText.setTextColor(
                                    ContextCompat.getColor(
                                        ctx,
                                        R.color.split_complete
                                    )
                                )
                            } else {
                                binding.titleText.setText(
                                    ctx.getString(
                                        R.string.label_amount_left,
                                        CurrencyFormatter.formatAmountSymbolAuto(net)
                                    )
                                )
                                binding.titleText.setTextColor(ContextCompat.getColor(ctx,
                                    R.color.text_positive))
                            }
                        } else {
                            binding.titleText.setVisibility(android.view.View.GONE)
                        }
                    } else {
                        // No positive totals -> hide everything except caption
                        binding.hintText.setVisibility(android.view.View.GONE)
                        // This path sets the caption text but does not set its color.
                        binding.spinnerRight.setVisibility(android.view.View.GONE)
                        binding.spinnerLeft.setVisibility(android.view.View.GONE)
                        binding.titleText.setVisibility(android.view.View.GONE)

                        binding.captionText.setText(ctx.getString(R.string.message_no_split))
                    }

                    if (user != null) {
                        val userName =
                            UserSession.joinNames(user.firstName, user.lastName, user.email)
                        // Unlike the detailed row, this one has no email fallback when the joined
                        // name is empty.
                        binding.footerText.setText(userName)

                        IconUtils.bindUserById(
                            user.userId,
                            binding.includedState.rightPanel,
                            binding.includedState.leftPanel,
                            binding.includedState.label,
                            binding.includedState.icon,
                            ctx
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                LogUtil.error(logger, "bindView()...unknown exception ", e)
            }
        }
    }


    override fun getItemCount(): Int {
        // There is one row per list element, null elements included.
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.getContext())

        val viewHolder: RecyclerView.ViewHolder

        // The layout depends only on the constructor flag, so every row in one adapter uses the
        // same holder type.
        if (this.detailed) {
            val binding =
                RelativeTextBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            viewHolder = UserExpenseViewHolder(binding)
        } else {
            val binding =
                LoadingStateBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            viewHolder = UserExpenseBarViewHolder(binding)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts succeed because onCreateViewHolder chose the holder type from the same flag.
        if (this.detailed) {
            (holder as UserExpenseViewHolder).bindView3(position)
        } else {
            (holder as UserExpenseBarViewHolder).bindView4(position)
        }
    }
}
