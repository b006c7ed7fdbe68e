/*
 * Builds each offer row in code instead of inflating a layout: onCreateViewHolder makes a vertical
 * LinearLayout holding a title and a description TextView and keeps both in the holder, and
 * onBindViewHolder fills them from the offer at the given position.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.network.retrofit.model.SubscriptionOffer

/**
 * Rows of the subscription offers (title over description); a tap passes the offer id to the
 * listener.
 */
class SubsOffersAdapter(
    private val context: Context,
    private val offers: List<SubscriptionOffer>,
    private val listener: OfferClickListener?
) : RecyclerView.Adapter<SubsOffersAdapter.OfferViewHolder>() {

    /**
     * Keeps the two TextViews created in onCreateViewHolder, so binding needs no view lookup.
     */
    class OfferViewHolder(root: LinearLayout, val titleView: TextView, val descriptionView: TextView) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        /**
         * Converts 16 dp to pixels. At a density of 2.0 this gives 32 px on the sides and 16 px at
         * the top and bottom.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding / 2, padding, padding / 2)
        /**
         * RecyclerView.LayoutParams are set here because the row is built without a parent: it
         * spans the full width and is only as tall as its two texts.
         */
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val titleView = TextView(context)
        titleView.textSize = 16f
        val descriptionView = TextView(context)
        root.addView(titleView)
        root.addView(descriptionView)
        return OfferViewHolder(root, titleView, descriptionView)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.titleView.text = offer.title
        holder.descriptionView.text = offer.description
        // The click listener is replaced on every bind, so a recycled row reports its current
        // offer; with a null listener the tap does nothing.
        holder.itemView.setOnClickListener { listener?.onOfferSelected(offer.offerId) }
    }

    override fun getItemCount(): Int = offers.size
}
