/*
 * Gathers budget calculations and data loading: remaining amounts, finding the budget for a
 * category, fetching income, expense and refund transactions in a date range, per-user
 * contribution totals, per-period spending series, filtering active main budgets by category, and
 * building a BudgetModel from a transaction. The data methods hand their queries to
 * BudgetDataManager, TransactionQueryService and CategoryHelper. Most of them catch failures, log
 * them and return an empty or partly built list instead of throwing.
 * getAllIncomeExpenseRefundTransactions chains the private transaction fetch with the refund fetch
 * and sorts the merged list by date. Notification switches are stored under two SharedPreferences
 * keys.
 */
package app.budget;

import android.content.SharedPreferences;

import app.alerts.BillCategoryCache;
import app.alerts.BudgetDataManager;
import app.alerts.IncomeCategoryService;
import app.alerts.TransactionQueryService;
import app.alerts.UserDao;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.DateUtils;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import report.CashflowData;
import app.util.TransactionDateComparator;

import app.budget.model.RecurrenceType;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BudgetHelper {

    protected final static Logger logger = LoggerFactory.getLogger(BudgetHelper.class);

    /**
     * Single shared instance returned by getInstance; besides the logger, the class holds no other
     * state.
     */
    private static BudgetHelper INSTANCE = new BudgetHelper();

    /**
     * Returns the effective budget for the period minus what has been spent. The effective amount
     * depends on whether the budget's start date falls in the current recurrence period. For
     * example, an effective amount of 500 with 320 spent gives 180, and overspending gives a
     * negative value.
     */
    public static double getRemainingAmount(CategoryBudgetData b) {
        RecurrenceType recurrenceType = RecurrenceType.fromValue(b.getRecurringCategoryId());
        // The start date is stored as a compact long, so it is parsed back to a Date before the
        // period check.
        java.util.Date startDate = DateUtils.parseCompactDate(b.getStartDateLong());
        boolean isCurrentPeriod = BudgetDateHelper.isCurrentPeriod(startDate, recurrenceType, b.getRecurringCount(), b.getDayOfMonth());
        double effBudgetAmount = b.getEffectiveBudgetAmount(isCurrentPeriod);
        return effBudgetAmount - b.getExpenseAmount();
    }

    /**
     * Resolves the account and category filters, then asks BudgetDataManager for the matching
     * transactions between oldStartDate and endDate. On any failure it logs and returns an empty
     * list, so callers never receive null from here.
     */
    private List getTransactionsForBudget(String userId, Integer  transactionType, String accountIds, String budgetCategoryIds, Integer categoryType, Boolean fetchLimitedPastTransactions, Date oldStartDate, Date endDate, Boolean addBudgetIds) {
        ArrayList<String> selectedAccountIds = null;
        List budgetTransactionsList = new ArrayList();
        List selectedCategoryIdsList = null;

        try {
            // A null or empty id string leaves the account filter null rather than an empty list.
            if (accountIds != null && accountIds.length() > 0) {
                selectedAccountIds = AccountUtils.splitToArrayList(accountIds);
            }

            // Category ids are expanded through CategoryHelper for the given category type before
            // querying, so the filter can hold more ids than the input string.
            if (budgetCategoryIds != null && !budgetCategoryIds.isEmpty()) {
                selectedCategoryIdsList = CategoryHelper.getInstance().getAllCategoryIds(budgetCategoryIds, categoryType);
            }

            budgetTransactionsList = BudgetDataManager.getInstance().getBudgetTransactionsForMonthAndCategory2(userId, transactionType, categoryType, oldStartDate, endDate, selectedCategoryIdsList, fetchLimitedPastTransactions, false, selectedAccountIds, true, false, addBudgetIds);
        } catch (Throwable e) {
            LogUtil.error(logger, "getTransactionsListForBudget()...unknown exception ", e);
        }
        return budgetTransactionsList;
    }

    public static BudgetHelper getInstance() {
        return INSTANCE;
    }


    /**
     * Looks first for a budget whose trimmed categoryIds string equals the category's own id,
     * then, only if none matches and the category has a positive group id, for one matching the
     * group id. For example, category 12 in group 4 matches a budget with "12", otherwise one with
     * "4". A budget listing several ids in one string never matches either way, because the whole
     * string is compared. Returns null when nothing matches.
     */
    public static CategoryBudgetData findBudgetForCategory(CategoryModel category, ArrayList<CategoryBudgetData> categoryBudgetList) {

        String tmpCategoryKey = category.getId().toString();

        CategoryBudgetData categoryBudget = categoryBudgetList.stream()
                .filter(b -> matchesCategoryId(tmpCategoryKey, b))
                .findFirst()
                .orElse(null);

        // A null, zero or negative group id skips the fallback search.
        if (categoryBudget == null && category.getGroupId() != null && category.getGroupId() > 0) {
            String tmpGroupKey = category.getGroupId().toString();
            categoryBudget = categoryBudgetList.stream()
                    .filter(b -> matchesGroupCategoryId(tmpGroupKey, b))
                    .findFirst()
                    .orElse(null);
        }
        return categoryBudget;
    }



    /**
     * Requires a non-empty list. The label is the first budget's title plus the count of the
     * others, so three budgets titled "Food" first give "Food +2".
     */
    public static String getBudgetTitleLabel(List budgetList) {
        int moreCount = budgetList.size() - 1;
        CategoryBudgetData data = (CategoryBudgetData)budgetList.get(0);
        return data.getTitle() + " +" + moreCount;
    }


    /**
     * Matches on the transaction creator's id, ignoring case; the transaction must carry a creator
     * id.
     */
    private static boolean matchesExpenseUser(UserModel user, TransactionModel transaction) {
        return transaction.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    private static boolean matchesIncomeUser(UserModel user, TransactionModel transaction) {
        return transaction.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * The whole trimmed string must equal the id, so "12 " matches "12" but "12,15" does not.
     */
    private static boolean matchesCategoryId(String categoryId, CategoryBudgetData budget) {
        return budget.getCategoryIds() != null && budget.getCategoryIds().trim().equals(categoryId);
    }

    private static boolean matchesGroupCategoryId(String groupId, CategoryBudgetData budget) {
        return budget.getCategoryIds() != null && budget.getCategoryIds().trim().equals(groupId);
    }

    /**
     * True as soon as any entry has an amount above zero. Null, empty, all-zero or negative
     * entries give false.
     */
    public boolean hasExpenses(List<DateExpenseData> expensesList) {
        boolean expenseFound = false;
        if (expensesList != null && !expensesList.isEmpty()) {
            for (DateExpenseData data : expensesList) {
                Double expenseAmount = data.getExpenseAmount();
                if (expenseAmount != null && expenseAmount > 0.0) {
                    expenseFound = true;
                    break;
                }
            }
        }
        return expenseFound;
    }

    /**
     * Only true values are written, and each with its own commit. Passing false leaves the stored
     * setting unchanged rather than turning it off.
     */
    public void saveNotificationSettings(boolean isBeyondEnabled, boolean isSpentEnabled) {

        SharedPreferences prefs = TimelyBillsApplication.s();
        if (prefs != null) {
            if (isBeyondEnabled) {
                prefs.edit().putBoolean("enable_beyond_budget_notification", isBeyondEnabled).commit();
            }
            if (isSpentEnabled) {
                prefs.edit().putBoolean("enable_spent_notification", isSpentEnabled).commit();
            }
        }
    }

    /**
     * Reports false when the preferences object is null or the key was never stored.
     */
    public boolean isBeyondBudgetNotificationEnabled(SharedPreferences sharedPrefs) {
        boolean isBeyondBudgetEnabled = false;
        if (sharedPrefs != null) {
            isBeyondBudgetEnabled = sharedPrefs.getBoolean("enable_beyond_budget_notification", false);
        }
        return isBeyondBudgetEnabled;
    }

    /**
     * Returns null when the budget or its creator id is missing or empty, or when no user is found
     * for that id.
     */
    public String getCreatorName(BudgetModel budget) {
        String creatorName = null;
        if (budget != null
                && budget.getCreatedUserId() != null
                && !budget.getCreatedUserId().isEmpty()) {
            UserModel user = UserDao.getInstance().getUser(budget.getCreatedUserId());
            if (user != null) {
                creatorName = UserDao.getUserDisplayName(user);
            }
        }
        return creatorName;
    }


    /**
     * Builds one entry per group user, with that user's summed transaction amount. Users with no
     * matching transactions get 0.0. A failure partway, such as a null budgetType or a transaction
     * without a creator id, is logged and the entries built so far are returned.
     */
    public List<UserExpenseData> getContributionExpenseData(Integer budgetType, List<TransactionModel> incomeExpenseTransactionList) {
        List<UserExpenseData> resultList = new ArrayList<>();

        try {
            List<UserModel> userList = UserSession.getGroupUsers();
            if (userList != null && !userList.isEmpty()) {
                for (UserModel user : userList) {
                    UserExpenseData userExpenseMap = new UserExpenseData();
                    // Type 1 stores the sum as the expense amount; any other type stores it as the
                    // income amount.
                    if (budgetType.intValue() == 1) {
                        Double incomeExpenseTotalAmount = 0.0;
                        if (incomeExpenseTransactionList != null && !incomeExpenseTransactionList.isEmpty()) {
                            incomeExpenseTotalAmount = incomeExpenseTransactionList.stream()
                                    .filter(t -> matchesExpenseUser(user, t))
                                    .mapToDouble(TransactionModel::getAmount)
                                    .sum();
                        }
                        userExpenseMap.setExpenseAmount(incomeExpenseTotalAmount);
                    } else {
                        Double incomeExpenseTotalAmount = 0.0;
                        if (incomeExpenseTransactionList != null && !incomeExpenseTransactionList.isEmpty()) {
                            incomeExpenseTotalAmount = incomeExpenseTransactionList.stream()
                                    .filter(t -> matchesIncomeUser(user, t))
                                    .mapToDouble(TransactionModel::getAmount)
                                    .sum();
                        }
                        userExpenseMap.setIncomeAmount(incomeExpenseTotalAmount);
                    }
                    userExpenseMap.setUser(user);
                    userExpenseMap.setUserId(user.getUserId());
                    resultList.add(userExpenseMap);
                }
            }

        } catch (Throwable e) {
            LogUtil.error(logger, "getBudgetGroupContributionExpenseData()...unknown exception ", e);
        }

        return resultList;
    }

    /**
     * Runs in two steps. It first asks TransactionQueryService which categories had refunds in the
     * date range, then fetches transactions of category type 2 limited to exactly those
     * categories. When no category had refunds, the second query is skipped and the empty list is
     * returned.
     */
    public List getRefundTransactionsForBudget(String userId, Integer transactionType, String accountIds, String budgetCategoryIds, Integer categoryType, Boolean fetchLimitedPastTransactions, Date oldStartDate, Date endDate, Boolean addBudgetIds) {
        List refundTransactionsList = new ArrayList();

        try {
            List selectedCategoryIdsList = new ArrayList();

            ArrayList selectedAccountIds = null;
            if (accountIds != null && accountIds.length() > 0) {
                selectedAccountIds = AccountUtils.splitToArrayList(accountIds);
            }

            List selectedExpenseCategoryIds = null;
            if (budgetCategoryIds != null && !budgetCategoryIds.isEmpty()) {
                selectedExpenseCategoryIds = CategoryHelper.getInstance().getAllCategoryIds(budgetCategoryIds, categoryType);
            }

            // The refund lookup uses the expanded budget categories (null when none were given),
            // not the account filter, which only applies in the second query.
            List<CategoryExpenseData> refundCatgeoryData = TransactionQueryService.getInstance().getCategoryRefundData2(oldStartDate, endDate, selectedExpenseCategoryIds, null, fetchLimitedPastTransactions, true);

            if (refundCatgeoryData != null && refundCatgeoryData.size() > 0) {
                for (CategoryExpenseData source : refundCatgeoryData) {
                    selectedCategoryIdsList.add(source.getCategoryId());
                }
            }

            // The category type is fixed at 2 here, whatever categoryType was passed in.
            if (selectedCategoryIdsList.size() > 0) {
                refundTransactionsList = BudgetDataManager.getInstance().getBudgetTransactionsForMonthAndCategory2(userId, transactionType, 2,
                        oldStartDate, endDate, selectedCategoryIdsList, fetchLimitedPastTransactions, false, selectedAccountIds, true, true, addBudgetIds);
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "getRefundTransactionsListForBudget()...unknown exception ", e);
        }
        return refundTransactionsList;
    }

    public boolean isSpentNotificationEnabled(SharedPreferences sharedPrefs) {
        boolean isSpentEnabled = false;
        if (sharedPrefs != null) {
            isSpentEnabled = sharedPrefs.getBoolean("enable_spent_notification", false);
        }
        return isSpentEnabled;
    }

    /**
     * Picks active main budgets whose single assigned category lies within the given category's
     * family. That family is the group's children for income (type 2) or the subcategories
     * otherwise. BudgetDataManager then adds those in the period to the result. Failures are
     * logged and the list built so far is returned.
     */
    public List getFilteredBudgetList(Date startDate, Date endDate, Date referenceDate, Integer categoryId, Integer budgetType) {
        ArrayList budgetList = new ArrayList<>();
        try {
            List<BudgetModel> filteredActiveMainBudgetList = new ArrayList<>();
            List<Integer> categoryIdList = null;
            if (budgetType.intValue() == 2) {
                categoryIdList = IncomeCategoryService.getInstance().getGroupChildIds(categoryId.intValue());
            } else {
                categoryIdList = BillCategoryCache.getInstance().getSubCategoryIds(categoryId.intValue());
            }
            List<BudgetModel> activeMainBudgetList = BudgetDataManager.getInstance().getActiveMainBudgetList(startDate, endDate, referenceDate, budgetType, (Boolean)null);

            if (activeMainBudgetList != null && activeMainBudgetList.size() > 0) {
                for (BudgetModel activeMainBudget : activeMainBudgetList) {
                    if (activeMainBudget != null && activeMainBudget.getCategoryIds() != null && !activeMainBudget.getCategoryIds().isEmpty()) {
                        List<Integer> assignedCategoryIdList = CategoryHelper.parseCategoryIds(activeMainBudget.getCategoryIds());
                        // Budgets assigned to more than one category, or to none, are skipped even
                        // if one of their categories is in the family.
                        if (assignedCategoryIdList != null && assignedCategoryIdList.size() == 1) {
                            Integer assignedCategoryId = assignedCategoryIdList.get(0);
                            if (categoryIdList.contains(assignedCategoryId)) {
                                filteredActiveMainBudgetList.add(activeMainBudget);
                            }
                        }
                    }
                }
                if (filteredActiveMainBudgetList.size() > 0) {
                    for (BudgetModel budget : filteredActiveMainBudgetList) {
                        // addBudgetIfInPeriod appends to budgetList itself, so the result is
                        // filled through this shared list.
                        BudgetDataManager.getInstance().addBudgetIfInPeriod(budget, startDate, referenceDate, budgetList);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "filteredBudgetList()...unknow ex: ", e);
        }
        return budgetList;
    }

    /**
     * Builds a per-period series of totals for the given categories and accounts. Each interval
     * starts at the current start date and ends at the frequency model's end date. Its expense
     * total (type 1) or income total (otherwise) is recorded with null read as 0.0. The start then
     * moves one period ahead. On a failure the entries gathered so far are returned.
     */
    public ArrayList<DateExpenseData> loadExpensesForCategory2(ArrayList expCategoryIdList, ArrayList accountIdList, Date startDate, Date endDate, Boolean fetchLimitedPastTransactions, Integer budgetType, Integer recurrenceType, int noOfMonths, Integer dayOfMonth) {
        ArrayList<DateExpenseData> expenseDataList = new ArrayList<>();
        try {
            RecurrenceType freq = RecurrenceType.fromValue(recurrenceType);
            // The first interval start is derived from startDate by addPeriods for the recurrence
            // frequency and count, so it need not equal startDate.
            Date firstIntervalStartDate = BudgetDateHelper.addPeriods(freq, noOfMonths, startDate, endDate);

            Date lastIntervalStartDate = null;
            // A one-time budget runs until endDate. Recurring ones stop at the period end computed
            // from startDate and dayOfMonth.
            if (freq == RecurrenceType.ONCE) {
                lastIntervalStartDate = endDate;
            } else {
                lastIntervalStartDate = BudgetDateHelper.getPeriodEndDate(freq, noOfMonths, dayOfMonth, startDate);
            }
            // Categories are expanded once before the loop so every interval queries the same id
            // set.
            ArrayList expandedExpCategoryIds = CategoryHelper.expandCategoryIds(expCategoryIdList, budgetType);
            boolean loopFlag = true;
            // The check comes after adding the entry, so at least one interval is always recorded.
            // The loop ends only when shiftDate moves the start past the last start date.
            while (loopFlag) {
                Date r = BudgetDateHelper.buildFrequencyModel(firstIntervalStartDate, freq, noOfMonths, dayOfMonth).getEndDate();
                Date firstIntervalEndDate = r;
                CashflowData data = TransactionQueryService.getInstance().sumIncomeAndExpenseByAccounts(firstIntervalStartDate, firstIntervalEndDate, fetchLimitedPastTransactions, Boolean.valueOf(false), false, false, expandedExpCategoryIds, null, accountIdList, null, null, false, null);
                DateExpenseData expenseData = new DateExpenseData();
                expenseData.setDate(firstIntervalStartDate);
                Double expTotalAmount = null;
                // The field is always named expense amount, but for income budgets it holds the
                // income total.
                if (budgetType.intValue() == 1) {
                    expTotalAmount = data.getExpenseAmount();
                } else {
                    expTotalAmount = data.getIncomeAmount();
                }
                if (expTotalAmount != null) {
                    expenseData.setExpenseAmount(expTotalAmount);
                } else {
                    expenseData.setExpenseAmount(0.0);
                }

                expenseDataList.add(expenseData);
                // Passing true moves the start forward one period; the next interval's end is
                // derived from this new start.
                firstIntervalStartDate = BudgetDateHelper.shiftDate(freq, noOfMonths, dayOfMonth, firstIntervalStartDate, true);
                if (firstIntervalStartDate.after(lastIntervalStartDate)) {
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadExpensesForCategory()...unknown exception.", e);
            return expenseDataList;
        }
        return expenseDataList;
    }

    /**
     * Returns income or expense transactions for the budget. For category type 1 it also adds
     * refund transactions, and the merged list is sorted with TransactionDateComparator. If a step
     * fails, the list is returned as it stood, possibly unsorted.
     */
    public List<TransactionModel> getAllIncomeExpenseRefundTransactions(String userId, Integer transactionType, String accountIds, String budgetCategoryIds, Integer categoryType, Boolean fetchLimitedPastTransactions, Date oldStartDate, Date endDate, Boolean addBudgetIds) {
        List incomeExpenseTransactionList = null;
        List refundTransactionsList = null;
        try {
            incomeExpenseTransactionList = getTransactionsForBudget(userId, transactionType, accountIds, budgetCategoryIds, categoryType, fetchLimitedPastTransactions, oldStartDate, endDate, addBudgetIds);
            if (incomeExpenseTransactionList == null) {
                incomeExpenseTransactionList = new ArrayList();
            }
            // Refunds are only merged for category type 1, and they keep their own rows rather
            // than being netted against amounts.
            if (categoryType.intValue() == 1) {
                refundTransactionsList = getRefundTransactionsForBudget(userId, transactionType, accountIds, budgetCategoryIds, categoryType, fetchLimitedPastTransactions, oldStartDate, endDate, addBudgetIds);
                if (refundTransactionsList != null && !refundTransactionsList.isEmpty()) {
                    incomeExpenseTransactionList.addAll(refundTransactionsList);
                }
            }
            Collections.sort(incomeExpenseTransactionList, new TransactionDateComparator());
        } catch (Throwable e) {
            LogUtil.error(logger, "prepareAllIncomeExpenseRefundTransactions()...unknown exception ", e);
        }
        return incomeExpenseTransactionList;
    }

    public BudgetModel createBudgetFromTransaction(TransactionModel transaction, boolean isRecurrenceRequired) {
        BudgetModel budget = new BudgetModel();

        budget.setAmount(transaction.getAmount());
        budget.setAccountIds(transaction.getAccountId());
        budget.setUserId(transaction.getUserId());

        // Set budget type
        if (transaction.getBudgetType() == null ||
                transaction.getBudgetType().intValue() == 1) {
            // A null or 1 budget type maps to 1, and every other value maps to 2.
            budget.setBudgetType(1);
        } else {
            budget.setBudgetType(2);
        }

        budget.setImageName(null);
        budget.setIsImageUploaded(false);

        // Carry forward details
        budget.setCarryForward(transaction.getCarryForward());
        // A carry-forward amount is copied only when the flag is true. The recurrence block below
        // may still reset it to 0.0.
        if (transaction.getCarryForward() != null && transaction.getCarryForward().booleanValue()) {
            budget.setCarryForwardAmount(transaction.getCarryForwardAmount());
        }

        // Alert percentage
        if (transaction.getAlertPercentage() != null && transaction.getAlertPercentage() > 0) {
            budget.setAlertPercentage(transaction.getAlertPercentage());
        } else {
            // Null, zero or negative percentages become 70, so -5 ends up as 70.
            budget.setAlertPercentage(70);
        }

        // Family share
        if (transaction.getFamilyShare() == null) {
            // With no explicit setting, sharing follows whether the session user is in a group.
            if (UserSession.isInGroup()) {
                budget.setFamilyShare(true);
            } else {
                budget.setFamilyShare(false);
            }
        } else {
            budget.setFamilyShare(transaction.getFamilyShare());
        }

        // Dates and transfers
        budget.setStartDateLong(DateUtils.toCompactLong(transaction.getDateTime()));
        // Moved-in and moved-out values are copied here but cleared again later when recurrence is
        // required.
        budget.setBudgetMovedIn(transaction.getBudgetMovedIn());
        budget.setBudgetMovedOut(transaction.getBudgetMovedOut());

        // Handle category logic
        if (transaction.getCategoryId() != null) {
            // The category is looked up using the transaction's budget type. The ids string is
            // still set when no category is found.
            CategoryModel category = CategoryHelper.getInstance().findCategory(
                    transaction.getCategoryId(), transaction.getBudgetType());

            budget.setCategoryIds(String.valueOf(transaction.getCategoryId()));

            if (category != null) {
                budget.setTitle(category.getName());
                if (category.getIconUrl() != null && category.getIconUrl().length() > 0) {
                    budget.setIconName(category.getIconUrl());
                    budget.setIconColor(category.getIconColor());
                }
            } else {
                // An unknown category gets the default icon and the generic title but keeps its
                // id; a found category without an icon URL keeps no icon.
                budget.setIconName("icon_budget_default");
                budget.setTitle(TimelyBillsApplication.f().getString(R.string.other_text));
            }

            // Category budgets end at the last moment of the transaction's month, unless the
            // recurrence block clears this.
            budget.setEndDateLong(DateUtils.toCompactLong(
                    DateUtils.endOfMonthEndOfDay(transaction.getDateTime())));

        } else if (transaction.getCategoryId() == null &&
                transaction.getWeek() == null) {

            // No category and no week means an overall budget, which also ends at month end.
            budget.setCategoryIds(null);
            budget.setTitle(TimelyBillsApplication.f().getString(R.string.title_overall_budget));
            budget.setEndDateLong(DateUtils.toCompactLong(
                    DateUtils.endOfMonthEndOfDay(transaction.getDateTime())));
            budget.setIconName("icon_budget_default");
            budget.setIconColor(null);

        } else if (transaction.getWeek() != null) {

            budget.setCategoryIds(null);
            // A recurring count of exactly 2 gets the bimonthly title; anything else, including
            // null, gets the weekly title.
            if (transaction.getRecurringCount() != null &&
                    transaction.getRecurringCount().intValue() == 2) {
                budget.setTitle(TimelyBillsApplication.f().getString(R.string.bimonthly_text));
            } else {
                budget.setTitle(TimelyBillsApplication.f().getString(R.string.weekly_text));
            }

            // The end date is the end of day of the week reached by moving the recurring count of
            // weeks ahead from the transaction date.
            budget.setEndDateLong(DateUtils.toCompactLong(
                    DateUtils.endOfDay(
                            DateUtils.endOfWeeksAhead(
                                    transaction.getDateTime(), transaction.getRecurringCount()))));

            budget.setIconName("icon_budget_default");
            budget.setIconColor(null);
        }

        // Recurrence logic
        if (isRecurrenceRequired) {
            // Recurring category ID
            if (transaction.getRecurringCategoryId() == null) {
                // A missing recurrence type defaults to monthly and a missing count to 1. The
                // status must be non-null here, since it is unboxed below.
                budget.setRecurringCategoryId(RecurrenceType.MONTH.getValue());
            } else {
                budget.setRecurringCategoryId(transaction.getRecurringCategoryId());
            }

            // Recurring count
            if (transaction.getRecurringCount() == null) {
                budget.setRecurringCount(1);
            } else {
                budget.setRecurringCount(transaction.getRecurringCount());
            }

            // End date logic
            if (transaction.getStatus().intValue() == TransactionModel.STATUS_DELETED) {
                // Keep end date
            } else {
                // Only a deleted transaction keeps the end date computed above; any other status
                // makes the recurring budget open-ended.
                budget.setEndDateLong(null);
            }

            // Day of month
            if (budget.getRecurringCategoryId().intValue() == RecurrenceType.MONTH.getValue()) {
                // Monthly budgets always start on day 1, overriding nothing earlier since
                // dayOfMonth is not set before this point.
                budget.setDayOfMonth(1);
            }

            // Clear transfers
            budget.setCarryForwardAmount(0.0);
            // A recurring budget starts without any carried amount or transfers, even if the
            // transaction carried them.
            budget.setBudgetMovedIn(null);
            budget.setBudgetMovedOut(null);
        } else {
            // A one-off budget drops every recurrence field but keeps the end date from the branch
            // above.
            budget.setRecurringCategoryId(null);
            budget.setRecurringCount(null);
            budget.setDayOfMonth(null);

            LogUtil.info(logger, "EndDateLong: " + budget.getEndDateLong());
        }

        // Common settings
        budget.setTime(transaction.getTime());

        // The creation time is copied only when present, so a null create date leaves it unset.
        if (transaction.getCreateDate() != null) {
            budget.setCreateTime(transaction.getCreateDate().getTime());
        }

        budget.setStatus(transaction.getStatus());
        // The budget is stamped as modified now, while the device, modifier and creator fields are
        // copied unchanged from the transaction.
        budget.setLastModifyTime(System.currentTimeMillis());
        budget.setIsModified(true);
        budget.setDeviceId(transaction.getDeviceId());
        budget.setLastModifyDevice(transaction.getLastModifyDevice());
        budget.setLastModifyBy(transaction.getLastModifyBy());
        budget.setCreatedUserId(transaction.getCreatedUserId());
        budget.setDeleteDateLong(null);

        return budget;
    }
}
