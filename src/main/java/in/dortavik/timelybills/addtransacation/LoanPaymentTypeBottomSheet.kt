/*
 * Shows a bottom sheet listing loan payment types passed in as a serialized array, with an
 * optional title and a close icon. onCreate reads the arguments, onCreateView inflates the
 * binding, and onViewCreated builds a LoanTypeAdapter that reports selections back to this sheet.
 */
package `in`.dortavik.timelybills.addtransacation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.ChatInputBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.LoanPaymentType

class LoanPaymentTypeBottomSheet : BottomSheetDialogFragment(), LoanTypeAdapter.LoanTypeSelectListener {
    private var loanTypeAdapter: LoanTypeAdapter? = null
    /**
     * Starts as an empty array, so without arguments the list is still built but shows no rows. It
     * becomes null only when arguments exist but the provider_list entry is absent or null.
     */
    private var loanTypes: Array<LoanPaymentType>? = arrayOf()
    private var binding: ChatInputBinding? = null
    private var dialogTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            loanTypes = requireArguments().getSerializable("provider_list") as Array<LoanPaymentType>?
            if (requireArguments().getString("dialog_title") != null) {
                dialogTitle = requireArguments().getString("dialog_title")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatInputBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDetach() {
        super.onDetach()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restyles the dialog's bottom-sheet container rather than this fragment's own layout.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.bottom_sheet_drawable)
        loanTypes?.let {
            loanTypeAdapter = LoanTypeAdapter(requireActivity(), it, this)
            binding?.messageList?.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            binding?.messageList?.itemAnimator = DefaultItemAnimator()
            binding?.messageList?.adapter = loanTypeAdapter
            // The title is applied only inside the loanTypes block, so a null list also leaves
            // placeholderText unchanged.
            dialogTitle?.let { title->
                binding?.placeholderText?.text = title
            }
        }

        binding?.attachIcon?.setOnClickListener {
            dismiss()
        }
    }

    companion object Factory {

    }

    override fun onLoanTypeSelected(loanPaymentType: LoanPaymentType) {

    }

}
