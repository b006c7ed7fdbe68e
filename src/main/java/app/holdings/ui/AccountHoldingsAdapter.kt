/*
 * Shows one account's crypto holdings as rows, each with a coin icon, the name and symbol, a
 * formatted quantity and a currency value. The adapter keeps the current list, and each view
 * holder reads that list and the account model while it binds. setHoldings swaps in a new list and
 * redraws every row. Each row has an action button that appears only for the account's owner, and
 * a tap on it passes the row position and holding to the optional listener.
 */
package app.holdings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import app.util.UserSession
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.crypto.CryptoHolding
import `in`.dortavik.timelybills.model.AccountModel
import java.text.NumberFormat
import java.util.Locale

class AccountHoldingsAdapter(
    private val accountModel: AccountModel,
    private var holdings: List<CryptoHolding>,
    private val currencySymbol: String,
    private val listener: HoldingClickListener?
) : RecyclerView.Adapter<AccountHoldingsAdapter.AccountHoldingViewHolder>() {

    /**
     * Quantities use US separators and up to ten fraction digits, with trailing zeros dropped, so
     * 1234.5 shows as "1,234.5" and 2.0 shows as "2".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
        maximumFractionDigits = 10
        minimumFractionDigits = 0
    }

    fun interface HoldingClickListener {
        fun onHoldingClick(position: Int, holding: CryptoHolding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHoldingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_account_holding, parent, false)
        return AccountHoldingViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountHoldingViewHolder, position: Int) {
        holder.bind(holdings[position], position)
    }

    override fun getItemCount(): Int = holdings.size

    /**
     * Replaces the whole list and rebinds every row, which also works out again which row is last
     * and so hides its divider.
     */
    fun setHoldings(newHoldings: List<CryptoHolding>) {
        holdings = newHoldings
        notifyDataSetChanged()
    }

    inner class AccountHoldingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coinIcon: ImageView = itemView.findViewById(R.id.imageCoinIcon)
        private val nameText: TextView = itemView.findViewById(R.id.textCoinName)
        private val amountText: TextView = itemView.findViewById(R.id.textCoinAmount)
        private val valueText: TextView = itemView.findViewById(R.id.textCoinValue)
        private val actionButton: ImageView = itemView.findViewById(R.id.imageAction)
        private val divider: View = itemView.findViewById(R.id.viewDivider)

        fun bind(holding: CryptoHolding, position: Int) {
            nameText.text = holding.coinName + " (" + holding.coinSymbol + ")"
            amountText.text = numberFormat.format(holding.quantity)
            valueText.text = currencySymbol + CurrencyFormatter.formatTwoDecimal(holding.getHoldingValue())

            // A null or empty icon URL skips the image request and shows the placeholder at once;
            // otherwise Glide shows that same placeholder while loading and on error, and crops
            // the image to a circle.
            if (holding.iconUrl.isNullOrEmpty()) {
                coinIcon.setImageResource(R.drawable.ic_coin_placeholder)
            } else {
                Glide.with(itemView.context)
                    .load(holding.iconUrl)
                    .placeholder(R.drawable.ic_coin_placeholder)
                    .error(R.drawable.ic_coin_placeholder)
                    .circleCrop()
                    .into(coinIcon)
            }

            // Only the last row hides its divider; with three holdings, position 2 gets GONE while
            // positions 0 and 1 stay VISIBLE.
            divider.visibility = if (position == holdings.size - 1) View.GONE else View.VISIBLE

            // The action button is only offered to the account's owner
            if (accountModel.getUserId() != null && accountModel.getUserId() == UserSession.getSignedInUserId2()) {
                // If both ids are null the button stays hidden, because a null account user id
                // never counts as a match.
                actionButton.visibility = View.VISIBLE
            } else {
                actionButton.visibility = View.GONE
            }

            // The click handler is set on every bind, even when the button is hidden; with a null
            // listener a tap does nothing.
            actionButton.setOnClickListener { listener?.onHoldingClick(position, holding) }
        }
    }
}
