package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LabelTripletBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

/**
 * Bottom sheet showing a message with confirm and cancel labels. The message is kept in the
 * arguments, so a sheet that the system recreates shows it again.
 */
class ShowScheduleOptionBottomSheet : BottomSheetDialogFragment {

    interface ScheduleOptionListener {
        fun onConfirm(confirm: Boolean)
    }

    private var listener: ScheduleOptionListener? = null
    fun setListener(listener: ScheduleOptionListener) {
        this.listener = listener
    }

    private lateinit var mBinding: LabelTripletBinding

    private val message: String
        get() = arguments?.getString("message") ?: ""

    constructor()

    constructor(message: String) {
        arguments = Bundle().apply { putString("message", message) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is not kept when the system recreates the sheet; it is looked up again
        // from the parent fragment or the fragments beside the sheet (the form that showed it).
        if (listener == null) {
            listener = parentFragment as? ScheduleOptionListener
                ?: parentFragmentManager.fragments.filterIsInstance<ScheduleOptionListener>().firstOrNull()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = LabelTripletBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the outside-touch view, found by id in the dialog window, the card background. The
        // null-safe calls skip this when the dialog, window or view is absent.
        val bottomSheet = getDialog()?.window?.findViewById<View>( R.id.material_touch_outside)
        bottomSheet?.setBackgroundResource(R.drawable.card_bottom_sheet_view);
        mBinding.center.text = message
        mBinding.left.setOnClickListener { onConfirmClicked(this, it) }
        mBinding.right.setOnClickListener { onCancelClicked(this, it) }

    }

    companion object {

        /**
         * Confirm calls the listener with true before dismissing. With no listener set, it only
         * dismisses.
         */
        private fun onConfirmClicked(dailog: ShowScheduleOptionBottomSheet, view: View){
            dailog.listener?.onConfirm(true)
            dailog.dismiss()
        }
        /**
         * Cancel only dismisses, so the listener is never called with false.
         */
        private fun onCancelClicked(dailog: ShowScheduleOptionBottomSheet, view: View){
            dailog.dismiss()
        }
    }
}
