/*
 * Refund confirmation sheet with a single label and two answer buttons plus a close icon. The
 * constructor stores the message and the negative-amount flag in the arguments; onAttach finds a
 * callback if none was given; onViewCreated fills the label and binds the taps. secondButton
 * answers true and firstButton answers false.
 */
package `in`.dortavik.timelybills.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

/**
 * Yes/no sheet whose answer reaches onResult; dismissing via the close icon reports nothing. The
 * message and flag are kept in the arguments, so a sheet that the system recreates shows them
 * again; its callback is then looked up from the parent fragment or activity.
 */
class ShowConfirmRefundBottomSheet(
    message: String = "",
    private var onItemClickCallback: ShowConfirmRefundListener? = null,
    isNegativeAmount: Boolean = false
) : BottomSheetDialogFragment() {

    init {
        // Written only for a non-empty message, so an empty message also drops the flag, which
        // then reads false.
        if (message.isNotEmpty()) arguments = Bundle().apply {
            putString("message", message)
            putBoolean("is_negative_amount", isNegativeAmount)
        }
    }

    private val message: String
        get() = arguments?.getString("message") ?: ""
    private val isNegativeAmount: Boolean
        get() = arguments?.getBoolean("is_negative_amount") ?: false

    private lateinit var binding: DialogButtonsBinding

    interface ShowConfirmRefundListener {
        fun onResult(result: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (onItemClickCallback == null) {
            // The parent fragment is preferred over the host context; with neither implementing
            // the listener, a tap only closes the sheet.
            onItemClickCallback = parentFragment as? ShowConfirmRefundListener ?: context as? ShowConfirmRefundListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMessage(message)
        binding.imageView.setOnClickListener { handleCancel(it) }

        // Both branches bind the same handlers. The flag only forces both buttons visible;
        // otherwise they keep the visibility set by the layout.
        if (isNegativeAmount) {
            binding.firstButton.visibility = View.VISIBLE
            binding.secondButton.visibility = View.VISIBLE
            binding.secondButton.setOnClickListener { handleYes(it) }
            binding.firstButton.setOnClickListener { handleNo(it) }
        } else {
            binding.secondButton.setOnClickListener { handleYes(it) }
            binding.firstButton.setOnClickListener { handleNo(it) }
        }
    }

    fun setMessage(message: String) {
        // binding must already be inflated, so this works only from onViewCreated onward.
        binding.firstLabel.text = message
    }

    private fun handleCancel(view: View) {
        dismiss()
    }

    private fun handleYes(view: View) {
        // The sheet closes before the result is reported, and a missing callback means the answer
        // is dropped.
        dismiss()
        onItemClickCallback?.onResult(true)
    }

    private fun handleNo(view: View) {
        dismiss()
        onItemClickCallback?.onResult(false)
    }

    companion object
}
