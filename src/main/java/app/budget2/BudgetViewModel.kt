/*
 * Holds the onboarding state for choosing bill categories, budget categories and recurring
 * notifications, and shows each part to the UI through LiveData. Category id lists are read from
 * stored app settings and looked up in BillCategoryCache. Each id seen gets a false entry in one
 * of two selection maps, which the select, deselect, add and remove calls then flip. Once
 * setBudgetModel has stored a parent budget, loadSelectedBudgets turns every selected budget
 * category into its own budget, sized as that category's percentage of the parent amount. The list
 * and map mutators post the same mutable collection instances back to observers.
 */
package app.budget2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.BillCategoryCache
import app.alerts.BudgetDataManager
import app.alerts.LocalDataManager
import app.util.AmountFormatter
import app.util.CategoryHelper
import app.util.DateUtils
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.BudgetModel
import `in`.dortavik.timelybills.model.CategoryModel
import app.budget.model.RecurrenceType
import app.notification2.model.NotificationItem
import budgetlist.CategoryBudget
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Date

class BudgetViewModel : ViewModel() {

    private val logger: Logger = LoggerFactory.getLogger(BudgetViewModel::class.java)

    /**
     * Replaced as a whole by loadOnboardingCategories, and only when the stored id setting is
     * non-empty.
     */
    private val onboardingCategories = MutableLiveData<ArrayList<NotificationItem>?>()
    val onboardingCategoriesLive: LiveData<ArrayList<NotificationItem>?> = onboardingCategories

    private val budgetCategories = MutableLiveData<ArrayList<CategoryModel>?>()
    val budgetCategoriesLive: LiveData<ArrayList<CategoryModel>?> = budgetCategories

    /**
     * Maps a category id to whether a recurring notification is chosen for it. Loads add keys as
     * false, and no method here removes a key.
     */
    private val recurringSelections = HashMap<Int?, Boolean>()
    private val recurringSelectionsMutable = MutableLiveData<HashMap<Int?, Boolean>>()
    val recurringSelectionsLive: LiveData<HashMap<Int?, Boolean>> = recurringSelectionsMutable

    /**
     * Maps a budget category id to whether the user picked it. loadSelectedBudgets builds budgets
     * only for the true entries.
     */
    private val budgetSelections = HashMap<Int?, Boolean>()
    private val budgetSelectionsMutable = MutableLiveData<HashMap<Int?, Boolean>>()
    val budgetSelectionsLive: LiveData<HashMap<Int?, Boolean>> = budgetSelectionsMutable

    /**
     * Models added in this session. addRecurringModel and removeRecurringModel keep the
     * recurringSelections entry for the same category in step with this list.
     */
    private val recurringModels = ArrayList<RecurringNotificationModel>()
    private val recurringModelsMutable = MutableLiveData<List<RecurringNotificationModel>>()
    val recurringModelsLive: LiveData<List<RecurringNotificationModel>> = recurringModelsMutable

    /**
     * Posted as 1 by checkExistingBills and as 0 by resetBudgets. Nothing else here writes it.
     */
    private val itemCountMutable = MutableLiveData<Int>()
    val itemCountLive: LiveData<Int> = itemCountMutable
    private val budgetItemsMutable = MutableLiveData<ArrayList<CategoryBudget>?>()
    val budgetItemsLive: LiveData<ArrayList<CategoryBudget>?> = budgetItemsMutable

    /**
     * Size of the last non-empty list posted by loadSelectedBudgets. resetBudgets leaves it
     * unchanged.
     */
    var budgetItemCount = 0
        private set
    /**
     * Size of the notification list from the device store, set by loadRecurringNotifications.
     */
    var recurringNotificationCount = 0
        private set
    /**
     * Template for createBudgetModel. It must be set through setBudgetModel before
     * loadSelectedBudgets produces anything, and resetBudgets clears it.
     */
    private var selectedBudget: BudgetModel? = null

    /**
     * Stored by setPurposeMap only. This class never reads it.
     */
    var selectedPurposeMap: HashMap<String, Boolean>? = null
        private set

