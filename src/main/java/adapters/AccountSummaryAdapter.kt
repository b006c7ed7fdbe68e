/*
 * Builds a fixed three-page RecyclerView in which each page shows two account groups side by side:
 * cash and credit, investment and loan, then property and other. The constructor sorts the
 * non-archived accounts into six typed lists. Those lists are used only to choose up to two icons
 * per row. Balances and percent changes come from an AccountGroupStats object fetched again on
 * every bind. When the stats are null or all six balances add up to zero, a page hides its rows
 * and shows a footer prompt whose clicks go through navigateToStartup. Otherwise bindAccountInfo
 * writes an overall-change line under the rows.
 */
package adapters

import android.app.Activity
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MainContentBinding
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.IconUtils
import app.util.SubscriptionUtils
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.model.AccountGroupStats
import `in`.dortavik.timelybills.model.AccountModel
import kotlin.math.abs

/**
 * The casts in the click handlers need activity to be an AppStartupActivity at run time.
 * navigateToStartup catches the ClassCastException a wrong activity would throw, but the list
 * click set at the end of bind has no such catch. accounts is read only here at construction, so
 * later changes to that list do not reach the icon buckets.
 */
class AccountSummaryAdapter(private val activity: Activity, private val accounts: List<AccountModel?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used only by navigateToStartup to log exceptions thrown while opening the next screen.
     */
    private val logger: Logger? = LoggerFactory.getLogger(AccountSummaryAdapter::class.java)
    /**
     * The six buckets are filled once by init and never cleared or refilled. Each page reads two
     * of them, in list order, to pick row icons.
     */
    private val cashAccounts = ArrayList<AccountModel>()
    private val creditAccounts = ArrayList<AccountModel>()
    private val investmentAccounts = ArrayList<AccountModel>()
    private val loanAccounts = ArrayList<AccountModel>()
    private val assetAccounts = ArrayList<AccountModel>()
    private val otherAccounts = ArrayList<AccountModel>()

    init {
        accounts?.let {
            for (acc in it) {
                // Null entries and accounts with no type are dropped, because the type checks
                // below need a type to classify.
                if (acc == null || acc.accountType == null) continue
                // status is converted with toInt before comparing, so archived accounts never
                // reach a bucket and never lend an icon to a row.
                if (acc.status != null && acc.status.toInt() == AccountModel.STATUS_ARCHIVED) continue

                // The branches are tried in order and the first match wins. A type that more than
                // one check accepts lands in the earliest bucket, and any type no check accepts
                // goes to otherAccounts.
                when {
                    AccountUtils.isCashType(acc.accountType) -> cashAccounts.add(acc)
                    AccountUtils.isCreditType(acc.accountType) -> creditAccounts.add(acc)
                    AccountUtils.isInvestmentType(acc.accountType) -> investmentAccounts.add(acc)
                    AccountUtils.isLoanType(acc.accountType) -> loanAccounts.add(acc)
                    AccountUtils.isPropertyType(acc.accountType) -> assetAccounts.add(acc)
                    else -> otherAccounts.add(acc)
                }
            }
        }
    }

    /**
     * The count is always three, whatever the data, because each position is one page made of two
     * fixed groups. An empty page shows the footer prompt instead of disappearing.
     */
    override fun getItemCount(): Int = 3

    /**
     * onCreateViewHolder only ever creates SummaryViewHolder, so this cast matches every holder
     * the adapter hands out.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SummaryViewHolder).bind(position)
    }

    /**
     * viewType is ignored. All three positions inflate the same layout, and bind decides what each
     * one shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MainContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SummaryViewHolder(binding)
    }

    /**
     * The holder is inner so bind can reach the adapter's activity, its buckets and its private
     * helpers.
     */
    inner class SummaryViewHolder(private val binding: MainContentBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The colour is captured when the holder is created, before any bind has changed it, so
         * every later bind can restore the layout's original colour.
         */
        private val defaultExpenseAmountColors = binding.expenseRow.amountText.textColors

        fun bind(position: Int) {
            val b = this.binding
            // The credit row sets an alert colour only when its balance is negative and never sets
            // it back. Without this reset, a recycled holder would keep red text after the balance
            // turned positive.
            b.expenseRow.amountText.setTextColor(defaultExpenseAmountColors)
            // A new helper is created and the stats are fetched on every bind, so each page shows
            // fresh numbers. The result can be null, which sends every page to the empty footer.
            val accountGroupStats = GoalContributionHelper().getAccountGroupStats()
            // Both footer listeners are set on every bind but only matter in the empty state,
            // where the footer is visible.
            b.footer.root.setOnClickListener { navigateToStartup() }
            b.footer.actionButton.setOnClickListener { navigateToStartup() }

            // The total covers all six groups and falls back to 0.0 for null stats. For example,
            // cash 500 with credit −500 and everything else 0 gives a total of 0, so every page
            // shows the empty prompt even though accounts exist.
            val totalAmount = accountGroupStats?.let {
                it.balanceCashAccounts + it.balanceCreditAccounts + it.balanceInvestmentAccounts +
                        it.balanceLoanAccounts + it.balanceAssetAccounts + it.balanceOtherAccounts
            } ?: 0.0

            when (position) {
                0 -> { // Cash & Credit
                    // The populated branch hides the footer and logo images and reveals both rows.
                    // Each branch sets the same five visibilities, so a recycled holder never
                    // keeps the other state's layout.
                    if (accountGroupStats != null && !totalAmount.equals(0.0)) {
                        b.listContainer.visibility = View.VISIBLE
                        b.footer.root.visibility = View.GONE
                        b.logoImage.visibility = View.GONE
                        b.iconImage.visibility = View.GONE
                        b.expenseRow.cardContainer.visibility = View.VISIBLE

                        // toPair returns the first two cash and credit accounts, one account with
                        // a null second, or null for an empty bucket.
                        val cashPair = cashAccounts.toPair()
                        val creditPair = creditAccounts.toPair()

                        b.incomeRow.titleText.text = activity.getString(R.string.label_account_homeCash)
                        val amt = accountGroupStats.balanceCashAccounts
                        // The sign is written as a separate prefix ahead of the currency symbol,
                        // and the amount is formatted from its absolute value. For example,
                        // −1234.5 becomes "- ", then the symbol, then the formatted 1234.5.
                        b.incomeRow.amountText.text = (if (amt < 0) "- " else "") +
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(amt))

                        // The generic type drawable goes in first so the row still has an image
                        // when the bucket is empty. Both thumbnail and overlay are reset, so a
                        // recycled holder does not keep another page's icon.
                        b.incomeRow.thumbnail.setImageResource(R.drawable.ic_type_cash)
                        b.incomeRow.overlay.setImageResource(R.drawable.ic_type_cash)

                        // dateText holds the percent change rather than a date. Only the absolute
                        // value is shown, and the direction is carried by the arrow and colour
                        // chosen below.
                        val pct = AccountUtils().getPercentChange(accountGroupStats.balanceCashAccounts, accountGroupStats.previousBalanceCash)
                        b.incomeRow.dateText.text = AmountFormatter.formatOneDecimal(abs(pct)) + "%"
                        // For cash, a fall gets a down arrow in the alert colour and a rise gets a
                        // green up arrow. Zero clears the arrow with resource 0 and turns the text
                        // grey.
                        if (pct < 0) {
                            b.incomeRow.actionIcon.setImageResource(R.drawable.arrow_down)
                            b.incomeRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_wallet_balance_neg), PorterDuff.Mode.SRC_IN)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        } else if (pct > 0) {
                            b.incomeRow.actionIcon.setImageResource(R.drawable.arrow_up)
                            b.incomeRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_income_positive), PorterDuff.Mode.SRC_IN)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorGreen2(activity, null))
                        } else {
                            b.incomeRow.actionIcon.setImageResource(0)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                        }

                        // loadAccountIcon replaces the type drawable set above with the account's
                        // own icon, first account on the thumbnail and second on the overlay.
                        cashPair?.let {
                            it.first?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.incomeRow.thumbnail) }
                            it.second?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.incomeRow.overlay) }
                        }
                        // The overlay stays visible only when the bucket has a second account, so
                        // a single account shows one icon.
                        if (cashPair?.second == null) b.incomeRow.overlay.visibility = View.GONE else b.incomeRow.overlay.visibility = View.VISIBLE

                        b.expenseRow.titleText.text = activity.getString(R.string.label_account_homeCredit)
                        val creditAmt = accountGroupStats.balanceCreditAccounts
                        b.expenseRow.amountText.text = (if (creditAmt < 0) "- " else "") +
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(creditAmt))
                        // There is no else branch here. A positive credit balance relies on the
                        // colour reset at the start of bind.
                        if (creditAmt < 0) {
                            b.expenseRow.amountText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        }

                        b.expenseRow.thumbnail.setImageResource(R.drawable.ic_type_bank)
                        b.expenseRow.overlay.setImageResource(R.drawable.ic_type_bank)

                        val creditPct = AccountUtils().getPercentChange(accountGroupStats.balanceCreditAccounts, accountGroupStats.previousBalanceCredit)
                        b.expenseRow.dateText.text = AmountFormatter.formatOneDecimal(abs(creditPct)) + "%"
                        // For credit the colours are the reverse of the cash row: a falling
                        // balance shows a green down arrow and a rising one an alert-coloured up
                        // arrow. The loan row uses the same convention.
                        if (creditPct < 0) {
                            b.expenseRow.actionIcon.setImageResource(R.drawable.arrow_down)
                            b.expenseRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_income_positive), PorterDuff.Mode.SRC_IN)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorGreen2(activity, null))
                        } else if (creditPct > 0) {
                            b.expenseRow.actionIcon.setImageResource(R.drawable.arrow_up)
                            b.expenseRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_wallet_balance_neg), PorterDuff.Mode.SRC_IN)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        } else {
                            b.expenseRow.actionIcon.setImageResource(0)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                        }

                        creditPair?.let {
                            it.first?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.expenseRow.thumbnail) }
                            it.second?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.expenseRow.overlay) }
                        }
                        if (creditPair?.second == null) b.expenseRow.overlay.visibility = View.GONE else b.expenseRow.overlay.visibility = View.VISIBLE

                        // Every populated page calls the same summary helper with the same stats,
                        // so all three pages show the same overall-change text.
                        bindAccountInfo(accountGroupStats, b.balanceText)

                    } else {
                        // In the empty state the list is hidden and the footer and logo are shown.
                        // The expense row is hidden separately because its card is a separate
                        // container.
                        b.listContainer.visibility = View.GONE
                        b.footer.root.visibility = View.VISIBLE
                        b.logoImage.visibility = View.VISIBLE
                        b.iconImage.visibility = View.VISIBLE
                        b.expenseRow.cardContainer.visibility = View.GONE
                        b.footer.iconImage.setImageResource(R.drawable.ic_type_add)
                        // When isBankSyncCurrency is false the footer title is the sign-up text;
                        // when it is true, the add-account text.
                        if (!AccountUtils.isBankSyncCurrency()) b.footer.titleText.text = activity.resources.getString(R.string.label_account_title_sign_up)
                        else b.footer.titleText.text = activity.resources.getString(R.string.label_account_title_add_account)
                        // Only page 0 labels its button "+ " followed by the add-account text.
                        // Pages 1 and 2 use the nothing-to-display string on the same button.
                        b.footer.actionButton.text = "+ " + activity.resources.getString(R.string.label_add_account)
                    }
                }

                // This page follows the same steps as page 0, but for the investment bucket on the
                // top row and the loan bucket on the bottom row.
                1 -> { // Investment & Loan
                    if (accountGroupStats != null && !totalAmount.equals(0.0)) {
                        b.listContainer.visibility = View.VISIBLE
                        b.footer.root.visibility = View.GONE
                        b.logoImage.visibility = View.GONE
                        b.iconImage.visibility = View.GONE
                        b.expenseRow.cardContainer.visibility = View.VISIBLE

                        // Investment and loan icons come from the first two accounts of each
                        // bucket, in the order the constructor added them.
                        val investmentPair = investmentAccounts.toPair()
                        val loanPair = loanAccounts.toPair()

                        b.incomeRow.titleText.text = activity.getString(R.string.label_account_homePortfolio)
                        val invAmt = accountGroupStats.balanceInvestmentAccounts
                        b.incomeRow.amountText.text = (if (invAmt < 0) "- " else "") +
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(invAmt))

                        b.incomeRow.thumbnail.setImageResource(R.drawable.ic_type_invest)
                        b.incomeRow.overlay.setImageResource(R.drawable.ic_type_invest)

                        // The investment row uses the cash convention: a fall is an alert-coloured
                        // down arrow and a rise a green up arrow.
                        val pct = AccountUtils().getPercentChange(accountGroupStats.balanceInvestmentAccounts, accountGroupStats.previousBalanceInvestment)
                        b.incomeRow.dateText.text = AmountFormatter.formatOneDecimal(abs(pct)) + "%"
                        if (pct < 0) {
                            b.incomeRow.actionIcon.setImageResource(R.drawable.arrow_down)
                            b.incomeRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_wallet_balance_neg), PorterDuff.Mode.SRC_IN)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        } else if (pct > 0) {
                            b.incomeRow.actionIcon.setImageResource(R.drawable.arrow_up)
                            b.incomeRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_income_positive), PorterDuff.Mode.SRC_IN)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorGreen2(activity, null))
                        } else {
                            b.incomeRow.actionIcon.setImageResource(0)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                        }

                        investmentPair?.let {
                            it.first?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.incomeRow.thumbnail) }
                            it.second?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.incomeRow.overlay) }
                        }
                        if (investmentPair?.second == null) b.incomeRow.overlay.visibility = View.GONE else b.incomeRow.overlay.visibility = View.VISIBLE

                        b.expenseRow.titleText.text = activity.getString(R.string.label_account_homeLoan)
                        // The loan amount uses the same sign-prefix formatting. Unlike credit, it
                        // never changes the amount colour, so it keeps the colour restored at the
                        // start of bind.
                        val loanAmt = accountGroupStats.balanceLoanAccounts
                        b.expenseRow.amountText.text = (if (loanAmt < 0) "- " else "") +
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(loanAmt))

                        b.expenseRow.thumbnail.setImageResource(R.drawable.ic_type_loan)
                        b.expenseRow.overlay.setImageResource(R.drawable.ic_type_loan)

                        val loanPct = AccountUtils().getPercentChange(accountGroupStats.balanceLoanAccounts, accountGroupStats.previousBalanceLoan)
                        b.expenseRow.dateText.text = AmountFormatter.formatOneDecimal(abs(loanPct)) + "%"
                        // Like credit, a falling loan balance is shown green with a down arrow and
                        // a rising one in the alert colour.
                        if (loanPct < 0) {
                            b.expenseRow.actionIcon.setImageResource(R.drawable.arrow_down)
                            b.expenseRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_income_positive), PorterDuff.Mode.SRC_IN)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorGreen2(activity, null))
                        } else if (loanPct > 0) {
                            b.expenseRow.actionIcon.setImageResource(R.drawable.arrow_up)
                            b.expenseRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_wallet_balance_neg), PorterDuff.Mode.SRC_IN)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        } else {
                            b.expenseRow.actionIcon.setImageResource(0)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                        }

                        loanPair?.let {
                            it.first?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.expenseRow.thumbnail) }
                            it.second?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.expenseRow.overlay) }
                        }
                        if (loanPair?.second == null) b.expenseRow.overlay.visibility = View.GONE else b.expenseRow.overlay.visibility = View.VISIBLE

                        bindAccountInfo(accountGroupStats, b.balanceText)
                    } else {
                        b.listContainer.visibility = View.GONE
                        b.footer.root.visibility = View.VISIBLE
                        b.logoImage.visibility = View.VISIBLE
                        b.iconImage.visibility = View.VISIBLE
                        b.expenseRow.cardContainer.visibility = View.GONE
                        b.footer.iconImage.setImageResource(R.drawable.ic_type_add)
                        if (!AccountUtils.isBankSyncCurrency()) b.footer.titleText.text = activity.resources.getString(R.string.label_account_title_sign_up)
                        else b.footer.titleText.text = activity.resources.getString(R.string.label_account_title_add_account)
                        // The footer button shows the nothing-to-display string, not the "+ add
                        // account" label used on page 0.
                        b.footer.actionButton.text = activity.resources.getString(R.string.body_nothing_to_display_default)
                    }
                }

                // Property accounts fill the top row and the other bucket fills the bottom row.
                // The empty-versus-populated test is the same all-groups total used on the other
                // pages.
                2 -> { // Property & Other
                    if (accountGroupStats != null && !totalAmount.equals(0.0)) {
                        b.listContainer.visibility = View.VISIBLE
                        b.footer.root.visibility = View.GONE
                        b.logoImage.visibility = View.GONE
                        b.iconImage.visibility = View.GONE
                        b.expenseRow.cardContainer.visibility = View.VISIBLE

                        val assetPair = assetAccounts.toPair()
                        val otherPair = otherAccounts.toPair()

                        b.incomeRow.titleText.text = activity.getString(R.string.label_account_homeAsset)
                        val assetAmt = accountGroupStats.balanceAssetAccounts
                        b.incomeRow.amountText.text = (if (assetAmt < 0) "- " else "") +
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(assetAmt))

                        // Only the thumbnail gets a default drawable here. The overlay keeps its
                        // previous image unless a second asset account loads its icon, and its
                        // visibility is still set further down.
                        b.incomeRow.thumbnail.setImageResource(R.drawable.ic_type_cash)

                        // Asset changes use the cash colour convention: a fall is shown in the
                        // alert colour and a rise in green.
                        val assetPct = AccountUtils().getPercentChange(accountGroupStats.balanceAssetAccounts, accountGroupStats.previousBalanceAsset)
                        b.incomeRow.dateText.text = AmountFormatter.formatOneDecimal(abs(assetPct)) + "%"
                        if (assetPct < 0) {
                            b.incomeRow.actionIcon.setImageResource(R.drawable.arrow_down)
                            b.incomeRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_wallet_balance_neg), PorterDuff.Mode.SRC_IN)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        } else if (assetPct > 0) {
                            b.incomeRow.actionIcon.setImageResource(R.drawable.arrow_up)
                            b.incomeRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_income_positive), PorterDuff.Mode.SRC_IN)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorGreen2(activity, null))
                        } else {
                            b.incomeRow.actionIcon.setImageResource(0)
                            b.incomeRow.dateText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                        }

                        assetPair?.let {
                            it.first?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.incomeRow.thumbnail) }
                            it.second?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.incomeRow.overlay) }
                        }
                        if (assetPair?.second == null) b.incomeRow.overlay.visibility = View.GONE else b.incomeRow.overlay.visibility = View.VISIBLE

                        b.expenseRow.titleText.text = activity.getString(R.string.label_account_homeOther)
                        val otherAmt = accountGroupStats.balanceOtherAccounts
                        b.expenseRow.amountText.text = (if (otherAmt < 0) "- " else "") +
                                CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(otherAmt))

                        // The other row uses the cash drawable on both thumbnail and overlay as
                        // its default before any account icon is loaded.
                        b.expenseRow.thumbnail.setImageResource(R.drawable.ic_type_cash)
                        b.expenseRow.overlay.setImageResource(R.drawable.ic_type_cash)

                        val otherPct = AccountUtils().getPercentChange(accountGroupStats.balanceOtherAccounts, accountGroupStats.previousBalanceOther)
                        b.expenseRow.dateText.text = AmountFormatter.formatOneDecimal(abs(otherPct)) + "%"
                        // The other row also uses the cash convention, not the inverted one used
                        // for credit and loan.
                        if (otherPct < 0) {
                            b.expenseRow.actionIcon.setImageResource(R.drawable.arrow_down)
                            b.expenseRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_wallet_balance_neg), PorterDuff.Mode.SRC_IN)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorAlert(activity, null))
                        } else if (otherPct > 0) {
                            b.expenseRow.actionIcon.setImageResource(R.drawable.arrow_up)
                            b.expenseRow.actionIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_income_positive), PorterDuff.Mode.SRC_IN)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorGreen2(activity, null))
                        } else {
                            b.expenseRow.actionIcon.setImageResource(0)
                            b.expenseRow.dateText.setTextColor(IconUtils.getTextColorGrey2(activity, null))
                        }

                        otherPair?.let {
                            it.first?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.expenseRow.thumbnail) }
                            it.second?.let { acc -> UiHelper.loadAccountIcon(activity, acc, b.expenseRow.overlay) }
                        }
                        if (otherPair?.second == null) b.expenseRow.overlay.visibility = View.GONE else b.expenseRow.overlay.visibility = View.VISIBLE

                        // The shared summary line here still reflects only the cash, credit, loan
                        // and investment totals computed in bindAccountInfo.
                        bindAccountInfo(accountGroupStats, b.balanceText)

                    } else {
                        b.listContainer.visibility = View.GONE
                        b.footer.root.visibility = View.VISIBLE
                        b.logoImage.visibility = View.VISIBLE
                        b.iconImage.visibility = View.VISIBLE
                        b.expenseRow.cardContainer.visibility = View.GONE
                        b.footer.iconImage.setImageResource(R.drawable.ic_type_add)
                        if (!AccountUtils.isBankSyncCurrency()) b.footer.titleText.text = activity.resources.getString(R.string.label_account_title_sign_up)
                        else b.footer.titleText.text = activity.resources.getString(R.string.label_account_title_add_account)
                        b.footer.actionButton.text = activity.resources.getString(R.string.body_nothing_to_display_default)
                    }
                }
            }

            // rootView is the topmost ancestor of listContainer, so the click is registered there
            // rather than on the list itself. It is set in both states, and its cast is not
            // guarded by a try.
            b.listContainer.rootView.setOnClickListener {
                (activity as AppStartupActivity).openAccountsScreen()
            }
        }
    }

    /**
     * Routing depends on two checks. With bank sync and no premium plan it opens the premium
     * screen; with bank sync and premium it opens the online account screen; in every other case
     * it opens the offline one. Any exception, including a failed activity cast, is logged instead
     * of crashing the click.
     */
    private fun navigateToStartup() {
        try {
            if (AccountUtils.isBankSyncCurrency() && !SubscriptionUtils.hasPremiumPlan()) (activity as AppStartupActivity).openPremium()
            else if (AccountUtils.isBankSyncCurrency() && SubscriptionUtils.hasPremiumPlan()) (activity as AppStartupActivity).openOnlineAccountActivity()
            else (activity as AppStartupActivity).openOfflineAccountActivity()
        } catch (e: Exception) {
            LogUtil.error(logger,"setUpBtnNavigation()...unknown exception ", e)
        }
    }

    // First two accounts of the list, used for the row icons
    private fun ArrayList<AccountModel>.toPair(): Pair<AccountModel?, AccountModel?>? =
        when {
            // With two or more accounts, only the first two are kept. For example, a list of three
            // gives a pair of entries 0 and 1.
            size >= 2 -> Pair(this[0], this[1])
            // With one account the second slot is null, which hides the row's overlay. An empty
            // list returns null, so the row keeps its default type drawables.
            size == 1 -> Pair(this[0], null)
            else -> null
        }

    // Helper to bind account info text to TextView
    private fun bindAccountInfo(accountGroupStats: AccountGroupStats?, info: TextView) {
        // When the stats are null the TextView is left untouched, keeping whatever text and
        // visibility a previous bind gave it.
        if (accountGroupStats != null) {

            // Both totals add only cash, credit, loan and investment. Asset and other balances do
            // not affect this line, even on the page that displays them.
            val prevTotal = accountGroupStats.previousBalanceCash +
                            accountGroupStats.previousBalanceCredit +
                            accountGroupStats.previousBalanceLoan +
                            accountGroupStats.previousBalanceInvestment


            val currentTotal = accountGroupStats.balanceCashAccounts +
                    accountGroupStats.balanceCreditAccounts +
                    accountGroupStats.balanceLoanAccounts +
                    accountGroupStats.balanceInvestmentAccounts

            // isDown records which branch produced the text, so the colour step below can choose
            // red or the income colour without recomputing the change.
            var isDown = false

            // Build the percentage text separately (can be empty)
            var pctText = ""
            // A percentage is computed only for a positive previous total, so the division is
            // never by zero or by a negative base. If the previous total is zero or below, pctText
            // stays empty and the line is hidden. For example, previous 1000 and current 1100 give
            // a change of 100, formatted as 10.0 with the up string.
            if (prevTotal > 0.0) {
                val change = currentTotal - prevTotal
                pctText = if (change > 0.0) {
                    // The change is converted to Float before being formatted to one decimal and
                    // placed into the up-template resource.
                    String.format(activity.getString(R.string.label_account_info), AmountFormatter.formatOneDecimal((change / prevTotal * 100).toFloat()))
                } else if (change < 0.0) {
                    isDown = true
                    // The drop is computed as prevTotal minus currentTotal, so the shown
                    // percentage is positive. For example, previous 1000 and current 900 give 10.0
                    // with the down template.
                    String.format(activity.getString(R.string.label_account_down_info), AmountFormatter.formatOneDecimal(((prevTotal - currentTotal) / prevTotal * 100).toFloat()))
                } else {
                    ""  // flat (0 %)
                }
            }

            // Show the message only if it exists
            if (pctText.isNotEmpty()) {
                // Visibility is set back to VISIBLE here because an earlier bind of this holder
                // may have made the line invisible.
                info.text = pctText
                info.visibility = View.VISIBLE

                if (isDown) {
                    info.setTextColor(ContextCompat.getColor(activity, R.color.expense_color))
                } else {
                    info.setTextColor(ContextCompat.getColor(activity, R.color.color_income))
                }
            } else {
                // INVISIBLE, not GONE, keeps the line's space in the layout, so the page does not
                // shift height when there is no change to show.
                info.visibility = View.INVISIBLE
            }
        }

    }

}
