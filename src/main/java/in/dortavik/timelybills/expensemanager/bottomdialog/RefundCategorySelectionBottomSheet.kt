/*
 * Shows a three-button bottom sheet that turns the user's refund choice into a Boolean for the
 * caller. The callback is either passed in or resolved in onAttach before any button can be
 * tapped. Each button dismisses the sheet before reporting.
 */
package `in`.dortavik.timelybills.expensemanager.bottomdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RefundCategorySelectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

/**
 * RefundCategorySelectionBottomSheet
 * Lets the user pick a refund option and reports the choice through [ItemClickCallback]. A sheet
 * that the system recreates looks the callback up again from its parent fragment or activity.
 */
class RefundCategorySelectionBottomSheet(private var onItemClickCallback: ItemClickCallback? = null) :
    BottomSheetDialogFragment() {

    private lateinit var binding: RefundCategorySelectionBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A constructor-supplied callback wins. Otherwise the enclosing fragment is tried before
        // the host context, and if neither implements ItemClickCallback, taps report nothing.
        if (onItemClickCallback == null) {
            onItemClickCallback = parentFragment as? ItemClickCallback ?: context as? ItemClickCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RefundCategorySelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close only dismisses; confirm reports true and cancel reports false, each after dismiss.
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            dismiss()
            onItemClickCallback?.onRefundSelected(true)
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            onItemClickCallback?.onRefundSelected(false)
        }
    }

    /**
     * Implemented by whoever hosts the sheet, so the lookup in onAttach can find it.
     */
    interface ItemClickCallback {
        fun onRefundSelected(isRefund:Boolean)
    }

    companion object
}