    // Onboarding step counter.
    private var stepCount = 3
    /**
     * Starts at 3 to match stepCount. Both must change together, because only stepCount is read
     * when the next value is worked out.
     */
    private val stepCountMutable = MutableLiveData(3)
    val stepCountLive: LiveData<Int> = stepCountMutable

    // Returns the given percentage of value, or 0 when either is missing or the percentage is not positive.
    private fun percentOf(value: Double?, percent: Float?): Double {
        // Example: value 1000.0 and percent 15f give 150.0. A percent of 0 or below gives 0.0, not
        // a negative amount.
        if (value == null || percent == null || percent <= 0f) return 0.0
        return value * percent / 100
    }

    // Builds a budget for one category, copying the settings of the selected budget.
    private fun createBudgetModel(amount: Double?, defaultCategoryId: Int?): BudgetModel {
        val budgetModel = BudgetModel()
        budgetModel.budgetType = selectedBudget?.budgetType
        budgetModel.createTime = selectedBudget?.createTime
        budgetModel.time = selectedBudget?.time
        budgetModel.startDateLong = selectedBudget?.startDateLong
        budgetModel.createdUserId = selectedBudget?.createdUserId
        budgetModel.recurringCategoryId = selectedBudget?.recurringCategoryId
        budgetModel.recurringCount = selectedBudget?.recurringCount
        // The day of month is copied only for monthly recurrence, and is 1 when the parent has
        // none. For other types it keeps BudgetModel's own default.
        if (selectedBudget?.recurringCategoryId == RecurrenceType.MONTH.value) {
            budgetModel.dayOfMonth = selectedBudget?.dayOfMonth ?: 1
        }
        budgetModel.endDateLong = selectedBudget?.endDateLong
        budgetModel.carryForward = selectedBudget?.carryForward
        budgetModel.categoryIds = defaultCategoryId.toString()
        budgetModel.familyShare = selectedBudget?.familyShare
        // A null amount becomes 0.0, so the new budget always has an amount.
        budgetModel.amount = amount ?: 0.0
        budgetModel.alertPercentage = selectedBudget?.alertPercentage
        // Set to the current time rather than copied, so each generated budget is stamped when it
        // is built.
        budgetModel.lastModifyTime = System.currentTimeMillis()
        budgetModel.setIsModified(selectedBudget?.isModified)
        budgetModel.status = TransactionModel.STATUS_ACTIVE
        return budgetModel
    }

    /**
     * Reads a comma-separated id setting. For example, "12,5, ,7" yields 12, 5 and 7, because the
     * blank piece is skipped. An empty setting posts nothing.
     */
    fun loadOnboardingCategories() {
        viewModelScope.launch {
            val ids = TimelyBillsApplication.r("onBoarding_bill_category_ids", "") ?: ""
            if (ids.isNotEmpty()) {
                var idsArray = ids.split(",")
                if (idsArray.isEmpty()) {
                    idsArray = TimelyBillsApplication.f().resources.getStringArray(R.array.default_category_ids)
                        .asList()
                }
                val categoryList = ArrayList<NotificationItem>()
                for (idStr in idsArray) {
                    if (idStr.trim().isNotEmpty()) {
                        val categoryId = AmountFormatter.parseIntegerOrNull(idStr)
                        // Ids missing from the cache are left out of the posted list, but the
                        // check below still gives them a selection entry.
                        val model = BillCategoryCache.getInstance().getCategoryById(categoryId)
                        if (model != null) {
                            categoryList.add(
                                NotificationItem(
                                    model.iconUrl,
                                    model.iconColor,
                                    model.iconBackground,
                                    model.name,
                                    categoryId!!
                                )
                            )
                        }
                        // Adds false only when the key is absent, so a reload keeps selections the
                        // user already made.
                        if (recurringSelections[categoryId] == null) {
                            recurringSelections[categoryId] = false
                        }
                    }
                }
                onboardingCategories.postValue(categoryList)
            }
        }
    }

