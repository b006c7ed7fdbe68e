/*
 * Reads and writes budget records, stored as TransactionModel rows, through the application DAO,
 * and adds the signed-in user id to each query it builds when one is known. The read methods each
 * run one named custom query and return either the first row or a map of rows keyed by category.
 * The write side runs through saveBudget, which chooses by edit type between saveCategoryBudget
 * (an upsert) and editFutureBudgetInstances; deleteFutureBudgetInstances removes later instances
 * and queues their server ids. For carry-forward, checkBudgetCarryForward finds the category,
 * group and monthly budgets of a month and hands each one that carries forward to
 * updateBudgetCarryForward, which walks month by month and stores what was left. Every public
 * method catches and logs its exceptions and then returns a default value.
 */
package in.dortavik.timelybills.persistence.datasource;

import app.log.LogUtil;
import in.dortavik.timelybills.budgetmanager.BudgetUtil;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BudgetOccurenceCategory;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.MonthlyBudgetData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.persistence.dao.IApplicationDao;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.TransactionHelper;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state; the only static state is the logger and the shared instance below.
 */
public class BudgetDS extends AbstractBaseDS {
    private static final Logger LOGGER = LoggerFactory.getLogger(BudgetDS.class);
    /**
     * Created once when the class loads; getInstance returns this same object on every call.
     */
    private static BudgetDS ourInstance = new BudgetDS();

    public static BudgetDS getInstance() {
        return ourInstance;
    }

    /**
     * Nothing happens when fromDate is null. A null or non-positive categoryId skips the category
     * and group steps, but the overall monthly budget is still checked. All three steps share one
     * try block, so an exception in a category step also skips the monthly step.
     */
    public void checkBudgetCarryForward(Date fromDate, Integer categoryId) {
        LogUtil.debug(LOGGER, "checkBudgetCarryForward()...Start: ");

        if (fromDate != null) {
            try {
                // Uses the month start with a midday time, the same normalisation that
                // updateBudgetCarryForward applies to the month records it writes.
                Date monthStartDate = DateTimeUtil
                        .getDateWithMiddayTime(DateTimeUtil.getMonthStartDate(fromDate));
                if (categoryId != null && categoryId > 0) {
                    TransactionModel prevCategoryBudget = ExpenseDS.getInstance()
                            .getCategoryBudget(categoryId, monthStartDate);
                    // A null carry-forward flag is treated as false, so only an explicit true
                    // starts the carry-forward walk.
                    if (prevCategoryBudget != null && prevCategoryBudget.getCarryForward() != null
                            && prevCategoryBudget.getCarryForward()) {
                        updateBudgetCarryForward(prevCategoryBudget, monthStartDate, categoryId);
                    }

                    // A positive group id on the category means the group's own budget for the
                    // same month is checked and carried forward as well, using the group id as the
                    // category.
                    BillCategory billCategory = BillCategoryDS.getInstance().getBillCategory(categoryId);
                    if (billCategory != null && billCategory.getGroupId() != null
                            && billCategory.getGroupId() > 0) {
                        prevCategoryBudget = ExpenseDS.getInstance().getCategoryBudget(billCategory.getGroupId(),
                                monthStartDate);
                        if (prevCategoryBudget != null
                                && prevCategoryBudget.getCarryForward() != null
                                && prevCategoryBudget.getCarryForward()) {
                            updateBudgetCarryForward(prevCategoryBudget, monthStartDate,
                                    billCategory.getGroupId());
                        }
                    }
                }

                // adding monthly budget carry forward amount
                if (monthStartDate != null) {
                    // Passes a null category id, which updateBudgetCarryForward forwards unchanged
                    // to the monthly expense-total lookup.
                    TransactionModel prevMonthBudget = ExpenseDS.getInstance()
                            .getMonthBudgetData(monthStartDate);
                    if (prevMonthBudget != null && prevMonthBudget.getCarryForward() != null
                            && prevMonthBudget.getCarryForward()) {
                        updateBudgetCarryForward(prevMonthBudget, monthStartDate, null);
                    }
                }

            } catch (Exception ex) {
                LogUtil.error(LOGGER, "checkBudgetCarryForward()... unknown exception", ex);
            }
        }
    }

