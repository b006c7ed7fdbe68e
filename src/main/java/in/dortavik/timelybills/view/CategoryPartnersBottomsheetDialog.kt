/*
 * Shows a bottom sheet, stretched to the full display height, that lists the category partners
 * passed through the arguments. A trace starts when the sheet is created and stops when it is
 * dismissed. Picking a partner opens its URL, closes the sheet and, if amount, type, category id
 * and partner id are all present, sends that partner through SignUpAsyncHandler. The close icon
 * only dismisses the sheet.
 */
package `in`.dortavik.timelybills.view

import app.adapter.PartnerAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ImageRecyclerBinding2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.SignUpAsyncHandler
import `in`.dortavik.timelybills.model.CategoryPartnerModel
import app.util.CategoryPartnerHelper
import app.util.Tracer

class CategoryPartnersBottomsheetDialog : BottomSheetDialogFragment(), PartnerAdapter.OnPartnerClickListener {
    private lateinit var binding: ImageRecyclerBinding2
    private var partners: List<CategoryPartnerModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TIB_MaterialBottomSheet)
        // This trace is paired with stopTrace in onDismiss.
        Tracer.getInstance().startTrace("TRACER_Offer_List")
        if (arguments != null) {
            if (arguments!!.containsKey("partner_list")) {
                // The value is the ArrayList that newInstance stores.
                partners = arguments!!.getSerializable("partner_list") as List<CategoryPartnerModel>
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImageRecyclerBinding2.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Tracer.getInstance().stopTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet is the Material bottom sheet container. The !! throws if the
            // dialog does not have one.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            // Setting the sheet height and the peek height both to the display height, then
            // expanding, opens the sheet fully with no half-open state.
            val windowHeight = resources.displayMetrics.heightPixels
            if (layoutParams != null) {
                layoutParams.height = windowHeight
                bottomSheet.layoutParams = layoutParams
            }
            bottomSheetBehavior.setPeekHeight(windowHeight)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding!!.recyclerView.layoutManager = LinearLayoutManager(
            getContext()
        )

        binding!!.imageView.setOnClickListener() { view1: View ->
            this.onCloseClicked(
                view1
            )
        }

        val partners = this.partners
        // With no partner list, no adapter is set and the list stays empty.
        if (partners != null) {
            var partnerAdapter: PartnerAdapter? =
                PartnerAdapter(partners, requireActivity(), this)
            binding!!.recyclerView.setAdapter(partnerAdapter)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onPartnerSelected(categoryPartner: CategoryPartnerModel) {
        // The URL is opened with the activity before dismiss is called. Recording happens after
        // the sheet is closed.
        CategoryPartnerHelper.getInstance().openWebUrl(categoryPartner.getPartnerUrl(), null, requireActivity())
        dismiss()
        // Recording is skipped if any of the four fields is null.
        if ((categoryPartner.getCategoryAmount() != null) && (categoryPartner.getType() != null) && (categoryPartner.getCategoryId() != null) && (categoryPartner.getPartnerId() != null)) {
            recordPartnerSelection(categoryPartner)
        }
    }

    fun recordPartnerSelection(categoryPartner: CategoryPartnerModel) {
        val signUpHander = SignUpAsyncHandler()
        // Both callbacks are empty, so neither the result nor an error is passed on from here.
        signUpHander.signUpUserAsync(categoryPartner, object : TaskResult<Int?> {
            override fun onSuccess(result: Int?) {
            }

            override fun onError(e: ApiException) {
            }
        })
    }

    companion object {
        fun newInstance(partnerList: List<CategoryPartnerModel?>): CategoryPartnersBottomsheetDialog {
            var fragment: CategoryPartnersBottomsheetDialog =
                CategoryPartnersBottomsheetDialog()
            val bundle = Bundle()
            // The list is copied into an ArrayList, which is Serializable, so later changes to the
            // caller's list do not reach the sheet.
            bundle.putSerializable("partner_list", ArrayList<CategoryPartnerModel?>(partnerList))
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
