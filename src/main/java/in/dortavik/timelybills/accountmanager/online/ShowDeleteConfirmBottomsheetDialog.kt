/*
 * Bottom sheet that asks the user to confirm a delete and reports the answer to the listener given
 * to its constructor. onCreateView inflates the binding and onViewCreated then calls init, which
 * needs that binding set first. init fills the message and wires two labels. Each label reports a
 * boolean through onDeleteClick and dismisses the sheet.
 */
package `in`.dortavik.timelybills.accountmanager.online

import app.ui.binding.ConstraintTextBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication

class ShowDeleteConfirmBottomsheetDialog(
    var mLisner: onDeletetClickLisner
) : BottomSheetDialogFragment() {
    private lateinit var binding: ConstraintTextBinding
    private fun init() {
        val message = TimelyBillsApplication.getAppContext().getString(R.string.message_confirm_delete)
        // The confirm message is formatted with "this" as its single argument.
        val modifiedMessage = String.format(message, "this" )
        binding.labelFirst.text = modifiedMessage
        // labelThird reports true for isWithTransaction, labelSecond reports false; both close the
        // sheet after notifying.
        binding.labelThird.setOnClickListener {
            mLisner.onDeleteClick(true)
            dismiss()
        }

        binding.labelSecond.setOnClickListener {
            mLisner.onDeleteClick(false)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom sheet style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogFragment)
    }

    interface onDeletetClickLisner {
        fun onDeleteClick(isWithTransaction: Boolean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ConstraintTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        const val TAG = "CustomBottomSheetDialogFragment"

    }
}
