/*
 * Lists coins the user can pick, each with its name, symbol and circular icon, and hands the
 * tapped coin to onCoinSelected. Rows are drawn from displayedCoins, and setCoins replaces it and
 * coins with the same list before redrawing everything.
 */
package app.holdings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CryptoCoinModel

class CoinPickerAdapter(
    private var coins: List<CryptoCoinModel>,
    private val onCoinSelected: (CryptoCoinModel) -> Unit
) : RecyclerView.Adapter<CoinPickerAdapter.CoinPickerViewHolder>() {

    private var displayedCoins: List<CryptoCoinModel> = coins

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinPickerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_coin, parent, false)
        return CoinPickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: CoinPickerViewHolder, position: Int) {
        val coin = displayedCoins[position]
        holder.bind(coin)
        // The click handler captures the coin bound here, so a recycled row reports the coin it
        // shows now rather than the one it first held.
        holder.itemView.setOnClickListener { onCoinSelected(coin) }
    }

    override fun getItemCount(): Int = displayedCoins.size

    fun setCoins(newCoins: List<CryptoCoinModel>) {
        coins = newCoins
        displayedCoins = newCoins
        notifyDataSetChanged()
    }

    class CoinPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coinIcon: ImageView = itemView.findViewById(R.id.imageCoinIcon)
        private val nameText: TextView = itemView.findViewById(R.id.textPickerCoinName)
        private val symbolText: TextView = itemView.findViewById(R.id.textCoinSymbol)

        fun bind(coin: CryptoCoinModel) {
            nameText.text = coin.name
            symbolText.text = coin.symbol

            // There is no empty-URL check, so every bind goes through Glide; the placeholder
            // drawable is used both while loading and as the error image.
            Glide.with(itemView.context)
                .load(coin.iconUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_coin_placeholder)
                .error(R.drawable.ic_coin_placeholder)
                .into(coinIcon)
        }
    }
}
