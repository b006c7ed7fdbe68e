/*
 * Binds partner entries into cards with a logo, title, description and benefit text, and forwards
 * a button tap to the listener. Each field is written only when its value is non-null and
 * non-empty; otherwise the view keeps whatever it already shows. A tap is forwarded only when the
 * partner has a partnerUrl.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryPartnerModel

/**
 * Entries are read by position from mList; oncheckClick receives button taps.
 */
class PartnerAdapter(
    private val mList: List<CategoryPartnerModel>,
    private val context: Context,
    private val oncheckClick: OnPartnerClickListener
) : RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder>() {

    interface OnPartnerClickListener {
        fun onPartnerSelected(partner: CategoryPartnerModel)
    }

    /**
     * Fields use the inherited itemView, which is the ItemView passed to the superclass.
     */
    class PartnerViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val titleText: TextView = itemView.findViewById(R.id.textview_field_title)
        val descriptionText: TextView = itemView.findViewById(R.id.textview_field_description)
        val benefitText: TextView = itemView.findViewById(R.id.textview_field_benefit)
        val logoImage: ImageView = itemView.findViewById(R.id.imageview_partner_logo)
        val clickTarget : TextView = itemView.findViewById(R.id.textview_field_button)
    }

    /**
     * Inflates the partner card with attachToRoot false for RecyclerView to attach.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_item_category_partner, parent, false)
        return PartnerViewHolder(view)
    }

    /**
     * All binding is delegated to the public bindPartner.
     */
    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        bindPartner(holder, position)
    }
    fun bindPartner(holder: PartnerViewHolder, position: Int) {
        val partner = mList[position]

        // Glide loads the logo only for a non-empty URL.
        if ((partner.logoUrl != null ) && (partner.logoUrl.length > 0)) {
            Glide.with(context)
                .load(partner.logoUrl)
                .into(holder.logoImage)
        }
        if ((partner.title != null ) && (partner.title.length > 0)) {
            holder.titleText.text = partner.title
        }
        if ((partner.description != null ) && (partner.description.length > 0)) {
            holder.descriptionText.text = partner.description
        }
        if ((partner.benefitInfo != null ) && (partner.benefitInfo.length > 0)) {
            holder.benefitText.text = partner.benefitInfo
        }

        // A tap with a null partnerUrl is ignored. Otherwise the listener gets the whole model
        // rather than just the URL.
        holder.clickTarget.setOnClickListener {
            partner.partnerUrl?.let { oncheckClick.onPartnerSelected(partner) }
        }
    }

    /**
     * One card per entry in mList.
     */
    override fun getItemCount() = mList.size
}
