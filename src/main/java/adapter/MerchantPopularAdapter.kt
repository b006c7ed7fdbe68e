package adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks2.MerchantSelectionCallback
import `in`.dortavik.timelybills.model.PopularMerchantTable

/**
 * Popular merchants of the requested merchant types (the popular grid). The list is the caller's
 * own, refilled in place before notifyDataSetChanged; a tap reports the merchant to the callback.
 */
class MerchantPopularAdapter(
    private val context: Context,
    private val merchants: List<Any>,
    private val callback: MerchantSelectionCallback
) : RecyclerView.Adapter<MerchantItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MerchantItemViewHolder.create(parent)

    override fun getItemCount(): Int = merchants.size

    override fun onBindViewHolder(holder: MerchantItemViewHolder, position: Int) {
        val merchant = merchants[position] as PopularMerchantTable
        holder.bind(merchant.name, merchant.logoUrl) {
            callback.saveMerchantSelected(merchant.merchantId, merchant.name, merchant.logoUrl, merchant.merchantId, null)
        }
    }
}
