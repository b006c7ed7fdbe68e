/*
 * Shows a bottom sheet with two tabs over the same LoanScheduleModel: a schedule list and a chart,
 * both rendered as child fragments. The model is read from the arguments in onCreate.
 * onViewCreated opens the schedule tab first, and taps on paymentContainer or addressContainer
 * switch tabs. Each switch recolors both containers and both texts, then replaces the child in
 * fragment_container_view_tag through childFragmentManager.
 */
package `in`.dortavik.timelybills.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.log.LogUtil
import app.ui.binding.CheckoutFormBinding
import app.util.ChartUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel

class ViewLoanScheduleDialog : BottomSheetDialogFragment(){
    private var listener: Listener? = null
    /**
     * Assigned only when the LOAN_SCHEDULE_MODEL argument is present. If it is missing, the tab
     * methods throw on first access, their catch logs it, and no child fragment is shown.
     */
    private lateinit var loanScheduleModel : LoanScheduleModel
    /**
     * Assigned in onCreateView; the tab methods read it, so they must run after the view exists.
     */
    private lateinit var binding: CheckoutFormBinding

    interface Listener {
    }

    companion object {
        private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(ViewLoanScheduleDialog::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it is placed in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeNoFloating)

        try {
            if (arguments != null) {
                if (arguments!!.containsKey ("LOAN_SCHEDULE_MODEL")) {
                    // A value stored under the key that is not a LoanScheduleModel fails the cast;
                    // the exception is caught, and the model stays unassigned.
                    loanScheduleModel = arguments!!.getSerializable ("LOAN_SCHEDULE_MODEL") as LoanScheduleModel
                }
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "onCreate View Loan Schedule loading ...")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CheckoutFormBinding.inflate(layoutInflater, container,false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        showScheduleTab()

        // set listeners
        binding.paymentContainer.setOnClickListener {
            showScheduleTab()
        }
        binding.addressContainer.setOnClickListener {
            showChartTab()
        }
    }

    /**
     * Highlights paymentContainer in blue and swaps the text colors. It then builds a new
     * LoanScheduleFragment, so tapping the active tab again replaces it with a fresh instance.
     */
    private fun showScheduleTab() {
        try {

            binding.paymentContainer.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_blue))
            binding.addressContainer.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white))

            binding.subtitleText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_dialog_title))
            binding.titleText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_snow))


            val fragment = LoanScheduleFragment.newInstance(loanScheduleModel, "")

            showFragment(fragment, R.id.fragment_container_view_tag)
        } catch (e:Exception) {
            LogUtil.error(logger, "highlightSubmenuForSchedule()...unknown exception ", e)
        }
    }

    /**
     * Mirror of showScheduleTab with the colors reversed. The chart gets ChartUtils green and red,
     * and its label is null if the fragment has no context.
     */
    private fun showChartTab() {
        try {

            binding.addressContainer.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_blue))
            binding.paymentContainer.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white))

            binding.titleText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_dialog_title))
            binding.subtitleText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_snow))


            val fragment = LoanScheduleChartFragment.newInstance(context?.getString(R.string.loan_chart_label),
                    ChartUtils.colorGreen, ChartUtils.colorRed, loanScheduleModel)

            showFragment(fragment, R.id.fragment_container_view_tag)
        } catch (e:Exception) {
            LogUtil.error(logger, "highlightSubmenuForChart()...unknown exception ", e)
        }

    }

    private fun initViews() {
    }


    /**
     * The replace uses the child manager, so the tab content lives inside this dialog. It is not
     * added to the back stack, so Back does not undo a tab switch. commit runs asynchronously.
     */
    private fun showFragment(fragment: Fragment, layoutId: Int) {
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(layoutId, fragment)
        fragmentTransaction.commit()
    }

}
