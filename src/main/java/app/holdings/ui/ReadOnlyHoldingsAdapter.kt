/*
 * Displays a fixed list of holdings as rows showing the coin symbol, the quantity and an icon,
 * with no inputs or click handling. The list is given once in the constructor, and this adapter
 * has no way to replace it.
 */
package app.holdings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.crypto.CryptoHolding
import java.math.BigDecimal
import java.math.RoundingMode

class ReadOnlyHoldingsAdapter(
    private val holdings: List<CryptoHolding>,
    private val currencySymbol: String
) : RecyclerView.Adapter<ReadOnlyHoldingsAdapter.ReadOnlyHoldingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadOnlyHoldingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_holding_readonly, parent, false)
        return ReadOnlyHoldingViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReadOnlyHoldingViewHolder, position: Int) {
        holder.bind(holdings[position])
    }

    override fun getItemCount(): Int = holdings.size

    inner class ReadOnlyHoldingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coinIcon: ImageView = itemView.findViewById(R.id.imageCoinIcon)
        private val nameText: TextView = itemView.findViewById(R.id.textCoinName)
        private val amountText: TextView = itemView.findViewById(R.id.textAmount)

        fun bind(holding: CryptoHolding) {
            nameText.text = holding.coinSymbol
            amountText.text = formatAmount(holding.quantity)

            // An empty or missing URL shows the cash icon directly; otherwise Coil loads the URL
            // and shows that same icon while loading and on error.
            if (holding.iconUrl.isNullOrEmpty()) {
                coinIcon.setImageResource(R.drawable.ic_cash_white_24)
            } else {
                coinIcon.load(holding.iconUrl) {
                    placeholder(R.drawable.ic_cash_white_24)
                    error(R.drawable.ic_cash_white_24)
                }
            }
        }

        /**
         * Rounds half-up to ten decimals, then strips trailing zeros and prints without an
         * exponent, so 2.50 gives "2.5" and 0.00000000004 rounds to "0".
         */
        private fun formatAmount(value: Double): String =
            BigDecimal.valueOf(value)
                .setScale(10, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString()
    }
}
