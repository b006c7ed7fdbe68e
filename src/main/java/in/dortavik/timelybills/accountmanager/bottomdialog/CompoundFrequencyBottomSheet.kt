/*
 * Shows a bottom sheet that lists loan frequency types and reports the chosen one together with
 * the CompoundType given at construction. Factory.newInstance puts the list, title and type into
 * the arguments, and onCreate reads them back. onViewCreated rounds the sheet background and
 * builds a LoanFrequencyAdapter with this sheet as its listener. onFrequencySelected then passes
 * the choice and the stored compoundType to the callback given to setOnItemClickListener, which
 * onDetach clears.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.ChatInputBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.LoanFrequencyType
import types.CompoundType

class CompoundFrequencyBottomSheet : BottomSheetDialogFragment(),
    LoanFrequencyAdapter.LoanFrequencySelectionListener {

    private var loanFrequencyTypes: Array<LoanFrequencyType>? = arrayOf<LoanFrequencyType>()
    private var loanFrequencyAdapter: LoanFrequencyAdapter? = null

    private var binding: ChatInputBinding? = null
    private var dialogTitle: String? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Not used to build the list; it is handed back unchanged with every selection, so the caller
     * receives the same value it passed to newInstance.
     */
    private var compoundType: CompoundType? = null

    // Define a callback interface
    interface OnItemClickListener {
        fun onItemClick(loanFrequencyType: LoanFrequencyType, compoundType: CompoundType?)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            loanFrequencyTypes =
                requireArguments().getSerializable("provider_list") as Array<LoanFrequencyType>?
            if (requireArguments().getString("dialog_title") != null) {
                dialogTitle = requireArguments().getString("dialog_title")
            }
            // Null when the "type" key is missing; newInstance always writes it because its
            // compoundType parameter is non-null.
            compoundType = requireArguments().getSerializable("type")
                    as CompoundType?
        }
    }


    companion object Factory {
        fun newInstance(
            items: Array<LoanFrequencyType>, title: String?,
            compoundType: CompoundType
        ): CompoundFrequencyBottomSheet {
            val dialogFragment =
                CompoundFrequencyBottomSheet()
            val args =
                Bundle()
            args.putSerializable("provider_list", items)
            args.putString("dialog_title", title)
            args.putSerializable("type", compoundType)
            dialogFragment.setArguments(args)
            return dialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ChatInputBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onDetach() {
        super.onDetach()
        onItemClickListener = null; // Clear listener
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog = dialog

        // The sheet container is looked up in the dialog window by the Material library id
        // design_bottom_sheet; if either the dialog or the view is absent, the background is left
        // unchanged.
        val bottomSheet = dialog?.window?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        bottomSheet?.setBackgroundResource(R.drawable.bottomsheet_rounded)


        // Becomes null when "provider_list" is missing from the arguments; the list, dividers and
        // title are then all skipped.
        if (loanFrequencyTypes != null) {
            loanFrequencyAdapter =
                LoanFrequencyAdapter(requireActivity(), loanFrequencyTypes!!, this)

            binding?.messageList?.addItemDecoration(
                DividerItemDecoration(
                    requireActivity(),
                    DividerItemDecoration.VERTICAL
                )
            )
            binding?.messageList?.setItemAnimator(DefaultItemAnimator())
            binding?.messageList?.setAdapter(loanFrequencyAdapter)

            if (dialogTitle != null) {
                binding?.placeholderText?.setText(dialogTitle)
            }
        }


        // Close button dismisses the sheet
        binding?.attachIcon?.setOnClickListener { v: View? -> this.dismiss() }
    }

    /**
     * Called by LoanFrequencyAdapter on a tap; dismissing the sheet is left to the caller.
     */
    override fun onFrequencySelected(loanFrequencyType: LoanFrequencyType) {
        if (onItemClickListener != null) {
            onItemClickListener?.onItemClick(loanFrequencyType, compoundType)
        }
    }


}
