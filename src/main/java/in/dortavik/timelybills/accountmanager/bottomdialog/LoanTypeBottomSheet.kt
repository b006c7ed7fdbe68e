/*
 * Shows a bottom sheet that lists loan types from a serialized array argument, with an optional
 * title and a close icon. The adapter reports a tap back to this sheet, which forwards it to the
 * OnItemClickListener the caller registered. That listener is cleared on detach, so it must be set
 * again whenever the sheet is attached anew. The layout reuses ChatInputBinding: messageList holds
 * the rows, placeholderText the title and attachIcon the close action.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ChatInputBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.LoanType

class LoanTypeBottomSheet : BottomSheetDialogFragment(), LoanTypeAdapter.OnLoanTypeSelectedListener{
    /**
     * Starts as an empty array but becomes null when arguments exist without the "provider_list"
     * key, and then no list is built.
     */
    private var accountTypeArray: Array<LoanType>? = emptyArray()
    private var title: String? = null
    /**
     * Set in onCreateView; every use goes through a safe call, so a missing binding simply skips
     * the step.
     */
    private var binding: ChatInputBinding? = null

    private var itemClickListener: OnItemClickListener? = null

    private var adapter: LoanTypeAdapter? = null

    interface OnItemClickListener {
        fun onItemClick(loanType: LoanType)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Forwards the tap only; the sheet does not dismiss itself, and the tap is dropped when no
     * listener is set.
     */
    override fun onLoanTypeSelected(loanType: LoanType) {
        itemClickListener?.onItemClick(loanType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the empty array and null title stay as they are.
        if (arguments != null) {
            @Suppress("DEPRECATION")
            accountTypeArray = requireArguments().getSerializable("provider_list") as Array<LoanType>?
            if (requireArguments().getString("dialog_title") != null) {
                title = requireArguments().getString("dialog_title")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChatInputBinding.inflate(inflater, container, false)
        return binding?.root
    }
    override fun onDetach() {
        super.onDetach()
        // Dropping the listener on detach means taps after reattaching go nowhere until
        // setOnItemClickListener is called again.
        itemClickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks the placeholder up in the dialog window and, if it exists, gives it the
        // bottom-sheet background.
        dialog?.window?.findViewById<View?>(R.id.layout_chat_placeholder)
            ?.setBackgroundResource(R.drawable.bg_bottom_sheet)
        if (accountTypeArray != null) {
            adapter = LoanTypeAdapter(requireActivity(), accountTypeArray!!, this)
            binding?.messageList?.addItemDecoration(DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL))
            binding?.messageList?.itemAnimator = DefaultItemAnimator()
            binding?.messageList?.adapter = adapter
            // The title is only applied inside the non-null array branch, so a missing list also
            // leaves the default text.
            if (title != null) {
                binding?.placeholderText?.text = title
            }
        }
        binding?.attachIcon?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Packs the array as a Serializable and the title under the keys onCreate reads back.
         */
        fun create(accountTypeArray: Array<LoanType>, title: String?): LoanTypeBottomSheet {
            return LoanTypeBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("provider_list", accountTypeArray)
                    putString("dialog_title", title)
                }
            }
        }
    }
}
