/*
 * Shows a bottom sheet with the scope choices for a category mapping request. Delete mode shows
 * the first row only; the other mode shows the second row and the icon, with the revert-all label.
 * The second and third buttons only close the sheet. The first and fourth buttons close it and
 * report the code for ALL_FUTURE or PAST_AND_ALL_FUTURE to the TypeSelectionListener.
 */
package `in`.dortavik.timelybills.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MenuGridBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryMappingRequestType

/**
 * The mode is kept in the arguments, and the callback is looked up again from the parent fragment,
 * the activity or a fragment beside the sheet, so a sheet that the system recreates still reports.
 */
class CategoryMappingDeleteBottomSheet(
    private var onButtonClickCallback: TypeSelectionListener? = null,
    private var isForDelete: Boolean = false
) : BottomSheetDialogFragment() {

    init {
        // The flag is written into the arguments only when a callback comes through the
        // constructor. A sheet built with no callback keeps the constructor flag, because onCreate
        // then finds no arguments to read.
        if (onButtonClickCallback != null) arguments = Bundle().apply { putBoolean("is_for_delete", isForDelete) }
    }

    private lateinit var binding: MenuGridBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (onButtonClickCallback == null) {
            // The lookup order is the parent fragment, then the host context, then the first
            // fragment in the same manager that implements the interface. If none of them does,
            // the callback stays null and choices are not reported.
            onButtonClickCallback = parentFragment as? TypeSelectionListener ?: context as? TypeSelectionListener
                ?: parentFragmentManager.fragments.firstOrNull { it is TypeSelectionListener } as? TypeSelectionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TIB_MaterialBottomSheet)
        // A system-recreated sheet is built through the no-argument constructor, which sets the
        // flag to false; the saved arguments then restore the real value. getBoolean yields false
        // if the key is missing.
        arguments?.let { isForDelete = it.getBoolean("is_for_delete") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MenuGridBinding.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delete mode shows only the first row. Otherwise the second row and icon are shown, with
        // the label set to the revert-all text.
        if (isForDelete) {
            binding!!.rowFirst.visibility = View.VISIBLE
            binding!!.iconImage.visibility = View.GONE
            binding!!.rowSecond.visibility = View.GONE
        } else {
            binding!!.labelFifth.text = resources.getString(R.string.text_revert_all)
            binding!!.rowFirst.visibility = View.GONE
            binding!!.iconImage.visibility = View.VISIBLE
            binding!!.rowSecond.visibility = View.VISIBLE
        }
        binding!!.secondButton.setOnClickListener() { view: View ->
            this.onCancelClicked(
                view
            )
        }
        binding!!.thirdButton.setOnClickListener() { view: View ->
            this.onKeepClicked(
                view
            )
        }

        binding!!.firstButton.setOnClickListener() { view: View ->
            this.onAllFutureClicked(
                view
            )
        }

        binding!!.fourthButton.setOnClickListener() { view: View ->
            this.onPastAndAllFutureClicked(
                view
            )
        }
    }

    //Start handling callbacks for bottom sheet click events****
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onKeepClicked(view: View) {
        dismiss()
    }

    private fun onAllFutureClicked(view: View) {
        // The callback field is still held after dismiss, so the code is reported even though the
        // sheet is closing.
        dismiss()
        onButtonClickCallback?.onTypeSelected(CategoryMappingRequestType.ALL_FUTURE.code)
    }

    private fun onPastAndAllFutureClicked(view: View) {
        dismiss()
        onButtonClickCallback?.onTypeSelected(CategoryMappingRequestType.PAST_AND_ALL_FUTURE.code)
    }

    interface TypeSelectionListener {
        fun onTypeSelected(type: Int)
    }

    /**
     * Listener of a delete request: the selected code arrives as onDeleteRequested, and the screen
     * that ran the request is told by onRequestCompleted.
     */
    interface DeleteListener : TypeSelectionListener {
        fun onDeleteRequested(requestTypeCode: Int) {}
        fun onRequestCompleted(requestTypeCode: Int) {}
        /**
         * Implementers get the selected code through onDeleteRequested. Both hooks have empty
         * default bodies, so overriding them is optional.
         */
        override fun onTypeSelected(type: Int) = onDeleteRequested(type)
    }

    companion object
}
