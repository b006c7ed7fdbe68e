/*
 * Shows a bottom sheet with three tappable areas. avatarImage only closes the sheet, contentLayout
 * reports onAddCategory, and footerLayout reports onAddSubCategory. The caller registers a
 * TypeSelectListener through setTypeListener before the sheet is shown. Because the listener is
 * held in a plain field, it is null after the system recreates the sheet.
 */
package `in`.dortavik.timelybills.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ListItemBinding4
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

class AddCategoryTypeBottomSheet : BottomSheetDialogFragment() {

    private var _binding: ListItemBinding4? = null
    /**
     * This getter is valid only between onCreateView and onDestroyView; any access outside that
     * window throws.
     */
    private val binding get() = _binding!!
    private var typeListener: TypeSelectListener? = null

    interface TypeSelectListener {
        fun onAddSubCategory()
        fun onAddCategory()
    }

    fun setTypeListener(listener: TypeSelectListener?) {
        this.typeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListItemBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed views while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatarImage.setOnClickListener { dismiss() }

        binding.contentLayout.setOnClickListener {
            // The sheet is dismissed before the listener is called, and a null listener leaves
            // just the dismissal.
            dismiss()
            typeListener?.onAddCategory()
        }

        binding.footerLayout.setOnClickListener {
            dismiss()
            typeListener?.onAddSubCategory()
        }
    }
}
