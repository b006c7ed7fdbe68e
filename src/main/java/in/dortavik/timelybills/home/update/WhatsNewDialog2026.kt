/*
 * Shows the card_summary layout in a bottom sheet that opens fully expanded. onCreateDialog
 * attaches a show listener that finds Material's bottom sheet container once the dialog is
 * displayed. That listener sets the sheet expanded, draggable and not hideable, and sizes it to
 * its content. Tapping the header row dismisses the sheet, and the binding is released in
 * onDestroyView.
 */
package `in`.dortavik.timelybills.home.update

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.log.LogUtil
import app.ui.binding.CardSummaryBinding
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog

class WhatsNewDialog2026 : AbstractBottomDialog() {

    private val logger = LoggerFactory.getLogger(WhatsNewDialog2026::class.java)

    private var binding: CardSummaryBinding? = null

    /* ---------------- Lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.info(logger,"onCreate()...starts")
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogThemeReduced
        )

        appContext = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        LogUtil.info(logger,"onCreateView()...starts")

        // A dialog gets no container, so the layout is inflated without a parent and then bound.
        binding = CardSummaryBinding.bind(inflater.inflate(R.layout.card_summary, container, false))
        return binding?.root
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The cast throws ClassCastException if the base class returns any other Dialog type.
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Expansion waits until the dialog is shown, so the sheet container is looked up only
        // after the dialog is on screen.
        dialog.setOnShowListener { di ->
            expandSheet(di)
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header row doubles as the close control.
        binding?.headerRow?.setOnClickListener({
                _ -> onCloseClicked()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed views are not retained.
        binding = null
    }

    /* ---------------- UI Actions ---------------- */
    private fun onCloseClicked() {
        dismiss()
    }

    companion object {
        /**
         * Takes no arguments, and the apply block sets nothing.
         */
        fun newInstance(): WhatsNewDialog2026 {
            return WhatsNewDialog2026().apply {
            }
        }
        /**
         * Kept in the companion, it works only from the dialog passed in and touches no fragment
         * state.
         */
        private fun expandSheet(dialogInterface: DialogInterface) {

            val bottomSheetDialog =
                dialogInterface as BottomSheetDialog

            // Uses Material's own id for the sheet container; if it is not found, the sheet keeps
            // its default behaviour.
            val sheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)


            if (sheet != null) {
                val behavior = BottomSheetBehavior.from(sheet)
                // Expanded skips the partial peek height. With hideable off, dragging down moves
                // the sheet but cannot hide it.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true
                behavior.isHideable = false

                // Wrap content sizes the sheet to the card rather than to the available height.
                sheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
