/*
 * Shows the details of one expense or income category and lets the user edit, delete, hide or
 * unhide it, and family-share it. onCreate reads the category and transaction type from the
 * arguments. onCreateView builds the view binding and a merchant view model.
 * displayCategoryDetails2 fills every row and then sets the switches and menu items; it runs again
 * in onResume with a fresh copy read from BillCategoryCache or IncomeCategoryService. Each change
 * sets a flag on the cached entity, marks it modified with a timestamp, hands it to
 * applicationDao.count, refreshes the cache and starts an async server update through
 * CategorySyncHandler. Hide, unhide and delete then pop the whole back stack. The mutable field
 * category is the state that every method reads.
 */
package `in`.dortavik.timelybills.category

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.alerts.UserDao
import app.ui.binding.RowSwitchBinding
import app.repository.MerchantDataSource
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import app.api.ImageLoader
import app.log.LogUtil
import app.merchant.MerchantViewModel
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.MessageEvent
import app.util.UserSession

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.CategorySyncHandler
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.BudgetCategoryType
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.IncomeCategory
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import `in`.dortavik.timelybills.view.CategoryMappingDeleteBottomSheet

import java.util.Date

/**
 * Detail screen for a single category. It is also the DeleteListener for
 * CategoryMappingDeleteBottomSheet, and it reuses inherited helpers such as applicationDao,
 * budgetDS, handleStandardCategoryDelete and showErrorMessageDialog from CategoryListBaseClass.
 */
class CategoryDetailFragment : CategoryListBaseClass(), CategoryMappingDeleteBottomSheet.DeleteListener {

    /**
     * Holds the action_delete item, despite its name. onPrepareOptionsMenu assigns it, and
     * updateMenuVisibility shows it only when category.isEditable is true.
     */
    private var editItem: MenuItem? = null
    /**
     * Holds the action_edit item, despite its name. It stays hidden for an id of null or 0, for
     * the "other" category, for the two type codes and for the two credit ids.
     */
    private var addItem: MenuItem? = null
    /**
     * Holds the action_clear item. After every prepare pass it is hidden whenever the menu
     * contains it.
     */
    private var secondaryItem: MenuItem? = null
    /**
     * The category on display. It is set from the arguments, replaced by a fresh cache copy in
     * onResume and updateFromStandardCategory2, and changed in place by updateFamilyShare2. While
     * it is null, displayCategoryDetails2 returns at once and nothing is filled.
     */
    private var category: CategoryModel? = null
    /**
     * Parent group looked up by groupId. displayCategoryDetails2 only assigns it and never clears
     * it, so it keeps its last value until updateFromStandardCategory2 reassigns it. For expenses
     * it is passed to the edit screen.
     */
    private var groupCategory: CategoryModel? = null
    /**
     * Created in onCreateView. setupMerchantDropDown3 does nothing while it is null.
     */
    private var viewModel: MerchantViewModel? = null
    /**
     * A value of 1 selects the expense cache, dialogs and labels. The menu, dialogs and labels
     * treat any other value as income, but onResume, unhideCategory and updateFamilyShare2 choose
     * income only for exactly 2.
     */
    private var transactionType: Int = 1
    /**
     * Assigned in onCreateView. Any code that touches it earlier, including updateMenuVisibility
     * run from onPrepareOptionsMenu, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RowSwitchBinding
    /**
     * setupMerchantDropDown3 replaces it with a new list on each call. Its observer adds the
     * merchants it passes over before a mapped code matches.
     */
    private var unmatchedMerchants: ArrayList<MerchantTypeModel>? = null
    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(CategoryDetailFragment::class.java)

