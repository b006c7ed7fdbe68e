/*
 * Builds its list entirely in code, a ListView backed by a simple ArrayAdapter over the
 * selectDuration string array, with no layout file. A tap reports the zero-based position in that
 * array, so listeners depend on the array's order.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import callback.SelectDurationListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

/**
 * Lists the durations a report can cover (the selectDuration labels); picking one tells the
 * listener its index and closes the sheet.
 */
class SelectDurationDialog : BottomSheetDialogFragment() {

    /**
     * Null until setListener is called; a tap then only closes the sheet.
     */
    private var listener: SelectDurationListener? = null

    fun setListener(listener: SelectDurationListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val listView = ListView(requireContext())
        listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.selectDuration)
        )
        // Example: tapping the third label reports position 2.
        listView.setOnItemClickListener { _, _, position, _ ->
            listener?.onItemSelect(position)
            dismiss()
        }
        return listView
    }

    companion object {
        /**
         * Lets Java callers write SelectDurationDialog.newInstance() without the Companion
         * qualifier.
         */
        @JvmStatic
        fun newInstance(): SelectDurationDialog {
            return SelectDurationDialog()
        }
    }
}