    /**
     * Builds a filter from the budget's dateTime, the user, the category id (added whenever it is
     * non-null, even when zero) and a positive budget type, then deletes every row the
     * future-instances query returns. A null or zero budget type is left out of the filter and
     * does not narrow the match.
     */
    public void deleteFutureBudgetInstances(TransactionModel budgetModel) {
        LogUtil.debug(LOGGER, "deleteFutureBudgetInstances()...start ");

        try {
            String userId = UserSession.getSignedInUserId2();

            Map<String, Object> fieldValues = new HashMap<String, Object>();
            fieldValues.put(TransactionModel.FIELD_NAME_dateTime, budgetModel.getDateTime());
            if (userId != null) {
                fieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            if (budgetModel.getCategoryId() != null) {
                fieldValues.put(TransactionModel.FIELD_NAME_categoryId, budgetModel.getCategoryId());
            }

            if (budgetModel.getBudgetType() != null && budgetModel.getBudgetType() > 0) {
                fieldValues.put(TransactionModel.FIELD_NAME_budgetType, budgetModel.getBudgetType());
            }

            List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                    TransactionModel.class, fieldValues,
                    IApplicationDao.CUSTOMQUERY_TYPE_ReadFutureBudgetInstances);

            if (modelList != null && modelList.size() > 0) {
                LogUtil.debug(LOGGER, "deleteFutureBudgetInstances()...data fetched: "
                        + modelList.size());

                for (TransactionModel expense : modelList) {
                    // Rows without a local id are skipped, since they cannot be deleted by that
                    // id.
                    if (expense.getId() != null) {
                        // The server id is read before the delete call, and only rows that have
                        // one are queued for deletion through TransactionHelper.
                        String serverId = expense.getServerId();
                        getApplicationDao().delete(TransactionModel.class, expense);
                        LogUtil.debug(LOGGER,
                                "doInBackGround()...Budget deleted : " + expense.getId());

                        if (serverId != null) {
                            TransactionHelper.addToDeleteTransactionIds2(serverId, LOGGER);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "deleteFutureBudgetInstances()... unknown exception.", ex);
        }
    }

    /**
     * Uses the same future-instances query as deleteFutureBudgetInstances, but the category id
     * must be positive and a positive week also narrows the match. Each matched row takes the
     * amount, carry-forward flag, alert percentage and family share of budgetModel, while its own
     * dateTime stays as it was.
     */
    public void editFutureBudgetInstances(TransactionModel budgetModel) {
        LogUtil.debug(LOGGER, "deleteFutureBudgetInstances()...start ");

        try {
            String userId = UserSession.getSignedInUserId2();

            Map<String, Object> fieldValues = new HashMap<String, Object>();
            fieldValues.put(TransactionModel.FIELD_NAME_dateTime, budgetModel.getDateTime());
            if (userId != null) {
                fieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (budgetModel.getCategoryId() != null && budgetModel.getCategoryId() > 0) {
                fieldValues.put(TransactionModel.FIELD_NAME_categoryId, budgetModel.getCategoryId());
            }
            if (budgetModel.getWeek() != null && budgetModel.getWeek() > 0) {
                fieldValues.put(TransactionModel.FIELD_NAME_week, budgetModel.getWeek());
            }

            if (budgetModel.getBudgetType() != null && budgetModel.getBudgetType() > 0) {
                fieldValues.put(TransactionModel.FIELD_NAME_budgetType, budgetModel.getBudgetType());
            }

            List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                    TransactionModel.class, fieldValues,
                    IApplicationDao.CUSTOMQUERY_TYPE_ReadFutureBudgetInstances);

            if (modelList != null && modelList.size() > 0) {
                LogUtil.debug(LOGGER, "deleteFutureBudgetInstances()...data fetched: "
                        + modelList.size());

                Double refAmount = 0.0;
                if (budgetModel.getCarryForward() != null && budgetModel.getCarryForward()
                        && budgetModel.getCarryForwardAmount() != null) {
                    refAmount = budgetModel.getCarryForwardAmount();
                }
                for (TransactionModel expense : modelList) {
                    if (expense != null) {
                        expense.setAmount(budgetModel.getAmount());
                        expense.setCarryForward(budgetModel.getCarryForward());
                        expense.setAlertPercentage(budgetModel.getAlertPercentage());
                        expense.setFamilyShare(budgetModel.getFamilyShare());
                        expense.setLastModifyTime(System.currentTimeMillis());
                        expense.setIsModified(true);
                        // Clears the stored carry-forward amount on each updated instance;
                        // updateBudgetCarryForward sets it again for any month its walk reaches.
                        expense.setCarryForwardAmount(0.0);
                        getApplicationDao().update(TransactionModel.class, expense);
                        LogUtil.debug(LOGGER,
                                "editFutureBudgetInstances()...Budget updated : "
                                        + expense.getId() + " ,dateTime:" + expense.getDateTime());
                        budgetModel = expense;
                    }
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "deleteFutureBudgetInstances()... unknown exception.", ex);
        }
    }

    /**
     * Merges the results of two ReadCategoryBudgetList queries into a map keyed by category id.
     * Returns the map's values, or null when neither query finds anything, when an exception
     * occurs, or when a positive categoryId has no sub-category ids.
     */
    public Collection<TransactionModel> getCategoryBudgetData(Date date, int budgetType,
                                                              Integer categoryId) {

        Map<Integer, TransactionModel> dataList = new HashMap<Integer, TransactionModel>();
        LogUtil.debug(LOGGER, "getCategoryBudgetData()...start ");
        List<Integer> categoryIdList = new ArrayList<Integer>();
        Collection<TransactionModel> retValue = null;
        try {
            String userId = UserSession.getSignedInUserId2();

            Map<String, Object> transactionFieldValues = new HashMap<String, Object>();
            if (date != null) {
                // Matches on the first day of the month that contains date, so any day in that
                // month gives the same result.
                Date monthStartDate = DateTimeUtil.getMonthStartDate(date);
                transactionFieldValues.put(TransactionModel.FIELD_NAME_dateTime, monthStartDate);
            }
            if (userId != null) {
                transactionFieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (categoryId != null) {
                // The filter uses the list of sub-category ids under the ARG_NAME_categoryIds key,
                // rather than the single id.
                categoryIdList = BillCategoryDS.getInstance().getSubCategoryIdsOnly(categoryId);
                transactionFieldValues.put(TransactionModel.ARG_NAME_categoryIds, categoryIdList);
            }
            transactionFieldValues.put(TransactionModel.FIELD_NAME_budgetType, budgetType);

            List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                    TransactionModel.class, transactionFieldValues,
                    IApplicationDao.CUSTOMQUERY_TYPE_ReadCategoryBudgetList);

            if (modelList != null && modelList.size() > 0) {
                LogUtil.debug(LOGGER, "getCategoryBudgetData()...data fetched: "
                        + modelList.size());

                for (TransactionModel model : modelList) {
                    if (model != null && model.getCategoryId() != null
                            && !dataList.containsKey(model.getCategoryId())) {
                        dataList.put(model.getCategoryId(), model);
                    }
                }
            }

            //adding data with carry forward
            transactionFieldValues.put(TransactionModel.FIELD_NAME_carryForward, true);
            modelList = getApplicationDao().queryForCustomQuery(TransactionModel.class,
                    transactionFieldValues,
                    IApplicationDao.CUSTOMQUERY_TYPE_ReadCategoryBudgetList);

            if (modelList != null && modelList.size() > 0) {
                LogUtil.debug(LOGGER, "getCategoryBudgetData()...carry forward budget count: "
                        + modelList.size());
                TransactionModel budgetData = null;

                for (TransactionModel model : modelList) {
                    if (model != null && model.getCategoryId() != null) {
                        if (dataList.containsKey(model.getCategoryId())) {
                            budgetData = dataList.get(model.getCategoryId());
                            // A row from the carry-forward query replaces the kept row only when
                            // it is dated later. For example, a kept row dated the first of one
                            // month loses to a carry-forward row dated the first of the next month
                            // but stays against an earlier one. A kept row with a null dateTime is
                            // never replaced.
                            if (budgetData.getDateTime() != null
                                    && budgetData.getDateTime().before(model.getDateTime())) {
                                dataList.put(model.getCategoryId(), model);
                            }
                        } else { //add it to list
                            dataList.put(model.getCategoryId(), model);
                        }
                    }
                }
            }
            if (dataList.size() > 0) {
                // HashMap.values() is a view backed by the map, with no defined order, so callers
                // should not count on the categories coming back sorted.
                retValue = dataList.values();
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "getCategoryBudgetData()... unknown exception.", ex);
        }
        // Runs after the catch as well, so a failed sub-category lookup, which leaves the initial
        // empty list in place, also ends in null.
        if (categoryId != null && categoryId > 0 && (categoryIdList == null || categoryIdList.size() == 0)) {
            retValue = null;
        }
        return retValue;
    }

    /**
     * Runs the category budget list query for one exact category id and budget type instead of a
     * sub-category list. Both keys are put into the filter even when they are null.
     */
    public TransactionModel getCategoryBudgetForMonth(Date date, Integer budgetType,
            Integer categoryId) {

        LogUtil.debug(LOGGER, "getCategoryBudgetData()...start ");
        TransactionModel budgetData = null;
        try {
            String userId = UserSession.getSignedInUserId2();

            Map<String, Object> transactionFieldValues = new HashMap<String, Object>();
            if (date != null) {
                Date monthStartDate = DateTimeUtil.getMonthStartDate(date);
                transactionFieldValues.put(TransactionModel.FIELD_NAME_dateTime, monthStartDate);
            }

            if (userId != null) {
                transactionFieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            transactionFieldValues.put(TransactionModel.FIELD_NAME_categoryId, categoryId);
            transactionFieldValues.put(TransactionModel.FIELD_NAME_budgetType, budgetType);

            List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                    TransactionModel.class, transactionFieldValues,
                    IApplicationDao.CUSTOMQUERY_TYPE_ReadCategoryBudgetList);

            if (modelList != null && modelList.size() > 0) {
                LogUtil.debug(LOGGER, "getCategoryBudgetData()...data fetched: "
                        + modelList.size());
                new LinkedHashMap<Integer, TransactionModel>();

                // Only the first row is returned; which row that is depends on the order of the
                // query results.
                budgetData = modelList.get(0);
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "getCategoryBudgetData()... unknown exception.", ex);
        }

        return budgetData;
    }

    /**
     * Queries with the month end date, not the month start, and returns null for a null date, no
     * match, a failure, or a budget amount that is null, zero or negative.
     */
    public MonthlyBudgetData getMonthlyBudgetData(Date date) {
        LogUtil.debug(LOGGER, "getMonthBudgetData()...start ");

        TransactionModel budgetData = null;
        if (date != null) {
            try {
                Date monthEndDate = DateTimeUtil.getMonthEndDate(date);

                String userId = UserSession.getSignedInUserId2();

                Map<String, Object> fieldValues = new HashMap<String, Object>();
                fieldValues.put(TransactionModel.FIELD_NAME_dateTime, monthEndDate);
                if (userId != null) {
                    fieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                        TransactionModel.class, fieldValues,
                        IApplicationDao.CUSTOMQUERY_TYPE_ReadMonthBudget);

                if (modelList != null && modelList.size() > 0) {
                    LogUtil.debug(LOGGER, "getMonthBudgetData()...data fetched: "
                            + modelList.size());

                    // The loop exits at once, so it simply takes the first row returned.
                    for (TransactionModel expense : modelList) {
                        budgetData = expense;
                        break;
                    }
                }

            } catch (Exception ex) {
                LogUtil.error(LOGGER, "getMonthBudgetData()... unknown exception.", ex);
            }
        }

        MonthlyBudgetData budgetInfo = null;

        if (budgetData != null && budgetData.getAmount() != null && budgetData.getAmount() >0) {
            budgetInfo = new MonthlyBudgetData();
            budgetInfo.setBudgetAmount(budgetData.getAmount());
            budgetInfo.setMonth(budgetData.getDateTime());
            budgetInfo.setAlertPercentage(budgetData.getAlertPercentage());
            if (budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
                // The carried amount is computed by BudgetUtil for the requested date and is only
                // filled in when the stored budget has carry-forward set to true.
                budgetInfo.setCarryForwardAmount(
                        BudgetUtil.computeCarryForwardAmount(budgetData, date));
            }
        }
        return budgetInfo;
    }

    /**
     * Returns the amount of the first stored reserve transaction that matches the category, local
     * id and date. When none exists, the amount is prorated over the budget's recurring span
     * instead. Returns 0 for a null date and for any failure, including a null budgetData or
     * endMonth.
     */
    public Double getReserveAmountForCategory(TransactionModel budgetData, Date date) {
        LogUtil.debug(LOGGER, "getMonthBudgetData()...start ");

        Double reserveValue = 0D;
        if (date != null) {
            try {
                String userId = UserSession.getSignedInUserId2();

                Map<String, Object> fieldValues = new HashMap<String, Object>();
                fieldValues.put(TransactionModel.FIELD_NAME_dateTime, date);
                fieldValues.put(TransactionModel.FIELD_NAME_categoryId, budgetData.getCategoryId());
                fieldValues.put(TransactionModel.FIELD_NAME_localIdLong, budgetData.getLocalIdLong());
                if (userId != null) {
                    fieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                        TransactionModel.class, fieldValues,
                        IApplicationDao.CUSTOMQUERY_TYPE_ReadReserveBudgetTransaction);

                if (modelList != null && modelList.size() > 0) {
                    LogUtil.debug(LOGGER, "getReserveAmountForCategory()...data fetched: "
                            + modelList.size());

                    for (TransactionModel expense : modelList) {
                        reserveValue = expense.getAmount();
                        break;
                    }
                } else {
                    // Proration: the total is the number of months from the budget's dateTime to
                    // its end month, and the count is the months from dateTime to date. For
                    // example, an amount of 1200 with 12 months in total and 3 months elapsed
                    // gives 1200 / 12 * 3 = 300.
                    int recurringMonthCount = 0;
                    int totalRecurringMonthCount = 0;
                    // Reads endMonth as text, takes its first four characters as the year and the
                    // next two as the month, and builds a date on day 1 of that month.
                    Date endMonthDate = DateTimeUtil.getDate(Integer.parseInt(
                            budgetData.getEndMonth().toString().substring(0, 4)),
                            Integer.parseInt(
                                    budgetData.getEndMonth().toString().substring(4, 6)), 1);
                    totalRecurringMonthCount = DateTimeUtil
                            .getDateDifferenceInMonth(budgetData.getDateTime(), endMonthDate);
                    // Dividing a Double by an int zero gives Infinity or NaN rather than an
                    // exception, so this explicit throw sends the zero-span case to the catch and
                    // leaves the result at 0.
                    if (totalRecurringMonthCount == 0) {
                        throw new ArithmeticException("months between dates is zero");
                    }
                    recurringMonthCount = DateTimeUtil
                            .getDateDifferenceInMonth(budgetData.getDateTime(), date);
                    // The division happens first and in floating point, so no integer truncation
                    // occurs between the two steps.
                    reserveValue = budgetData.getAmount() / totalRecurringMonthCount * recurringMonthCount;
                }
            } catch (Exception ex) {
                LogUtil.error(LOGGER, "getReserveAmountForCategory()... unknown exception.", ex);
            }
        }
        return reserveValue;
    }

    /**
     * Passes date to the weekly budget query without normalising it to a week or month boundary,
     * and returns the first match or null.
     */
    public TransactionModel getWeeklyBudgetData(Date date) {
        LogUtil.debug(LOGGER, "getWeeklyBudgetData()...start ");

        TransactionModel budgetData = null;
        try {
            String userId = UserSession.getSignedInUserId2();

            Map<String, Object> fieldValues = new HashMap<String, Object>();
            fieldValues.put(TransactionModel.FIELD_NAME_dateTime, date);
            if (userId != null) {
                fieldValues.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            List<TransactionModel> modelList = getApplicationDao().queryForCustomQuery(
                    TransactionModel.class, fieldValues,
                    IApplicationDao.CUSTOMQUERY_TYPE_ReadWeekBudget);

            if (modelList != null && modelList.size() > 0) {
                LogUtil.debug(LOGGER, "getWeeklyBudgetData()...data fetched: "
                        + modelList.size());

                for (TransactionModel expense : modelList) {
                    budgetData = expense;
                    break;
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "getWeeklyBudgetData()... unknown exception.", ex);
        }

        return budgetData;
    }

    /**
     * EDIT_TYPE_ALL_REPEAT_FUTURE saves the record and then rewrites the later instances.
     * EDIT_TYPE_THIS_OCCURRENCE saves the record and, for a monthly recurring budget, also saves a
     * copy for the next month. Any other edit type, including null, saves the record and rewrites
     * the later instances only when the recurring category is positive. Returns true in every
     * case, including when an exception was logged.
     */
    public boolean saveBudget(TransactionModel budgetModel, Integer editType) {
        LogUtil.debug(LOGGER, "editBudget()...start ");

        try {
            if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE) {
                saveCategoryBudget(budgetModel);
                editFutureBudgetInstances(budgetModel);
            } else if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                saveCategoryBudget(budgetModel);
                if (budgetModel.getRecurringCategoryId() != null && budgetModel
                        .getRecurringCategoryId().intValue() == BudgetOccurenceCategory.MONTH.getCategoryValue()) {
                    // The copy is dated in the following month and takes the amount held before
                    // this edit when one is known. Otherwise it keeps the amount that
                    // copyBudgetModel gave it.
                    TransactionModel budgetModel2 = BudgetUtil
                            .copyBudgetModel(budgetModel,
                                    DateTimeUtil.getNextMonthDate(budgetModel.getDateTime()));

                    if (budgetModel.getAmountPrevious() != null) {
                        budgetModel2.setAmount(budgetModel.getAmountPrevious());
                    }
                    saveCategoryBudget(budgetModel2);
                }
            } else {
                saveCategoryBudget(budgetModel);
                if (budgetModel != null && budgetModel.getRecurringCategoryId() != null
                        && budgetModel.getRecurringCategoryId() > 0) {
                    editFutureBudgetInstances(budgetModel);
                }
            }

            LogUtil.debug(LOGGER, "editBudget()...end ");
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "editBudget()... unknown exception", ex);
        }
        return true;
    }

    /**
     * Returns the DAO's add or update result, or -1 when the model or its dateTime is null or when
     * an exception occurs. It fills in a missing user id and local id on the caller's model before
     * saving.
     */
    public int saveCategoryBudget(TransactionModel budgetModel) {
        LogUtil.debug(LOGGER, "saveCategoryBudget()...start ");
        int retValue = -1;
        try {
            if (budgetModel != null && budgetModel.getDateTime() != null) {
                if (budgetModel.getUserId() == null) {
                    budgetModel.setUserId(UserSession.getSignedInUserId2());
                }
                if (budgetModel.getLocalIdLong() == null) {
                    budgetModel.setLocalIdLong(TransactionHelper.generateUniqueId());
                }
                // A model with no positive id is first matched against an existing budget, so
                // saving the same budget twice updates that record instead of adding a duplicate.
                if (budgetModel.getId() == null || budgetModel.getId() <= 0) {
                    TransactionModel existingBudget = getExpenseDS().getExistingBudget(budgetModel);
                    if (existingBudget != null) {
                        existingBudget.setAmount(budgetModel.getAmount());
                        existingBudget.setCarryForward(budgetModel.getCarryForward());
                        existingBudget.setAlertPercentage(budgetModel.getAlertPercentage());
                        existingBudget.setRecurringCategoryId(budgetModel.getRecurringCategoryId());
                        existingBudget.setRecurringCount(budgetModel.getRecurringCount());
                        existingBudget.setLastModifyTime(System.currentTimeMillis());
                        existingBudget.setIsModified(true);
                        existingBudget.setDateTime(budgetModel.getDateTime());
                        existingBudget.setTime(budgetModel.getTime());
                        existingBudget.setWeek(budgetModel.getWeek());
                        existingBudget.setMonth(budgetModel.getMonth());
                        existingBudget.setYear(budgetModel.getYear());
                        if (budgetModel.getUserId() != null) {
                            existingBudget.setUserId(budgetModel.getUserId());
                        }

                        // The carried amount is copied only when it is non-null and nonzero, so a
                        // plain edit does not wipe the amount already carried into the existing
                        // record.
                        if (budgetModel.getCarryForwardAmount() != null
                                && budgetModel.getCarryForwardAmount() != 0D) {
                            existingBudget.setCarryForwardAmount(budgetModel.getCarryForwardAmount());
                        }

                        retValue = getApplicationDao().update(TransactionModel.class, existingBudget);
                        LogUtil.debug(LOGGER,
                                "doInBackGround()...Budget updated : " + existingBudget.getId()
                                        + " ,dateTime:" + existingBudget.getDateTime());
                    } else {
                        retValue = getApplicationDao().add(TransactionModel.class, budgetModel);
                        LogUtil.debug(LOGGER,
                                "doInBackGround()...Budget added : " + budgetModel.getId());
                    }

                } else {
                    // A model with a positive id is updated directly, without looking up a
                    // matching budget.
                    retValue = getApplicationDao().update(TransactionModel.class, budgetModel);
                    LogUtil.debug(LOGGER,
                            "doInBackGround()...Budget updated : " + budgetModel.getId());
                }
            }

            LogUtil.debug(LOGGER, "saveCategoryBudget()...end ");
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "saveCategoryBudget()... unknown exception", ex);
        }
        return retValue;

    }

    /**
     * Walks forward month by month from fromDate, each time writing the amount left into the
     * following month's record. Carry for the next month is this month's budget plus this month's
     * carried amount minus this month's expenses, with no clamping, so overspending carries a
     * negative amount. For example, with a budget of 500 and no carry, expenses of 350 leave 150;
     * then with 500 budgeted and 600 spent, 500 + 150 - 600 = 50 carries on.
     */
    public void updateBudgetCarryForward(TransactionModel budgetData, Date fromDate,
            Integer categoryId) {
        LogUtil.debug(LOGGER, "updateBudgetCarryForward()...Start: ");
        boolean next = false;

        if (budgetData != null) {
            try {
                if (budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
                    // A past month goes ahead, and a month after the current one returns without
                    // writing. For a fromDate inside the current month the guard is skipped and
                    // the loop runs once, writing the record for the month after fromDate.
                    if (!DateTimeUtil.isCurrentMonth(fromDate)) {
                        Date monthStartDate = DateTimeUtil
                                .getMonthStartDate(new Date(System.currentTimeMillis()));
                        if (!fromDate.before(monthStartDate)) {
                            return;
                        }
                    }
                    Date endDate = DateTimeUtil
                            .getDateWithMiddayTime(DateTimeUtil.getMonthStartDate(
                                    new Date(System.currentTimeMillis())));
                    TransactionModel prevExpense = budgetData;

                    TransactionModel newExpense;

                    Double totalCarryForwardAmount = 0.0;
                    // The running total is seeded from BudgetUtil only when a carried amount is
                    // stored; otherwise it starts at 0.
                    if (budgetData.getCarryForwardAmount() != null) {
                        totalCarryForwardAmount = BudgetUtil.computeCarryForwardAmount(budgetData,
                                fromDate);
                    }

                    boolean zeroAmount = false;
                    // set when an existing budget stops the carry forward chain
                    boolean stopCarryForward = false;
                    do {
                        Date nextMonthStartDate = DateTimeUtil.getDateWithMiddayTime(DateTimeUtil
                                .getMonthStartDate(DateTimeUtil.getNextMonthDate(fromDate)));
                        Double amountDeducted = 0.0;
                        Double budgetAmount = 0.0;
                        if (prevExpense.getAmount() != null) {
                            budgetAmount = prevExpense.getAmount();
                        }

                        // Expenses are summed for the month being closed, fromDate, under the
                        // given category id.
                        DateExpenseData expenseData = ExpenseDS.getInstance()
                                .getMonthTotalExpenseData(fromDate, categoryId);
                        if (expenseData != null && expenseData.getExpenseAmount() != null) {
                            amountDeducted = expenseData.getExpenseAmount();
                        }

                        totalCarryForwardAmount = budgetAmount + totalCarryForwardAmount
                                - amountDeducted;

                        newExpense = new TransactionModel();
                        newExpense.setType(3);
                        newExpense.setCategoryId(prevExpense.getCategoryId());
                        newExpense.setBudgetType(prevExpense.getBudgetType());
                        newExpense.setAmount(prevExpense.getAmount());
                        newExpense.setAlertPercentage(prevExpense.getAlertPercentage());
                        newExpense.setCarryForward(prevExpense.getCarryForward());
                        newExpense.setRecurringCategoryId(prevExpense.getRecurringCategoryId());
                        newExpense.setRecurringCount(prevExpense.getRecurringCount());
                        newExpense.setCreateDate(prevExpense.getCreateDate());
                        newExpense.setUserId(prevExpense.getUserId());
                        // Each generated record gets a fresh local id.
                        newExpense.setLocalIdLong(TransactionHelper.generateUniqueId());

                        newExpense.setCarryForwardAmount(totalCarryForwardAmount);
                        newExpense.setIsModified(true);
                        newExpense.setLastModifyTime(System.currentTimeMillis());
                        newExpense.setDateTime(nextMonthStartDate);
                        newExpense.setTime(nextMonthStartDate.getTime());
                        newExpense.setMonth(DateTimeUtil.getMonthOfYear(nextMonthStartDate));
                        newExpense.setDayOfYear(DateTimeUtil.getDayOfYear(nextMonthStartDate));
                        newExpense.setYear(DateTimeUtil.getYear(nextMonthStartDate));

                        //check existing budget, update its carry forward amount
                        TransactionModel existingBudget = getExpenseDS()
                                .getExistingBudget(newExpense);
                        if (existingBudget != null) {
                            // A null carry-forward flag on the existing budget counts as true, so
                            // that budget takes the new carried amount and becomes the base for
                            // the next month.
                            if ((existingBudget.getCarryForward() == null || existingBudget
                                    .getCarryForward()) && existingBudget.getAmount() != null
                                    && existingBudget.getAmount() > 0D) {
                                existingBudget.setCarryForwardAmount(
                                        newExpense.getCarryForwardAmount());
                                existingBudget.setLastModifyTime(System.currentTimeMillis());
                                existingBudget.setIsModified(true);
                                existingBudget.setTime(newExpense.getTime());
                                existingBudget.setMonth(newExpense.getMonth());
                                existingBudget.setDayOfYear(newExpense.getDayOfYear());
                                existingBudget.setYear(newExpense.getYear());
                                getApplicationDao()
                                        .update(TransactionModel.class, existingBudget);
                                LogUtil.debug(LOGGER,
                                        "checkUpdateBudgetCarryForward()...Budget updated : "
                                                + existingBudget.getId() + " ,dateTime:"
                                                + existingBudget.getDateTime());
                                prevExpense = existingBudget;
                                zeroAmount = false;
                            } else if ((existingBudget.getCarryForward() == null || existingBudget
                                    .getCarryForward()) && existingBudget.getAmount() != null
                                    && existingBudget.getAmount() == 0D) {
                                zeroAmount = true;
                                prevExpense = existingBudget;
                            } else {
                                // An existing budget whose carry-forward is false, or whose amount
                                // is null or negative, ends the walk once this pass finishes.
                                stopCarryForward = true;
                            }
                        } else if (!zeroAmount) {
                            //adding budget
                            getApplicationDao().add(TransactionModel.class, newExpense);
                            LogUtil.debug(LOGGER,
                                    "checkUpdateBudgetCarryForward()...Budget added : "
                                            + newExpense.getId());
                            // The added record becomes the base, so its amount is used as the next
                            // month's budget.
                            prevExpense = newExpense;
                        }

                        // The loop advances until the month just written is the current month.
                        // The current month's budget therefore receives carry forward, but no
                        // future month is created from here.
                        if (fromDate != null && nextMonthStartDate.before(endDate)) {
                            // The month just written becomes the next month to close, so the next
                            // pass deducts that month's expenses.
                            fromDate = nextMonthStartDate;
                            next = true;
                        } else {
                            next = false;
                        }

                    } while (next && !stopCarryForward);
                }
            } catch (Exception ex) {
                LogUtil.error(LOGGER, "updateBudgetCarryForward()... unknown exception", ex);
            }
        }
    }

}