        /**
         * Puts both values under the keys that onCreate looks for. The Int is stored as a
         * Serializable and cast back to Int on read.
         */
        fun newInstance(category: CategoryModel, transactionType: Int): CategoryDetailFragment {
            val fragment = CategoryDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("group_category_obj", category)
            bundle.putSerializable("transaction_type", transactionType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would never run for this
        // fragment, and the edit and delete actions would not appear.
        setHasOptionsMenu(true)

        // A missing key leaves the field at its default: null for category and 1 for
        // transactionType. A value of the wrong type throws ClassCastException, which is only
        // logged. Fields already assigned keep their new values, so a bad transaction_type still
        // leaves category set.
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("group_category_obj")) {
                    category = requireArguments().getSerializable("group_category_obj") as CategoryModel
                }
                if (requireArguments().containsKey("transaction_type")) {
                    transactionType =
                        requireArguments().getSerializable("transaction_type") as Int
                }
            }
        } catch (e: Exception) {
            LogUtil.info(LOG, "onCreate CategoryMappingRuleDetailFragment loading ...")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Supplies the action_edit, action_delete and action_clear items that onPrepareOptionsMenu
        // looks up by id.
        inflater.inflate(R.menu.menu_edit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Does nothing for any request code.
     */
    override fun onRequestCompleted(requestTypeCode: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RowSwitchBinding.inflate(layoutInflater, container, false)
        // Each view creation builds a new view model on the Room notesDao wrapped in a
        // MerchantDataSource. Nothing is shared with other screens through this field.
        val viewDao = AppRoomDataBase.getDatabase(requireContext()).notesDao
        val viewDatasource = MerchantDataSource(viewDao)
        viewModel = MerchantViewModel(viewDatasource)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // A standard category whose originalCategoryId is null or at most 0 takes the
                // inherited standard-delete path with a freshly read model. For example,
                // standardCategory true with originalCategoryId 0 goes here, while
                // originalCategoryId 42 falls through to the normal confirm dialog.
                if (category != null && category?.standardCategory != null && category?.standardCategory == true) {
                    if (category?.originalCategoryId == null || category?.originalCategoryId!! <= 0) {
                        // The fresh copy comes from the cache that matches transactionType: the
                        // expense cache for 1 and the income service otherwise.
                        val categoryModel =
                            if (transactionType == 1) {
                                CategoryHelper.fromBillCategory(
                                    BillCategoryCache.getInstance()
                                        .getCategoryById(category?.id), null
                                )
                            } else {
                                CategoryHelper.fromIncomeCategory(
                                    IncomeCategoryService.getInstance()
                                        .getCategory(category?.id), null
                                )
                            }
                        handleStandardCategoryDelete(categoryModel)
                        // Returning here skips the type-specific dialog below, so a standard
                        // category never gets both prompts.
                        return super.onOptionsItemSelected(item)
                    }
                }
                // Every other category, including a standard one with a positive
                // originalCategoryId, gets its type's confirm dialog. A non-editable category then
                // gets no dialog at all.
                if (transactionType == 1) {
                    showExpenseDeleteDialog(category)
                } else {
                    showIncomeDeleteDialog(category)
                }
            }

            R.id.action_edit -> {
                // The id travels as a string. A null id becomes the text "null", because toString
                // on a null Kotlin receiver returns that word.
                val intent = Intent(activity, AddCategoryActivity2026::class.java)
                intent.putExtra(
                    "item_id",
                    category?.id.toString()
                )
                if (transactionType == 1) {
                    intent.putExtra("category_type", "Expense")
                    // The group is attached only for expenses, and only after
                    // displayCategoryDetails2 has looked it up from a nonzero groupId.
                    if (groupCategory != null) {
                        intent.putExtra("group_category_obj", groupCategory)
                    }
                } else {
                    intent.putExtra("category_type", "Income")
                }
                startActivity(intent)
            }
        }
        // Both actions fall through to the base class result, so this method never reports the
        // event as handled by itself.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after the menu is built and again after each invalidateOptionsMenu, such as the one in
     * refreshDetailUI2. Each run re-reads the items and recomputes their visibility from the
     * current category.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        addItem = menu.findItem(R.id.action_edit)
        secondaryItem = menu.findItem(R.id.action_clear)
        editItem = menu.findItem(R.id.action_delete)
        updateMenuVisibility()
        // Hidden after updateMenuVisibility so that no rule in that method can show it.
        if (secondaryItem != null) {
            secondaryItem!!.isVisible = false
        }
    }

    /**
     * Makes two independent decisions. The hide switch (switchSecond) shows only when the id is
     * nonzero, the name is not the "other" string (ignoring case), the category is not deleted and
     * the id is neither type code. For example, a visible category with id 7 named "Rent" gets the
     * switch unchecked and labelled hide. The same category with isHidden true gets it checked,
     * labelled unhide and a grey title.
     */
    private fun updateMenuVisibility() {
        if (category?.id != null && category?.id != 0) {
            if (category?.name != null && !category?.name.equals(
                    TimelyBillsApplication.getAppContext().getString(R.string.text_other_category),
                    true
                )
            ) {
                if (category?.isDeleted == null || category?.isDeleted == false) {
                    if (category?.id != CategoryHelper.getIncomeCategoryCode() &&
                        (category?.id != CategoryHelper.getExpenseCategoryCode())
                    ) {
                        // The switch mirrors isHidden: checked means hidden. The click handlers
                        // depend on this when they decide between hiding and unhiding.
                        if (category?.isHidden == true) {
                            binding.switchSecond.isChecked = true
                            binding.switchSecond.text = resources.getString(R.string.unhide_text)
                            binding.titleText.setTextColor(
                                IconUtils.getTextColorGrey2(
                                    activity,
                                    LOG
                                )
                            )
                        } else {
                            binding.switchSecond.isChecked = false
                            binding.switchSecond.text = resources.getString(R.string.hide_text)
                            binding.titleText.setTextColor(
                                IconUtils.getTextColorBlack2(
                                    activity,
                                    LOG
                                )
                            )
                        }

                        binding.switchSecond.visibility = View.VISIBLE
                    } else {
                        binding.switchSecond.visibility = View.GONE
                    }
                } else {
                    binding.switchSecond.visibility = View.GONE
                }
            } else {
                binding.switchSecond.visibility = View.GONE
            }
        } else {
            binding.switchSecond.visibility = View.GONE
        }

        // Runs after the rules above, so a category that another group member shared and this user
        // cannot share loses the hide switch even when every other rule allowed it.
        if (!canShareFamily()) {
            if (category?.familyShare == true) {
                // Category shared by another member: no hide toggle
                binding.switchSecond.visibility = View.GONE
            }
        }

        // Uses the same id, name and type-code tests as the switch but ignores isDeleted, so a
        // deleted category can still show the edit action.
        if (category?.id != null && category?.id != 0) {
            if (category?.name != null && !category?.name.equals(
                    TimelyBillsApplication.getAppContext().getString(R.string.text_other_category),
                    true
                )
            ) {
                if (category?.id != CategoryHelper.getIncomeCategoryCode() &&
                    category?.id != CategoryHelper.getExpenseCategoryCode()
                ) {
                    addItem?.isVisible = true
                } else {
                    addItem?.isVisible = false
                }
            } else {
                addItem?.isVisible = false
            }
        } else {
            addItem?.isVisible = false
        }

        // Comes after the general rule so that it can override it. The two credit ids always hide
        // the edit action, even when the rules above showed it.
        if (category?.id != null && (category?.id == CategoryHelper.BILL_CATEGORY_CREDIT_CARD || category?.id == CategoryHelper.INCOME_CATEGORY_CREDIT)) {
            addItem?.isVisible = false
        }

        // A null isEditable counts as false, which hides the delete action.
        if (category?.isEditable == true) {
            editItem?.isVisible = true
        } else {
            editItem?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the category by id so the screen shows whatever the cache holds on each return
        // to the foreground. An id of null or 0 skips the reload.
        if (category != null && category?.id != null && category?.id != 0) {
            // Only a transactionType of exactly 2 reads from the income service here; every other
            // value reads the expense cache.
            val categoryModel = if (transactionType == 2) {
                val category = IncomeCategoryService.getInstance().getCategory(category?.id)
                category?.let { category ->
                    CategoryHelper.fromIncomeCategory(category, null)
                }
            } else {
                val category = BillCategoryCache.getInstance().getCategoryById(category?.id)
                category?.let { category ->
                    CategoryHelper.fromBillCategory(category, null)
                }
            }

            // When the cache has no entry for the id, the old model and the old screen stay as
            // they are.
            if (categoryModel != null) {
                category = categoryModel
                displayCategoryDetails2()
            }
        }
    }

    /**
     * Draws the screen once and wires the hide switch. By the time the click listener runs, the
     * switch has already flipped its own checked state. The dialogs then set it explicitly on
     * confirm and on cancel, so it ends up matching isHidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayCategoryDetails2()

        binding.switchSecond.setOnClickListener {
            // A null id skips the dialog, which leaves the switch in its flipped state.
            if (transactionType == 1) {
                if (category != null && category?.id != null) {
                    showHideConfirmDialog3(category)
                }
            } else {
                if (category != null && category?.id != null) {
                    showHideIncomeConfirmDialog(category)
                }
            }
        }
    }

    /**
     * Fills the rows in this order: screen title, group row, name, the async standard-name row,
     * the type label, description, merchant row and budget type. It finishes with the icon, menu
     * and family-share state. Any exception is logged and shown as an errorDuringSave toast, and
     * the rows already set stay filled.
     */
    private fun displayCategoryDetails2() {
        LogUtil.info(LOG, "displayCategoryDetails()...start")

        if (category == null) {
            LogUtil.info(LOG, "displayCategoryDetails()...categoiresObj is null, returning")
            return
        }
        try {

            requireActivity().title = resources.getString(R.string.text_detail_category)
            // The group is always read from BillCategoryCache, whatever the transactionType. A
            // groupId of null or 0 leaves groupCategory unchanged.
            if (category?.groupId != null && (category != null && category?.groupId != null && category?.groupId != 0)) {
                groupCategory = CategoryHelper.fromBillCategory(
                    BillCategoryCache.getInstance()
                        .getCategoryById(category?.groupId), null
                )
            }
            // The group row needs a group with a name; otherwise the row is hidden.
            if (groupCategory != null && groupCategory?.name != null) {
                binding.valueSeventh.text = groupCategory?.name
                binding.rowFourth.visibility = View.VISIBLE
            } else {
                binding.rowFourth.visibility = View.GONE
            }
            if (category?.name != null) {
                binding.titleText.text = category?.name
            }

            // The standard-name row is fetched only when the category is both editable and
            // standard. Otherwise valueSixth is hidden.
            if ((category != null && category?.isEditable == true) && (category?.standardCategory == true)) {
                fetchAndDisplayStandardCategoryName2()
            } else {
                binding.valueSixth.visibility = View.GONE
            }

            if (transactionType == 1) {
                binding.valueThird.text = requireActivity().resources.getString(R.string.text_expense)
            } else {
                binding.valueThird.text = requireActivity().resources.getString(R.string.text_income)
            }

            // A null description shows as empty text, so the row never shows a stale value.
            val description = category?.description ?: ""
            binding.valueFourth.text = description

            if (transactionType == 1) {
                // Cleared first so that a category whose codes match no merchant shows an empty
                // merchant field rather than a leftover value.
                binding.valueFifth.text = ""
                // The lookup starts only when the merchantTypeCodes string is non-null and
                // non-empty. Income categories hide the merchant row entirely.
                if (category?.merchantTypeCodes != null && !category?.merchantTypeCodes?.isEmpty()!!) {
                    setupMerchantDropDown3()
                }
            } else {
                binding.rowThird.visibility = View.GONE
            }

            // An empty or null budgetCategoryType hides the row. A value that
            // BudgetCategoryType.fromValue does not recognise still shows the row, with empty
            // text.
            if (category?.budgetCategoryType != null && !category?.budgetCategoryType?.isEmpty()!!) {
                binding.valueSecond.text =
                    (BudgetCategoryType.fromValue(category?.budgetCategoryType)?.getDisplayName() ?: "")
                binding.rowFirst.visibility = View.VISIBLE
            } else {
                binding.rowFirst.visibility = View.GONE
            }

            displayCategoryIcon()
            // These two run last because they read flags that the steps above do not change, and
            // they need the views that the steps above have filled.
            updateMenuVisibility()
            updateFamilyShareUI()
            LogUtil.info(LOG, "displayCategoryDetails()...completed successfully")
        } catch (ex: Exception) {
            LogUtil.error(LOG, "displayCategoryDetails()...error: " + ex.message, ex)
            Toast.makeText(
                activity,
                R.string.errorDuringSave,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Loads the standard category with the same id and type through CategorySyncHandler. The
     * callbacks then write valueSixth directly, whenever they arrive.
     */
    private fun fetchAndDisplayStandardCategoryName2() {
        LogUtil.info(LOG, "fetchAndDisplayStandardCategoryName()...start")
        val categorySyncHandler = CategorySyncHandler()
        categorySyncHandler.loadStandardCategoryAsync(
            category?.id,
            transactionType,
            object : TaskResult<CategoryModel?> {
                override fun onSuccess(result: CategoryModel?) {
                    LogUtil.info(LOG, "fetchAndDisplayStandardCategoryName()...success")
                    // The text is the standard-category label, a space and the name; for example,
                    // a result named "Rent" becomes that label followed by " Rent". A null result
                    // or an empty name hides the row.
                    if (result != null && result.name != null && result.name!!.length > 0) {
                        binding.valueSixth.text = (TimelyBillsApplication.getAppContext().getString(
                            R.string.text_standard_category
                        ) + " ") + result.name
                        binding.valueSixth.visibility = View.VISIBLE
                    } else {
                        binding.valueSixth.visibility = View.GONE
                    }
                }

                override fun onError(e: ApiException) {
                    LogUtil.error(
                        LOG,
                        "fetchAndDisplayStandardCategoryName()...error: " + e.message,
                        e
                    )
                    // On a failed load the row is hidden rather than left showing an earlier
                    // value.
                    binding.valueSixth.visibility = View.GONE
                }
            })
    }

    private fun displayCategoryIcon() {
        // Clears any background left from an earlier draw before the new icon is set.
        binding.iconImage.setBackgroundResource(0)
        // A category with id null or 0 gets the category_other drawable in place of its own icon.
        if (category != null && category?.id != null && category?.id != 0) {
            IconUtils.displayCategoryModelIcon(
                requireContext(),
                category!!,
                binding.iconImage
            )
        } else {
            binding.iconImage.setImageResource(R.drawable.category_other)
        }
    }

    /**
     * Confirms hiding or unhiding an expense category. A group category also offers to apply the
     * change to its active children. A null category throws at category!!, and the exception ends
     * as the errorDuringSave toast.
     */
    private fun showHideConfirmDialog3(category: CategoryModel?) {
        LogUtil.info(LOG, "showHideConfirmDialog()...start ")
        try {
            // Only group categories look up children. getActiveChildren results are kept only
            // where they are CategoryModel instances; anything else is dropped.
            val subCategories = if (category?.groupCategory != null && category.groupCategory == true) {
                BillCategoryCache.getInstance().getActiveChildren(category.id!!)?.filterIsInstance<CategoryModel>()
            } else null

            val confirmTitle: Int
            val confirmMessage: Int
            val confirmMessageSuffix: Int
            val switchLabel: Int
            val checkSwitch: Boolean

            val hasSubCategories = subCategories != null && !subCategories.isEmpty()
            // isHidden null or false means the action is hide; only an explicit true means unhide.
            val isHideAction = !(category?.isHidden != null && category.isHidden!!)

            if (isHideAction) {
                confirmTitle = R.string.hide_category_text
                confirmMessage = R.string.text_confirm_hide_category
                confirmMessageSuffix = R.string.text_hide_category
                switchLabel = R.string.text_hide_also_subcategories
                // The children switch starts off when hiding and on when unhiding, so by default
                // only an unhide also reaches the children.
                checkSwitch = false
            } else {
                confirmTitle = R.string.unhide_category_text
                confirmMessage = R.string.text_confirm_unhide_category
                confirmMessageSuffix = R.string.text_unhide_category
                switchLabel = R.string.text_unhide_also_subcategories
                checkSwitch = true
            }

            // The message is the confirm text, a space, the name, " ?" and the suffix text, in
            // that order.
            val message = TimelyBillsApplication.getAppContext().getString(confirmMessage) +
                    " " + category!!.name + " ?" +
                    TimelyBillsApplication.getAppContext().getString(confirmMessageSuffix)

            val dialogView = layoutInflater.inflate(R.layout.dialog_confirm_with_switch, null)
            val messageTextView = dialogView.findViewById<TextView>(R.id.confirmMessageText)
            val switchContainer = dialogView.findViewById<android.view.ViewGroup>(R.id.switchContainer)
            val switchLabelView = dialogView.findViewById<TextView>(R.id.switchLabel)
            val subCategorySwitch = dialogView.findViewById<SwitchCompat>(R.id.switchSubCategories)

            messageTextView.text = message

            // The children switch appears only when at least one active child was found; otherwise
            // the container is gone and its state is ignored.
            if (hasSubCategories) {
                switchContainer.visibility = View.VISIBLE
                switchLabelView.text = TimelyBillsApplication.getAppContext().getString(switchLabel)
                subCategorySwitch.isChecked = checkSwitch
            } else {
                switchContainer.visibility = View.GONE
            }

            // Not cancelable, so only the two buttons can close it, and both of them set the hide
            // switch.
            AlertDialog.Builder(activity)
                .setTitle(TimelyBillsApplication.getAppContext().getString(confirmTitle))
                .setView(dialogView)
                .setPositiveButton(
                    if (isHideAction) R.string.hide_text else R.string.unhide_text
                ) { dialog, _ ->
                    dialog.dismiss()
                    // The children switch counts only when it was shown. Each hide or unhide
                    // method that can be called here also pops the back stack when it succeeds.
                    if (isHideAction) {
                        if (hasSubCategories && subCategorySwitch.isChecked) {
                            hideCategoryWithSubCategories2(category, subCategories)
                        } else {
                            hideCategory(category)
                        }
                        binding.switchSecond.isChecked = true
                    } else {
                        if (hasSubCategories && subCategorySwitch.isChecked) {
                            unhideCategoryWithSubCategories2(category, subCategories)
                        } else {
                            unhideCategory(category)
                        }
                        binding.switchSecond.isChecked = false
                    }
                }
                .setNegativeButton(R.string.cancelTitle) { dialog, _ ->
                    binding.switchSecond.isChecked = !isHideAction
                    // Cancel puts the switch back to its state before the click. For example, for
                    // a visible category isHideAction is true, the click had checked the switch,
                    // and cancel unchecks it again.
                    dialog.dismiss()
                }
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .show()
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                R.string.errorDuringSave,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Hides the parent first and then each child. Each item is read from the cache by id, set
     * hidden, marked modified with the current time, handed to applicationDao.count and converted
     * into a model. All models go to the server in one batch. Ids that are missing from the cache
     * are skipped without an error.
     */
    private fun hideCategoryWithSubCategories2(category: CategoryModel?, subCategories: List<CategoryModel>?) {
        if (category == null) {
            return
        }
        try {
            val categoriesToSync = ArrayList<CategoryModel>()
            val parentCached = BillCategoryCache.getInstance().getCategoryById(category.id)
            if (parentCached != null) {
                parentCached.isHidden = true
                parentCached.isModified = true
                parentCached.lastModifyTime = System.currentTimeMillis()
                applicationDao.count(BillCategory::class.java, parentCached)
                val parentModel = CategoryHelper.fromBillCategory(parentCached, LOG)
                categoriesToSync.add(parentModel)
            }
            if (subCategories != null && !subCategories.isEmpty()) {
                for (subCatModel in subCategories) {
                    val subCat = BillCategoryCache.getInstance().getCategoryById(subCatModel.id)
                    if (subCat != null) {
                        subCat.isHidden = true
                        subCat.isModified = true
                        subCat.lastModifyTime = System.currentTimeMillis()
                        applicationDao.count(BillCategory::class.java, subCat)
                        val subModel = CategoryHelper.fromBillCategory(subCat, LOG)
                        categoriesToSync.add(subModel)
                    }
                }
                // The logged count is the size of the children list passed in, which can exceed
                // the number actually found in the cache.
                LogUtil.info(LOG, "hideCategoryWithSubCategories()...hidden category and ${subCategories.size} subcategories")
            }
            if (!categoriesToSync.isEmpty()) {
                val categorySyncHandler = CategorySyncHandler()
                // Fires one batch request. Its callbacks only log, so a failed sync leaves the
                // local change in place with no message to the user.
                categorySyncHandler.updateCategoriesAsync(categoriesToSync, object : TaskResult<Int> {
                    override fun onSuccess(result: Int) {
                        LogUtil.info(LOG, "hideCategoryWithSubCategories()...synced ${categoriesToSync.size} categories successfully")
                    }
                    override fun onError(e: ApiException) {
                        LogUtil.error(LOG, "hideCategoryWithSubCategories()...error syncing categories: ${e.message}", e)
                    }
                })
            }
            // The cache reloads once after all the edits and does not wait for the batch sync to
            // finish. The back stack is then emptied, which closes this screen.
            BillCategoryCache.getInstance().reload()
            popBackStackAll()
        } catch (e: Exception) {
            LogUtil.error(LOG, "hideCategoryWithSubCategories()...error: ${e.message}", e)
            Toast.makeText(activity, R.string.errorDuringSave, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mirrors hideCategoryWithSubCategories2 but sets isHidden to false on the parent and on every
     * child found in the cache.
     */
    private fun unhideCategoryWithSubCategories2(category: CategoryModel?, subCategories: List<CategoryModel>?) {
        if (category == null) {
            return
        }
        try {
            val categoriesToSync = ArrayList<CategoryModel>()
            val parentCached = BillCategoryCache.getInstance().getCategoryById(category.id)
            if (parentCached != null) {
                parentCached.isHidden = false
                parentCached.isModified = true
                parentCached.lastModifyTime = System.currentTimeMillis()
                applicationDao.count(BillCategory::class.java, parentCached)
                val parentModel = CategoryHelper.fromBillCategory(parentCached, LOG)
                categoriesToSync.add(parentModel)
            }
            if (subCategories != null && !subCategories.isEmpty()) {
                for (subCatModel in subCategories) {
                    val subCat = BillCategoryCache.getInstance().getCategoryById(subCatModel.id)
                    if (subCat != null) {
                        subCat.isHidden = false
                        subCat.isModified = true
                        subCat.lastModifyTime = System.currentTimeMillis()
                        applicationDao.count(BillCategory::class.java, subCat)
                        val subModel = CategoryHelper.fromBillCategory(subCat, LOG)
                        categoriesToSync.add(subModel)
                    }
                }
                LogUtil.info(LOG, "unhideCategoryWithSubCategories()...unhidden category and ${subCategories.size} subcategories")
            }
            // One batch update for the parent and the found children. Failures are only logged.
            if (!categoriesToSync.isEmpty()) {
                val categorySyncHandler = CategorySyncHandler()
                categorySyncHandler.updateCategoriesAsync(categoriesToSync, object : TaskResult<Int> {
                    override fun onSuccess(result: Int) {
                        LogUtil.info(LOG, "unhideCategoryWithSubCategories()...synced ${categoriesToSync.size} categories successfully")
                    }
                    override fun onError(e: ApiException) {
                        LogUtil.error(LOG, "unhideCategoryWithSubCategories()...error syncing categories: ${e.message}", e)
                    }
                })
            }
            // Reloads the cache without waiting for the sync, then leaves the screen by popping
            // every back-stack entry.
            BillCategoryCache.getInstance().reload()
            popBackStackAll()
        } catch (e: Exception) {
            LogUtil.error(LOG, "unhideCategoryWithSubCategories()...error: ${e.message}", e)
            Toast.makeText(activity, R.string.errorDuringSave, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unhides a single category. A transactionType of exactly 2 uses the income service; any other
     * value uses the expense cache. In both cases the entity is changed, handed to
     * applicationDao.count, its cache refreshed, synced and the back stack emptied.
     */
    private fun unhideCategory(category: CategoryModel?) {
        if (category != null) {
            try {
                if (transactionType == 2) {
                    // Unhide Income Category
                    val incomeCategoryDetails = IncomeCategoryService.getInstance().getCategory(category.id)
                    // The income lookup is not null-checked. An exception here is caught below and
                    // shown as a toast.
                    incomeCategoryDetails.isHidden = false
                    incomeCategoryDetails.isModified = true
                    incomeCategoryDetails.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(IncomeCategory::class.java, incomeCategoryDetails)
                    IncomeCategoryService.getInstance().refresh()
                    syncCategoryWithServer2(incomeCategoryDetails)
                    popBackStackAll()
                } else {
                    // Unhide Expense Category
                    val categoryDetails = BillCategoryCache.getInstance().getCategoryById(category.id)
                    // An expense id missing from the cache does nothing, and the screen stays
                    // open.
                    if (categoryDetails != null) {
                        categoryDetails.isHidden = false
                        categoryDetails.isModified = true
                        categoryDetails.lastModifyTime = System.currentTimeMillis()
                        applicationDao.count(BillCategory::class.java, categoryDetails)
                        BillCategoryCache.getInstance().reload()
                        syncCategoryWithServer2(categoryDetails)
                        popBackStackAll()
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.errorDuringSave,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    /**
     * Always works on the expense cache. Only the expense confirm dialog calls it, for a category
     * without children or with the children switch off.
     */
    private fun hideCategory(category: CategoryModel?) {
        if (category != null) {
            try {
                val categoryBills = BillCategoryCache.getInstance().getCategoryById(category.id)
                if (categoryBills != null) {
                    categoryBills.isHidden = true
                    categoryBills.isModified = true
                    categoryBills.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(BillCategory::class.java, categoryBills)
                    BillCategoryCache.getInstance().reload()
                    syncCategoryWithServer2(categoryBills)
                    popBackStackAll()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.errorDuringSave,
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * The income version of the hide dialog. It has no children option and uses a plain message,
     * but follows the same hide-or-unhide rule, the same switch updates and the same
     * non-cancelable behaviour.
     */
    private fun showHideIncomeConfirmDialog(category: CategoryModel?) {
        LogUtil.info(LOG, "showHideConfirmIncomeDialog()...start ")

        try {

            val confirmTitle: Int
            val confirmMessage: Int
            val confirmMessageSuffix: Int
            val confirmPositiveButton: Int
            // As for expenses, only an explicit isHidden of true makes this an unhide.
            val isHideAction = !(category?.isHidden != null && category.isHidden!!)

            // Determine dialog content based on hide/unhide action
            if (isHideAction) {
                confirmTitle = R.string.hide_category_text
                confirmMessage = R.string.text_confirm_hide_category
                confirmMessageSuffix = R.string.text_hide_category
                confirmPositiveButton = R.string.hide_text
            } else {
                confirmTitle = R.string.unhide_category_text
                confirmMessage = R.string.text_confirm_unhide_category
                confirmMessageSuffix = R.string.text_unhide_category
                confirmPositiveButton = R.string.unhide_text
            }

            // Throws when the category is null; the outer catch turns that into the
            // errorDuringSave toast.
            val message = TimelyBillsApplication.getAppContext().getString(confirmMessage) +
                    " " +
                    category!!.name + " ?" +
                    TimelyBillsApplication.getAppContext().getString(confirmMessageSuffix)
            AlertDialog.Builder(activity)
                .setTitle(TimelyBillsApplication.getAppContext().getString(confirmTitle))
                .setMessage(message)
                .setPositiveButton(confirmPositiveButton) { dialog, _ ->
                    dialog.dismiss()
                    // Handle confirmation for hide/unhide action
                    if (isHideAction) {
                        // Each call below pops the back stack when it succeeds. The switch update
                        // after it still runs on the binding.
                        hideIncomeCategory(category)
                        binding.switchSecond.isChecked = true
                    } else {
                        unhideIncomeCategory(category)
                        binding.switchSecond.isChecked = false
                    }
                }
                .setNegativeButton(R.string.cancelTitle) { dialog, _ ->
                    // If user cancels ,revert state to its previous state
                    binding.switchSecond.isChecked = !isHideAction
                    dialog.dismiss()

                }
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .show()

        } catch (e: Exception) {
            Toast.makeText(
                activity,
                R.string.errorDuringSave,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Hides an income category through IncomeCategoryService. It follows the expense sequence: set
     * the flag, mark modified, hand to applicationDao.count, refresh, sync, leave. An id with no
     * entry does nothing.
     */
    private fun hideIncomeCategory(category: CategoryModel?) {
        if (category != null) {
            try {
                val categoryBills = IncomeCategoryService.getInstance().getCategory(category.id)
                if (categoryBills != null) {
                    categoryBills.isHidden = true
                    categoryBills.isModified = true
                    categoryBills.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(IncomeCategory::class.java, categoryBills)
                    IncomeCategoryService.getInstance().refresh()
                    syncCategoryWithServer2(categoryBills)
                    popBackStackAll()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.errorDuringSave,
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * The reverse of hideIncomeCategory: isHidden becomes false, and the rest of the sequence is
     * the same.
     */
    private fun unhideIncomeCategory(category: CategoryModel?) {
        if (category != null) {
            try {
                val categoryBills = IncomeCategoryService.getInstance().getCategory(category.id)
                if (categoryBills != null) {
                    categoryBills.isHidden = false
                    categoryBills.isModified = true
                    categoryBills.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(IncomeCategory::class.java, categoryBills)
                    IncomeCategoryService.getInstance().refresh()
                    syncCategoryWithServer2(categoryBills)
                    popBackStackAll()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.errorDuringSave,
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Refreshes the detail views and the options menu.
     */
    private fun refreshDetailUI2() {
        LogUtil.info(LOG, "refreshDetailUI()...start")

        // Redraws from the current category and then asks the activity to rebuild the menu, which
        // runs onPrepareOptionsMenu and updateMenuVisibility again.
        try {
            // Refresh the details display
            displayCategoryDetails2()

            // Update menu visibility
            requireActivity().invalidateOptionsMenu()
            LogUtil.info(LOG, "refreshDetailUI()...UI refreshed successfully")
        } catch (e: Exception) {
            LogUtil.error(LOG, "refreshDetailUI()...error refreshing UI: " + e.message, e)
            Toast.makeText(
                activity,
                R.string.errorDuringSave,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Syncs the updated category with the server.
     */
    private fun syncCategoryWithServer2(categoryObj: Any?) {

        // Accepts a cache entity or a model and converts it into a CategoryModel. Any other type,
        // null included, is logged and dropped without a server call. The update is asynchronous
        // and its callbacks only log, so local changes are never rolled back when the server
        // rejects them.
        try {
            val categoryModel: CategoryModel = when (categoryObj) {
                is BillCategory -> CategoryHelper.fromBillCategory(categoryObj, LOG)
                is IncomeCategory -> CategoryHelper.fromIncomeCategory(categoryObj, LOG)
                is CategoryModel -> categoryObj
                else -> {
                    LogUtil.info(LOG, "syncCategoryWithServer()...invalid category type")
                    return
                }
            }

            // Sync with server using async handler
            val categorySyncHandler = CategorySyncHandler()
            categorySyncHandler.updateCategoryAsync(categoryModel, object : TaskResult<Int> {
                override fun onSuccess(result: Int) {
                    LogUtil.info(LOG, "syncCategoryWithServer()...category synced successfully")
                }

                override fun onError(e: ApiException) {
                    LogUtil.error(LOG, "syncCategoryWithServer()...error syncing category: ${e.message}", e)
                }
            })

        } catch (e: Exception) {
            LogUtil.error(LOG, "syncCategoryWithServer()...exception: ${e.message}", e)
        }
    }

    private fun canShareFamily(): Boolean {
        // Sharing is allowed for a user outside any group. Inside a group it depends on
        // UserSession.isCategoryAccessible for this category. For example, a grouped user with an
        // inaccessible category gets false.
        return !UserSession.isInGroup() || UserSession.isCategoryAccessible(category)
    }

    /**
     * Sets up the share switch (switchFirst) and the "shared by" text (valueFirst). The text
     * starts hidden on every call, and the switch is hidden for users outside a group.
     */
    private fun updateFamilyShareUI() {
        binding.valueFirst.visibility = View.GONE

        if (!UserSession.isInGroup()) {
            binding.switchFirst.visibility = View.GONE
            return
        }

        val sharedByUserId = category?.createdUserId
        // When the user cannot share and the category is already shared, the switch is replaced by
        // a "shared by" line built from the creator's display name.
        if (!canShareFamily() && category?.familyShare == true) {
            binding.switchFirst.visibility = View.GONE
            val sharedByName = getSharedByName2(sharedByUserId)
            binding.valueFirst.text = getString(R.string.text_alredy_shared_by_user, sharedByName)
            binding.valueFirst.visibility = View.VISIBLE
        } else {
            binding.switchFirst.visibility = View.VISIBLE
            // The listener is detached before isChecked is set so that showing the saved state
            // does not trigger updateFamilyShare2. It is attached again afterwards so that only
            // user toggles write.
            binding.switchFirst.setOnCheckedChangeListener(null)
            binding.switchFirst.isChecked = category?.familyShare == true
            binding.switchFirst.setOnCheckedChangeListener { _, isChecked ->
                updateFamilyShare2(isChecked)
            }
        }
    }

    /**
     * Returns the generic "user" string when the id is null or empty, when there is no such user,
     * when the display name is null or only whitespace, or when the lookup throws. For example, a
     * display name of "   " gives the fallback.
     */
    private fun getSharedByName2(createdUserId: String?): String {
        val fallback = getString(R.string.text_user_share_category)
        if (createdUserId.isNullOrEmpty()) return fallback
        return try {
            val user = UserDao.getInstance().getUser(createdUserId)
            if (user == null) fallback
            else {
                val displayName = UserDao.getUserDisplayName(user)
                if (!displayName.isNullOrEmpty() && displayName.trim().isNotEmpty())
                    displayName else fallback
            }
        } catch (e: Exception) {
            LogUtil.error(LOG, "getSharedByName()...exception: ${e.message}", e)
            fallback
        }
    }

    /**
     * Writes the new share flag to the cached entity of the right type. It marks the entity
     * modified with a timestamp, hands it to applicationDao.count, refreshes the cache and syncs.
     * A null category id returns at once. Unlike hide and delete, this leaves the screen open.
     */
    private fun updateFamilyShare2(isShared: Boolean) {
        val id = category?.id ?: return
        try {
            // Only a transactionType of exactly 2 uses the income service here.
            if (transactionType == 2) {
                val incomeCategory = IncomeCategoryService.getInstance().getCategory(id)
                if (incomeCategory != null) {
                    incomeCategory.familyShare = isShared
                    incomeCategory.isModified = true
                    incomeCategory.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(IncomeCategory::class.java, incomeCategory)
                    IncomeCategoryService.getInstance().refresh()
                    syncCategoryWithServer2(incomeCategory)
                }
            } else {
                val billCategory = BillCategoryCache.getInstance().getCategoryById(id)
                if (billCategory != null) {
                    billCategory.familyShare = isShared
                    billCategory.isModified = true
                    billCategory.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(BillCategory::class.java, billCategory)
                    BillCategoryCache.getInstance().reload()
                    syncCategoryWithServer2(billCategory)
                }
            }
            // The in-memory model is updated last, so later checks such as canShareFamily and
            // updateMenuVisibility see the new value. If any earlier step throws, this line is
            // skipped.
            category?.familyShare = isShared
        } catch (e: Exception) {
            LogUtil.error(LOG, "updateFamilyShare()...exception: ${e.message}", e)
            Toast.makeText(activity, R.string.errorDuringSave, Toast.LENGTH_SHORT).show()
            // Redraws the share UI from the unchanged model after a failure. That puts the switch
            // back to its saved state without calling this method again.
            updateFamilyShareUI()
        }
    }

    /**
     * Deleting an expense category passes up to three gates. A group category with active children
     * shows an error. A non-editable category does nothing. A nonzero current budget for the
     * category shows the budget error instead of the confirm dialog.
     */
    private fun showExpenseDeleteDialog(category: CategoryModel?) {
        LogUtil.info(LOG, "showDeleteConfirmDialog()...start ")
        try {
            // Only group categories are checked for children. Any non-empty result blocks the
            // delete.
            if (category != null && category.groupCategory != null && category.groupCategory == true) {
                val subCategories = BillCategoryCache.getInstance().getActiveChildren(category.id!!)
                if (subCategories != null && subCategories.size > 0) {
                    val errorTitle = TimelyBillsApplication.getAppContext().getString(R.string.error_dialog_title)
                    val errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.text_cannot_delete_category_with_subcategories)
                    showErrorMessageDialog(errorTitle, errorMessage)
                    return
                }
            }

            if (category != null && category.isEditable != null && category.isEditable == true) {
                val message =
                    resources.getString(R.string.msgConfirmDeleteCategory) +
                            " " +
                            category.name + " ?" +
                            TimelyBillsApplication.getAppContext().getString(R.string.text_delete_category_dialog_message1)

                val personalViewFlag = UserSession.getPersonalViewFlag()
                // Reads the budget item for this category at the current time, using the session's
                // personal-view flag.
                val budgetsModel =
                    budgetDS.getCategoryBudgetItem(Date(System.currentTimeMillis()), 1, category.id, personalViewFlag)

                // Any nonzero amount blocks the delete, negative ones included. For example, 0.0
                // opens the confirm dialog, while 500.0 shows the budget error.
                if (budgetsModel != null && budgetsModel.amount != 0.0) {
                    val errorMsg = getString(R.string.msgDeleteExpenseCategoryWithBudgetError)
                    showErrorMessageDialog2(
                        resources.getString(R.string.title_error_delete_category_with_budget),
                        errorMsg
                    )
                } else {
                    AlertDialog.Builder(activity)
                        .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.deleteCategoryTitle))
                        .setMessage(message)
                        .setPositiveButton(R.string.btnDelete) { dialog, _ ->
                            dialog.dismiss()
                            // The actual delete runs only after the user confirms. Cancel just
                            // closes the dialog.
                            deleteExpenseCategory(category)
                        }
                        .setNegativeButton(R.string.cancelTitle) { dialog, which ->
                            dialog.dismiss()
                        }
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .show()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                R.string.errorDuringSave,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Deletes by setting isDeleted, not by removing the row. The flagged entity is marked modified
     * with a timestamp, handed to applicationDao.count, the cache is reloaded, the change is
     * synced and the screen is left.
     */
    private fun deleteExpenseCategory(category: CategoryModel?) {
        if (category != null) {
            try {
                val categoryBills = BillCategoryCache.getInstance().getCategoryById(category.id)
                if (categoryBills != null) {
                    LogUtil.info(LOG, "deleteCategory()...deleting expense category: " + categoryBills.name)
                    categoryBills.isDeleted = true
                    categoryBills.isModified = true
                    categoryBills.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(BillCategory::class.java, categoryBills)
                    BillCategoryCache.getInstance().reload()
                    syncCategoryWithServer2(categoryBills)
                    popBackStackAll()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.errorDuringSave,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Income delete. A standard category whose originalCategoryId is null or at most 0 goes to the
     * inherited standard-delete handler with the model as passed, not with a fresh cache copy.
     * Otherwise only editable categories get the confirm dialog; there is no children or budget
     * check here.
     */
    private fun showIncomeDeleteDialog(category: CategoryModel?) {
        LogUtil.info(LOG, "showDeleteConfirmDialog()...start ")
        try {
            if (category != null && category.standardCategory != null && category.standardCategory == true &&
                (category.originalCategoryId == null || category.originalCategoryId!! <= 0)
            ) {
                handleStandardCategoryDelete(category)
            } else if (category != null && category.isEditable != null && category.isEditable == true) {
                val message =
                    resources.getString(R.string.msgConfirmDeleteCategory) +
                            " " +
                            category.name + " ?" +
                            TimelyBillsApplication.getAppContext().getString(R.string.text_delete_category_dialog_message1)

                AlertDialog.Builder(activity)
                    .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.deleteCategoryTitle))
                    .setMessage(message)
                    .setPositiveButton(R.string.btnDelete) { dialog, _ ->
                        dialog.dismiss()
                        // Runs only on confirm. Cancel just dismisses the dialog.
                        deleteIncomeCategory2(category)
                    }
                    .setNegativeButton(R.string.cancelTitle) { dialog, which ->
                        dialog.dismiss()
                    }
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .show()
            }
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                R.string.errorDuringSave,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The income counterpart of deleteExpenseCategory. It sets isDeleted on the entity from
     * IncomeCategoryService, then refreshes the service, syncs and leaves. An id with no entry
     * does nothing.
     */
    private fun deleteIncomeCategory2(category: CategoryModel?) {
        if (category != null) {
            try {
                val categoryBills = IncomeCategoryService.getInstance().getCategory(category.id)
                if (categoryBills != null) {
                    LogUtil.info(LOG, "deleteIncomeCategory()...deleting income category: " + categoryBills.name)
                    categoryBills.isDeleted = true
                    categoryBills.isModified = true
                    categoryBills.lastModifyTime = System.currentTimeMillis()
                    applicationDao.count(IncomeCategory::class.java, categoryBills)
                    IncomeCategoryService.getInstance().refresh()
                    syncCategoryWithServer2(categoryBills)
                    popBackStackAll()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.errorDuringSave,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Empties the activity's whole back stack, not just this fragment's entry. Each pop is
     * immediate, so the count drops before the loop checks it again. An IllegalStateException from
     * a pop is printed, and the loop tries again.
     */
    private fun popBackStackAll() {
        val fm = requireActivity().supportFragmentManager
        while (fm.backStackEntryCount > 0) {
            try {
                fm.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Called when an existing category is updated from its standard version. The inherited update
     * runs first, so the re-read below sees its result. Then the category and its group are read
     * again by id, and the details and menu are redrawn. A null existing category or id skips the
     * reload.
     */
    override fun updateFromStandardCategory2(existingCategory: CategoryModel?, standardCategory: CategoryModel?) {
        LogUtil.info(LOG, "updateFromStandardCategory()...start")
        super.updateFromStandardCategory2(existingCategory, standardCategory)

        // Reload the category from database with fresh data
        if (existingCategory != null && existingCategory.id != null) {
            // The source follows transactionType: the expense cache for 1, the income service for
            // anything else.
            val categoryModel = if (transactionType == 1) {
                CategoryHelper.fromBillCategory(
                    BillCategoryCache.getInstance().getCategoryById(existingCategory.id),
                    null
                )
            } else {
                CategoryHelper.fromIncomeCategory(
                    IncomeCategoryService.getInstance().getCategory(existingCategory.id),
                    null
                )
            }

            // The conversion runs on whatever the cache returns, so an id that is missing from the
            // cache is passed straight to CategoryHelper.
            category = categoryModel
            // Reload group category if needed
            groupCategory = if (category?.groupId != null) {
                // This reads the group by the category's groupId from the expense cache.
                CategoryHelper.fromBillCategory(
                    BillCategoryCache.getInstance().getCategoryById(category?.groupId),
                    null
                )
            } else {
                // A null groupId clears the group, so a category moved out of a group stops
                // showing the group row and stops sending the group to the edit screen.
                null
            }

            // Refresh the UI
            refreshDetailUI2()
        }
    }
    /**
     * Shows an error with two buttons. Close only dismisses the dialog. OK posts a MessageEvent on
     * the default EventBus and triggers back navigation. Nothing is shown when the title or
     * message is null, and any Throwable from building or showing the dialog is swallowed.
     */
    fun showErrorMessageDialog2(title: String?, errorMsg: CharSequence?) {
        if (title != null && errorMsg != null) {
            try {
                androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                    .setTitle(title)
                    .setMessage(errorMsg)
                    .setPositiveButton(R.string.btnClose) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.btnOk) { dialog, _ ->
                        onErrorDialogOkClicked(dialog)
                    }
                    .setIcon(R.drawable.ic_error_black_24dp)
                    .show()
            } catch (throwable: Throwable) {
            }
        }
    }

    private fun onErrorDialogOkClicked(dialog: DialogInterface) {
        // The event is posted before back navigation, so subscribers receive it while this
        // activity is still in front.
        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(1, "", 0, "", ""))
        requireActivity().onBackPressed()
    }

    /**
     * Looks up the display name of the merchant type mapped to this expense category. The observer
     * is tied to the view lifecycle, so each emission while the view exists repeats the search,
     * and it stops when the view is destroyed.
     */
    private fun setupMerchantDropDown3() {
        LogUtil.info(LOG, "setupMerchantDropDown()...starts")
        unmatchedMerchants = ArrayList()
        try {
            // Only the outer whitespace of the whole string is trimmed before splitting on commas.
            // For example, "food, fuel" gives "food" and " fuel", and the second will not match a
            // merchant code of "fuel".
            val mappedMerchantCodes: List<String>? = category?.merchantTypeCodes?.trim()?.split(",")
            // A null view model, a null LiveData or an empty merchant list leaves valueFifth empty
            // as cleared by displayCategoryDetails2.
            if (viewModel != null) {
                val merchantList =
                    viewModel?.fetchMerchantTypeList2()

                if (merchantList != null) {
                    // Shows the first merchant type matching a mapped code; earlier non-matching types are collected
                    merchantList.observe(viewLifecycleOwner) { merchantsFromDB: List<MerchantTypeModel?>? ->
                        if (merchantsFromDB != null && !merchantsFromDB.isEmpty()) {
                            if (mappedMerchantCodes != null && !mappedMerchantCodes.isEmpty()) {
                                // Merchants are checked in the order the database returns them,
                                // each against every mapped code. A match compares codes ignoring
                                // case and skips empty codes on either side. The first match sets
                                // the text and ends this emission, so a category mapped to several
                                // codes shows only one name.
                                for (merchant in merchantsFromDB.filterNotNull()) {
                                    for (code in mappedMerchantCodes) {
                                        if (!merchant.merchantTypeCode.isNullOrEmpty() && code.isNotEmpty() &&
                                            merchant.merchantTypeCode.equals(code, true)
                                        ) {
                                            binding.valueFifth.text =
                                                merchant.merchantTypeName
                                            return@observe
                                        }
                                    }
                                    // A merchant is added only after none of the codes matched it.
                                    unmatchedMerchants?.add(merchant)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while setting up the lookup is only logged at info level, and the
            // merchant field stays empty.
            LogUtil.info(LOG, "setupMerchantDropDown()...unknown exception e: $e")
        }
    }


}
