/*
 * Drives an editable list of holdings in which each row has quantity and value inputs, a tappable
 * coin row and a delete button. The adapter owns the mutable list passed in. Text watchers on each
 * row write the edited quantity, value and a derived exchange rate straight back into that list at
 * the holder's adapter position, then report through the matching callback. Coin-row and delete
 * taps only report a position. Changes made from outside go through the add, remove and update
 * methods, which also tell the RecyclerView what changed.
 */
package app.holdings.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AmountFormatter
import coil.load
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.crypto.CryptoHolding
import java.math.BigDecimal
import java.math.RoundingMode

class HoldingsAdapter(
    private val holdings: MutableList<CryptoHolding>,
    private val currencySymbol: String,
    private val onQuantityChanged: (position: Int, quantity: Double) -> Unit,
    private val onValueChanged: (position: Int, value: Double) -> Unit,
    private val onDeleteClicked: (position: Int) -> Unit,
    private val onCoinClicked: (position: Int, holding: CryptoHolding) -> Unit
) : RecyclerView.Adapter<HoldingsAdapter.HoldingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_holding, parent, false)
        return HoldingViewHolder(view)
    }

    override fun onBindViewHolder(holder: HoldingViewHolder, position: Int) {
        holder.bind(holdings[position], position)
    }

    override fun getItemCount(): Int = holdings.size

    /**
     * Appends at the end, so the new row's position is the old size; with two holdings, the new
     * one goes in at 2.
     */
    fun addHolding(holding: CryptoHolding) {
        holdings.add(holding)
        notifyItemInserted(holdings.size - 1)
    }

    /**
     * Out-of-range positions are ignored. After a removal, the rows from that position onward are
     * marked changed, so they bind again with their shifted positions.
     */
    fun removeHolding(position: Int) {
        if (position in holdings.indices) {
            holdings.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, holdings.size)
        }
    }

    fun updateHolding(position: Int, holding: CryptoHolding) {
        if (position in holdings.indices) {
            holdings[position] = holding
            notifyItemChanged(position)
        }
    }

    /**
     * Stores a new quantity without redrawing the row. The stored value divided by the quantity
     * gives the rate, so value 200 with quantity 4 gives 50. If either is zero or less, the
     * existing exchange rate is kept.
     */
    fun updateQuantity(position: Int, quantity: Double) {
        if (position in holdings.indices) {
            val holding = holdings[position]
            val rate = holding.value
            val updatedRate = if (quantity > 0.0 && rate > 0.0) rate / quantity
            else holding.exchangeRate
            holdings[position] = holding.copy(quantity = quantity, exchangeRate = updatedRate)
        }
    }

    /**
     * Returns a new list, so later additions and removals in this adapter do not change the list
     * the caller holds.
     */
    fun getHoldingsSnapshot(): List<CryptoHolding> = holdings.toList()

    inner class HoldingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coinRow: LinearLayout = itemView.findViewById(R.id.holdingCoinRow)
        private val coinIcon: ImageView = itemView.findViewById(R.id.imageCoinIcon)
        private val nameText: TextView = itemView.findViewById(R.id.textCoinName)
        private val quantityInput: EditText = itemView.findViewById(R.id.editQuantity)
        private val valueInput: EditText = itemView.findViewById(R.id.editValue)
        private val totalText: TextView = itemView.findViewById(R.id.textTotal)
        private val deleteButton: ImageView = itemView.findViewById(R.id.buttonDelete)

        private var quantityWatcher: TextWatcher? = null
        private var valueWatcher: TextWatcher? = null

        fun bind(holding: CryptoHolding, position: Int) {
            nameText.text = holding.coinSymbol
            totalText.text = currencySymbol

            if (holding.iconUrl.isNullOrEmpty()) {
                coinIcon.setImageResource(R.drawable.ic_cash_white_24)
            } else {
                coinIcon.load(holding.iconUrl) {
                    placeholder(R.drawable.ic_cash_white_24)
                    error(R.drawable.ic_cash_white_24)
                }
            }

            // The old watchers are detached before the text is set, and the new ones are attached
            // only afterwards. Otherwise filling the fields on bind would fire them, rewriting the
            // holding and calling back as if the user had typed.
            quantityWatcher?.let { quantityInput.removeTextChangedListener(it) }
            valueWatcher?.let { valueInput.removeTextChangedListener(it) }

            // A zero or negative quantity or value leaves its field empty instead of showing 0.
            if (holding.quantity > 0.0) {
                quantityInput.setText(formatPlain(holding.quantity))
            } else {
                quantityInput.setText("")
            }

            if (holding.getHoldingValue() > 0.0) {
                valueInput.setText(formatTwoDecimal2(holding.getHoldingValue()))
            } else {
                valueInput.setText("")
            }

            quantityWatcher = HoldingQuantityWatcher().also {
                quantityInput.addTextChangedListener(it)
            }
            valueWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Each value edit works out the rate from the typed value and the quantity field,
                // so 150 with quantity 3 gives 50. Text that cannot be parsed counts as 0, and a
                // zero quantity gives a rate of 0.
                override fun afterTextChanged(s: Editable?) {
                    val value = s.toString().toDoubleOrNull() ?: 0.0
                    val quantity = quantityInput.text.toString().toDoubleOrNull() ?: 0.0
                    val rate = if (quantity > 0.0) value / quantity else 0.0
                    holdings[adapterPosition] = holdings[adapterPosition].copy(
                        exchangeRate = rate,
                        value = value
                    )
                    onValueChanged(adapterPosition, value)
                }
            }.also {
                valueInput.addTextChangedListener(it)
            }

            coinRow.setOnClickListener {
                val pos = adapterPosition
                // Taps are ignored while the holder has no adapter position, for example during a
                // layout change.
                if (pos != RecyclerView.NO_POSITION) onCoinClicked(pos, holdings[pos])
            }

            deleteButton.setOnClickListener {
                onDeleteClicked(adapterPosition)
            }
        }

        private inner class HoldingQuantityWatcher : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            /**
             * A quantity edit uses the value already stored for this row, so a stored 100 with a
             * typed 0.5 gives a rate of 200. If either is zero the rate becomes 0, whereas
             * updateQuantity keeps the old rate in that case.
             */
            override fun afterTextChanged(s: Editable?) {
                val quantity = s.toString().toDoubleOrNull() ?: 0.0
                val value = holdings[adapterPosition].value
                val exchangeRate = if (quantity > 0.0 && value > 0.0) value / quantity else 0.0
                holdings[adapterPosition] = holdings[adapterPosition].copy(
                    quantity = quantity,
                    exchangeRate = exchangeRate
                )
                onQuantityChanged(adapterPosition, quantity)
            }
        }

        // Rounds half-up to ten decimals and prints without trailing zeros or an exponent, so
        // 100.0 gives "100" and 1e-7 gives "0.0000001".
        private fun formatPlain(value: Double): String =
            BigDecimal.valueOf(value)
                .setScale(10, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString()

        private fun formatTwoDecimal2(value: Double): String =
            AmountFormatter.formatTwoDecimals(value)
    }
}