    /**
     * Follows loadOnboardingCategories step for step, but uses the budget id setting,
     * CategoryHelper models and budgetSelections.
     */
    fun loadBudgetCategories() {
        viewModelScope.launch {
            val ids = TimelyBillsApplication.r("onBoarding_budget_category_ids", "") ?: ""
            if (ids.isNotEmpty()) {
                var idsArray = ids.split(",")
                if (idsArray.isEmpty()) {
                    idsArray = TimelyBillsApplication.f().resources.getStringArray(R.array.default_category_ids)
                        .asList()
                }
                val categoryList = ArrayList<CategoryModel>()
                for (idStr in idsArray) {
                    if (idStr.trim().isNotEmpty()) {
                        val categoryId = AmountFormatter.parseIntegerOrNull(idStr)
                        val model = BillCategoryCache.getInstance().getCategoryById(categoryId)
                        if (model != null) {
                            categoryList.add(CategoryHelper.fromBillCategory(model, null))
                        }
                        if (budgetSelections[categoryId] == null) {
                            budgetSelections[categoryId] = false
                        }
                    }
                }
                budgetCategories.postValue(categoryList)
            }
        }
    }

    /**
     * Posts 1 when an active main budget covers the current month or the caller says the first
     * step was skipped. Otherwise it posts nothing and observers keep the earlier value.
     */
    fun checkExistingBills(isSkippedFirst: Boolean) {
        viewModelScope.launch {
            // The window runs from the start of the current month through the end of today, and
            // endDateOfMonth is the end of the month's last day.
            val endDate = DateUtils.endOfDay(Date())
            val endDateOfMonth = DateUtils.endOfMonthEndOfDay(endDate)
            val startDate = DateUtils.startOfMonth(endDate)
            val budgetList = BudgetDataManager.getInstance()
                .getActiveMainBudgetList(endDate, startDate, endDateOfMonth, 1, null)
            if (!budgetList.isNullOrEmpty() || isSkippedFirst) {
                itemCountMutable.postValue(1)
            }
        }
    }

    /**
     * Example: a parent amount of 2000.0 and a selected category with a 10 percent share yield a
     * 200.0 budget titled with the category name.
     */
    fun loadSelectedBudgets() {
        viewModelScope.launch {
            if (budgetSelections.isNotEmpty() && selectedBudget != null) {
                val budgetList = ArrayList<CategoryBudget>()
                if (selectedBudget != null) {
                    for (budget in budgetSelections) {
                        if (budget.value) {
                            var categoryModel: BillCategory? = null
                            categoryModel =
                                BillCategoryCache.getInstance().getCategoryById(budget.key)
                            if (categoryModel != null) {
                                // The !! throws when the parent budget has a null amount.
                                val budgetAmt = percentOf(
                                    selectedBudget?.amount!!,
                                    categoryModel.budgetCategoryPercentage
                                )
                                // createBudgetModel already stores the category id, and the line
                                // after this one sets the same value again.
                                val newBudget = createBudgetModel(budgetAmt, budget.key)
                                newBudget.categoryIds = budget.key.toString()
                                newBudget.title = categoryModel.name
                                newBudget.iconName = categoryModel.iconUrl
                                newBudget.iconColor = categoryModel.iconColor
                                budgetList.add(CategoryBudget(newBudget, categoryModel))
                            }
                        }
                    }
                }
                // An empty result posts nothing, so the earlier list and budgetItemCount stay in
                // place.
                if (budgetList.isNotEmpty()) {
                    budgetItemCount = budgetList.size
                    budgetItemsMutable.postValue(budgetList)
                }
            }
        }
    }

    /**
     * Marks the category of every stored notification as true, but never sets other entries back
     * to false. The loaded list is posted directly, while recurringModels stays as it was.
     */
    fun loadRecurringNotifications() {
        viewModelScope.launch {
            val modelList =
                LocalDataManager.DeviceDao.getInstance().getRecurringNotifications()!!
            for (model in modelList) {
                if (model.billCategoryId != null) {
                    recurringSelections[model.billCategoryId!!] = true
                }
            }
            recurringNotificationCount = modelList.size
            recurringModelsMutable.postValue(modelList)
            recurringSelectionsMutable.postValue(recurringSelections)
        }
    }

    /**
     * Adds the key if it is absent and always posts the map.
     */
    fun selectBudgetCategory(categoryId: Int) {
        budgetSelections[categoryId] = true
        if (budgetSelectionsLive != null) {
            budgetSelectionsMutable.postValue(budgetSelections)
        }
    }

