/*
 * Shows a three-column grid of budget categories during onboarding and lets the user toggle which
 * ones to budget. The activity-scoped BudgetViewModel holds the real state. onCreateView gets it,
 * asks it to load categories and builds the adapter over two collections the fragment owns.
 * onViewCreated then observes the view model's category and selection LiveData, copies each
 * emission into those collections and refreshes the adapter. A tap on a cell goes back to the view
 * model as a select or deselect call, and the result returns through the selection observer.
 */
package `in`.dortavik.timelybills.onboarding.budget

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import adapters2.CategoryAdapter
import adapters2.CategoryClickListener
import app.ui.binding.RelativeListBinding3
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AllNewOnboardingActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.CategoryModel
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.budget2.BudgetViewModel

class SelectBudgetCategoryFragment : AbstractFragmentV4(), CategoryClickListener {
    private val logger = LoggerFactory.getLogger(SelectBudgetCategoryFragment::class.java)
    /**
     * Comes from the host activity's ViewModelProvider, so it is scoped to the activity rather
     * than to this fragment. It stays null if there was no activity in onCreateView, and every
     * call made through it is then skipped.
     */
    private var viewModel: BudgetViewModel? = null
    private lateinit var binding: RelativeListBinding3
    private var fromDashboard = false
    /**
     * Local copy of the view model's category list. It is emptied and refilled in place, so the
     * same list object given to CategoryAdapter is the one that changes.
     */
    private var categories: ArrayList<CategoryModel>? = null
    /**
     * Local copy of the view model's selection map, keyed by category id. onCategoryClicked reads
     * it to decide whether a tap selects or deselects.
     */
    private var selectedCategories:HashMap<Int?,Boolean>? = null
    private var adapter: CategoryAdapter? = null

    /**
     * Reads the view model's selection LiveData directly, not the local copy. For {1=false,
     * 2=true} the filter keeps one entry, so the result is true. A null view model, a null value
     * or an all-false map gives false.
     */
    private fun hasSelection(): Boolean{
        var isSelected = false
        val list = viewModel?.budgetSelectionsLive?.value?.filter {it.value  == true }
        if(list?.isNotEmpty() == true){
            isSelected = true
        }
        return isSelected
    }

    private fun updateCategories(list: List<CategoryModel>?){
        if (this.categories == null) {
            this.categories = ArrayList()
        }
        // Emptied and refilled rather than reassigned. A null list leaves it empty.
        this.categories?.clear()
        list?.let { this.categories?.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    private fun updateSelectedCategories(selection: HashMap<Int?,Boolean>){
        if (this.selectedCategories == null) {
            this.selectedCategories = HashMap()
        }
        // Refreshed in place, as in updateCategories, so the map handed to the adapter is the one
        // that receives new selections.
        this.selectedCategories?.clear()
        selection.let {  it ->
            run {
                for ((key,value) in it.entries){
                    this.selectedCategories?.put(key, value)
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun onContinueClick(view: View) {
        // With nothing selected, a toast is shown and the screen stays put.
        if(hasSelection() != true){
            showShortMessage(TimelyBillsApplication.getAppContext().resources.getString(R.string.msg_budget_no_category_selection))
        }else{
            activity?.let {
                val openFragment =
                    OnboardingReviewBudgetFragment.newInstance(fromDashboard)
                // Replaces the activity's container with the review screen and puts the
                // transaction on the back stack, so Back returns here. fromDashboard is passed on
                // unchanged.
                requireActivity()
                    .supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    .replace(R.id.container, openFragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }


    private fun onBackClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onCloseClick(view: View) {
        activity?.let {
            var purposeMap: HashMap<String,Boolean>? = null
            purposeMap = viewModel?.selectedPurposeMap
            // The host activity is finished before the onboarding activity is started. The purpose
            // map, read from the view model first, is attached only when it is non-empty.
            requireActivity().finish()

            val intent = Intent(requireActivity(), AllNewOnboardingActivity::class.java)
            if (purposeMap?.isNotEmpty() == true) {
                intent.putExtra("selected_purpose_map", purposeMap)

            }
            // CLEAR_TOP with SINGLE_TOP brings an existing AllNewOnboardingActivity in the task
            // forward and gives it this intent, removing the activities above it, instead of
            // creating a new instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Creates empty collections when none exist yet, so the adapter always gets a non-null list
     * and map. Any exception during setup is logged and swallowed.
     */
    private fun setUpCategoriesList2() {
        try {
            if (this.categories == null) {
                this.categories = ArrayList()
            }
            if (this.selectedCategories == null) {
                this.selectedCategories = HashMap()
            }
            // Set up Layout Manager
            context?.let {
                val layoutManager: GridLayoutManager =
                    GridLayoutManager(requireContext(), 3)
                // Set up adapter
                adapter = CategoryAdapter(requireContext(), categories!!, selectedCategories!!, this)
                // Attach layout manager to the RecyclerView
                binding.list.layoutManager = layoutManager
                binding.list.adapter = adapter
            }
        } catch (ex: Exception) {
            LogUtil.log(logger, "setUpCategoriesList()...unknown exception: $ex")
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // fromDashboard stays false when the argument is missing.
            if (it.containsKey("from_dashboard")) {
                fromDashboard = it.getBoolean("from_dashboard")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RelativeListBinding3.inflate(layoutInflater)
        activity?.let {
            viewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
            viewModel?.loadBudgetCategories()
        }
        // Runs after the view model is fetched, so the adapter exists before onViewCreated
        // registers the observers that refresh it.
        setUpCategoriesList2()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed. A
        // value the LiveData already holds is delivered as soon as observing starts.
        viewModel?.budgetCategoriesLive?.observe(viewLifecycleOwner) {
            updateCategories(it)
        }
        viewModel?.budgetSelectionsLive?.observe(viewLifecycleOwner) {
            updateSelectedCategories(it)
        }
        // panel continues to review, badge goes back, and title closes onboarding.
        binding.panel.setOnClickListener { it-> onContinueClick(it) }
        binding.badge.setOnClickListener { it-> onBackClick(it) }
        binding.title.setOnClickListener { it-> onCloseClick(it) }

    }

    companion object {

        /**
         * fromDashboard travels in the arguments bundle, so it survives fragment recreation and is
         * read back in onCreate.
         */
        fun newInstance(fromDashboard: Boolean) = SelectBudgetCategoryFragment().apply {
            arguments = Bundle().apply {
                putBoolean("from_dashboard", fromDashboard)
            }
        }
    }

    override fun onCategoryClicked(budgetCategoryId: Int, position: Int) {
        try {
            // A missing or false entry means the category is currently unselected. With {5=true},
            // a tap on id 5 calls deselect; with {}, it calls select. The local map is not changed
            // here, only later by updateSelectedCategories when the selection LiveData emits.
            if (selectedCategories?.get(budgetCategoryId) != null && selectedCategories?.get(budgetCategoryId) == true) {
                // Category is selected, so deselect it
                viewModel?.deselectBudgetCategory(budgetCategoryId)
            } else {
                // Category not selected, so select it
                viewModel?.selectBudgetCategory(budgetCategoryId)
            }
        } catch (e: Exception) {
            LogUtil.log(logger, "onCategoryClick()...unknown exception: $e")
        }
    }

}
