/*
 * Shows categories for two tabs, expense and income, in three RecyclerViews: top-level categories
 * (expandable), hidden ones (selectable) and the source's deleted categories (read-only). Tab
 * clicks, search text, the show-hidden switch, a menu sync and CategoriesRefreshEvent posts all
 * end the same way. A load method rebuilds the backing lists from BillCategoryCache or
 * IncomeCategoryService, then refreshLists sorts them and attaches new CategoryAdapters.
 * transactionType is the shared state that picks the source on every reload and is passed on to
 * adapters and detail screens. Adapter callbacks return through CategoryActionListener to open a
 * detail fragment or the add-category activity.
 */
package `in`.dortavik.timelybills.category

import app.category.ui.CategoryAdapter
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SettingsLayoutBinding
import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.events.CategoriesRefreshEvent
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.SyncCategoriesAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.CategoryModel
import app.log.LogUtil
import org.slf4j.LoggerFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.AnalyticsLogger
import app.util.CategoryHelper
import app.util.CategoryNameComparator
import java.util.Collections

/**
 * The fragment is the listener for all three adapters, so each callback tells the lists apart by
 * its groupType argument.
 */
class CategoryListFragment : AbstractFragmentV4(), CategoryAdapter.CategoryActionListener {

    /**
     * Assigned in onCreateView; every listener and load method reads the switch and lists through
     * it, so none of them may run before the view exists.
     */
    private lateinit var binding: SettingsLayoutBinding
    /**
     * Rebuilt by refreshLists whenever categories is non-empty; onItemClick notifies this instance
     * after changing expansion flags.
     */
    private var adapter: CategoryAdapter? = null
    private var hiddenAdapter: CategoryAdapter? = null
    private var subCategoryAdapter: CategoryAdapter? = null
    private var searchQuery: String? = null
    /**
     * Remembers the switch state so updateShowHideToggle can put it back, because the load methods
     * read binding.enableSwitch.isChecked directly.
     */
    private var showHidden: Boolean = false
    private val logger = LoggerFactory.getLogger(CategoryListFragment::class.java)

