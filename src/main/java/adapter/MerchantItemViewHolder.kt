package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.IconUtils
import `in`.dortavik.timelybills.R

/**
 * One merchant of the picker lists: its logo, stored or downloaded by IconUtils, and its name; a
 * tap runs onClick.
 */
class MerchantItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val logo: ImageView = itemView.findViewById(R.id.merchant_logo)
    private val name: TextView = itemView.findViewById(R.id.merchant_name)

    fun bind(merchantName: String?, logoUrl: String?, onClick: () -> Unit) {
        name.text = merchantName ?: ""
        // A recycled row must not keep the logo of the merchant it showed before.
        logo.setImageDrawable(null)
        IconUtils.displayMerchantIcon2(merchantName, logoUrl, logo, itemView.context, null)
        itemView.setOnClickListener { onClick() }
    }

    companion object {
        fun create(parent: ViewGroup): MerchantItemViewHolder =
            MerchantItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_select, parent, false)
            )
    }
}