    fun deselectBudgetCategory(categoryId: Int) {
        // Only an existing true entry is flipped, so unknown ids are not added. The map is posted
        // either way.
        if (budgetSelections[categoryId] != null && budgetSelections[categoryId] == true) {
            budgetSelections[categoryId] = false
        }
        if (budgetSelectionsLive != null) {
            budgetSelectionsMutable.postValue(budgetSelections)
        }
    }

    /**
     * Appends even when a model for the same category is already stored. updateRecurringModel
     * replaces an entry instead.
     */
    fun addRecurringModel(currentRecurringModel: RecurringNotificationModel) {
        recurringModels.add(currentRecurringModel)
        recurringSelections[currentRecurringModel.billCategoryId] = true
        recurringSelectionsMutable.postValue(recurringSelections)
        recurringModelsMutable.postValue(recurringModels)
    }

    fun removeRecurringModel(currentRecurringModel: RecurringNotificationModel) {
        // Removal uses the matching element, so a different instance with the same category id
        // still removes the stored entry.
        if (recurringModels.isNotEmpty()) {
            for (model in recurringModels) {
                if (currentRecurringModel.billCategoryId != null &&
                    currentRecurringModel.billCategoryId == model.billCategoryId
                ) {
                    // The break right after the remove stops the loop before the list's iterator
                    // is used again after the change.
                    recurringModels.remove(model)
                    if (currentRecurringModel.billCategoryId != null) {
                        recurringSelections[currentRecurringModel.billCategoryId!!] = false
                        recurringSelectionsMutable.postValue(recurringSelections)
                    }
                    break
                }
            }
            // Posted even when no entry matched.
            recurringModelsMutable.postValue(recurringModels)
        }
    }

    /**
     * A null argument is ignored. Ids are compared with equals, so a null id matches the first
     * stored model whose id is also null. The selection map is not touched here.
     */
    fun updateRecurringModel(currentRecurringModel: RecurringNotificationModel?) {
        if (currentRecurringModel != null) {
            for (model in recurringModels) {
                if (currentRecurringModel.billCategoryId.equals(model.billCategoryId)) {
                    // Removes the stored entry for that category before the add below.
                    recurringModels.remove(model)
                    // Leaving the loop at once avoids going on with an iterator over a list that
                    // has just changed.
                    break
                }
            }
            recurringModels.add(currentRecurringModel)
            recurringModelsMutable.postValue(recurringModels)
        }
    }

    /**
     * Stored without posting. loadSelectedBudgets and createBudgetModel read it later.
     */
    fun setBudgetModel(budgetModel: BudgetModel) {
        selectedBudget = budgetModel
    }

    fun setPurposeMap(selectedPurposeMap: HashMap<String, Boolean>) {
        this.selectedPurposeMap = selectedPurposeMap
    }

    /**
     * Keys are kept with false values. Assigning to existing keys does not change the HashMap's
     * structure, so changing it during the loop does not fail.
     */
    fun clearRecurringSelections() {
        for (categoryId in recurringSelections.keys) {
            recurringSelections[categoryId] = false
        }
        recurringModels.clear()
        recurringSelectionsMutable.postValue(recurringSelections)
        recurringModelsMutable.postValue(recurringModels)
    }

    /**
     * Clears the current budget item list in place and posts it again, or posts null when no list
     * was ever set. budgetItemCount keeps its old value.
     */
    fun resetBudgets() {
        for (categoryId in budgetSelections.keys) {
            budgetSelections[categoryId] = false
        }
        selectedBudget = null
        budgetItemsMutable.value?.clear()
        budgetItemsMutable.postValue(budgetItemsMutable.value)
        itemCountMutable.postValue(0)
    }

    /**
     * Has no upper bound.
     */
    fun incrementStepCount() {
        stepCount++
        stepCountMutable.postValue(stepCount)
    }

    /**
     * Stops at 0, so the counter never goes negative, and a call at 0 posts nothing.
     */
    fun decrementStepCount() {
        if (stepCount > 0) {
            stepCount--
            stepCountMutable.postValue(stepCount)
        }
    }
}
