/*
 * Bottom sheet that asks which part of a recurring transaction an edit applies to, and reports the
 * choice with a scenario string. The factory methods put an EditOptionType into the arguments, and
 * optionally a scenario; onCreate reads them back, and the scenario defaults to
 * "EDIT_TRANSACTION". onViewCreated shows the flagged rows with their dates and binds the taps.
 * firstTable gives only-future, secondTable gives this-and-all-future, thirdTable gives this
 * occurrence, and logoImage cancels. Each option closes the sheet, then calls the listener.
 */
package `in`.dortavik.timelybills.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DashboardBinding4
import app.util.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.EditOptionType

class SelectEditTypeDialog : BottomSheetDialogFragment() {

    companion object {
        fun createInstance(editOptionType: EditOptionType): SelectEditTypeDialog {
            val fragment = SelectEditTypeDialog()
            val args = Bundle()
            args.putParcelable("ARG_EDIT_OPTION_TYPE", editOptionType)
            fragment.arguments = args
            return fragment
        }

        /**
         * The scenario is not used for display; it is passed back unchanged in every
         * onEditTypeSelected call.
         */
        fun createInstanceWithScenario(editOptionType: EditOptionType, scenario: String): SelectEditTypeDialog {
            val fragment = SelectEditTypeDialog()
            val args = Bundle()
            args.putParcelable("ARG_EDIT_OPTION_TYPE", editOptionType)
            args.putString("ARG_EDIT_SCENARIO", scenario)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; onViewCreated and the tap handlers read it, so they must not run
     * before the view exists.
     */
    private lateinit var binding: DashboardBinding4

    private var editOption: EditOptionType? = null
    /**
     * Kept when the arguments have no "ARG_EDIT_SCENARIO", as with createInstance.
     */
    private var scenario: String = "EDIT_TRANSACTION"
    private var listener: SelectEditTypeListener? = null

    interface SelectEditTypeListener {
        /**
         * editType is one of the AbstractFragmentV4 EDIT_TYPE_* codes converted with toInt().
         */
        fun onEditTypeSelected(editType: Int, scenario: String)
    }

    fun setListener(listener: SelectEditTypeListener?) {
        this.listener = listener
    }

    private fun bindClickListeners() {
        binding.thirdTable.setOnClickListener { handleThisOccurrence(it) }
        binding.secondTable.setOnClickListener { handleAllRepeatFuture(it) }
        binding.firstTable.setOnClickListener { handleOnlyFuture(it) }
        binding.logoImage.setOnClickListener { handleCancel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        arguments?.let {
            if (it.containsKey("ARG_EDIT_OPTION_TYPE")) {
                editOption = it.getParcelable("ARG_EDIT_OPTION_TYPE")
            }
            if (it.containsKey("ARG_EDIT_SCENARIO")) {
                // The containsKey checks leave each field at its default when its key is missing.
                scenario = it.getString("ARG_EDIT_SCENARIO") as String
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, because the fragment returns the root and its view is attached
        // for it.
        binding = DashboardBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null editOption no row is made visible, yet the listeners below are still bound.
        editOption?.let {
            if (it.isOnlyFuture == true) {
                binding.firstTable.visibility = View.VISIBLE
                if (it.futureTnxDate != null) {
                    // The only-future row uses futureTnxDate; the other two rows use thisTnxDate.
                    binding.labelOne.text = String.format(
                        resources.getString(R.string.future_transaction_option_label_text),
                        DateUtils.formatRelativeDayFull(it.futureTnxDate)
                    )
                }
            }
            if (it.thisOnly == true) {
                binding.thirdTable.visibility = View.VISIBLE
                if (it.thisTnxDate != null) {
                    binding.titleText.text = String.format(
                        resources.getString(R.string.transaction_option_label_text),
                        DateUtils.formatRelativeDayFull(it.thisTnxDate)
                    )
                }
            }
            if (it.thisAndAllFuture == true) {
                binding.secondTable.visibility = View.VISIBLE
                if (it.thisTnxDate != null) {
                    // The all-future row shows thisTnxDate, formatted with the same future-option
                    // string as the only-future row.
                    binding.labelFour.text = String.format(
                        resources.getString(R.string.future_transaction_option_label_text),
                        DateUtils.formatRelativeDayFull(it.thisTnxDate)
                    )
                }
            }
        }
        // Runs whether or not editOption is set, so any row that the layout shows still responds
        // to taps.
        bindClickListeners()
    }

    private fun handleThisOccurrence(view: View) {
        // The sheet closes first; the listener, if set, then gets the code and the scenario.
        dismiss()
        listener?.onEditTypeSelected(AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE.toInt(), scenario)
    }

    private fun handleAllRepeatFuture(view: View) {
        dismiss()
        listener?.onEditTypeSelected(AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE.toInt(), scenario)
    }

    private fun handleOnlyFuture(view: View) {
        dismiss()
        listener?.onEditTypeSelected(AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE.toInt(), scenario)
    }

    private fun handleCancel(view: View) {
        dismiss()
    }
}
