/*
 * Presents onboarding bill categories in a three-column grid inside a bottom dialog and reports
 * the tapped category to a listener. On view creation it gets the activity-scoped BudgetViewModel,
 * builds the adapter over a local list, observes the ViewModel's category LiveData, calls
 * loadOnboardingCategories, then attaches the adapter to the RecyclerView. Each emitted list
 * replaces the local contents with every item unselected, and a tap passes the item's id to the
 * listener and closes the dialog.
 */
package `in`.dortavik.timelybills.onboarding.bills.bottomdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.budget2.BudgetViewModel
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.notification2.CategoriesAdapter
import app.notification2.ItemActionCallback
import app.notification2.RecurringNotificationListener
import app.notification2.model.NotificationItem
import app.ui.binding.ListSectionBinding
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog

class OnboardingBillCategoriesDialog() : AbstractBottomDialog(), ItemActionCallback {
    private val logger: Logger = LoggerFactory.getLogger(OnboardingBillCategoriesDialog::class.java)
    private var recyclerView: RecyclerView? = null
    private var adapter: CategoriesAdapter? = null
    private lateinit var binding: ListSectionBinding
    private var viewModel: BudgetViewModel? = null
    private var categoryListener: RecurringNotificationListener? = null
    /**
     * Handed to the adapter once and then changed in place rather than replaced, so the adapter
     * keeps reading the same instance.
     */
    private val categories = ArrayList<NotificationItem>()

    companion object {
        fun create(): OnboardingBillCategoriesDialog {
            return OnboardingBillCategoriesDialog()
        }

        // A null list is ignored and the old contents stay, while an empty list clears the grid.
        // The items are the same objects held by the LiveData, so resetting their selected flag
        // changes them there too.
        private fun updateCategories(
            fragment: OnboardingBillCategoriesDialog,
            categoriesList: List<NotificationItem>?
        ) {
            var selectedCategoryList: HashMap<*, *>? = null
            if (categoriesList != null) {
                fragment.categories.clear()
                if (fragment.viewModel != null && fragment.viewModel!!.recurringSelectionsLive != null) {
                    // current selections are read but not applied to the list
                    selectedCategoryList =
                        fragment.viewModel!!.recurringSelectionsLive.getValue()
                }
                for (item in categoriesList) {
                    item.setSelected(false)
                }
                fragment.categories.addAll(categoriesList)
                if (fragment.adapter != null) {
                    // A full refresh is used because the whole list was swapped at once.
                    fragment.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, 2132017460)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListSectionBinding.inflate(inflater, container, false)

        if (activity != null) {
            viewModel = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
        }

        // Must run before setUpCategoryList, which attaches the adapter created here; if this step
        // throws, the grid gets a null adapter.
        setUpCategoryObserver()
        viewModel?.loadOnboardingCategories()

        setUpCategoryList()

        return binding.root
    }

    private fun setUpCategoryObserver() {
        LogUtil.info(logger, "setUpCategoryAdapter()...start")
        try {
            adapter = CategoriesAdapter(requireContext(), categories, this)

            if (viewModel != null) {
                // Tied to the view lifecycle owner, so updates stop when the dialog's view is
                // destroyed, and each new view registers its own observer.
                viewModel!!.onboardingCategoriesLive?.observe(getViewLifecycleOwner()) { list ->
                    updateCategories(this, list)
                }
            }
        } catch (ex: Exception) {
            LogUtil.info(
                logger,
                "setUpCategoryAdapter()...Error in setUpCategoryList... e: $ex"
            )
        }
    }

    override fun onItemAction(categoryItem: NotificationItem, position: Int) {
        val id = categoryItem.getId()
        if (categoryListener != null) {
            // With no listener set, a tap only closes the dialog.
            categoryListener!!.onDismiss(categoryItem.getId())
        }
        dismiss()
    }

    fun setCategoryListener(categoryListener: RecurringNotificationListener?) {
        this.categoryListener = categoryListener
    }

    private fun setUpCategoryList() {
        LogUtil.info(logger, "setUpCategoryAdapter()...start")
        try {
            recyclerView = binding.listView
            val gridLayoutManager = GridLayoutManager(requireContext(), 3)
            recyclerView?.setLayoutManager(gridLayoutManager)
            recyclerView?.setAdapter(adapter)
        } catch (ex: Exception) {
            LogUtil.info(
                logger, "setUpCategoryAdapter()...Error in setUpCategoryList... e: " + ex
            )
        }
    }
}