    /**
     * Backs the first list and is filled in place, never reassigned, so an adapter built on it
     * still sees later clears and additions.
     */
    private var categories = ArrayList<CategoryModel>()
    private var hiddenCategories = ArrayList<CategoryModel>()
    /**
     * Reassigned by each load method to the deleted-categories list returned by the source, then
     * shown read-only in secondList.
     */
    private var subCategories = ArrayList<CategoryModel>()
    /**
     * Snapshot of categories taken after each load; income searches filter from it.
     */
    private var allCategories = ArrayList<CategoryModel>()
    /**
     * Snapshot of hiddenCategories after each load; filterCategories rebuilds the hidden list from
     * it.
     */
    private var hiddenSubCategories = ArrayList<CategoryModel>()
    /**
     * Snapshot of subCategories after each load, used as the search source for the deleted list.
     */
    private var allSubCategories = ArrayList<CategoryModel>()
    /**
     * 1 selects the expense source; any other value is handled as income by every branch in this
     * class.
     */
    private var transactionType: Int = 1
    /**
     * Filled from the "tab" argument; only the value 1 opens the expense tab.
     */
    private var initialTab: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's menu callbacks below are never invoked.
        setHasOptionsMenu(true)
    }

    companion object {
        /**
         * The tab goes under the "tab" key read in onViewCreated; for example, newInstance(2)
         * opens on the income tab.
         */
        fun newInstance(tab: Int): CategoryListFragment {
            val fragment = CategoryListFragment()
            val args = Bundle()
            args.putInt("tab", tab)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.category_menu, menu)
        val submitMenu = menu.findItem(R.id.save)
        // Hides the save action from the shared menu, leaving refresh as the action this screen
        // handles.
        submitMenu?.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity()).setTitle(this.resources.getString(R.string.title_categories))

        // A failed read is only logged and initialTab stays 1, so the expense tab opens.
        if (arguments != null && requireArguments().containsKey("tab")) {
            try {
                initialTab = requireArguments().getInt("tab", 1)
            } catch (ex: Exception) {
                LogUtil.error(logger, "onCreate()...parsing exception ", ex)
            }
        }

        // transactionType lives on the instance, so if the view is recreated after a tab click set
        // it to 2, income is chosen here even when initialTab is 1.
        if (transactionType == 1 && initialTab == 1) {
            // Loading must come before refreshLists, which only renders what the lists already
            // hold.
            loadExpenseCategories()
            refreshLists()
            highlightExpenseTab()
        } else {
            transactionType = 2
            loadIncomeCategories()
            refreshLists()
            highlightIncomeTab()
        }

        // updateShowHideToggle runs after the load because it decides visibility from the new
        // tab's hiddenCategories.
        binding.sectionOneLayout.setOnClickListener {
            transactionType = 1
            highlightExpenseTab()
            loadExpenseCategories()
            refreshLists()
            updateShowHideToggle()
        }

        binding.sectionTwoLayout.setOnClickListener {
            transactionType = 2
            highlightIncomeTab()
            loadIncomeCategories()
            refreshLists()
            updateShowHideToggle()
        }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Nothing
            }

            // Non-empty text filters the loaded lists and shows the clear icon; empty text hides
            // the icon, reloads the current tab and closes the keyboard.
            override fun afterTextChanged(s: Editable) {
                searchQuery = s.toString()
                if (!searchQuery.isNullOrEmpty()) {
                    filterCategories(searchQuery!!)
                    binding.iconView.visibility = View.VISIBLE
                }

                if (searchQuery.isNullOrEmpty()) {
                    binding.iconView.visibility = View.GONE
                    if (transactionType == 1) {
                        loadExpenseCategories()
                    } else {
                        loadIncomeCategories()
                    }
                    refreshLists()
                    hideSoftInputKeypad(activity)
                }
            }
        })

        // setText(null) also fires afterTextChanged with empty text; the reload below then leaves
        // the full, unfiltered lists for the current tab.
        binding.iconView.setOnClickListener {
            searchQuery = ""
            binding.inputField.setText(null)
            binding.inputField.clearFocus()
            if (transactionType == 1) {
                loadExpenseCategories()
            } else {
                loadIncomeCategories()
            }
            refreshLists()
            hideSoftInputKeypad(activity)
        }

        // Income goes straight to the add screen, while expense first asks whether to add a
        // category or a subcategory.
        binding.statusText.setOnClickListener {
            if (transactionType == 2) {
                openAddCategory2()
            } else {
                showAddCategoryTypeSheet()
            }
        }

        updateShowHideToggle()
    }

    override fun onStart() {
        super.onStart()
        // The guard matters because EventBus rejects a second registration of the same subscriber,
        // and onStart can run many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering only here keeps events arriving while the fragment is stopped; the handler
        // checks isAdded before posting work.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                // The value returned below comes from super for every item, including refresh.
                syncCategories()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openAddCategory2() {
        try {
            // The type string follows the current tab, so the add screen opens for expense or
            // income.
            val categoryType = if (transactionType == 1) "Expense" else "Income"
            val intent = Intent(activity, AddCategoryActivity2026::class.java)
            intent.putExtra("category_type", categoryType)
            requireActivity().startActivity(intent)
        } catch (e: Throwable) {
            LogUtil.error(logger, "openAddCategory()...unknown exception.", e)
        }
    }

    private fun openCategoryDetail(categoryModel: CategoryModel, transactionType: Int) {
        val f = CategoryDetailFragment.newInstance(categoryModel, transactionType)
        try {
            // Replaces content_frame and adds to the back stack, so Back returns to this list.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, f)
                .addToBackStack(null)
                .commit()
        } catch (ex: Exception) {
            LogUtil.error(logger, "categoryDetailFragment()...unknown exception.", ex)
        }
    }

    @Subscribe
    fun onCategoriesRefreshNeeded(event: CategoriesRefreshEvent) {
        if (event.isRefreshedNeeded() && isAdded) {
            // The event may arrive on a background thread; posting to the main looper keeps list
            // and view updates on the UI thread.
            Handler(Looper.getMainLooper()).post {
                if (transactionType == 1) {
                    loadExpenseCategories()
                } else {
                    loadIncomeCategories()
                }
                refreshLists()
                updateShowHideToggle()
            }
        }
    }

    private fun showAddCategoryTypeSheet() {
        val sheet = AddCategoryTypeBottomSheet()
        sheet.setTypeListener(object : AddCategoryTypeBottomSheet.TypeSelectListener {
            override fun onAddSubCategory() {
                // A null group category with is_subcategory true starts the add screen in
                // subcategory mode without a preset parent.
                startAddCategoryActivity4(null, false, true)
            }
            override fun onAddCategory() {
                openAddCategory2()
            }
        })
        sheet.show(parentFragmentManager, "add_category_type")
    }

    /**
     * Each extra is added only when its argument is set; category_type is always "Expense",
     * whatever transactionType holds.
     */
    private fun startAddCategoryActivity4(
        groupCategory: CategoryModel?,
        createGroupCategory: Boolean,
        isSubCategory: Boolean
    ) {
        try {
            val intent = Intent(activity, AddCategoryActivity2026::class.java)
            if (groupCategory != null) {
                intent.putExtra("group_category_obj", groupCategory)
            }
            if (createGroupCategory) {
                intent.putExtra("create_group_category", true)
            }
            if (isSubCategory) {
                intent.putExtra("is_subcategory", true)
            }
            intent.putExtra("category_type", "Expense")
            requireActivity().startActivity(intent)
        } catch (e: Throwable) {
            LogUtil.error(logger, "startAddCategoryActivity()...Unknown exception occurred:", e)
        }
    }

    private fun syncCategories() {
        val syncCats = SyncCategoriesAsyncHandler(context)
        // The progress dialog is enabled for this user-started sync.
        syncCats.setProgressDialogEnabled(true)
        syncCats.syncCategories4(true, object : TaskResult<Boolean> {
            // The Boolean result is ignored; any success reloads the current tab so the lists
            // match the refreshed sources.
            override fun onSuccess(value: Boolean) {
                if (transactionType == 1) {
                    loadExpenseCategories()
                } else {
                    loadIncomeCategories()
                }
                refreshLists()
                LogUtil.info(logger, "syncCategoriesWithProgress()...sync completed successfully")
            }

            override fun onError(e: ApiException) {
                LogUtil.error(logger, "syncCategoriesWithProgress()...sync failed: ${e.message}", e)
                // Failures are reported only with a dialog; the lists keep their previous
                // contents.
                showErrorMessageDialog(resources.getString(R.string.title_error_sync_dialog),
                    resources.getString(R.string.msg_error_sync))
            }
        })
    }

    /**
     * Clears the three displayed lists and refills them with case-insensitive name matches. Income
     * matches come from the allCategories snapshot, expense matches from the cache's active
     * categories converted through CategoryHelper; for example, "gro" matches "Groceries".
     */
    private fun filterCategories(searchQuery: String) {
        categories.clear()
        hiddenCategories.clear()
        subCategories.clear()

        if (transactionType == 2) {
            if (allCategories.size > 0) {
                for (model in allCategories) {
                    val name = model.getName().lowercase()
                    if (name.contains(searchQuery.lowercase())) {
                        // With the switch on, hidden matches are kept; with it off, only entries
                        // whose isHidden is true are skipped, so a null flag counts as visible.
                        if (binding.enableSwitch.isChecked) {
                            categories.add(model)
                        } else {
                            if (model.isHidden != null && model.isHidden!!) {
                                // skip
                            } else {
                                categories.add(model)
                            }
                        }
                    }
                }
            }
        } else {
            val topLevelList = BillCategoryCache.getInstance().activeBillCategories as List<BillCategory?>?
            if (topLevelList != null && topLevelList.isNotEmpty()) {
                for (category in topLevelList) {
                    // Expense entries without an id are skipped before the name test.
                    if (category?.id != null) {
                        if (category.name.contains(searchQuery, true)) {
                            if (binding.enableSwitch.isChecked) {
                                categories.add(CategoryHelper.fromBillCategory(category, logger))
                            } else {
                                if (category.isHidden != null && category.isHidden!!) {
                                    // skip
                                } else {
                                    categories.add(CategoryHelper.fromBillCategory(category, logger))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Hidden and deleted lists are filtered from their snapshots, so clearing the search and
        // reloading can restore them.
        if (hiddenSubCategories.isNotEmpty()) {
            for (model in hiddenSubCategories) {
                if (model.getName().contains(searchQuery, true)) {
                    hiddenCategories.add(model)
                }
            }
        }

        if (allSubCategories.isNotEmpty()) {
            for (model in allSubCategories) {
                if (model.getName().contains(searchQuery, true)) {
                    subCategories.add(model)
                }
            }
        }
        // Rebuilds adapters from the filtered lists; a list with no matches hides its section or
        // empties its view.
        refreshLists()
    }

    private fun highlightExpenseTab() {
        try {
            // The active tab gets the orange background and bold white text, and the other tab
            // gets the plain box with grey normal text.
            binding.sectionOneLayout.setBackgroundResource(R.drawable.bg_btn_orange)
            binding.sectionTwoLayout.setBackgroundResource(R.drawable.bg_box_one)
            binding.titleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )
            )
            binding.subtitleText.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.grey_light
                )
            )
            binding.titleText.setTypeface(binding.titleText.typeface, Typeface.BOLD)
            binding.subtitleText.setTypeface(binding.subtitleText.typeface, Typeface.NORMAL)
        } catch (ex: Exception) {
            LogUtil.error(logger, "highlightSubmenuForExpenseType()...unknown exception ", ex)
        }
    }

    private fun highlightIncomeTab() {
        try {
            binding.sectionTwoLayout.setBackgroundResource(R.drawable.bg_btn_orange)
            binding.sectionOneLayout.setBackgroundResource(R.drawable.bg_box_one)
            binding.subtitleText.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    android.R.color.white
                )
            )
            binding.titleText.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.grey_light
                )
            )
            binding.subtitleText.setTypeface(binding.subtitleText.typeface, Typeface.BOLD)
            binding.titleText.setTypeface(binding.titleText.typeface, Typeface.NORMAL)
        } catch (ex: Exception) {
            LogUtil.error(logger, "highlightSubmenuForIncomeType()...unknown exception ", ex)
        }
    }

    private fun loadExpenseCategories() {
        // Logs a screen view on every call, so each reload from search, switch, sync or event is
        // counted.
        AnalyticsLogger.logScreenView(requireActivity(), "Category_List_Expense_Android",
            CategoryListFragment::class.java.name)

        // All six lists are emptied first, so nothing from the other tab or an earlier search is
        // left over.
        if (categories.size > 0) {
            categories.clear()
        }
        allCategories.clear()

        if (hiddenCategories.size > 0) {
            hiddenCategories.clear()
        }
        hiddenSubCategories.clear()

        if (subCategories.size > 0) {
            subCategories.clear()
        }
        allSubCategories.clear()

        val List = CategoryHelper.filterVisibleCategories(BillCategoryCache.getInstance().topLevelCategories)
        if (List.size > 0) {
            for (model in List) {
                if (model != null) {
                    if (model.id != null) {
                        // Entries lacking an id are dropped; the switch decides whether hidden
                        // ones join the displayed list.
                        if (binding.enableSwitch.isChecked) {
                            categories.add(model)
                        } else {
                            if (model.isHidden != null && model.isHidden!!) {
                                // skip
                            } else {
                                categories.add(model)
                            }
                        }
                    }
                }
            }
        }

        if (categories.size > 0) {
            allCategories.addAll(categories)
        }

        // Hidden top-level entries go to the hidden list whether or not the switch shows them
        // above.
        if (List != null && List.size > 0) {
            for (model in List) {
                if (model.isHidden != null && model.isHidden!!) {
                    hiddenCategories.add(model)
                }
            }
        }

        // Hidden children are gathered only for parents now in categories. Example: if List holds
        // A (visible) with hidden child a1 and B (hidden) with hidden child b1, the switch off
        // gives hidden [B, a1]; the switch on gives [B, a1, b1].
        for (model in categories) {
            if (model.id != null) {
                // The id check above makes the non-null assertion hold; visible children are not
                // added to any list here.
                val subCat = CategoryHelper.filterVisibleCategories(BillCategoryCache.getInstance().getActiveChildren(model.id!!))
                if (subCat != null && subCat.size > 0) {
                    for (sub in subCat) {
                        if (sub?.isHidden == true) {
                            hiddenCategories.add(sub)
                        }
                    }
                }
            }
        }

        if (hiddenCategories.size > 0) {
            hiddenSubCategories.addAll(hiddenCategories)
        }

        // The deleted categories replace subCategories and are copied into the snapshot for later
        // searches.
        subCategories = BillCategoryCache.getInstance().deletedCategories as ArrayList<CategoryModel>
        if (subCategories.size > 0) {
            allSubCategories.addAll(subCategories)
        }
    }

    /**
     * Follows the expense loader without a child scan, so income's hidden list holds only the
     * hidden entries of the active list.
     */
    private fun loadIncomeCategories() {
        AnalyticsLogger.logScreenView(requireActivity(), "Category_List_Income_Android",
            CategoryListFragment::class.java.name)

        if (categories.size > 0) {
            categories.clear()
        }
        allCategories.clear()

        val List = CategoryHelper.filterVisibleCategories(IncomeCategoryService.getInstance().getActiveCategories())
        if (List != null && List.size > 0) {
            for (model in List) {
                if (model != null) {
                    if (model.id != null) {
                        if (binding.enableSwitch.isChecked) {
                            categories.add(model)
                        } else {
                            if (model.isHidden != null && model.isHidden!!) {
                                // skip
                            } else {
                                categories.add(model)
                            }
                        }
                    }
                }
            }
        }

        if (categories.size > 0) {
            allCategories.addAll(categories)
        }

        // Hidden lists are cleared after the displayed list is built; the order does not matter
        // because the two lists are filled independently.
        if (hiddenCategories.size > 0) {
            hiddenCategories.clear()
        }
        hiddenSubCategories.clear()
        if (List != null && List.size > 0) {
            for (model in List) {
                if (model.isHidden != null && model.isHidden!!) {
                    hiddenCategories.add(model)
                }
            }
        }

        if (hiddenCategories.size > 0) {
            hiddenSubCategories.addAll(hiddenCategories)
        }

        // The snapshot is cleared before being refilled from the newly assigned deleted list.
        subCategories = ArrayList()
        allSubCategories.clear()
        subCategories = IncomeCategoryService.getInstance().getDeletedCategories() as ArrayList<CategoryModel>
        if (subCategories.size > 0) {
            allSubCategories.addAll(subCategories)
        }
    }

    private fun updateShowHideToggle() {
        try {
            // The switch row appears only when hidden entries exist; otherwise it is hidden and
            // its checked state is left as it was.
            if (hiddenCategories.size > 0) {
                binding.relativeLayout.visibility = View.VISIBLE
                binding.enableSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        // Saved before reloading, so a later call to this method puts the same
                        // state back.
                        showHidden = isChecked
                        if (transactionType == 1) {
                            loadExpenseCategories()
                        } else {
                            loadIncomeCategories()
                        }
                        refreshLists()
                    }
                })
                // Set after the listener is attached, so if showHidden differs from the switch,
                // such as true on a freshly created view, the listener fires and reloads with
                // hidden entries included.
                binding.enableSwitch.isChecked = showHidden
            } else {
                binding.relativeLayout.visibility = View.GONE
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "handleShowHideCategory()...Unknown exception occurred:", e)
        }
    }

    private fun refreshLists() {
        // Each non-empty list is sorted by name and bound to a new adapter and layout manager;
        // only the first adapter follows the switch, and the other two get true.
        if (categories.isNotEmpty()) {
            Collections.sort<CategoryModel>(categories, CategoryNameComparator())
            adapter = CategoryAdapter(activity,
                R.layout.item_category_layout,
                categories,
                this@CategoryListFragment,
                CategoryAdapter.MODE_EXPANDABLE,
                transactionType,
                binding.enableSwitch.isChecked)
            val layoutManager = LinearLayoutManager(activity)
            binding.firstList.layoutManager = layoutManager
            binding.firstList.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            // The existing adapter wraps the same categories object, now empty, so notifying
            // clears the rows; before the first non-empty load the adapter is null and nothing
            // happens.
            adapter?.notifyDataSetChanged()
        }

        if (hiddenCategories.isNotEmpty()) {
            Collections.sort<CategoryModel>(hiddenCategories, CategoryNameComparator())
            hiddenAdapter = CategoryAdapter(activity,
                R.layout.item_category_layout,
                hiddenCategories,
                this@CategoryListFragment,
                CategoryAdapter.MODE_SELECTABLE,
                transactionType,
                true)
            val layoutManager = LinearLayoutManager(activity)
            binding.thirdList.layoutManager = layoutManager
            binding.thirdList.adapter = hiddenAdapter
            hiddenAdapter!!.notifyDataSetChanged()
            binding.extraLayout.visibility = View.VISIBLE
            // The caption shows the count, for example "(3)" for three hidden categories.
            binding.captionText.text = "(" + hiddenCategories.size + ")"
        } else {
            binding.extraLayout.visibility = View.GONE
        }

        if (subCategories.isNotEmpty()) {
            Collections.sort<CategoryModel>(subCategories, CategoryNameComparator())
            subCategoryAdapter = CategoryAdapter(activity,
                R.layout.item_category_layout,
                subCategories,
                this@CategoryListFragment,
                CategoryAdapter.MODE_READ_ONLY,
                transactionType,
                true)
            val layoutManager = LinearLayoutManager(activity)
            binding.secondList.layoutManager = layoutManager
            binding.secondList.adapter = subCategoryAdapter
            subCategoryAdapter!!.notifyDataSetChanged()
            binding.toggleRowLayout.visibility = View.VISIBLE
            // The label shows the deleted count in the same "(n)" form.
            binding.labelOne.text = "(" + subCategories.size + ")"
        } else {
            binding.toggleRowLayout.visibility = View.GONE
        }
    }

    override fun onItemClick(holder: CategoryAdapter.ParentViewHolder?, dataList: List<*>?, position: Int, groupType: Int) {
        // Only the expandable list is handled, and position indexes categories. Example: with item
        // 2 expanded, tapping 0 expands 0 and collapses 2, and tapping 2 again collapses it.
        if (categories.isNotEmpty()) {
            if (groupType == CategoryAdapter.MODE_EXPANDABLE) {
                // Programmatically collapse all other expanded items
                if (categories[position].isCategoryListExpanded()) {
                    categories[position].setCategoryListExpanded(false)
                } else {
                    categories[position].setCategoryListExpanded(true)
                }
                if (adapter != null) {
                    if (categories.size > 0) {
                        categories.forEachIndexed { i, model ->
                            if (i != position) {
                                model.setCategoryListExpanded(false)
                            }
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onItemSelected(holder: CategoryAdapter.ParentViewHolder?, dataList: List<*>?, position: Int, groupType: Int) {
        // Position indexes categories for the expandable list and hiddenCategories for the
        // selectable list; the size checks skip positions past the end, and read-only rows open
        // nothing.
        if (groupType == CategoryAdapter.MODE_EXPANDABLE) {
            if (categories.isNotEmpty() && categories.size > position) {
                openCategoryDetail(categories[position], transactionType)
                return
            }
        }
        if (groupType == CategoryAdapter.MODE_SELECTABLE) {
            if (hiddenCategories.isNotEmpty() && hiddenCategories.size > position) {
                openCategoryDetail(hiddenCategories[position], transactionType)
            }
        }
    }

    /**
     * A null or non-zero id opens the detail screen, while id 0 with a group opens the add screen
     * with that group preset. Id 0 without a group does nothing.
     */
    override fun onCategoryUpdated(groupCategory: CategoryModel?, category: CategoryModel) {
        val id = category.id
        if (id == null || id != 0) {
            openCategoryDetail(category, transactionType)
        } else if (category.id != null && category.id == 0 && groupCategory != null) {
            startAddCategoryActivity4(groupCategory, false, false)
        }
    }
}
