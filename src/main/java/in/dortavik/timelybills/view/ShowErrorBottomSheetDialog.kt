package `in`.dortavik.timelybills.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionPanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

class ShowErrorBottomSheetDialog(
    private val message: String,
    private val title: String
) : BottomSheetDialogFragment() {

    private lateinit var binding: ActionPanelBinding

    /**
     * The constructor parameters are not saved in arguments, so a fragment recreated by the system
     * cannot rebuild them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialogTheme
        )
    }

    fun updateContent(message: String, title: String) {
        // The message goes into titleText and the title into detailText.
        binding.title.text = message
        binding.detail.text = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ActionPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is applied only after the binding exists; calling updateContent before
        // onCreateView would hit an uninitialised binding.
        updateContent(message, title)

        binding.apply {
            action.setOnClickListener { onCloseClick(this@ShowErrorBottomSheetDialog, it) }
        }
    }

    companion object {
        private fun onCloseClick(self: ShowErrorBottomSheetDialog, view: View) {
            self.dismiss()
        }
    }
}
