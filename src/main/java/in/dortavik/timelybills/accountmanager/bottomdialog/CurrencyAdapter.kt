/*
 * Shows currencies in a list with name, code and symbol, narrows them by a text query, and hands
 * the tapped currency to an optional listener. The constructor's list is copied into a fixed full
 * set and a shown set. filter rebuilds the shown set from the full set, and the count, binding and
 * click handlers all read the shown set.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CurrencyItemBinding
import `in`.dortavik.timelybills.model.CurrencyModel
import java.util.Locale

class CurrencyAdapter(
    private val activity: Activity,
    private val currencyList: List<CurrencyModel>,
    private val listener: OnCurrencySelectedListener?
) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

    /**
     * ArrayList copies the caller's list, so clearing and refilling in filter never changes
     * currencyList.
     */
    private val allCurrencies = ArrayList(currencyList)
    /**
     * The rows on screen, starting with every currency.
     */
    private var filteredCurrencies = ArrayList(currencyList)

    override fun getItemCount(): Int = filteredCurrencies.size

    interface OnCurrencySelectedListener {
        fun onCurrencySelected(currency: CurrencyModel)
    }

    /**
     * A currency is kept when its name, its code or its symbol contains the lowercased, trimmed
     * query; one matching field is enough. A null field fails only its own test. For example,
     * "usd" keeps a currency with code "USD", and "$" keeps one whose symbol is "$". An empty
     * query restores every currency.
     */
    fun filter(query: String) {
        filteredCurrencies.clear()
        if (query.isEmpty()) {
            filteredCurrencies.addAll(allCurrencies)
        } else {
            val lowerCaseQuery = query.lowercase(Locale.ROOT).trim()
            allCurrencies.forEach { currency ->
                if (currency.name?.lowercase(Locale.ROOT)?.contains(lowerCaseQuery) == true ||
                    currency.code?.lowercase(Locale.ROOT)?.contains(lowerCaseQuery) == true ||
                    currency.symbol?.lowercase(Locale.ROOT)?.contains(lowerCaseQuery) == true
                ) {
                    filteredCurrencies.add(currency)
                }
            }
        }
        // The whole list is refreshed because any number of rows can appear or disappear.
        notifyDataSetChanged()
    }

    inner class CurrencyViewHolder(private val binding: CurrencyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Writes the three texts and hides the trailing view. A null item leaves the row
         * unchanged.
         */
        fun bind(item: CurrencyModel?) {
            item?.let {

                binding.nameText.text = it.name
                binding.codeText.text = it.code
                binding.symbolText.text = it.symbol

                if (it.iconURL?.isNotEmpty() == true) {
                    binding.iconView.visibility = View.GONE
                } else {
                    binding.iconView.visibility = View.GONE
                }
                binding.trailingView.visibility = View.GONE

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val binding = CurrencyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CurrencyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        holder.bind(filteredCurrencies[position])
        // The listener is set again on each bind, so a recycled row reports its current currency.
        holder.itemView.setOnClickListener {
            listener?.onCurrencySelected(
                filteredCurrencies[position]
            )
        }
    }


}
