/*
 * Shows a full-screen dialog listing subscription offers and reports the offer the user taps to an
 * optional listener. The offers travel through the fragment arguments: newInstance copies them
 * into a Bundle, and onCreate reads them back under the same key. onCreateView inflates the
 * binding and builds a vertical RecyclerView from that list. The adapter calls back
 * onOfferSelected with the offer's id, which notifies the listener and closes the dialog.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import app.ui.binding.ListPanelBinding
import adapter.OfferClickListener
import adapter.SubsOffersAdapter
import listener.SubsOffersListener
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.network.retrofit.model.SubscriptionOffer

/**
 * Implements OfferClickListener so that the adapter built in setUpOffersList can call
 * onOfferSelected on this dialog.
 */
class StartSubsOffersDialog : AbstractBaseDialogFragment(), OfferClickListener {
    private val logger: Logger = LoggerFactory.getLogger(StartSubsOffersDialog::class.java)

    private lateinit var binding: ListPanelBinding

    private lateinit var subsOffersAdapter: SubsOffersAdapter
    /**
     * Stays uninitialized when the arguments lack the offer key, so setUpOffersList checks
     * isInitialized before reading it.
     */
    private lateinit var subsOffersList: ArrayList<SubscriptionOffer>
    /**
     * When null, choosing an offer only dismisses the dialog.
     */
    private var listener: SubsOffersListener? = null

    /**
     * The listener is held only in this field and not in the arguments, so an instance recreated
     * from its arguments has no listener until this is called again.
     */
    fun setListener(listener: SubsOffersListener?) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(subsOffersList: List<SubscriptionOffer>): StartSubsOffersDialog {
            val dialog = StartSubsOffersDialog()
            val args = Bundle()
            // putParcelableArrayList takes an ArrayList, so the incoming List is copied. The key
            // must match the one read in onCreate.
            args.putParcelableArrayList("subscription_offer_list", ArrayList(subsOffersList))
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppThemeFullScreenDialog)
        val args = arguments
        if (args != null &&
            args.containsKey("subscription_offer_list")
        ) {

            // API 33 and later use the class-typed overload; older levels fall back to the generic
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                subsOffersList = args.getParcelableArrayList(
                    "subscription_offer_list",
                    SubscriptionOffer::class.java
                )!!
            } else {
                subsOffersList = args.getParcelableArrayList<SubscriptionOffer>("subscription_offer_list")!!
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding = ListPanelBinding.inflate(layoutInflater)
        // Must run after binding is assigned, because setUpOffersList writes to binding.itemList.
        setUpOffersList()
        binding.iconImage.setOnClickListener { dismiss() }
        return binding.root
    }

    private fun setUpOffersList() {
        try {
            // With no list or an empty list, no adapter is set and the panel shows only its close
            // icon.
            if (::subsOffersList.isInitialized && subsOffersList.isNotEmpty()) {
                subsOffersAdapter = SubsOffersAdapter(
                    requireContext(),
                    subsOffersList,
                    this
                )
                val layoutManager = LinearLayoutManager(
                    requireContext(),
                    androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                    false
                )
                binding!!.itemList.layoutManager = layoutManager
                binding!!.itemList.adapter = subsOffersAdapter
            }
        } catch (e: Exception) {
            // Failures such as requireContext on a detached fragment are logged and not rethrown,
            // which leaves the list empty.
            LogUtil.error(logger, "setUpOffersList() unknown error: ", e)
        }
    }

    /**
     * The listener receives the id before dismiss, so it runs while the dialog is still attached.
     */
    override fun onOfferSelected(offerId: String) {
        if (listener != null) {
            listener!!.onResult(offerId)
        }
        dismiss()
    }

}
