/*
 * Shows a bottom sheet that lists partner offers passed as a parcelable list in its arguments.
 * onCreate reads the list into offers and drops null entries. onViewCreated then gives a mutable
 * copy to a RecyclerView adapter, and that copy stays shared between the adapter and the dismissal
 * callback. Tapping an offer's action opens its detail address in PartnerOffersActivity and closes
 * the sheet. Confirming the dismiss prompt asks CategoryPartnerHelper.dismissPartnerOffer2, and
 * only when that returns true does the code remove the row, write the shorter list back into the
 * arguments, notify the listener and close the sheet once no offers remain.
 */
package `in`.dortavik.timelybills.partneroffers

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CategoryPartnerHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.PartnerOfferModel

class PartnerOffersDialog : BottomSheetDialogFragment() {
    private var offers: List<PartnerOfferModel> = emptyList()
    private var dismissListener: OfferDismissListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because a DialogFragment applies it when the dialog is
        // built, which happens later.
        setStyle(
            STYLE_NORMAL,
            R.style.Theme_TimelyBills_PartnerOffersDialog,
        )

        // A missing bundle or key gives an empty list. newInstance accepts nullable entries, so
        // filterNotNull ensures the adapter binds only real models.
        offers =
            arguments?.getParcelableArrayList<PartnerOfferModel>(EXTRA_OFFERS)?.filterNotNull()
                ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.partner_offers_bottom_sheet_dialog, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener {
            dismiss()
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_offers)
        // The adapter keeps this same list instance, so removeAt in the callback changes what the
        // adapter sees before notifyItemRemoved is called.
        val offersList = offers.toMutableList()
        recyclerView.setAdapter(
            OffersAdapter(
                offers = offersList,
                onOfferClick = { offer -> openOfferUrl(offer.offerDetailUrl) },
                onDismissOffer = { offer, position ->
                    if (CategoryPartnerHelper.dismissPartnerOffer2(offer.offerId)) {
                        // Handle offer dismissal
                        offersList.removeAt(position)
                        // Keeps the field and the arguments in step with the visible list, so a
                        // recreated fragment rebuilds from the remaining offers and does not show
                        // dismissed ones again.
                        offers = offersList.toList()
                        arguments?.putParcelableArrayList(EXTRA_OFFERS, ArrayList(offersList))
                        // For example, removing position 1 from [A, B, C] leaves [A, C] and
                        // animates the removal of only the middle row.
                        recyclerView.adapter?.notifyItemRemoved(position)
                        // The sheet closes when the last offer goes. The listener is still told
                        // about that final dismissal on the line after.
                        if (offersList.isEmpty()) {
                            // Dismiss the dialog when no offers are left
                            dismiss()
                        }
                        dismissListener?.onOfferDismissed(offer.offerId)
                    }
                },
            ),
        )
    }

    /**
     * The listener is kept only in a field, so recreation does not restore it; after this,
     * dismissals go unreported until setOfferDismissListener is called again.
     */
    override fun onDestroyView() {
        // Clear the listener
        dismissListener = null
        super.onDestroyView()
    }

    /**
     * A null address does nothing. With no attached activity nothing happens either, and the sheet
     * stays open. The address is passed under the "url" key that PartnerOffersActivity reads.
     */
    private fun openOfferUrl(url: String?) {
        url?.let {
            it.let {
                if (activity != null) {
                    val browserIntent = Intent(requireActivity(), PartnerOffersActivity::class.java)
                    browserIntent.putExtra("url", url)
                    startActivity(browserIntent)
                    dismiss()
                }
            }
        }
    }

    /**
     * Passing null stops dismissal notifications.
     */
    fun setOfferDismissListener(listener: OfferDismissListener?) {
        dismissListener = listener
    }

    /**
     * The adapter does not copy the list. Whoever removes items from it must call the matching
     * notify method, or counts and rows fall out of step.
     */
    private class OffersAdapter(
        private val offers: List<PartnerOfferModel>,
        private val onOfferClick: (PartnerOfferModel) -> Unit,
        private val onDismissOffer: (PartnerOfferModel, Int) -> Unit,
    ) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {
        class OfferViewHolder(
            itemView: View,
        ) : RecyclerView.ViewHolder(itemView) {
            private val providerLogoView: ImageView = itemView.findViewById<ImageView>(R.id.iv_offer_provider_logo)
            private val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_offer_title)
            private val descriptionView: TextView = itemView.findViewById<TextView>(R.id.tv_offer_description)
            private val actionView: TextView = itemView.findViewById<TextView>(R.id.tv_offer_action)
            private val thumbnailView: ImageView = itemView.findViewById<ImageView>(R.id.iv_offer_thumbnail)
            private val dismissView: ImageView = itemView.findViewById<ImageView>(R.id.iv_offer_dismiss)

            /**
             * Each optional view is set visible or gone on every bind, because holders are
             * recycled and a row without a logo or description must not show one left over from an
             * earlier offer.
             */
            fun bind(
                offer: PartnerOfferModel,
                onOfferClick: (PartnerOfferModel) -> Unit,
                onDismissOffer: (PartnerOfferModel, Int) -> Unit,
            ) {
                // Hide new tag
                itemView.findViewById<View>(R.id.tv_offer_new)?.setVisibility(View.GONE)

                // Set text content
                titleView.setText(offer.title)

                // Set description if available
                if (!offer.description.isNullOrEmpty()) {
                    descriptionView.setText(offer.description)
                    descriptionView.setVisibility(View.VISIBLE)
                } else {
                    descriptionView.setVisibility(View.GONE)
                }

                // Set the action label
                actionView.setText(R.string.offer_view)

                // Load provider logo
                if (!offer.offerProviderLogoUrl.isNullOrEmpty()) {
                    providerLogoView.setVisibility(View.VISIBLE)
                    Glide
                        .with(itemView.context)
                        .load(offer.offerProviderLogoUrl)
                        .dontAnimate()
                        .circleCrop()
                        .into(providerLogoView)
                } else {
                    providerLogoView.setVisibility(View.GONE)
                }

                // Load offer thumbnail
                if (!offer.offerThumbnailUrl.isNullOrEmpty()) {
                    thumbnailView.setVisibility(View.VISIBLE)
                    Glide
                        .with(itemView.context)
                        .load(offer.offerThumbnailUrl)
                        .centerInside()
                        .into(thumbnailView)
                } else {
                    thumbnailView.setVisibility(View.GONE)
                }

                // The item itself is not clickable
                itemView.setOnClickListener(null)

                // Handle offer action click
                actionView.setOnClickListener { v: View? -> onOfferClick.invoke(offer) }

                // Handle dismiss button click
                dismissView.setOnClickListener { v: View ->
                    AlertDialog
                        .Builder(itemView.context)
                        .setTitle(itemView.context.getString(R.string.confirm_dismiss))
                        .setMessage(itemView.context.getString(R.string.confirm_dismiss_offer))
                        .setPositiveButton(R.string.action_yes) { dialog: DialogInterface?, which: Int ->
                            dialog?.dismiss()
                            // The position is read when Yes is tapped, not at bind time, because
                            // earlier removals shift rows: after row 0 goes, the offer bound at 2
                            // sits at 1. NO_POSITION means the row is no longer in the adapter, so
                            // the tap is ignored.
                            val position = bindingAdapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                onDismissOffer.invoke(offer, position)
                            }
                        }.setNegativeButton(R.string.action_no) { dialog: DialogInterface?, which: Int ->
                            dialog?.dismiss()
                        }.show()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): OfferViewHolder {
            // The view is inflated against the parent with attach set to false, so it gets the
            // parent's layout params while RecyclerView adds the view itself.
            val view =
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.partner_offer_item, parent, false)
            return OfferViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: OfferViewHolder,
            position: Int,
        ) {
            // Both callbacks are passed on every bind, so a recycled holder's click listeners
            // always point at the offer it currently shows.
            holder.bind(offers.get(position), onOfferClick, onDismissOffer)
        }

        override fun getItemCount(): Int = offers.size
    }

    companion object {
        private const val EXTRA_OFFERS = "offers"

        /**
         * The list goes into the arguments as given, nulls included; onCreate filters the nulls
         * out when it reads the list back.
         */
        fun newInstance(offers: ArrayList<PartnerOfferModel?>): PartnerOffersDialog {
            val dialog = PartnerOffersDialog()
            val args = Bundle()
            args.putParcelableArrayList(EXTRA_OFFERS, offers)
            dialog.setArguments(args)
            return dialog
        }

        // Define an interface to handle offer dismissal action
        interface OfferDismissListener {
            /**
             * Called with the id of an offer that the helper accepted and that was already removed
             * from the list.
             */
            fun onOfferDismissed(offerId: String)
        }
    }
}
