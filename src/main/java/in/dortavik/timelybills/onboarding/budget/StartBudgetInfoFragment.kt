/*
 * Intro screen of budget onboarding that leads into adding a budget. Each time its view is created
 * it calls resetBudgets on the activity-scoped BudgetViewModel. It then wires an add button that
 * pushes AddNewBudgetFragment onto the back stack and a back button that defers to the activity's
 * back dispatcher.
 */
package `in`.dortavik.timelybills.onboarding.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import databinding.StartBudgetInfoBinding
import `in`.dortavik.timelybills.R
import app.budget2.BudgetViewModel

class StartBudgetInfoFragment : Fragment() {
    private lateinit var binding: StartBudgetInfoBinding
    private var viewModel: BudgetViewModel? = null

    private fun openAddBudget(){
        activity?.let{
            val openFragment =
                AddNewBudgetFragment.newInstance()
            // Swaps the container to AddNewBudgetFragment with the same slide animations
            // SelectBudgetCategoryFragment uses. The back stack entry lets Back restore this
            // screen.
            requireActivity()
                .supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.container, openFragment)
                .addToBackStack(null)
                .commit()
        }

    }

    private fun onAddBudgetClick(view: View){
        openAddBudget()
    }

    private fun onBackClick(view: View) {
        // Defers to the activity's dispatcher, so registered callbacks or the fragment back stack
        // decide what Back does.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StartBudgetInfoBinding.inflate(layoutInflater)
        activity?.let {
            viewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
            // Runs on every view creation. That includes returning here from AddNewBudgetFragment
            // via Back, because a replaced fragment on the back stack gets its view rebuilt, so
            // resetBudgets is called again then.
            viewModel?.resetBudgets()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addButton.setOnClickListener { it-> onAddBudgetClick(it) }
        binding.backButton.setOnClickListener { it-> onBackClick(it) }
    }

    companion object {

        fun newInstance() = StartBudgetInfoFragment()
    }
}
