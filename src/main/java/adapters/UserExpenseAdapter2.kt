/*
 * Shows one row per user's expense, with the user's name, avatar, amount and share of a total.
 * Each bind looks up the user through UserDao and formats values with CurrencyFormatter, so user
 * details are read again whenever a row is rebound.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alerts.UserDao
import app.log.LogUtil
import app.ui.binding.UserExpenseItemBinding
import app.util.CurrencyFormatter
import app.util.IconUtils
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.model.UserExpenseData
import java.util.Date

/**
 * total is the denominator for every row's percentage; a total of zero or less makes every row
 * show zero.
 */
class UserExpenseAdapter2(val context: Context,
                          val list: List<UserExpenseData>,
                          val total: Double) :
    androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logger: Logger = LoggerFactory.getLogger(UserExpenseAdapter2::class.java)

    private var date = Date(System.currentTimeMillis())

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates UserExpenseViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserExpenseViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserExpenseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserExpenseViewHolder(binding)
    }

    inner class UserExpenseViewHolder(private val binding: UserExpenseItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Any exception, including one from the user lookup, is logged, and the row is left
            // partly bound.
            try {
                val item: UserExpenseData? = list[position]

                if (item != null) {
                    val user = UserDao.getInstance().getUser(item.userId);
                    // When no user is found, the name and avatar are not set, so those views keep
                    // whatever they showed last.
                    if (user != null) {
                        var name = UserSession.joinNames(user.firstName, user.lastName, user.email)
                        binding.nameText.text = name;
                        IconUtils.bindUserById(user.userId, binding.viewUserInfo.footerLayout,
                            binding.viewUserInfo.contentLayout, binding.viewUserInfo.captionText,
                            binding.viewUserInfo.thumbnail, context)
                    }
                    binding.amountText.text = CurrencyFormatter.formatNegatableSymbolTwo(item.expenseAmount);
                    // Percent is the item's share of total times 100; for example, 250 of 1000
                    // gives 25.0. A total of zero or less keeps it at 0.0, which avoids dividing
                    // by zero.
                    var percent = 0.0
                    if (total > 0) {
                        percent = (item.expenseAmount / total) * 100
                    }
                    // Exactly zero goes through formatAmount and any other value through
                    // formatOneDecimal, and a percent sign is appended either way.
                    var percentTxt = if(percent==0.0) CurrencyFormatter.formatAmount(percent) else CurrencyFormatter.formatOneDecimal(percent)
                    binding.percentText.text = percentTxt + "%"
                }
            } catch (ex: Exception) {
                LogUtil.error(
                    logger, "bindView()...unknown exception ",
                    ex
                );
            }
        }

    }
}
