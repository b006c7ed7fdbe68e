/*
 * Shows the dashboard account summary as two RecyclerView pages, each holding two account-group
 * tiles. Every bind fetches AccountGroupStats from DashboardDataUtil, then shows either the
 * content layout or a no-data view. Each tile gets a signed currency balance, a percent change
 * against the previous balance, and an arrow tinted by the direction of that change. Page 0 shows
 * cash and credit and page 1 shows investments and loans; the second tile on each page inverts the
 * colour meaning of the arrow. Taps on the card or on the no-data view open the account tab of the
 * hosting AppStartupActivity.
 */
package `in`.dortavik.timelybills.home

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.databinding.CardviewHomeAccount1Binding
import `in`.dortavik.timelybills.model.AccountGroupStats
import app.util.AccountUtils
import app.util.CurrencyFormatter
import app.util.AmountFormatter
import app.util.IconUtils
import kotlin.math.abs

/**
 * activity must be an AppStartupActivity, because both click listeners cast it to that type. It
 * also supplies the strings and colours used when binding.
 */
class DashboardAccountAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at two pages whatever the data. When stats are null, both pages show the no-data view.
     */
    override fun getItemCount(): Int = 2

    /**
     * The cast holds because onCreateViewHolder only ever creates AccountViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountViewHolder).bindView(position)
    }

    /**
     * viewType is ignored: both positions share one layout and differ only in what bindView writes
     * into it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = CardviewHomeAccount1Binding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AccountViewHolder(binding)
    }


    /**
     * Inner so that bindView can reach the adapter's activity for strings, colours and navigation.
     */
    inner class AccountViewHolder(private val binding: CardviewHomeAccount1Binding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once from the freshly inflated layout, before any bind can tint it. This lets
         * each bind restore the default colour after a negative credit balance turned it red.
         */
        private val defaultBalanceColors = binding.accountCard2.balance.textColors

        @SuppressLint("SetTextI18n")
        fun bindView(position: Int) {

            // Read anew on every bind, so a page reflects the stats current at the moment it is
            // bound. A null result switches the page to the no-data view.
            val stats : AccountGroupStats? =  DashboardDataUtil().getAccountCardStats()
            // Reset first, because only the negative-credit branch sets a red colour. Without
            // this, a recycled holder would keep red text on a positive credit balance or on a
            // loan balance.
            binding.accountCard2.balance.setTextColor(defaultBalanceColors)

            // The no-data view leads to the same account tab as the card itself, so the user can
            // go there to add accounts.
            binding.viewNoData.root.setOnClickListener {
                (activity as AppStartupActivity).navigateToAccountTab()
            }

            // Built as sign prefix, then currency symbol, then absolute amount. For a balance of
            // -250.0 it becomes "- ", then the symbol, then the formatted 250.0, so the minus
            // comes before the symbol.
            var s = ""
            when (position) {
                0 -> {
                    // Both visibilities are set on every bind, so a recycled holder never keeps
                    // the previous page's state.
                    if (stats == null) {
                        binding.contentLayout.visibility = View.GONE
                        binding.viewNoData.root.visibility = View.VISIBLE
                    } else {
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.viewNoData.root.visibility = View.GONE
                        binding.accountCard1.title.text = activity.getString(R.string.label_account_type_cash)
                        if (stats.balanceCashAccounts< 0.0) {
                            s = "- "
                        }
                        s += CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(stats.balanceCashAccounts))
                        binding.accountCard1.balance.text = s
                        binding.accountCard1.accountTypeIcon.setImageResource(R.drawable.account_default)
                        // Change from the previous cash balance; its sign alone picks the arrow
                        // and colour below.
                        val percentage = AccountUtils().getPercentChange(stats.balanceCashAccounts, stats.previousBalanceCash)
                        binding.accountCard1.percentText.text = AmountFormatter.formatOneDecimal(percentage) + "%"
                        // Asset tile: a fall shows a red down arrow, a rise shows a green up
                        // arrow, and no change shows a grey up arrow.
                        if (percentage < 0) {
                            binding.accountCard1.percentIcon.setImageResource(R.drawable.icon_arrow_down)
                            val color = ContextCompat.getColor(activity, R.color.chartRed)
                            binding.accountCard1.percentIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        } else if (percentage > 0) {
                            binding.accountCard1.percentIcon.setImageResource(R.drawable.icon_arrow_up)
                            val color = ContextCompat.getColor(activity, R.color.green)
                            binding.accountCard1.percentIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        } else {
                            binding.accountCard1.percentIcon.setImageResource(R.drawable.icon_arrow_up)
                            val color = ContextCompat.getColor(activity, R.color.grey)
                            binding.accountCard1.percentIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        }

                        binding.accountCard2.title.text = activity.getString(R.string.label_account_title_credit)
                        // Cleared because s still holds the cash text; without this the credit
                        // text would be appended to it.
                        s = ""
                        if (stats.balanceCreditAccounts< 0.0) {
                            s = "- "
                        }
                        s += CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(stats.balanceCreditAccounts))
                        // Only the credit tile turns red for a negative balance; the loan tile on
                        // page 1 keeps the default colour.
                        if (stats.balanceCreditAccounts< 0.0) {
                            binding.accountCard2.balance.setTextColor(
                                IconUtils.getTextColorRed2(activity, null))
                        }
                        binding.accountCard2.balance.text = s
                        binding.accountCard2.accountTypeIcon.setImageResource(R.drawable.account_credit_card)
                        val creditPercentage = AccountUtils().getPercentChange(stats.balanceCreditAccounts, stats.previousBalanceCredit)
                        binding.accountCard2.percentText.text = AmountFormatter.formatOneDecimal(creditPercentage) + "%"
                        // Colours are inverted against the cash tile: a negative change is green
                        // and a positive one red. No change shows a grey down arrow rather than an
                        // up arrow.
                        if (creditPercentage < 0) {
                            binding.accountCard2.percentIcon.setImageResource(R.drawable.icon_arrow_down)
                            val color = ContextCompat.getColor(activity, R.color.green)
                            binding.accountCard2.percentIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        } else if (creditPercentage > 0) {
                            binding.accountCard2.percentIcon.setImageResource(R.drawable.icon_arrow_up)
                            val color = ContextCompat.getColor(activity, R.color.chartRed)
                            binding.accountCard2.percentIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        } else {
                            binding.accountCard2.percentIcon.setImageResource(R.drawable.icon_arrow_down)
                            val color = ContextCompat.getColor(activity, R.color.grey)
                            binding.accountCard2.percentIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        }
                    }
                }

                // Page 1 reuses the same two tiles: tile 1 for investments and tile 2 for loans.
                1 -> {
                    // Same fallback as page 0: without stats, the whole page shows the no-data
                    // view.
                    if (stats == null) {
                        binding.contentLayout.visibility = View.GONE
                        binding.viewNoData.root.visibility = View.VISIBLE
                    } else{
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.viewNoData.root.visibility = View.GONE

                        // in investment card
                        binding.accountCard1.title.text =
                            activity.getString(R.string.label_account_group_investments)

                        // s is still empty here, since it is declared fresh on each bind and the
                        // page 0 branch did not run.
                        if (stats.balanceInvestmentAccounts < 0.0) {
                            s = "- "
                        }
                        s += CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(
                            abs(stats.balanceInvestmentAccounts)
                        )
                        // A balance of -80.0 shows as "- ", the symbol and the formatted 80.0, the
                        // same layout as the cash tile.
                        binding.accountCard1.balance.text = s
                        binding.accountCard1.accountTypeIcon.setImageResource(R.drawable.account_investment)
                        val percentage =
                            AccountUtils().getPercentChange(
                                stats.balanceInvestmentAccounts,
                                stats.previousBalanceInvestment
                            )
                        binding.accountCard1.percentText.text =
                            AmountFormatter.formatOneDecimal(percentage) + "%"
                        // Same scheme as the cash tile: red down arrow for a fall, green up for a
                        // rise, grey up for no change.
                        if (percentage < 0) {
                            binding.accountCard1.percentIcon.setImageResource(R.drawable.icon_arrow_down)
                            val color = ContextCompat.getColor(activity, R.color.chartRed)
                            binding.accountCard1.percentIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_IN
                            )
                        } else if (percentage > 0) {
                            binding.accountCard1.percentIcon.setImageResource(R.drawable.icon_arrow_up)
                            val color = ContextCompat.getColor(activity, R.color.green)
                            binding.accountCard1.percentIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_IN
                            )
                        } else {
                            binding.accountCard1.percentIcon.setImageResource(R.drawable.icon_arrow_up)
                            val color = ContextCompat.getColor(activity, R.color.grey)
                            binding.accountCard1.percentIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_IN
                            )
                        }


                        //Loan accounts
                        binding.accountCard2.title.text =
                            activity.getString(R.string.label_account_type_loan)
                        // Cleared so the loan text does not get appended to the investment text
                        // held in s.
                        s = ""
                        // Only the text carries the sign here; the colour stays at the default
                        // restored at the start of the bind.
                        if (stats.balanceLoanAccounts < 0.0) {
                            s = "- "
                        }
                        s += CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(
                            abs(stats.balanceLoanAccounts)
                        )
                        binding.accountCard2.balance.text = s
                        binding.accountCard2.accountTypeIcon.setImageResource(R.drawable.account_loan)
                        val loanPercentage =
                            AccountUtils().getPercentChange(
                                stats.balanceLoanAccounts,
                                stats.previousBalanceLoan
                            )
                        binding.accountCard2.percentText.text =
                            AmountFormatter.formatOneDecimal(loanPercentage) + "%"
                        // Same inverted scheme as the credit tile: green for a fall, red for a
                        // rise, grey down arrow when unchanged.
                        if (loanPercentage < 0) {
                            binding.accountCard2.percentIcon.setImageResource(R.drawable.icon_arrow_down)
                            val color = ContextCompat.getColor(activity, R.color.green)
                            binding.accountCard2.percentIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_IN
                            )
                        } else if (loanPercentage > 0) {
                            binding.accountCard2.percentIcon.setImageResource(R.drawable.icon_arrow_up)
                            val color = ContextCompat.getColor(activity, R.color.chartRed)
                            binding.accountCard2.percentIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_IN
                            )
                        } else {
                            binding.accountCard2.percentIcon.setImageResource(R.drawable.icon_arrow_down)
                            val color = ContextCompat.getColor(activity, R.color.grey)
                            binding.accountCard2.percentIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                }
            }

            // The listener is set on the root of the card, so a tap anywhere on the card
            // opens the account tab.
            binding.root.setOnClickListener {
                (activity as AppStartupActivity).navigateToAccountTab()
            }
        }
    }
}
