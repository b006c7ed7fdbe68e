/*
 * Shows an onboarding start screen whose row opens the bill category selection screen and whose
 * icon acts as back. It shares the activity-scoped BudgetViewModel, clears its recurring
 * selections each time the view is built, and moves forward by replacing the onboarding container
 * with SelectBillCategoryFragment on the back stack.
 */
package `in`.dortavik.timelybills.onboarding.bills

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.budget2.BudgetViewModel
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.ui.binding.HeaderRowBinding3
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4

class StartBillInfoFragment : AbstractFragmentV4() {
    private val logger: Logger = LoggerFactory.getLogger(StartBillInfoFragment::class.java)
    /**
     * Assigned in onCreateView, so onViewCreated and the click handlers depend on that having run
     * first.
     */
    private lateinit var binding: HeaderRowBinding3
    private var viewModel: BudgetViewModel? = null

    companion object {
        fun create(): StartBillInfoFragment {
            return StartBillInfoFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "")
        binding = HeaderRowBinding3.inflate(layoutInflater)

        if (getActivity() != null) {
            // Scoped to the activity, so the same instance is shared with other fragments hosted
            // there; it stays null when no activity is attached.
            viewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
        }
        // Runs every time the view is rebuilt, including when this screen comes back after the
        // next screen is popped off the back stack.
        viewModel?.clearRecurringSelections()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // on click go to next screen
        binding.contentRow.setOnClickListener(View.OnClickListener { v: View? -> onNextClick(v) })
        binding.centerIcon.setOnClickListener(View.OnClickListener { v: View? -> onBackClick(v) })
    }

    private fun onNextClick(view: View?) {
        showSelectBillCategory()
    }

    private fun onBackClick(view: View?) {
        val activity = activity
        if (activity != null) {
            val dispatcher = activity.onBackPressedDispatcher
            // Going through the dispatcher lets enabled back callbacks take the event first;
            // otherwise the activity's default back handling runs.
            dispatcher.onBackPressed()
        }
    }

    private fun showSelectBillCategory() {
        if (activity != null) {
            val selectCategory = SelectBillCategoryFragment.createInstance()
            // Because of addToBackStack, back returns to this screen; the four animations apply to
            // enter, exit, pop-enter and pop-exit, in that order.
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    2130772019,
                    2130772020,
                    2130772018,
                    2130772021
                )
                .replace(
                    R.id.onboarding_startBill_container,
                    selectCategory
                )
                .addToBackStack(null).commit()
        }
    }
}
