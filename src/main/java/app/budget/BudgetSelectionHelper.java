/*
 * Finds the budgets a transaction on a given date can be assigned to and checks dates against a
 * budget's window. getBudgetSelectionList merges recurring budgets of the transaction's month with
 * active one-time budgets and sorts them by the stored sort order. isDateInBudgetRange tests one
 * date against a budget, widening the window for one-time budgets. prepareCategoryBudgetData loads
 * a budget by recurring id, attaches the period record for recurring budgets, and wraps it for a
 * date.
 */
package app.budget;

import app.budget.model.BudgetSortOrder;
import app.budget.model.RecurrenceType;

import android.content.SharedPreferences;

import app.alerts.BudgetDataManager;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BudgetSelectionHelper {
    protected final static org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(BudgetSelectionHelper.class);
    private static BudgetSelectionHelper instance = new BudgetSelectionHelper();

    public static BudgetSelectionHelper getInstance() {
        return instance;
    }
    /**
     * Returns true when budgetData is null, when its start, end or recurrence is null, or when an
     * exception occurs, so only a definite mismatch yields false.
     */
    public boolean isDateInBudgetRange(Date date, CategoryBudgetData budgetData) {
        if (budgetData != null) {
            try {
                Long selectedDate = DateUtils.toCompactLong(date);
                if (budgetData.getStartDateLong() != null && budgetData.getEndDateLong() != null && budgetData.getRecurringCategoryId() != null) {
                    if (budgetData.getRecurringCategoryId().intValue() == RecurrenceType.ONCE.getValue()) {
                        // The window for a one-time budget runs from three months before the start
                        // month's first day to six months after its end. A budget from 15 March to
                        // 20 April accepts dates from 1 December through 20 October, compared as
                        // compact long values.
                        Date rangeStart = DateUtils.minusMonths(DateUtils.startOfMonth(DateUtils.parseCompactDate(budgetData.getStartDateLong())), 3);
                        Date rangeEnd = DateUtils.addMonths(DateUtils.parseCompactDate(budgetData.getEndDateLong()), 6);
                        long rangeStartDate =DateUtils.toCompactLong(rangeStart);
                        long rangeEndDate = DateUtils.toCompactLong(rangeEnd);

                        if (rangeStartDate > selectedDate || selectedDate > rangeEndDate) {
                            return false;
                        }
                    } else {
                        // Recurring budgets are checked against the main budget's own dates; an
                        // end of null or 0 means open-ended, and a missing main budget gives
                        // false.
                        BudgetModel recurringBudget = budgetData.getMainBudgetModel();
                        if (recurringBudget != null && recurringBudget.getStartDateLong() <= selectedDate &&
                                (recurringBudget.getEndDateLong() == null || recurringBudget.getEndDateLong() == 0 || recurringBudget.getEndDateLong() >= selectedDate)){
                            return true;
                        }else {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                // Logged and then falls through to the final true.
                LogUtil.error(LOGGER, "checkSelectedBudgetRangeForTnxDate()...unknown exception.", e);
            }
        }
        return true;
    }

    /**
     * Returns an untyped list from buildSortedBudgetData, or an empty list if loading fails; the
     * sort order is NAME_ASC unless preferences exist.
     */
    public ArrayList getBudgetSelectionList(Integer budgetType, Date tnxDate) {
        ArrayList budgetList = new ArrayList();
        List<BudgetModel> budgetModelList;
        BudgetSortOrder budgetSortOrder;
        SharedPreferences sharedPreferences = TimelyBillsApplication.getAppPreferences();

        budgetSortOrder = BudgetSortOrder.NAME_ASC;

        if (sharedPreferences != null) {
            budgetSortOrder = BudgetHelper.getInstance().getSortOrder(sharedPreferences);
        }
        try {
            LogUtil.debug(LOGGER, "getBudgetSelectionListFromExpense()...start");
            // Passes true as the family filter when the user is in a group, otherwise null.
            Boolean isFamilyShare = UserSession.isInGroup() ? true : null;

            Date endTnxDate = DateUtils.endOfMonthEndOfDay(tnxDate);

            List<BudgetModel> combinedBudgetList = new ArrayList<>();
            List<BudgetModel> monthlyBudgetModelList = BudgetDataManager.getInstance().getBudgetListForSelectBudgetForTnx2(tnxDate, endTnxDate, budgetType, isFamilyShare);
            if (monthlyBudgetModelList != null && monthlyBudgetModelList.size() > 0) {
                List<BudgetModel> nonOneTimeBudgetList = new ArrayList<>();
                for (BudgetModel budgetModel : monthlyBudgetModelList) {
                    // Only recurring budgets are kept from the month query, and ones with a null
                    // recurrence are dropped; one-time budgets come from the separate query below,
                    // so none are added twice.
                    if (budgetModel != null && budgetModel.getRecurringCategoryId() != null && budgetModel.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {
                        nonOneTimeBudgetList.add(budgetModel);
                    }
                }
                if (nonOneTimeBudgetList.size() > 0) {
                    combinedBudgetList.addAll(nonOneTimeBudgetList);
                }
            }

            // One-time budgets are chosen by whether they are active on the transaction date
            // rather than by the month range.
            List<BudgetModel> oneTimeBudgetList = BudgetDataManager.getInstance().getActiveOneTimeBudgets(tnxDate, budgetType, isFamilyShare);
            if (oneTimeBudgetList != null && oneTimeBudgetList.size() > 0) {
                combinedBudgetList.addAll(oneTimeBudgetList);
            }
            budgetModelList = combinedBudgetList;
            // Sorting happens once on the merged list, so recurring and one-time budgets are
            // ordered together.
            budgetList = BudgetHelper.getInstance().buildSortedBudgetData(budgetModelList, budgetSortOrder, tnxDate);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "getBudgetSelectionListFromExpense()...unknow ex: ", ex);
        }
        return budgetList;
    }

    /**
     * Returns null for a null or empty id or on failure, including when no main budget is found.
     */
    public CategoryBudgetData prepareCategoryBudgetData(String budgetIdStr, Date selectedDate) {
        CategoryBudgetData categoryBudgetData = null;
        try {
            if (budgetIdStr != null && budgetIdStr.length() > 0) {
                BudgetModel budgetData = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(budgetIdStr);
                if (budgetData.getRecurringCategoryId() != null && budgetData.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {
                    // For recurring budgets, the period record for the selected date is attached
                    // before wrapping, even when the lookup returns null.
                    BudgetModel secondaryBudgetData = BudgetDataManager.getInstance().getExistingSecondaryBudget2(budgetIdStr, selectedDate);
                    budgetData.setSecondaryBudgetModel(secondaryBudgetData);
                }
                categoryBudgetData = CategoryBudgetData.createCategoryBudgetDataModel(budgetData, selectedDate);
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "prepareCategoryBudgetDataByBudgetId()...unknown exception.", ex);
        }

        return categoryBudgetData;
    }
}
