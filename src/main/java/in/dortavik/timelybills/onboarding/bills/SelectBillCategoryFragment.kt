/*
 * Shows onboarding bill categories in a three-column grid, and moves on to ReviewBillsFragment
 * once at least one category is flagged. Categories come from onboardingCategoriesLive. Their
 * check marks come from recurringSelectionsLive, a map from category id to a flag, and both live
 * on the activity-scoped BudgetViewModel shared with ReviewBillsFragment. Tapping a category opens
 * AddBillBottomDialog. When that dialog is dismissed, onDismiss clears the tap highlights and
 * opens the review screen if any flag is true. A back callback bound to the view lifecycle needs
 * two presses while bills exist, and the done button finishes this activity and opens
 * AllNewOnboardingActivity.
 */
package `in`.dortavik.timelybills.onboarding.bills

import app.notification2.CategoriesAdapter
import app.notification2.ItemActionCallback
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notification2.model.NotificationItem
import app.ui.binding.RelativeRecyclerBinding2
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AllNewOnboardingActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.onboarding.bills.bottomdialogs.AddBillBottomDialog
import listener.DismissListener
import app.log.LogUtil
import app.budget2.BudgetViewModel

class SelectBillCategoryFragment : AbstractFragmentV4(), ItemActionCallback,
    DismissListener {
    private val logger = LoggerFactory.getLogger(SelectBillCategoryFragment::class.java)
    /**
     * The list given to CategoriesAdapter: applyCategories clears and refills it in place, and the
     * selection updaters change its items directly.
     */
    private var categories = ArrayList<NotificationItem>()
    private var categoryRecyclerView: RecyclerView? = null
    private var categoryAdapter: CategoriesAdapter? = null
    /**
     * Counts presses toward the two-press exit. It belongs to the fragment rather than the view,
     * and is reset only after a pop.
     */
    private var backPressCount = 0
    private var purposeViewModel: BudgetViewModel? = null
    private var selectedPosition: Int? = null
    private lateinit var binding: RelativeRecyclerBinding2

    companion object {
        fun createInstance(): SelectBillCategoryFragment {
            return SelectBillCategoryFragment()
        }
    }

    private fun hasSelectedCategories(): Boolean {
        val selections = purposeViewModel?.recurringSelectionsLive?.value ?: return false
        // Only entries whose value is true count, so {3=false, 7=true} gives true and {3=false}
        // gives false; a missing view model or map value also gives false.
        val filtered = selections.filterValues { it }
        return filtered.isNotEmpty()
    }

    private fun openReviewBills() {
        activity?.let {
            val fragment = ReviewBillsFragment.createInstance()
            val fragmentTransaction = it.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_enter,
                    R.anim.fragment_exit,
                    R.anim.fragment_pop_enter,
                    R.anim.fragment_pop_exit
                ).replace(R.id.home_frame_content, fragment).addToBackStack(null)
            fragmentTransaction.commit()
        }
    }

    private fun onNextClick(view: View) {
        // Without at least one true selection, a short message is shown and the screen stays.
        if (!hasSelectedCategories()) {
            showShortMessage(
                TimelyBillsApplication.getAppContext()
                    .getResources()
                    .getString(R.string.select_one_category)
            )
            return
        } else {
            openReviewBills()
        }
    }

    private fun onBackClick(view: View) {
        val activity = getActivity()
        if (activity != null) {
            val onBackPressedDispatcher = activity.onBackPressedDispatcher
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun onDoneClick(view: View) {
        activity?.let {
            val selectedPurposeMap = purposeViewModel?.selectedPurposeMap
            // Unlike the review screen's done action, this starts no tasks and sends no
            // isOnboardingBillCreated extra; the purpose map goes along only when it has entries.
            requireActivity().finish()
            val intent = Intent(requireActivity(), AllNewOnboardingActivity::class.java)
            if (selectedPurposeMap != null && selectedPurposeMap.isNotEmpty()) {
                intent.putExtra("selected_purpose_map", selectedPurposeMap)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    // The first back press is only counted (with a warning if bills were added); the next one pops the stack.
    private fun handleBackPress(activity: FragmentActivity) {
        val recurringModels = purposeViewModel?.recurringModelsLive?.value
        // Null when the view model or its value is missing, false for an empty list, true
        // otherwise.
        val hasSelectedBills = recurringModels?.isNotEmpty()

        // Case by case: at count 0 with a non-empty list, the count becomes 1 and the warning
        // shows. At count 0 with no list value, the count becomes 1 silently. An empty list pops
        // on the first press. Any press at count 1 pops and resets the count to 0.
        if (backPressCount <= 0 && hasSelectedBills != false) {
            backPressCount++
            if (hasSelectedBills == true) {
                showShortMessage(
                    TimelyBillsApplication.getAppContext()
                        .getResources()
                        .getString(R.string.pop_back_press)
                )
            }
        } else {
            // This callback consumed the press, so the fragment's back stack is popped here
            // explicitly.
            activity.supportFragmentManager.popBackStack()
            backPressCount = 0
        }
    }

    private fun updateCategorySelection(selectedMap: HashMap<Int?, Boolean>) {
        categories?.let { categories ->
            for (item in categories) {
                // Items missing from the map, or mapped to false, are unchecked.
                item.isChecked = selectedMap[item.id] == true
            }
            // A full refresh, since any number of items may have changed state.
            categoryAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "onCreateView()...start")
        binding = RelativeRecyclerBinding2.inflate(layoutInflater)

        activity?.let {
            purposeViewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
        }
        // The adapter and its categories observer exist before loadOnboardingCategories is called.
        setUpCategoryAdapter2()

        purposeViewModel?.loadOnboardingCategories()

        // Attaches the adapter built above; run before it, the grid would get a null adapter.
        setUpCategoryList()

        return binding.root
    }

    private fun setUpCategoryAdapter2() {
        LogUtil.info(logger, "setUpCategoryAdapter()...start")
        try {
            categoryAdapter = CategoriesAdapter(requireContext(), categories, this)
            purposeViewModel?.onboardingCategoriesLive?.observe(viewLifecycleOwner) { list ->
                list?.let { applyCategories(it) }
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "setUpCategoryAdapter()...Error in setUpCategoryList... e: " + e)
        }
    }

    private fun applyCategories(list: List<NotificationItem>) {
        // Reads the current selections so a newly delivered list shows the right check marks
        // without waiting for recurringSelectionsLive to emit.
        val selectedMap = purposeViewModel?.recurringSelectionsLive?.value

        // Cleared first, so each emission replaces the shown items rather than appending to them.
        categories.clear()
        for (item in list) {
            // Same rule as updateCategorySelection: only an explicit true marks an item checked.
            item.isChecked = selectedMap?.get(item.id) == true
        }
        categories.addAll(list)
        categoryAdapter?.notifyDataSetChanged()
    }

    private fun setUpCategoryList() {
        LogUtil.info(logger, "setUpCategoryAdapter()...start")
        try {
            categoryRecyclerView = binding.recyclerView
            // Three columns per row.
            val gridLayoutManager = GridLayoutManager(requireContext(), 3)
            categoryRecyclerView?.setLayoutManager(gridLayoutManager)
            categoryRecyclerView?.adapter = categoryAdapter
        } catch (e: Exception) {
            LogUtil.info(logger, "setUpCategoryAdapter()...Error in setUpCategoryList... e: " + e)
        }
    }

    override fun onItemAction(categoryItem: NotificationItem, position: Int) {
        try {
            selectedPosition = position
            // Pending items ignore taps: no highlight change and no dialog.
            if (!categoryItem.isPending) {
                // isSelected is the temporary tap highlight, separate from isChecked, which
                // follows the selections map; onDismiss clears it again.
                categoryItem.isSelected = !categoryItem.isSelected

                categoryAdapter?.notifyItemChanged(position)
                val dialog = AddBillBottomDialog.newInstanceWithCategory(
                    categoryItem.name,
                    categoryItem.id
                )
                // This fragment receives the dialog's dismissal in onDismiss.
                dialog.setDismissListener(this)
                // A null context or a host that is not an AppCompatActivity makes the cast throw;
                // the catch logs it.
                dialog.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "df"
                );
            }
        } catch (e: java.lang.Exception) {
            LogUtil.info(logger, "onCategoryClick()...Error in onCategoryClick... e: " + e)
        }
    }

    override fun onDismiss() {
        try {
            // Runs only when there are items to clear; with an empty list, the review screen is
            // not opened either.
            if (categoryAdapter != null && categories != null && categories.size > 0) {
                for (item in categories) {
                    if (item.isSelected) {
                        item.isSelected = false
                    }
                }
                categoryAdapter?.notifyDataSetChanged()

                // Moves on by itself only if at least one category is flagged true; otherwise the
                // user stays on the grid.
                if (hasSelectedCategories()) {
                    openReviewBills()
                }
            }
        } catch (e: java.lang.Exception) {
            LogUtil.info(logger, "onDismiss()...Error in onDismiss... e: " + e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(logger, "onViewCreated()...start")

        binding.section.setOnClickListener { v ->
            onNextClick(v)
        }
        binding.icon.setOnClickListener { v ->
            onBackClick(v)
        }
        binding.titleOne.setOnClickListener { v ->
            onDoneClick(v)
        }

        val activity = getActivity()

        if (activity != null) {
            // Bound to viewLifecycleOwner, so the callback is active only while this view is
            // started and is removed when the view is destroyed, for example after openReviewBills
            // replaces it. The dispatcher call in onBackClick also lands here.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                handleBackPress(activity)
            }
        }

        // Refreshes check marks on every change to the selections map while the view is active.
        purposeViewModel?.recurringSelectionsLive?.observe(viewLifecycleOwner) { selectedMap ->
            updateCategorySelection(selectedMap)
        }
    }
}
