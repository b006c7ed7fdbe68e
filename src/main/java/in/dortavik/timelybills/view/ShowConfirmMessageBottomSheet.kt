/*
 * Bottom sheet that shows a title and a message with one confirm action and a close icon. Confirm
 * closes the sheet and calls onConfirm; the icon only closes it. The constructor writes the texts
 * into the arguments, and the getters below read them back. onAttach fills in the callback when
 * none was passed to the constructor.
 */
package `in`.dortavik.timelybills.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConstraintButtonBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

/**
 * The title and message are kept in the arguments, so a sheet that the system recreates shows them
 * again; its callback is then looked up from the parent fragment or activity.
 */
class ShowConfirmMessageBottomSheet(
    title: String = "",
    message: String = "",
    private var onItemClickCallback: ShowConfirmMessageListener? = null
) : BottomSheetDialogFragment() {

    init {
        // Arguments are written only when the message is non-empty. The no-argument construction
        // used on recreation therefore leaves the restored bundle alone. A title given with an
        // empty message is dropped and reads as "".
        if (message.isNotEmpty()) arguments = Bundle().apply {
            putString("title", title)
            putString("message", message)
        }
    }

    /**
     * Read from the arguments on each access, so after recreation the values come from the
     * restored bundle.
     */
    private val title: String
        get() = arguments?.getString("title") ?: ""
    private val message: String
        get() = arguments?.getString("message") ?: ""

    private lateinit var binding: ConstraintButtonBinding

    interface ShowConfirmMessageListener {
        fun onConfirm()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (onItemClickCallback == null) {
            // The parent fragment is checked before the host context; if neither implements the
            // listener, confirm only closes the sheet.
            onItemClickCallback = parentFragment as? ShowConfirmMessageListener ?: context as? ShowConfirmMessageListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConstraintButtonBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMessage(message)
        binding.iconImage.setOnClickListener { handleCancel(it) }
        binding.actionButton.setOnClickListener { handleConfirm(it) }
    }

    fun setMessage(message: String) {
        // The message goes in titleText and the title in subtitleText. Calling this before
        // onCreateView fails, because binding is still uninitialised.
        binding.titleText.text = message
        binding.subtitleText.text = title
    }

    private fun handleCancel(view: View) {
        dismiss()
    }

    private fun handleConfirm(view: View) {
        dismiss()
        onItemClickCallback?.onConfirm()
    }

    companion object
}
